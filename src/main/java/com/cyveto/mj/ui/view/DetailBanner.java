/*
 * Shows a list of image URLs in a ViewPager that repeats the images endlessly, with one indicator
 * dot per image. A Handler message loop advances the pager every DELAY ms. Each time the pager
 * comes to rest, the pending advance is rescheduled, and attaching or detaching the view pauses or
 * resumes the loop. The list constructor calls initView and then afterInitData. The XML
 * constructor only calls initView, so urls stays null and the adapter reports no pages.
 */
package com.cyveto.mj.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyveto.mj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DetailBanner extends FrameLayout {

	  private Handler handler;
	  /**
	   * Auto-advance interval in milliseconds.
	   */
	  private static final int DELAY = 5000;

	private Context mContext;

	

	private ViewPager viewPager;
	
	private LinearLayout indicators;

	// bannerImages url
	private List<String> urls ;
	
	// Last indicator
	private int lastPointIndex = 0;
	private BannerPagerAdapter adapter;

	 /**
	  * Decides whether each auto-advance message queues the next one. Only setDataSet sets it to
	  * true.
	  */
	 private boolean isRunning = false;
	 private DisplayImageOptions defaultDisplayImageOptions;

	private LinearLayout ll_point_layout;

	public DetailBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;

		initView();
	}
	
	 public DetailBanner(Context context, List<String> data) {

		super(context);
		this.mContext=context;

		urls=data;

		 initView();

		 afterInitData();


	 }
	public void initView() {
		LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

		this.setLayoutParams(params);

		LayoutInflater.from(mContext).inflate(R.layout.view_banner, this);

		ll_point_layout=(LinearLayout)findViewById(R.id.ll_point_layout);

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		
		indicators = (LinearLayout) findViewById(R.id.ll_point_group);

		// Each message moves the pager one page forward with animation. While isRunning is true it
		// queues the next message, which forms the loop. Every message uses what = 0, which is
		// what removeMessages(0) cancels elsewhere.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
				if (isRunning) {
					handler.sendEmptyMessageDelayed(0, DELAY);
				}
			};
		};

		// Queues the first advance DELAY ms after the view is built.
		handler.sendEmptyMessageDelayed(0, DELAY);

		defaultDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)

				.showImageForEmptyUri(R.drawable.img_default_banner)
				.showImageOnFail(R.drawable.img_default_banner).
				showImageOnLoading(R.drawable.img_default_banner)
				.build();
		adapter = new BannerPagerAdapter(mContext);
		viewPager.setAdapter(adapter);
	}

	private void afterInitData() {
		initViewPager();
		System.out.println();
		initPoint(urls);
	}
	
	/**
	 * initialize view pager position and page listener
	 */
	private void initViewPager() {
		int count=urls.size();

		// An empty list is clamped to 1 so the modulo below cannot divide by zero.
		if(count<=0){
			count=1;

		}
		// Starts near the middle, at a position that maps to image 0, so the user can swipe both
		// ways. With 3 images, 1073741823 % 3 = 0, so the start is 1073741823. With 4 images the
		// remainder is 3, so the start is 1073741820.
		viewPager.setCurrentItem((Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2) % count);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Maps the virtual page to an image index. The size is non-zero here because pages
				// exist only when urls is non-empty.
				int newPosition = position % urls.size();
				// Turns off the previously lit dot and lights the new one; lastPointIndex
				// remembers which dot to turn off next time.
				indicators.getChildAt(lastPointIndex).setEnabled(false);
				indicators.getChildAt(newPosition).setEnabled(true);

				// update last position
				lastPointIndex = newPosition;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				switch (arg0) {

				// When the pager comes to rest after a drag or an auto-advance, the queued advance
				// is replaced. The next automatic move then comes a full DELAY after the last
				// movement, whatever isRunning says.
				case ViewPager.SCROLL_STATE_IDLE:

					// Remove message loop
					handler.removeMessages(0);

					// Restart message loop
					handler.sendEmptyMessageDelayed(0, DELAY);
					break;

				case ViewPager.SCROLL_STATE_DRAGGING:
					break;

				case ViewPager.SCROLL_STATE_SETTLING:
					break;

				default:
					break;
				}
			}
		});
	}


	/**
	 * 设置指示点布局的 Gravity
	 * @param gravity
     */
	public  void setLLPointGravity(int gravity){
        ll_point_layout.setGravity(gravity);

	}
	
	/**
	 * initialize indicator
	 * 
	 * @param imageList
	 */
	private void initPoint(List<String> imageList) {
		// Rebuilds one dot per image. Only the dot at lastPointIndex starts enabled, so it matches
		// the current page.
		indicators.removeAllViews();

		for (int i = 0; i < imageList.size(); i++) {

			ImageView point = new ImageView(mContext);
			point.setBackgroundResource(R.drawable.banner_circle_indicator_bg);

			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			// The margin is set in raw pixels, not dp.
			params.leftMargin=12;
			point.setLayoutParams(params);
			indicators.addView(point);

			if (i == lastPointIndex) {
				point.setEnabled(true);
			} else {
				point.setEnabled(false);
			}
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes the loop only if it was running, and clears any queued message first so that
		// only one advance is pending.
		if (isRunning) {
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, DELAY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops queued advances so the pager is not moved while the view is off the window.
		handler.removeMessages(0);
		super.onDetachedFromWindow();
	}

	class BannerPagerAdapter extends PagerAdapter {
		
		private Context adapterContext;
		
		public BannerPagerAdapter(Context context) {
			adapterContext = context;
		}
		
		@Override
		public int getCount() {
			// Pages repeat the images endlessly (position modulo the list size), so the pager can
			// start near Integer.MAX_VALUE / 2 and keep moving forward. No images, no pages.
			return urls == null || urls.isEmpty() ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {

			// The page is inflated without a parent and added by hand. destroyItem removes the
			// same view, and isViewFromObject compares against it because the view itself is the
			// key object.
			View view = LayoutInflater.from(mContext).inflate(R.layout.view_banner_item, null);
			TextView titleView = (TextView) view.findViewById(R.id.banner_title);
			ImageView bannerBg = (ImageView) view.findViewById(R.id.banner_header_img);

			// The same modulo as onPageSelected maps any virtual position back into the list.
			int bannercount = position % urls.size();
			String item = urls.get(bannercount);
			ImageLoader.getInstance().displayImage(item.toString(), bannerBg, defaultDisplayImageOptions);

			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
		/**
		 * Refills the existing urls list in place, so it needs the list given to the constructor.
		 * It also turns on the auto-advance flag. The indicator dots are not rebuilt here.
		 */
		public void setDataSet(List<String> imageList) {
			
			urls.clear();

			urls.addAll(imageList);

			isRunning = true;
			notifyDataSetChanged();
		}

	}
}
