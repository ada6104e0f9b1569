/*
 * Shows a swipeable series of full-screen guide images in a ViewPager inflated from
 * slidepic_layout. Construction fills a list of drawable ids and builds one ImageView per id, each
 * tagged with its id. The inner adapter sets the image when a page is instantiated and removes the
 * view when it is destroyed. A click on the last page stores a false isFirstIn flag in the
 * first_pref preferences, then calls the callback set through setCallback, if any.
 */
package com.pelretia.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelretia.R;

import java.util.ArrayList;
import java.util.List;

public class GuideView extends FrameLayout {
	private ViewPager viewPager;
	/**
	 * One ImageView per guide image, built once and reused by the adapter, so a page gets the same
	 * view object each time it is shown.
	 */
	private List<ImageView> imageViewsList;
	private onFinalCallBack monFinalCallBack = null;
	/**
	 * Drawable ids of the guide images in page order; entry i is the image for imageViewsList
	 * entry i.
	 */
	private List<Integer> mLstGuidePicInfo = new ArrayList<Integer>();
	private Context context;

	public GuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initData();
	}

	public GuideView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GuideView(Context context) {
		this(context, null);
	}

	/**
	 * Runs from the constructor; the ids must be added before initUI, because initUI sizes the
	 * page list from them.
	 */
	private void initData() {
		imageViewsList = new ArrayList<ImageView>();
		mLstGuidePicInfo.add(R.drawable.cll_bg_guide_01);
		mLstGuidePicInfo.add(R.drawable.cll_bg_guide_02);
		mLstGuidePicInfo.add(R.drawable.cll_bg_guide_03);

		initUI(getContext());
	}

	private void initUI(Context context) {
		LayoutInflater.from(context).inflate(R.layout.slidepic_layout, this,
				true);

		if (mLstGuidePicInfo != null && mLstGuidePicInfo.size() > 0) {
			for (int i = 0; i < mLstGuidePicInfo.size(); i++) {
				ImageView imageView = new ImageView(context);
				imageView.setTag(mLstGuidePicInfo.get(i));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageViewsList.add(imageView);
			}
		} else {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(R.drawable.splash);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViewsList.add(imageView);
		}

		// The pager lives in the inflated layout, so this lookup depends on the inflate call above
		// having attached it to this view.
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setFocusable(true);
		viewPager.setAdapter(new MyPagerAdapter());
	}

	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageViewsList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity check is
			// enough.
			return view == object;
		}

		/**
		 * Detaches the view from the pager but keeps it in the list, so instantiateItem can add
		 * the same ImageView again later.
		 */
		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView(imageViewsList.get(position));
		}

		@Override
		public void finishUpdate(View view) {
		}

		@Override
		public Object instantiateItem(View view, int position) {

			ImageView imageView = imageViewsList.get(position);
			// The image is set each time the page is instantiated, not when the view is built.
			imageView.setImageResource(mLstGuidePicInfo.get(position));
			((ViewPager) view).addView(imageViewsList.get(position));
			// With three ids, position 2 is the last page and the only one given the finishing
			// click handler; every other page has its listener cleared.
			if (position == mLstGuidePicInfo.size() - 1) {
				imageViewsList.get(position).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// commit writes isFirstIn=false synchronously, so the flag is
								// already stored when the callback runs.
								SharedPreferences sp = context
										.getSharedPreferences("first_pref",
												Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sp.edit();
								editor.putBoolean("isFirstIn", false);
								editor.commit();
								if (monFinalCallBack != null) {
									monFinalCallBack.onClick();
								}
							}
						});
			} else {
				imageView.setOnClickListener(null);
			}

			return imageViewsList.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * The adapter keeps no state to save, and restoreState ignores what it is given.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View view) {
		}

	}

	/**
	 * The click handler reads the field when the click happens, so the callback can be set at any
	 * time before the last page is tapped.
	 */
	public void setCallback(onFinalCallBack finalCallback) {
		this.monFinalCallBack = finalCallback;
	}

	public interface onFinalCallBack {
		void onClick();
	}

}
