package com.cyveto.mj.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyveto.mj.R;
import com.cyveto.mj.util.publicutil.PixelsUtil;

/**
 * A tab: its text over a line that shows while it is selected.
 */
public class UnderLineRadioButton extends LinearLayout {

    private final TextView textView;
    private final View underLine;

    public UnderLineRadioButton(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, PixelsUtil.dip2px(8), 0, PixelsUtil.dip2px(6));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        underLine = new View(context);
        underLine.setBackgroundColor(getResources().getColor(R.color.theme_main_color));
        addView(underLine, new LayoutParams(PixelsUtil.dip2px(24), PixelsUtil.dip2px(2)));
        // Applies the unselected look at once; without this call a fresh tab would show its line.
        setSelected(false);
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // INVISIBLE keeps the line's 2 dp of space, so the tab keeps the same height in both
        // states.
        underLine.setVisibility(selected ? VISIBLE : INVISIBLE);
        textView.setTextColor(getResources().getColor(selected ? R.color.theme_main_color : R.color.content_color));
    }
}
