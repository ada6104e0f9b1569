/*
 * Shows a date picker screen whose year, month and day wheels are bounded by the optional mintime
 * and maxtime intent extras, given in epoch seconds. The wheels start from curtime or from the
 * current time. initData must run before initView, because it fixes the bounds and the initial
 * result string that the wheels and the scroll listener then use. Each finished scroll rebuilds
 * the day adapter, and also the month adapter after a year change, then rewrites mstrDate, which
 * tvOk returns as the strdate extra with RESULT_OK. Two static-style helpers, calculateDatePoor
 * and getAstro, give the whole years since a date and a zodiac sign.
 */
package com.fentero.datepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentero.datepicker.wheelview.OnWheelScrollListener;
import com.fentero.datepicker.wheelview.WheelView;
import com.fentero.datepicker.wheelview.adapter.NumericWheelAdapter;
import com.pelretia.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ActivityBylDatePicker extends Activity {

	// 布局
	private LayoutInflater inflater = null;
	private int mYear = 1996;
	private int mMonth = 0;
	private int mDay = 1;
	private LinearLayout mllDatePicker = null;
	private View view = null;
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private WheelView min;
	private WheelView sec;
	private boolean isMonthSetted = false;
	private boolean isDaySetted = false;
	/**
	 * Each of these is replaced by a new adapter whenever initMonth or initDay runs, so the month
	 * and day wheels show the range for the chosen year and month.
	 */
	private NumericWheelAdapter mnumericWheelAdapter_year;
	private NumericWheelAdapter mnumericWheelAdapter_month;
	private NumericWheelAdapter mnumericWheelAdapter_day;

	// 数据
	private int mMinYear = 1950;
	/**
	 * These year defaults apply when the matching intent extra is absent; the year wheel spans
	 * mMinYear to mMaxYear inclusive.
	 */
	private int mMaxYear = 2030;
	private int mMinMonth = 1;
	private int mMaxMonth = 12;
	private int mMinDay = 1;
	private int mMaxDay = 31;
	/**
	 * These hold epoch seconds from the mintime, maxtime and curtime extras, and 0 means the extra
	 * was absent; the day narrowing and year clamping below test them for being above 0.
	 */
	private int mMinTime = 0;
	private int mMaxTime = 0;
	private int mCurTime = 0;
	private boolean mHasHourMin = false;
	/**
	 * This is the date handed back to the caller, with a zero-padded two-digit month and day; it
	 * is set in initData and after every finished scroll.
	 */
	private String mstrDate = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_byl_datepicker);

		initData();
		initView();
	}

	/**
	 * Seconds are cast to long before being multiplied by 1000, because 1700000000 * 1000 would
	 * overflow an int. The bound fields are read from a calendar in the default time zone.
	 */
	private void initData() {
		Calendar c = Calendar.getInstance();
		Intent intent = getIntent();
		if (intent.hasExtra("mintime")) {
			mMinTime = intent.getIntExtra("mintime", 0);
			c.setTimeInMillis((long) mMinTime * 1000L);
			mMinYear = c.get(Calendar.YEAR);
			mMinMonth = c.get(Calendar.MONTH) + 1;
			mMinDay = c.get(Calendar.DAY_OF_MONTH);
		}
		if (intent.hasExtra("maxtime")) {
			mMaxTime = intent.getIntExtra("maxtime", 0);
			c.setTimeInMillis((long) mMaxTime * 1000L);
			mMaxYear = c.get(Calendar.YEAR);
			mMaxMonth = c.get(Calendar.MONTH) + 1;
			mMaxDay = c.get(Calendar.DAY_OF_MONTH);
		}
		if (intent.hasExtra("curtime")) {
			mCurTime = intent.getIntExtra("curtime", 0);
			if (mCurTime > 0) {
				c.setTimeInMillis((long) mCurTime * 1000L);
			}
		}
		if (intent.hasExtra("hashourmin")) {
			mHasHourMin = intent.getBooleanExtra("hashourmin", false);
		}
		// With no curtime the calendar is reset to now, which discards any bound loaded into it
		// above; this runs after the bound fields have been read, so they keep their values.
		if (mCurTime == 0) {
			c.setTimeInMillis(System.currentTimeMillis());
		}
		// Only a year past mMaxYear is clamped here; a date earlier than mintime is left as it is.
		if (mMaxTime > 0 && c.get(Calendar.YEAR) > mMaxYear) {
			c.setTimeInMillis((long) mMaxTime * 1000L);
		}
		mstrDate = String.format("%4d-%02d-%02d", c.get(Calendar.YEAR),
				c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Cancel finishes without setResult, so the caller gets RESULT_CANCELED and no strdate extra.
	 */
	private void initView() {
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		TextView tvCancel = (TextView) findViewById(R.id.tvCancel);
		TextView tvOk = (TextView) findViewById(R.id.tvOk);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("strdate", mstrDate);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		mllDatePicker = (LinearLayout) findViewById(R.id.llDatePicker);
		mllDatePicker.addView(getDataPick());

	}

	/**
	 * The wheels are built in dependency order: the month adapter needs curYear, and the day
	 * adapter needs curYear and curMonth. Current items are set only after every adapter exists.
	 * When mCurTime is 0 the date is now, as in initData.
	 */
	private View getDataPick() {
		Calendar c = Calendar.getInstance();
		if (mCurTime > 0) {
			c.setTimeInMillis((long) mCurTime * 1000L);
		}
		int curYear = c.get(Calendar.YEAR);
		// A date in a year after maxtime is moved to maxtime. A month or day below its wheel's
		// minimum falls back to item 0 further down.
		if (mMaxTime > 0 && curYear > mMaxYear) {
			c.setTimeInMillis((long) mMaxTime * 1000L);
			curYear = c.get(Calendar.YEAR);
		}
		int curMonth = c.get(Calendar.MONTH) + 1;//通过Calendar算出的月数要+1 
		int curDate = c.get(Calendar.DATE);

		view = inflater.inflate(R.layout.wheel_date_picker, null);
		year = (WheelView) view.findViewById(R.id.year);
		mnumericWheelAdapter_year = new NumericWheelAdapter(this, mMinYear,
				mMaxYear);
		mnumericWheelAdapter_year.setLabel("年");
		year.setViewAdapter(mnumericWheelAdapter_year);
		year.setCyclic(false);
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);
		initMonth(curYear);
		month.setCyclic(false);
		month.addScrollingListener(scrollListener);

		day = (WheelView) view.findViewById(R.id.day);
		initDay(curYear, curMonth);
		day.setCyclic(false);
		day.addScrollingListener(scrollListener);

		min = (WheelView) view.findViewById(R.id.min);
		NumericWheelAdapter hour_min = new NumericWheelAdapter(this, 1, 23, "%02d");
		hour_min.setLabel("时");
		min.setViewAdapter(hour_min);
		min.setCyclic(false);
		min.addScrollingListener(scrollListener);
		
		sec = (WheelView) view.findViewById(R.id.sec);
		NumericWheelAdapter hour_sec = new NumericWheelAdapter(this, 1, 59, "%02d");
		hour_sec.setLabel("分");
		sec.setViewAdapter(hour_sec);
		sec.setCyclic(false);
		sec.addScrollingListener(scrollListener);

		year.setVisibleItems(7);// 设置显示行数
		month.setVisibleItems(7);
		day.setVisibleItems(7);
		min.setVisibleItems(7);
		sec.setVisibleItems(7);


		// The item index is the offset from the first year, so 2020 with mMinYear 1950 is item 70.
		year.setCurrentItem(curYear - mMinYear);
		// The index is counted from the adapter's first value, so on a month wheel starting at 3,
		// May is item 2.
		int idxMonth = curMonth
				- ((NumericWheelAdapter) month.getViewAdapter()).getMin();
		if (idxMonth >= 0) {
			month.setCurrentItem(idxMonth);
		} else {
			month.setCurrentItem(0);
		}
		int idxDay = curDate
				- ((NumericWheelAdapter) day.getViewAdapter()).getMin();
		if (idxDay >= 0) {
			day.setCurrentItem(idxDay);
		} else {
			day.setCurrentItem(0);
		}

		// The hour and minute wheels are built either way, but they stay visible only when the
		// hashourmin extra was true.
		if (!mHasHourMin) {
			min.setVisibility(View.GONE);
			sec.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Returns the days in a month, taking years divisible by 4 as leap years. Month 2 gives 29 in
	 * 2024 and 28 in 2023, and months 4, 6, 9, 11 or any other value give 30.
	 */
	private int getDay(int year, int month) {
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	// 监听列表的滑动事件，根据选择的年份和月份设置日的最大值
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {


		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// This listener is shared by all five wheels. Lower wheels are moved to item 0 before
			// their adapters are replaced, so an index chosen under the old range is not carried
			// into a shorter new one.
			int n_year = 0;
			int n_month = 0;

			if (wheel == year) {
				month.setCurrentItem(0);
				day.setCurrentItem(0);
			}
			if (wheel == month) {
				day.setCurrentItem(0);
			}

			n_year = year.getCurrentItem() + mMinYear;

			if (wheel == year) {
				initMonth(n_year);
			}

			// Values are read back from each adapter's item text instead of the index, which
			// accounts for month and day wheels that start above 1; "05" parses to 5.
			n_year = Integer.parseInt(((NumericWheelAdapter) year.getViewAdapter()).getItemText(year.getCurrentItem()).toString());
			n_month = Integer.parseInt(((NumericWheelAdapter) month.getViewAdapter()).getItemText(month.getCurrentItem()).toString());

			// Rebuilds the day range for the chosen month. For example, February 2024 gives 1 to
			// 29, and maxtime's month gives 1 to mMaxDay.
			initDay(n_year, n_month);
			int n_day = Integer.parseInt(((NumericWheelAdapter) day.getViewAdapter()).getItemText(day.getCurrentItem()).toString());
			mstrDate = String.format("%4d-%02d-%02d", n_year, n_month, n_day);
			
		}
	};

	// 设置月
	private void initMonth(int year) {
		// Months 1 to 12, narrowed to the maxtime and mintime months in their boundary years (both
		// when the range lies within one year).
		int firstmonth = 1;
		int lastmonth = 12;
		// With mintime in March 2020 and maxtime in August 2020, the year 2020 gives months 3 to
		// 8.
		if (year == mMaxYear) {
			lastmonth = mMaxMonth;
		}
		if (year == mMinYear) {
			firstmonth = mMinMonth;
		}

		if (mnumericWheelAdapter_month != null) {
			mnumericWheelAdapter_month = null;
		}

		// month
		mnumericWheelAdapter_month = new NumericWheelAdapter(this, firstmonth,
				lastmonth, "%02d");
		mnumericWheelAdapter_month.setLabel("月");
		month.setViewAdapter(mnumericWheelAdapter_month);
	}

	// 设置日
	private void initDay(int arg1, int arg2) {

		int lastday = getDay(arg1, arg2);
		int firstday = 1;

		// The mintime and maxtime days narrow only the exact boundary month, and only when that
		// bound was given. For example, a maxtime on the 10th gives days 1 to 10 in its month.
		if (mMinTime > 0 && arg1 == mMinYear && arg2 == mMinMonth) {
			firstday = mMinDay;
		}

		if (mMaxTime > 0 && arg1 == mMaxYear && arg2 == mMaxMonth) {
			lastday = mMaxDay;
		}

		if (mnumericWheelAdapter_day != null) {
			mnumericWheelAdapter_day = null;
		}

		mnumericWheelAdapter_day = new NumericWheelAdapter(this, firstday,
				lastday, "%02d");
		mnumericWheelAdapter_day.setLabel("日");
		day.setViewAdapter(mnumericWheelAdapter_day);


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * 计算日期相距多少年
	 * 
	 * @param advanceDate
	 *            岁时(yyyy-MM-dd)
	 */
	public static final String calculateDatePoor(String advanceDate) {
		// Counts whole days between the date and today's midnight, adds one, divides by 365 and
		// truncates. For 2000-01-01 to 2020-01-01 that is 7305 days, and (7305 + 1) / 365 = 20.02,
		// giving "20". An empty, future or unparsable date gives "0".
		try {
			if (TextUtils.isEmpty(advanceDate))
				return "0";
			// 定义日期格式
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date d1 = sdf.parse(advanceDate);
			Date d2 = sdf.parse(sdf.format(new Date()));
			if (d1.getTime() > d2.getTime())
				return "0";
			long diff = d2.getTime() - d1.getTime();
			long days = diff / (1000 * 60 * 60 * 24);
			// Locale.US fixes '.' as the decimal point, which new Double(result) needs; with a
			// comma separator the parse would throw.
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
			String result = df.format((days + 1) / 365f);
			if (TextUtils.isEmpty(result))
				return "0";
			return String.valueOf(new Double(result).intValue());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "0";
	}

	public String getAstro(int month, int day) {
        // 列出12个星座
        String[] strs = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
                "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
        // 每个月中后一个星座的起始日期
        int[] date = { 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };
        // 变量, 判断用户出生日期是属于哪一个星座
        int index;
        // The index starts at the month's later sign. Because strs repeats Capricorn at both ends,
        // December from the 22nd maps to index 12 and January before the 20th maps to index 0.
        // month must be 1 to 12, or date[month - 1] is out of bounds.
        index = month;
        // 因为每个月有2个星座, 因此要判断用户是哪个月的第几天
        // 例, 用户生日为4月18日, 判断结果为白羊座
        if (day < date[month - 1]) {
            // 生日早于起始日期, 属于前一个星座
            index = index - 1;
        }
        return strs[index];
    }

}
