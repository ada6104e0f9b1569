/*
 * Checks the sailing-log screen reached from a ship's information. Its pager tabs each hold a
 * fragment with a list. The helpers list, rows and content walk from the activity to that
 * fragment's ListView, unwrap the header adapter, and render a row to read its text. Two log
 * requests fill the first two tabs. The third tab loads after its tab is clicked and the main
 * looper is idled.
 */
package com.pelretia.ui;

import static com.pelretia.ui.ShipInformationTest.MMSI;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelretia.AppTestBase;
import com.pelretia.R;

import org.junit.Test;

/** J20: the sailing log of a ship, opened from its information screen, one tab per kind of entry. */
public class ShipInfoSailingLogTest extends AppTestBase {

    static ListView list(ShipSailingActivity a, int tab) {
        // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives its
        // fragments, so a tab's fragment is found only after the pager has created it.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
        return (ListView) f.getView().findViewById(R.id.xListView);
    }

    static ListAdapter rows(ShipSailingActivity a, int tab) {
        // The list carries header or footer views, so the count and rows come from the wrapped
        // adapter.
        return ((HeaderViewListAdapter) list(a, tab).getAdapter()).getWrappedAdapter();
    }

    static String content(ShipSailingActivity a, int tab, int row) {
        // A null convertView makes the adapter build a fresh row view.
        return ((TextView) rows(a, tab).getView(row, null, list(a, tab)).findViewById(R.id.tvContent)).getText().toString();
    }

    @Test
    public void eachTabShowsItsKindOfEntriesNewestFirst() throws Exception {
        signIn("13800000001");
        ActivityShipInformation info = ShipInformationTest.open(MMSI);
        waitForRequest("base/companyinfo");
        info.findViewById(R.id.llShipLog).performClick();
        ShipSailingActivity a = next(info, ShipSailingActivity.class);
        assertEquals("航行日志(HAI XING 8)", ShipInformationTest.text(a, R.id.title));
        // One request per loaded tab: the first two tabs.
        waitForRequests("base/getshipLog", 2);
        assertEquals(5, rows(a, 0).getCount());
        assertEquals("抵达 上海港", content(a, 0, 0));
        assertEquals(1, rows(a, 1).getCount());

        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals("水域", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        // Idling the looper lets the click's page change and fragment creation run before waiting
        // for the third request.
        shadowOf(Looper.getMainLooper()).idle();
        waitForRequests("base/getshipLog", 3);
        assertEquals(2, rows(a, 2).getCount());
        assertEquals("进入 黄浦江水域", content(a, 2, 0));
    }
}
