/*
 * Shows a ship's sailing-log pages in swipeable tabs. The title comes from the "shipname" extra,
 * and the "mmsi" extra is kept in a public field. A pager adapter built on the support fragment
 * manager feeds the ViewPager, and a tab indicator bound to that pager receives the page-change
 * listener.
 */
package com.pelretia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.adapter.ShipSailingPageAdapter;
import com.pelretia.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.viewpagerindicator.TabPageIndicator;

public class ShipSailingActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;

    @ViewInject(R.id.indicator)
    private TabPageIndicator mIndicator;

    @ViewInject(R.id.title)
    private TextView mTvTitle;

    @ViewInject(R.id.back)
    private TextView mIvBack;

    /**
     * Public so other code holding this activity can read it; onCreate overwrites the empty
     * default with the extra, which is null if the intent lacks "mmsi".
     */
    public String mMmsi = "";

    @OnClick({R.id.back})
    private void backOnClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.acitvity_shipsailing);
        ViewUtils.inject(this);

        Intent intent = this.getIntent();
        String strName = intent.getStringExtra("shipname");
        // A null, empty or whitespace-only name gives the plain title; otherwise the untrimmed
        // name is wrapped, e.g. "Hai" gives "航行日志(Hai)".
        if (strName == null || strName.trim().isEmpty()) {
            mTvTitle.setText("航行日志");
        } else {
            strName = "航行日志(" + strName + ")";
            mTvTitle.setText(strName);
        }

        mMmsi = intent.getStringExtra("mmsi");

        ShipSailingPageAdapter mAdapter = new ShipSailingPageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The indicator is bound after the adapter is set, so it builds one tab per adapter page.
        mIndicator.setViewPager(mViewPager);
        // The listener is registered on the indicator rather than the pager, so page events reach
        // this activity through the indicator.
        mIndicator.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the pager in step with the page the indicator reports as selected.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
