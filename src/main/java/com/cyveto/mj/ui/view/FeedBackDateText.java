/*
 * A TextView whose text color and padding follow its background. The right reply bubble gives
 * white text with the dip2px(18) padding on the right. The left bubble gives content-colored text
 * with that padding on the left. Any other background resets only the color and keeps the current
 * padding.
 */
package com.cyveto.mj.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyveto.mj.R;
import com.cyveto.mj.util.publicutil.PixelsUtil;

public class FeedBackDateText extends TextView {

	public FeedBackDateText(Context context) {
		super(context);
	}

	public FeedBackDateText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
		// The three padding values come from dip2px: 18 on the wide side, 10 on the other side, 12
		// top and bottom.
		int leftRightDp = PixelsUtil.dip2px(18);
		int topBottomDp = PixelsUtil.dip2px(12);
		int leftDp=PixelsUtil.dip2px(10);
		if (resid == R.drawable.umeng_fb_reply_right_bg) {
			setTextColor(getResources().getColor(R.color.white));
			setPadding(leftDp, topBottomDp, leftRightDp, topBottomDp);
		} else if (resid == R.drawable.umeng_fb_reply_left_bg) {
			setTextColor(getResources().getColor(R.color.content_color));
			setPadding(leftRightDp, topBottomDp, leftDp, topBottomDp);
		} else {
			setTextColor(getResources().getColor(R.color.content_color));
		}

	}

}
