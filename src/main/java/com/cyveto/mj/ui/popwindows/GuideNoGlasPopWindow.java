/*
 * Shows a full-width popup, sized to its content, with three choices for a user who has no
 * glasses, and sends every tap to onClick. Each tap first dismisses the popup. The shop choice
 * then opens ShopWebActivity, the skip choice asks a hosting GuideActivity to change to fragment
 * 2, and cancel does nothing more.
 */
package com.cyveto.mj.ui.popwindows;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyveto.mj.R;
import com.cyveto.mj.ui.activity.GuideActivity;
import com.cyveto.mj.ui.activity.ShopWebActivity;

/**
 * For a user without glasses: cancel, go to the shop, or skip the glasses.
 */
public class GuideNoGlasPopWindow extends PopupWindow implements View.OnClickListener {

    private final Activity activity;

    public GuideNoGlasPopWindow(Activity activity) {
        // The final true makes the popup focusable, so it takes input focus while shown.
        super(LayoutInflater.from(activity).inflate(R.layout.popwindow_guide_no_glas, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        getContentView().findViewById(R.id.guide_noglas_cancel_textview).setOnClickListener(this);
        getContentView().findViewById(R.id.guide_noglas_shop_textview).setOnClickListener(this);
        getContentView().findViewById(R.id.guide_noglas_skip_textview).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Skip acts only when the popup was built with a GuideActivity; from any other activity it
        // just dismisses.
        if (v.getId() == R.id.guide_noglas_shop_textview) {
            activity.startActivity(new Intent(activity, ShopWebActivity.class));
        } else if (v.getId() == R.id.guide_noglas_skip_textview && activity instanceof GuideActivity) {
            ((GuideActivity) activity).changeFrag(2);
        }
    }
}
