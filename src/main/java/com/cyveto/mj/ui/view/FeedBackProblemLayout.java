/*
 * A row layout that opens QuestionsActivity when tapped.
 */
package com.cyveto.mj.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyveto.mj.R;
import com.cyveto.mj.ui.activity.QuestionsActivity;

/**
 * 反馈按钮布局
 */
public class FeedBackProblemLayout extends LinearLayout {

	public FeedBackProblemLayout(Context context) {
		super(context);
	}

	public FeedBackProblemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only the XML constructor inflates the row and sets the click. Inflating with this as the
		// root returns this, so the listener sits on the whole layout.
		View v = LayoutInflater.from(context).inflate(
				R.layout.activity_account_item, this);
		v.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				getContext().startActivity(
						new Intent(getContext(), QuestionsActivity.class));
			}
		});
	}

}
