/*
 * Lets the user pick a province, city and district on three linked wheels and returns the choice
 * with its ids and coordinates. The name lists, lookup maps and current-selection fields live in
 * BaseProvinceCityActivity; this class fills the wheels from them and keeps those fields in step
 * with the wheels. onCreate loads the data and applies any values passed in as extras, then
 * onResume moves the wheels to match the passed names. A wheel change cascades downward: a new
 * province resets city and district to their first entries, and a new city resets the district.
 * Confirm returns all eight values under the same keys that were read in.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelretia.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import kankan.wheel.base.BaseProvinceCityActivity;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 选择城市
 */
public class ActivitySelectAddress extends BaseProvinceCityActivity implements
        OnWheelChangedListener {


    @ViewInject(R.id.id_province)
    private WheelView mViewProvince;
    @ViewInject(R.id.id_city)
    private WheelView mViewCity;
    @ViewInject(R.id.id_district)
    private WheelView mViewDistrict;
    @ViewInject(R.id.tvTitle)
    private TextView mtvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_address);
        ViewUtils.inject(this);
        // initData must run before initView, so the title shows the passed-in names. Listeners are
        // attached only after the wheels were first filled.
        initData();
        initView();
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // By now initData has filled the current names from the wheels and the caller's extras.
        // Matching below is by name, ignoring case. The city and district wanted are kept first,
        // because moving the province wheel rewrites the current names.
        String cityName = mCurrentCityName;
        String districtName = mCurrentDistrictName;
        // The wheels are moved only when a province name is known.
        if (!mCurrentProvinceName.isEmpty()) {
            int pos = 0;
            // 设置当前省
            for (; pos < mProvinceDatas.length; pos++) {
                if (mProvinceDatas[pos]
                        .equalsIgnoreCase(mCurrentProvinceName)) {
                    break;
                }
            }
            // pos equals the array length only when no name matched. In that case every wheel
            // keeps its current item.
            if (pos != mProvinceDatas.length) {
                // Moving the province wheel and then calling updateCities sets the current
                // province name to the exact array entry. The map lookups below therefore use that
                // spelling, even though matching ignored case.
                mViewProvince.setCurrentItem(pos, false);
                // 更新城市
                updateCities();

                if (!cityName.isEmpty()) {
                    // If the wanted city is not in this province, the city and district stay at
                    // the first entries set by updateCities.
                    int citySize = mCitisDatasMap.get(mCurrentProvinceName).length;

                    pos = 0;
                    // 设置当前市
                    for (; pos < citySize; pos++) {
                        if (mCitisDatasMap.get(mCurrentProvinceName)[pos]
                                .equalsIgnoreCase(cityName)) {
                            break;
                        }
                    }
                    if (pos != citySize) {
                        mViewCity.setCurrentItem(pos, false);
                        // 更新区
                        updateAreas();

                        // updateAreas has just set mCurrentCityName to the matched entry, so it is
                        // a valid key into mDistrictDatasMap.
                        if (!districtName.isEmpty()) {
                            int districtSize = mDistrictDatasMap
                                    .get(mCurrentCityName).length;

                            pos = 0;
                            // 设置当前区
                            for (; pos < districtSize; pos++) {
                                if (mDistrictDatasMap.get(mCurrentCityName)[pos]
                                        .equalsIgnoreCase(districtName)) {
                                    break;
                                }
                            }
                            if (pos != districtSize) {
                                mViewDistrict.setCurrentItem(pos, false);
                            }
                        }
                    }
                }
            }
        }
    }
    
    @OnClick(R.id.btnCancel)
    private void btnCancelOnClick(View v) {
        finish();
    }

    @OnClick(R.id.btnConfirm)
    private void btnConfirmOnClick(View v) {
        // These keys match the ones initData reads, so the result extras can be passed back in to
        // reopen the picker at the same place.
        Intent intent = new Intent();
        intent.putExtra("mCurrentProvinceName", mCurrentProvinceName);
        intent.putExtra("mCurrentCityName", mCurrentCityName);
        intent.putExtra("mCurrentDistrictName", mCurrentDistrictName);

        intent.putExtra("mCurrentProvinceId", mCurrentProvinceId);
        intent.putExtra("mCurrentCityId", mCurrentCityId);
        intent.putExtra("mCurrentDistrictId", mCurrentDistrictId);
        intent.putExtra("mCurrentLng", mCurrentLng);
        intent.putExtra("mCurrentLat", mCurrentLat);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    
    /**
     * setUpData runs first and sets every current field from the wheels' first entries. Each extra
     * then replaces its field only when present and non-empty, so missing extras keep those
     * defaults.
     */
    private void initData(){
        setUpData();
        Intent intent = getIntent();
        if(null != intent){
            if(intent.hasExtra("mCurrentProvinceName") && !intent.getStringExtra("mCurrentProvinceName").isEmpty()){
                mCurrentProvinceName = intent.getStringExtra("mCurrentProvinceName");
            }
            if(intent.hasExtra("mCurrentCityName") && !intent.getStringExtra("mCurrentCityName").isEmpty()){
                mCurrentCityName = intent.getStringExtra("mCurrentCityName");
            }
            if(intent.hasExtra("mCurrentDistrictName") && !intent.getStringExtra("mCurrentDistrictName").isEmpty()){
                mCurrentDistrictName = intent.getStringExtra("mCurrentDistrictName");
            }
            if(intent.hasExtra("mCurrentProvinceId") && !intent.getStringExtra("mCurrentProvinceId").isEmpty()){
                mCurrentProvinceId = intent.getStringExtra("mCurrentProvinceId");
            }
            if(intent.hasExtra("mCurrentCityId") && !intent.getStringExtra("mCurrentCityId").isEmpty()){
                mCurrentCityId = intent.getStringExtra("mCurrentCityId");
            }
            if(intent.hasExtra("mCurrentDistrictId") && !intent.getStringExtra("mCurrentDistrictId").isEmpty()){
                mCurrentDistrictId = intent.getStringExtra("mCurrentDistrictId");
            }
            if(intent.hasExtra("mCurrentLng") && !intent.getStringExtra("mCurrentLng").isEmpty()){
                mCurrentLng = intent.getStringExtra("mCurrentLng");
            }
            if(intent.hasExtra("mCurrentLat") && !intent.getStringExtra("mCurrentLat").isEmpty()){
                mCurrentLat = intent.getStringExtra("mCurrentLat");
            }
        }
    }
    
    private void initView() {
        // The title is the three names joined without a separator. onChanged refreshes it after
        // each wheel move.
        mtvTitle.setText(mCurrentProvinceName + mCurrentCityName + mCurrentDistrictName);
        setUpListener();
    }

    /**
     * Sets listeners
     */
    private void setUpListener() {
        // Onwheel changed listener

        mViewProvince.addChangingListener(this);
        // All three wheels report to onChanged, which tells them apart by identity.
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
    }

    /**
     * Sets data for adapters
     */
    private void setUpData() {
        initProvinceDatas();
        // Only the province wheel gets its adapter here; updateCities and updateAreas below set
        // the city and district adapters.
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this,
                mProvinceDatas));
        // set visible item count
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);

        // updateCities already calls updateAreas, so this second call rebuilds the district wheel
        // again for the same city.
        updateCities();
        updateAreas();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Province and city changes rebuild the wheels below them; the title is refreshed after
        // every branch.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            // newValue indexes the district list of the current city. The district record is keyed
            // by the province, city and district names joined without a separator, so "A", "B" and
            // "C" give the key "ABC". Its id and coordinates replace the current ones.
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
            mCurrentDistrictId = mDistrictNameMap.get(mCurrentProvinceName + mCurrentCityName + mCurrentDistrictName).getCode();
            mCurrentLng = mDistrictNameMap.get(mCurrentProvinceName + mCurrentCityName + mCurrentDistrictName).getLng();
            mCurrentLat = mDistrictNameMap.get(mCurrentProvinceName + mCurrentCityName + mCurrentDistrictName).getLat();
        }
        mtvTitle.setText(mCurrentProvinceName + mCurrentCityName + mCurrentDistrictName);
    }

    /**
     * Updates areas according province and city
     */
    private void updateAreas() {
        // The city name is taken from the city wheel's position within the current province's
        // list. The city record is keyed by the province name plus the city name.
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProvinceName)[pCurrent];
        mCurrentCityId = mCityNameMap.get(mCurrentProvinceName + mCurrentCityName).getCode();
        mCurrentLng = mCityNameMap.get(mCurrentProvinceName + mCurrentCityName).getLng();
        mCurrentLat = mCityNameMap.get(mCurrentProvinceName + mCurrentCityName).getLat();
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        // With no district list the wheel shows a single empty item rather than none.
        if (areas == null) {
            areas = new String[] { "" };
        }
        mViewDistrict
                .setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        // The district resets to the first entry. Its record's coordinates overwrite the city's
        // set above, so the returned coordinates always come from the most specific level chosen.
        mViewDistrict.setCurrentItem(0);
        
        mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
        mCurrentDistrictId = mDistrictNameMap.get(mCurrentProvinceName + mCurrentCityName + mCurrentDistrictName).getCode();
        mCurrentLng = mDistrictNameMap.get(mCurrentProvinceName + mCurrentCityName + mCurrentDistrictName).getLng();
        mCurrentLat = mDistrictNameMap.get(mCurrentProvinceName + mCurrentCityName + mCurrentDistrictName).getLat();
    }

    /**
     * Updates cities according province
     */
    private void updateCities() {
        // The province comes from the province wheel's position. Its id and coordinates are set
        // here, then overwritten by updateAreas at city and district level.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProvinceName = mProvinceDatas[pCurrent];
        mCurrentProvinceId = mProvinceNameMap.get(mCurrentProvinceName).getCode();
        mCurrentLng = mProvinceNameMap.get(mCurrentProvinceName).getLng();
        mCurrentLat = mProvinceNameMap.get(mCurrentProvinceName).getLat();
        String[] cities = mCitisDatasMap.get(mCurrentProvinceName);
        if (cities == null) {
            cities = new String[] { "" };
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        // The city wheel restarts at its first entry and updateAreas rebuilds the districts for
        // it, so every province change resets both lower wheels.
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

}
