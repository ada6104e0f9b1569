/*
 * Full-screen pager over image addresses passed in the photos extra, opening at the index in
 * currentitem and showing a position/total counter. The list and current page are saved with the
 * instance state, so a recreated activity returns to the same page.
 */
package com.pelretia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.adapter.ImagePagerAdapter;
import com.pelretia.base.BaseActivityGroup;
import com.pelretia.view.imageshow.ImageShowViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 查看大图
 * 
 */
public class ImageShowActivity extends BaseActivityGroup {

	@ViewInject(R.id.tvPageNumber) private TextView mTvPageNumber;
	@ViewInject(R.id.isvPager) private ImageShowViewPager mIsvPager;
	private ArrayList<String> mLstImgUrl = null;
	private int mCurrentItem = 0;
	private ImagePagerAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_imageshow);
		ViewUtils.inject(this);
		if (savedInstanceState != null) {
			restoreParam(savedInstanceState);
		} else {
			loadParam();
		}
		initData();
		initView();
		initViewPager();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList("mLstImgUrl", mLstImgUrl);
		outState.putInt("mCurrentItem", mCurrentItem);
	}

	private void restoreParam(Bundle savedInstanceState) {
		mLstImgUrl = savedInstanceState.getStringArrayList("mLstImgUrl");
		mCurrentItem = savedInstanceState.getInt("mCurrentItem", 0);
	}

	private void loadParam() {
		Intent intent = getIntent();
		if (intent.hasExtra("photos")) {
			mLstImgUrl = intent.getStringArrayListExtra("photos");
		}
		if (intent.hasExtra("currentitem")) {
			mCurrentItem = intent.getIntExtra("currentitem", 0);
		}
	}

	/**
	 * 数据处理
	 */
	private void initData() {
		if (mLstImgUrl != null) {
			// Initial counter text; an empty but non-null list shows "1/0".
			mTvPageNumber.setText("1" + "/" + mLstImgUrl.size());
		}
	}

	/**
	 * 界面设置处理
	 */
	private void initView() {
		// Registered before initViewPager sets the adapter and start page. Position 2 of 5 images
		// shows "3/5", since position + 1 is added as numbers before the string join.
		mIsvPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				mCurrentItem = position;
				mTvPageNumber.setText(position + 1 + "/" + mLstImgUrl.size());
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
		});
	}

	/**
	 * 返回
	 */
	@OnClick(R.id.ivReturn)
	private void ivReturnOnClick(View v) {
		finish();
	}

	private void initViewPager() {
		// A null or empty list leaves the pager without an adapter.
		if (mLstImgUrl == null || mLstImgUrl.size() == 0) {
			return;
		}
		mAdapter = new ImagePagerAdapter(getApplicationContext(), mLstImgUrl);
		mIsvPager.setAdapter(mAdapter);
		// An index beyond the list is ignored and the pager stays on its first image.
		if (mCurrentItem < mLstImgUrl.size()) {
			mIsvPager.setCurrentItem(mCurrentItem);
		}
	}
}
