/*
 * Checks the my tab's alert list against the stub server. Switching an alert off and deleting one
 * change the server's stored alerts, and a pull reloads the list. Deleting the last alert swaps
 * the list for its empty view. A reload with an ended session signs the user out and returns the
 * main pager to its first page.
 */
package com.pelretia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.stubserver.Accounts;
import com.pelretia.ui.Master_Activity.ActivityMy;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J26: the alerts of the my tab: switched off, deleted, read back. */
public class NoticeAlertsTest extends NoticeTestBase {

    @Test
    public void alertSwitchedOffAndOneDeletedReadBackSo() throws Exception {
        Accounts.User u = signIn("13900000011");
        ActivityMy my = alertsTab();
        ListView list = my.findViewById(R.id.xlvInformGroup);
        assertEquals(2, rows(list));
        advance(100); // a frame: the list lays out its rows on the screen
        // Laid-out children start after the header views, so the first data row's on-screen view
        // is at index getHeaderViewsCount().
        View shown = list.getChildAt(list.getHeaderViewsCount());
        assertTrue(shown.isShown());
        assertEquals("长江16", ((TextView) shown.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("关闭通知", rowText(list, 0, R.id.toggle));

        row(list, 0).findViewById(R.id.toggle).performClick();
        assertEquals("确定关闭船舶CHANG JIANG 16的通知提醒?", dialogText());
        confirmDialog();
        waitForRequest("notify/setswitch");
        assertEquals("已成功关闭提醒", ShadowToast.getTextOfLatestToast());
        // Stored alerts are keyed by uin and MMSI; switching off sets notify_flag to "1" there.
        assertEquals("1", server.shipRoutes.notify.get(u.uin + ":413401230").get("notify_flag").getAsString());

        row(list, 1).findViewById(R.id.tvDelete).performClick();
        assertEquals("确定删除船舶HAI XING 8的通知提醒?", dialogText());
        confirmDialog();
        waitForRequest("notify/delshipnotify");
        assertEquals("已成功删除通知", ShadowToast.getTextOfLatestToast());
        assertFalse(server.shipRoutes.notify.containsKey(u.uin + ":413256780"));

        // Counting first makes the wait below need a new selectshipnotify call rather than the one
        // made when the tab opened.
        int before = requests("notify/selectshipnotify");
        pull(list);
        waitForRequests("notify/selectshipnotify", before + 1);
        assertEquals(1, rows(list));
        // The remaining alert is the one switched off, so its toggle now offers to switch it back
        // on.
        assertEquals("开启通知", rowText(list, 0, R.id.toggle));

        row(list, 0).findViewById(R.id.tvDelete).performClick();
        confirmDialog();
        waitForRequests("notify/delshipnotify", 2);
        assertFalse(list.isShown());
        assertTrue(my.findViewById(R.id.icInformGroup).isShown());
    }

    @Test
    public void expiredLoginOnReloadSignsOutToTheHomePage() throws Exception {
        signIn("13900000012");
        ListView list = alertsTab().findViewById(R.id.xlvInformGroup);
        // Mapping the app's current token to an empty value on the server ends this session; the
        // next reload meets that answer.
        server.accounts.tokens.put(AppContext.getApp().getToken(), "");
        int before = requests("notify/selectshipnotify");
        pull(list);
        waitForRequests("notify/selectshipnotify", before + 1);
        assertFalse(AppContext.getApp().isLogin());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.FramePager)).getCurrentItem());
    }
}
