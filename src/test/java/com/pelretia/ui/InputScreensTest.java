/*
 * Robolectric tests of the reusable input screens: single and multi choice lists, text input, the
 * date wheels and the province/city/district address wheels. Each screen is opened with the extras
 * a caller would pass and driven by clicks or synthetic touches. Each is then checked through the
 * result code and result intent it sets on finishing. The static helpers open a screen, tap a list
 * row, tap a wheel half and turn a date into epoch seconds.
 */
package com.pelretia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fentero.datepicker.ActivityBylDatePicker;
import com.pelretia.AppTestBase;
import com.pelretia.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class InputScreensTest extends AppTestBase {

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass binds the intent to the screen, so callers can pass a bare Intent carrying only
        // extras. setup() runs the activity up to resumed.
        return Robolectric.buildActivity(cls, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static void tapRow(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.lvChoice);
        // performItemClick needs a row view, so one is built from the list's own adapter; the
        // position also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** A tap in the upper (earlier item) or lower (later item) half of a wheel. */
    private static void tapWheel(View wheel, boolean upper) {
        // A y of 1 or of height - 1 places the touch at the wheel's top or bottom edge. The down
        // and up events share x 10 and the down time, with the up 50 ms later, so they form a tap
        // rather than a drag.
        float y = upper ? 1 : wheel.getHeight() - 1;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static int seconds(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, so only those set below count.
        c.clear();
        // The month argument is 1-based while Calendar's is 0-based, hence month - 1. Noon keeps
        // the same calendar day under any offset of up to twelve hours.
        c.set(year, month - 1, day, 12, 0);
        return (int) (c.getTimeInMillis() / 1000);
    }

    @Test
    public void choiceAndTextScreensReturnWhatWasPicked() {
        // As ActivityShipPath asks for its quick range.
        ArrayList<String> ranges = new ArrayList<String>(Arrays.asList("最近一天", "最近一周", "自定义"));
        // defaultIndex 0 preselects the first row, and showtoptips true shows the toptips text
        // above the list.
        ActivitySingleChoice single = open(ActivitySingleChoice.class, new Intent().putExtra("title", "快速查询")
                .putExtra("choicelist", ranges).putExtra("defaultIndex", 0)
                .putExtra("showtoptips", true).putExtra("toptips", "请选择查询条件"));
        assertEquals("请选择查询条件", ((TextView) single.findViewById(R.id.tvTips)).getText().toString());
        // Tapping a row closes the screen at once with its index; unlike the multi choice screen,
        // no OK button is needed.
        tapRow(single, 2);
        assertTrue(single.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(single).getResultCode());
        assertEquals(2, shadowOf(single).getResultIntent().getIntExtra("selectedindex", -1));

        // Index 2 is preselected; tapping 0 adds it, so the result is [0, 2] in index order.
        ActivityMultiChoice multi = open(ActivityMultiChoice.class, new Intent().putExtra("title", "船舶类型")
                .putExtra("choicelist", new ArrayList<String>(Arrays.asList("散货船", "集装箱船", "油船")))
                .putIntegerArrayListExtra("defaultIndexlist", new ArrayList<Integer>(Arrays.asList(2))));
        tapRow(multi, 0);
        multi.findViewById(R.id.btnOk).performClick();
        assertEquals(Arrays.asList(0, 2), shadowOf(multi).getResultIntent().getIntegerArrayListExtra("selectedindexlist"));

        TextInputActivity text = open(TextInputActivity.class, new Intent().putExtra("title", "备注").putExtra("edittext", "旧备注"));
        // When editing is allowed, the title shown differs from the one passed; the read-only test
        // below keeps it as given.
        assertEquals("编辑备注", ((TextView) text.findViewById(R.id.title)).getText().toString());
        EditText field = text.findViewById(R.id.tvInputText);
        assertEquals("旧备注", field.getText().toString());
        field.setText("新备注");
        text.findViewById(R.id.btnyes).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        assertEquals("新备注", shadowOf(text).getResultIntent().getStringExtra("edittext"));
    }

    @Test
    public void readOnlyTextReturnsNothing() {
        TextInputActivity text = open(TextInputActivity.class, new Intent().putExtra("title", "备注")
                .putExtra("edittext", "只读").putExtra("canedit", false));
        assertEquals("备注", ((TextView) text.findViewById(R.id.title)).getText().toString());
        // Confirming a read-only text finishes with RESULT_CANCELED, so no text is handed back.
        text.findViewById(R.id.btnyes).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
    }

    @Test
    public void wheelsReturnTheDateAndTheAddressPicked() {
        // As ActivityShipPath opens it: a 44-day window ending at maxtime, starting on curtime.
        ActivityBylDatePicker picker = open(ActivityBylDatePicker.class, new Intent()
                .putExtra("mintime", seconds(2024, 4, 10) - 44 * 24 * 3600)
                .putExtra("maxtime", seconds(2024, 4, 10)).putExtra("curtime", seconds(2024, 3, 5)));
        View month = picker.findViewById(R.id.month);
        // Each upper-half tap steps the month wheel back one item.
        tapWheel(month, true);
        tapWheel(month, true); // February (the window starts on 2024-02-26) is the first month offered
        // A lower-half tap steps the day wheel one day later. The picked date comes back as a
        // yyyy-MM-dd string under "strdate".
        tapWheel(picker.findViewById(R.id.day), false);
        picker.findViewById(R.id.tvOk).performClick();
        assertEquals("2024-02-27", shadowOf(picker).getResultIntent().getStringExtra("strdate"));

        ActivitySelectAddress address = open(ActivitySelectAddress.class, new Intent()
                .putExtra("mCurrentProvinceName", "江苏省").putExtra("mCurrentCityName", "南通市")
                .putExtra("mCurrentDistrictName", "启东市"));
        // Preset extras preselect the wheels, and the title joins the province, city and district
        // names.
        assertEquals("江苏省南通市启东市", ((TextView) address.findViewById(R.id.tvTitle)).getText().toString());
        // One step up on the district wheel selects the previous district, and the title updates
        // immediately.
        tapWheel(address.findViewById(R.id.id_district), true);
        assertEquals("江苏省南通市如东县", ((TextView) address.findViewById(R.id.tvTitle)).getText().toString());
        address.findViewById(R.id.btnConfirm).performClick();
        // The result carries the names together with the district id and latitude as strings.
        Intent result = shadowOf(address).getResultIntent();
        assertEquals("南通市", result.getStringExtra("mCurrentCityName"));
        assertEquals("如东县", result.getStringExtra("mCurrentDistrictName"));
        assertEquals("320623", result.getStringExtra("mCurrentDistrictId"));
        assertEquals("32.33", result.getStringExtra("mCurrentLat"));
    }

    @Test
    public void anotherProvinceResetsCityAndDistrict() {
        // With no extras, the wheels start on the first province, city and district.
        ActivitySelectAddress address = open(ActivitySelectAddress.class, new Intent());
        assertEquals("上海市上海市黄浦区", ((TextView) address.findViewById(R.id.tvTitle)).getText().toString());
        // Moving the province one item later resets city and district to the first ones of the new
        // province, and its province id is returned as well.
        tapWheel(address.findViewById(R.id.id_province), false);
        address.findViewById(R.id.btnConfirm).performClick();
        Intent result = shadowOf(address).getResultIntent();
        assertEquals("江苏省南京市玄武区", result.getStringExtra("mCurrentProvinceName")
                + result.getStringExtra("mCurrentCityName") + result.getStringExtra("mCurrentDistrictName"));
        assertEquals("320000", result.getStringExtra("mCurrentProvinceId"));
    }
}
