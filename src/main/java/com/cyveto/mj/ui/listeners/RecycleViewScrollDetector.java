/*
 * Fades a title bar in as a RecyclerView scrolls. Each scroll event adds its vertical delta to a
 * running total, and the bar's alpha becomes that total divided by PixelsUtil.dip2px(200f).
 */
package com.cyveto.mj.ui.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyveto.mj.util.publicutil.PixelsUtil;

public class RecycleViewScrollDetector  extends RecyclerView.OnScrollListener {

    private int totalDy;
    private RelativeLayout mTitleLayout;

    public RecycleViewScrollDetector(RelativeLayout titlelayout){

        this.mTitleLayout=titlelayout;

    }

    public int getTotalDy() {
        return totalDy;
    }

    /**
     * Lets the owner reset or restore the accumulated offset, since onScrolled only ever adds to
     * it.
     */
    public void setTotalDy(int totalDy) {
        this.totalDy = totalDy;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        mTitleLayout.setVisibility(View.VISIBLE);

        totalDy += dy;
        float heigh= PixelsUtil.dip2px(200f);
        // Totals under 5 hide the bar; for totals of 1 to 4 the next block then overrides this
        // with a tiny alpha such as 4 / heigh.
        if(totalDy<5){

            mTitleLayout.setAlpha(0);

        }
        if(totalDy>0) {

            float alpha = totalDy / heigh;
            mTitleLayout.setAlpha(alpha);
        }


    }



}
