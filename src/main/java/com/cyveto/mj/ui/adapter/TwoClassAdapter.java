/*
 * Shows ContentInfo entries as a title with an image loaded by Universal Image Loader. Tapping an
 * entry opens AppListActivity with that entry's title and url, marked as not a ranking list.
 * getView binds each row through fillData. The click listener is created once per inflated row, so
 * the row's current position travels in the clickable layout's tag and is reset on every bind.
 */
package com.cyveto.mj.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyveto.mj.R;
import com.cyveto.mj.bean.ContentInfo;
import com.cyveto.mj.ui.activity.AppListActivity;
import com.cyveto.mj.util.publicutil.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TwoClassAdapter extends BaseAdapter {
	/**
	 * Held by reference from the constructor; a null list gives zero rows.
	 */
	private List<ContentInfo> mList;
	private Context context;
	private String title;

	public TwoClassAdapter(Context context, List<ContentInfo> list) {
		this.context = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from each entry's hashCode, so entries with equal hashes share an id; a null or
		// empty list returns zero.
		return (mList != null && !mList.isEmpty()) ? mList.get(position).hashCode()
				: 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View v = null;
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.two_class_item, null);
			viewHolder = new ViewHolder();
			viewHolder.class_item_text = (TextView) convertView
					.findViewById(R.id.class_item_text);
			viewHolder.class_item_image = (ImageView) convertView
					.findViewById(R.id.class_item_image);
			viewHolder.two_class_item = (RelativeLayout)convertView
					.findViewById(R.id.two_class_item);
			viewHolder.two_class_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// the row view is recycled, so the current position is kept in its tag
					int clickedPosition = (Integer) v.getTag();
					Intent it = new Intent(context, AppListActivity.class);
					it.putExtra("isRank", false);
					it.putExtra("next_title", ((ContentInfo)getItem(clickedPosition)).getTitle());
					it.putExtra("next_url", ((ContentInfo)getItem(clickedPosition)).getUrl());
					context.startActivity(it);
				}
			});
			convertView.setTag(viewHolder);
			v = convertView;
		} else {
			v = convertView;
			viewHolder = (ViewHolder) v.getTag();
		}
		// Must run on every bind, recycled rows included, or a tap would open the entry this view
		// showed before.
		viewHolder.two_class_item.setTag(position);
		fillData(viewHolder, (ContentInfo) getItem(position));
		return v;
	}

	/**
	 * Passes the image options from ImageLoaderUtils, and the loader fills the image view
	 * asynchronously.
	 */
	public void fillData(ViewHolder viewHolder, ContentInfo data) {
		viewHolder.class_item_text.setText(data.getTitle());
		ImageLoader.getInstance().displayImage(data.getPic_url(), viewHolder.class_item_image,
				ImageLoaderUtils.getInstance().getImgOptionsTwoCross());
	}

	class ViewHolder {
		private TextView class_item_text;
		private ImageView class_item_image;
		private RelativeLayout two_class_item;
	}

}
