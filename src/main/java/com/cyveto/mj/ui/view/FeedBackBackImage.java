/*
 * An image button that acts as a back button. Whatever listener is set, a click hides the soft
 * keyboard and finishes the hosting Activity, so the context must be an Activity.
 */
package com.cyveto.mj.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.cyveto.mj.util.viewutil.SoftKeyBoardManager;

/**
 * 反馈按钮：匹配返回按钮功能
 */
public class FeedBackBackImage extends ImageButton {
	private Context mContext;

	public FeedBackBackImage(Context context) {
		super(context);
		mContext = context;
	}

	public FeedBackBackImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public void setOnClickListener(OnClickListener l) {

		super.setOnClickListener(newClick(l));
	}
	/**
	 * The wrapper ignores the passed listener l, so the caller's code never runs on click.
	 */
	private OnClickListener newClick(final OnClickListener l) {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				SoftKeyBoardManager.hideSoftKeyboard(mContext);
				((Activity) mContext).finish();
			}
		};
	};
}
