/*
 * A FrameLayout that adds nothing of its own, with one constructor for creation in code and one
 * for inflation from XML.
 */
package com.cyveto.mj.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the content-page blocks.
 */
public class BaseView extends FrameLayout {

    public BaseView(Context context, boolean isResId) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
