/*
 * Inflates the first guide page. Its begin button asks the host GuideActivity to show page 1, so
 * the host must be a GuideActivity or the click throws a ClassCastException.
 */
package com.cyveto.mj.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyveto.mj.R;
import com.cyveto.mj.ui.activity.GuideActivity;

/**
 * Guide page 0: the welcome; its button moves on to the glasses.
 */
public class GuideFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_guide1, container, false);
        view.findViewById(R.id.guide_begin_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GuideActivity) getActivity()).changeFrag(1);
            }
        });
        return view;
    }
}
