/*
 * Lets the user choose a time window for one ship's track, either the last day, the last week or
 * two custom dates, and then opens a shared HTML screen with the ship's MMSI and the window. Times
 * are stored as whole Unix seconds in int fields. The search-type chooser, the date picker
 * activity and the validation in btnNextOnClick all read and write mStartTime and mEndTime. A
 * value of 0 means "not chosen" and blocks the next step.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentero.datepicker.ActivityBylDatePicker;
import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.bean.HtmlGetParamEntity;
import com.pelretia.bean.ShipInfoInGroupEntity;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.units.DateTools;
import com.pelretia.units.StringUtils;
import com.pelretia.units.ViewTools;
import com.pelretia.widget.DateTimePicker;
import com.pelretia.widget.DateTimePickerDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.UIUtil;

import java.util.ArrayList;

public class ActivityShipPath extends Activity {
	private static final String STR_TITLE = "轨迹";
	
	private static final int REQUESTCODE_SELECT_SEARCH_SUCC = 1;
	private static final int REQUESTCODE_SELECT_START_TIME = 2;
	private static final int REQUESTCODE_SELECT_END_TIME = 3;
	
	@ViewInject(R.id.title)
    private TextView mtitle;
	
	@ViewInject(R.id.tvSearchType)
	private TextView mtvSearchType;
	
	@ViewInject(R.id.llCustomTime)
	private LinearLayout mllCustomTime;
	
	@ViewInject(R.id.tvStartTime)
	private TextView mtvStartTime;
	@ViewInject(R.id.llStartTime)
	private LinearLayout mllStartTime;
	@ViewInject(R.id.tvEndTime)
	private TextView mtvEndTime;
	@ViewInject(R.id.llEndTime)
	private LinearLayout mllEndTime;
	
	/**
	 * Indexes into mLstSearchType, matching the order of its three labels.
	 */
	private int SEARCH_TYPE_ONE_DAY = 0;
	private int SEARCH_TYPE_ONE_WEEK = 1;
	private int SEARCH_TYPE_CUSTOM = 2;
	/**
	 * 44 days in seconds (44 × 86,400 = 3,801,600). This is the earliest date the date picker
	 * offers, counted back from now.
	 */
	private int TIME_RANGE = 44 * 24 * 60 * 60;
	
	private ShipInfoInGroupEntity mShipInfo = null;
	
	private String[] mLstSearchType = {
			"最近一天",
			"最近一周",
			"手工输入"
	};
	private ArrayList<String> mChoiceList = new ArrayList<String>();
	private int mDefaultIndex = 0;
	
	private int mStartTime = 0;
	private int mEndTime = 0;
	
	private boolean mIsLoading = false;
	
	private final static int TIMETYPE_START_TIME = 1;
	private final static int TIMETYPE_END_TIME = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ship_path);
		// 注入view和事件
        ViewUtils.inject(this);
        
        initData();
		initView();
	}
	
	private void initData() {
		Intent intent = getIntent();
		if (intent.hasExtra("shipinfo")) {
			mShipInfo = (ShipInfoInGroupEntity)(intent.getSerializableExtra("shipinfo"));
		}
		
		for (int i = 0; i < mLstSearchType.length; i++) {
			mChoiceList.add(mLstSearchType[i]);
		}
		
		// Defaults to the last day, so the next step works without the user opening the chooser:
		// end is now and start is 86,400 seconds earlier.
		mDefaultIndex = SEARCH_TYPE_ONE_DAY;
		mEndTime = (int)(System.currentTimeMillis() / 1000);
		mStartTime = mEndTime - 24 * 60 * 60;
	}
	
	private void initView() {
		mtitle.setText(STR_TITLE);
        mtvSearchType.setText(mChoiceList.get(mDefaultIndex));
	}
	
	@OnClick(R.id.back)
    private void backOnClick(View v) {
		finish();
	}
	
	@OnClick(R.id.llSearchType)
    private void llSearchTypeOnClick(View v) {
		// Zeroing both times means that cancelling the chooser leaves no window, and
		// btnNextOnClick then asks for a start time.
		mStartTime = 0;
		mEndTime = 0;
		
		Intent it = new Intent(this, ActivitySingleChoice.class);
		it.putExtra("title", "快速查询");
		it.putExtra("choicelist", mChoiceList);
		it.putExtra("defaultIndex", mDefaultIndex);
		it.putExtra("showtoptips", true);
		it.putExtra("toptips", "请选择查询条件");
		startActivityForResult(it, REQUESTCODE_SELECT_SEARCH_SUCC);
	}
	
	@OnClick(R.id.llStartTime)
    private void llStartTimeOnClick(View v) {
		int current_time = (int)(System.currentTimeMillis() / 1000);
		int mintime = current_time - (TIME_RANGE);
		
		Intent intent = new Intent(ActivityShipPath.this, ActivityBylDatePicker.class);
		intent.putExtra("mintime", mintime);
		intent.putExtra("maxtime", current_time);
		// Passes 0 as the current value when no start has been chosen since the chooser reset it.
		intent.putExtra("curtime", mStartTime);
		startActivityForResult(intent, REQUESTCODE_SELECT_START_TIME);
	}
	
	@OnClick(R.id.llEndTime)
    private void llEndTimeOnClick(View v) {
		int current_time = (int)(System.currentTimeMillis() / 1000);
		int mintime = current_time - (TIME_RANGE);
		
		Intent intent = new Intent(ActivityShipPath.this, ActivityBylDatePicker.class);
		intent.putExtra("mintime", mintime);
		intent.putExtra("maxtime", current_time);
		intent.putExtra("curtime", mEndTime);
		startActivityForResult(intent, REQUESTCODE_SELECT_END_TIME);
	}
	
	@OnClick(R.id.btnNext)
    private void btnNextOnClick(View v) {
		// Checks run in a fixed order (login, ship, start, end, ordering), and only the first
		// failure is reported. Equal start and end pass.
		if (!AppContext.getApp().isLogin()) {
			ViewTools.gotoLogin(this, 0);
            return;
        }
		
		if (null == mShipInfo) {
			UIUtil.showToast(this, "无船舶资料水");
			return;
		}
		
		if (0 == mStartTime) {
			UIUtil.showToast(this, "请选择开始时间");
			return;
		}
		if (0 == mEndTime) {
			UIUtil.showToast(this, "请选择结束时间");
			return;
		}
		if (mStartTime > mEndTime) {
			UIUtil.showToast(this, "开始时间大于结束时间");
			return;
		}
		
		ArrayList<HtmlGetParamEntity> mHtmlGetParamList = new ArrayList<HtmlGetParamEntity>();
		HtmlGetParamEntity tmpHtmlGetParamEntity = new HtmlGetParamEntity("mmsi", mShipInfo.getMmsi());
		mHtmlGetParamList.add(tmpHtmlGetParamEntity);
		tmpHtmlGetParamEntity = new HtmlGetParamEntity("showret", "2");
		mHtmlGetParamList.add(tmpHtmlGetParamEntity);
		// Both bounds are sent as decimal Unix seconds.
		tmpHtmlGetParamEntity = new HtmlGetParamEntity("stime", mStartTime + "");// 时间戳 10位
		mHtmlGetParamList.add(tmpHtmlGetParamEntity);
		tmpHtmlGetParamEntity = new HtmlGetParamEntity("etime", mEndTime + "");// 时间戳 10位
		mHtmlGetParamList.add(tmpHtmlGetParamEntity);
		
		Intent it = new Intent(this, ActivityHtmlCllCommon.class);
		// Function id 7 selects the track page in ActivityHtmlCllCommon; the parameters travel as
		// one string built from the name/value list.
		it.putExtra("mFuncId", 7);
		it.putExtra("mStrJson", DataTools.getHtmlGetParamString(mHtmlGetParamList));
		startActivity(it);
	}
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		if (arg1 == RESULT_OK) {
			switch (arg0) {
			case REQUESTCODE_SELECT_SEARCH_SUCC:
				if (arg2.hasExtra("selectedindex")) {
					int index = arg2.getIntExtra("selectedindex", mDefaultIndex);
					// Only an index inside the three choices is applied; a larger one leaves the
					// previous selection untouched.
					if (index < mChoiceList.size()) {
						mDefaultIndex = index;
						mtvSearchType.setText(mChoiceList.get(mDefaultIndex));
						
						// Custom mode only shows the date rows and leaves both times at 0 until
						// each date is picked. The presets recompute from the current clock: for
						// example, with now at 1,000,000 the week preset gives a start of 395,200.
						if (mDefaultIndex == SEARCH_TYPE_CUSTOM) {
							mllCustomTime.setVisibility(View.VISIBLE);
						} else {
							mllCustomTime.setVisibility(View.GONE);
							mEndTime = (int)(System.currentTimeMillis() / 1000);
							if (mDefaultIndex == SEARCH_TYPE_ONE_DAY) {
								mStartTime = mEndTime - 24 * 60 * 60;
							} else {
								mStartTime = mEndTime - 7 * 24 * 60 * 60;
							}
						}
					}
				}
				break;
			case REQUESTCODE_SELECT_START_TIME:
				if (arg2.hasExtra("strdate")) {
					String mSelectDate = arg2.getStringExtra("strdate");
					mtvStartTime.setText(mSelectDate);
					
					// The date has day precision only, so the start is midnight at the beginning
					// of that day.
					mStartTime = (int)DateTools.getTimestempFromStr("yyyy-MM-dd", mSelectDate);
				}
				break;
			case REQUESTCODE_SELECT_END_TIME:
				if (arg2.hasExtra("strdate")) {
					String mSelectDate = arg2.getStringExtra("strdate");
					mtvEndTime.setText(mSelectDate);
					
					// Adds 86,399 seconds to the day's start to get its last second, so a start
					// and end on the same date cover that whole day.
					mEndTime = (int)DateTools.getTimestempFromStr("yyyy-MM-dd", mSelectDate) + 24 * 60 * 60 - 1;
				}
				break;
			}
		}
		super.onActivityResult(arg0, arg1, arg2);
	}
	
	/**
	 * Opens an in-place date-time picker seeded with the stored start or end time, or the current
	 * time if none is set. It allows dates from 45 days before that seed up to the seed itself,
	 * and writes the picked time back as seconds to the matching field and label.
	 */
	private void selectTime(final int timetype) {
		long curTime = System.currentTimeMillis();
		if (timetype == TIMETYPE_START_TIME) {
			if (mStartTime > 0) {
				curTime = mStartTime * 1000L;
			}
		} else if (timetype == TIMETYPE_END_TIME) {
			if (mEndTime > 0) {
				curTime = mEndTime * 1000L;
			}
		}
		
		// Picker bounds are in seconds, while the seed passed alongside them stays in
		// milliseconds.
		int current_time = (int)(curTime / 1000);
		
		DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(this, curTime, false, current_time - 45 * 24 * 60 * 60, current_time);
		dateTimePicKDialog.setOnDateChangedListener(new DateTimePickerDialog.OnDateChangedListener() {
			@Override
			public boolean onChanged(DateTimePicker view, int year, int month, int day, int hour, int minute) {
				// Returning false accepts every change the picker reports.
				return false;
			}
		});
		dateTimePicKDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				String tmpStrSelectTime = StringUtils.get_date_hourmin(date);
				if (timetype == TIMETYPE_START_TIME) {
					mStartTime = (int)(date / 1000);
					mtvStartTime.setText(tmpStrSelectTime);
				} else if (timetype == TIMETYPE_END_TIME) {
					mEndTime = (int)(date / 1000);
					mtvEndTime.setText(tmpStrSelectTime);
				}
			}
		});
		dateTimePicKDialog.show();
	}
	
	final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	// Each message only closes the progress dialog and clears the loading flag; no message
        	// code has a case of its own.
        	BaseTools.dissmissProgressDialog();
        	mIsLoading = false;
        	
            switch (msg.what) {
			default:
                break;
            }
        }
    };
}
