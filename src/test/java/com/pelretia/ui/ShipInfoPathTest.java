/*
 * Tests the track search screen for one ship. A time range is chosen either from a single-choice
 * list of quick ranges or from two date pickers. The next button then opens the common HTML screen
 * with the ship path function id and a JSON list of GET parameters. That list holds the MMSI at
 * index 0 and the start and end times, in seconds, at indexes 2 and 3. Each child screen is
 * finished and its result handed back to the path screen by hand. A start after the end is refused
 * with a toast, and nothing opens.
 */
package com.pelretia.ui;

import static com.pelretia.ui.ShipInformationTest.MMSI;
import static com.pelretia.ui.ShipInformationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;

import com.fentero.datepicker.ActivityBylDatePicker;
import com.fentero.datepicker.wheelview.WheelView;
import com.pelretia.AppTestBase;
import com.pelretia.R;
import com.pelretia.bean.HtmlGetParamEntity;
import com.pelretia.bean.ShipInfoInGroupEntity;
import com.pelretia.units.DataTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J21: picking a time range for a ship's track and opening the track page with it. */
public class ShipInfoPathTest extends AppTestBase {

    /** Nothing in the app opens this screen yet: the Intent a host would send, with the ship it reads. */
    private ActivityShipPath open() throws Exception {
        signIn("13800000001");
        ShipInfoInGroupEntity ship = new ShipInfoInGroupEntity();
        ship.setMmsi(MMSI);
        // The ship is passed as the shipinfo extra, and only its MMSI is set.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ActivityShipPath.class).putExtra("shipinfo", ship);
        return Robolectric.buildActivity(ActivityShipPath.class, it).setup().get();
    }

    /** Opens the search-type choice and taps one row. */
    private void chooseType(ActivityShipPath path, int row) {
        path.findViewById(R.id.llSearchType).performClick();
        ActivitySingleChoice choice = next(path, ActivitySingleChoice.class);
        assertEquals("快速查询", text(choice, R.id.title));
        ListView rows = (ListView) choice.findViewById(R.id.lvChoice);
        // performItemClick takes the row's view, position and id. The choice screen finishes at
        // once, and its result is fed back to the path screen.
        rows.performItemClick(rows.getChildAt(row), row, rows.getAdapter().getItemId(row));
        assertTrue(choice.isFinishing());
        shadowOf(path).receiveResult(choice.getIntent(), shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
    }

    /** Opens a date picker from the given row, turns it to an earlier date if asked, and takes OK. */
    private String pickDate(ActivityShipPath path, int rowId, boolean earlier) {
        path.findViewById(rowId).performClick();
        ActivityBylDatePicker picker = next(path, ActivityBylDatePicker.class);
        if (earlier) {
            // One month back (a year back in a January): the upper half of the wheel turns it back.
            WheelView month = (WheelView) picker.findViewById(R.id.month);
            // A current month item of 0 is taken as January, where the month wheel cannot go back,
            // so the year wheel is turned instead.
            WheelView wheel = month.getCurrentItem() > 0 ? month : (WheelView) picker.findViewById(R.id.year);
            float y = wheel.getHeight() / 4f;
            // y is a quarter of the wheel's height. A height of 0 would mean the wheel has no size
            // yet and the tap would land on its edge, so the test stops there.
            assertTrue(y > 0);
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        }
        picker.findViewById(R.id.tvOk).performClick();
        shadowOf(path).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The chosen date is read from the picker's strdate result extra, the same text the path
        // screen is expected to show.
        return shadowOf(picker).getResultIntent().getStringExtra("strdate");
    }

    @Test
    public void theLastWeekOpensTheTrackPage() throws Exception {
        ActivityShipPath path = open();
        // Row 1 of the choice list is the last week.
        chooseType(path, 1);
        assertEquals("最近一周", text(path, R.id.tvSearchType));
        path.findViewById(R.id.btnNext).performClick();
        Intent page = shadowOf(path).getNextStartedActivity();
        assertEquals(ActivityHtmlCllCommon.class.getName(), page.getComponent().getClassName());
        assertEquals(ActivityHtmlCllCommon.FUNC_HTML_SHIP_PATH, page.getIntExtra("mFuncId", 0));
        List<HtmlGetParamEntity> params = DataTools.getHtmlGetParam(page.getStringExtra("mStrJson"));
        assertEquals(MMSI, params.get(0).getParamValue());
        assertEquals("stime", params.get(2).getParamName());
        long stime = Long.parseLong(params.get(2).getParamValue()), etime = Long.parseLong(params.get(3).getParamValue());
        // 7 * 24 * 3600 = 604800 seconds, so the end time is exactly seven days after the start.
        assertEquals(7 * 24 * 3600, etime - stime);
    }

    @Test
    public void aStartAfterTheEndIsRefused() throws Exception {
        ActivityShipPath path = open();
        // Row 2 brings in the start and end date rows used below.
        chooseType(path, 2);
        String start = pickDate(path, R.id.llStartTime, false);
        String end = pickDate(path, R.id.llEndTime, true);
        assertEquals(start, text(path, R.id.tvStartTime));
        assertEquals(end, text(path, R.id.tvEndTime));
        // The end string must sort before the start string; if it does not, the failure message
        // carries both dates.
        assertTrue(start + " " + end, end.compareTo(start) < 0);
        path.findViewById(R.id.btnNext).performClick();
        assertEquals("开始时间大于结束时间", ShadowToast.getTextOfLatestToast());
        // No activity was started after the refusal.
        assertNull(shadowOf(path).getNextStartedActivity());
    }

    @Test
    public void theSameDayForStartAndEndCoversThatWholeDay() throws Exception {
        ActivityShipPath path = open();
        chooseType(path, 2);
        assertEquals(pickDate(path, R.id.llStartTime, false), pickDate(path, R.id.llEndTime, false));
        path.findViewById(R.id.btnNext).performClick();
        Intent page = shadowOf(path).getNextStartedActivity();
        List<HtmlGetParamEntity> params = DataTools.getHtmlGetParam(page.getStringExtra("mStrJson"));
        long stime = Long.parseLong(params.get(2).getParamValue()), etime = Long.parseLong(params.get(3).getParamValue());
        // The two times differ by 86399 seconds, one less than 24 * 3600, so both ends fall within
        // that single day.
        assertEquals(24 * 3600 - 1, etime - stime);
    }
}
