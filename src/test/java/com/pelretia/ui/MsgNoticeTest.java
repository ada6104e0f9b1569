/*
 * Robolectric tests of the messages tab against the stub server's message boxes. The tab lists
 * ship notices plus a system messages row with unread counts. Opening a ship's notices marks them
 * read on the server, opening system messages reads them all, and a message can be deleted from
 * its detail screen. Further tests cover the tab's local search and a delete the server refuses
 * because the message was removed meanwhile.
 */
package com.pelretia.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.stubserver.Accounts;
import com.pelretia.ui.Master_Activity.ActivityMsgNotice;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J25: the messages tab, its ship notices and system messages, a message's detail. */
public class MsgNoticeTest extends NoticeTestBase {

    @Test
    public void messagesTabShowsNoticesAndMessagesAndDeletesOne() throws Exception {
        Accounts.User u = signIn("13900000001");
        ActivityMsgNotice tab = messagesTab();
        ListView list = tab.findViewById(R.id.xlvMsgList);
        // The badge from row 1, the system messages entry, is kept so it can be checked again
        // after the messages are read.
        TextView badge = list.getAdapter().getView(1, null, list).findViewById(R.id.tvMsgNum);
        assertEquals("华新22位置更新", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvMsgContent)).getText().toString());
        // Seven unread system messages, matching the seven rows listed later.
        assertEquals("7", badge.getText().toString());
        // Two rows: one ship and the system messages entry.
        assertEquals(2, rows(list));
        assertEquals("长江16", rowText(list, 0, R.id.tvMsgTitle));
        assertEquals("2", rowText(list, 0, R.id.tvMsgNum));

        // a ship's notices: read on the server too
        tapRow(list, 0);
        // Opening a ship's notices sends user/bread before the list screen appears.
        waitForRequest("user/bread");
        ActivityMsgNoticeList notices = next(tab, ActivityMsgNoticeList.class);
        ListView noticeList = notices.findViewById(R.id.xlvMsgList);
        assertEquals(2, rows(noticeList));
        assertEquals("天气情况通知：32.05°N 118.84°E", rowText(noticeList, 0, R.id.tvMsgContent));
        // Only notices for the tapped ship's MMSI are flagged read (1); every other notice stays
        // at 0.
        for (com.google.gson.JsonObject n : server.messages.boxes.get(u.uin).notices) {
            assertEquals(n.get("mmsi").getAsString().equals("413401230") ? 1 : 0, n.get("read_flag").getAsInt());
        }

        // the system messages: a loaded page is read; one message deleted
        int counts = requests("user/getmsgnum");
        tab.findViewById(R.id.llMsg).performClick();
        ActivityMsgNoticeList system = next(tab, ActivityMsgNoticeList.class);
        waitForRequest("user/readmsg");
        waitForRequests("user/getmsgnum", counts + 1);
        assertEquals(0, server.messages.unread(u.uin));
        assertEquals(View.GONE, badge.getVisibility());
        ListView sysList = system.findViewById(R.id.xlvMsgList);
        assertEquals(7, rows(sysList));
        assertEquals("华新22位置更新", rowText(sysList, 0, R.id.tvMsgTitle));
        tapRow(sysList, 0);
        MsgDetailActivity detail = next(system, MsgDetailActivity.class);
        assertEquals("华新22位置更新", ((TextView) detail.findViewById(R.id.tvMsgTitle)).getText().toString());
        detail.findViewById(R.id.right_text).performClick();
        // Delete asks for confirmation in an alert, and the positive button sends user/delmsg.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForRequest("user/delmsg");
        assertEquals("删除消息成功", ShadowToast.getTextOfLatestToast());
        // Handing the detail's result back makes the list reload, dropping to six rows to match
        // the server.
        returnResult(system, detail);
        waitUntil(() -> rows(sysList) == 6);
        assertEquals(6, server.messages.boxes.get(u.uin).messages.size());
    }

    @Test
    public void searchingAfterASearchWithoutMatchesShowsTheMatchingShip() throws Exception {
        signIn("13900000003");
        ActivityMsgNotice tab = messagesTab();
        ListView list = tab.findViewById(R.id.xlvMsgList);
        EditText box = tab.findViewById(R.id.etSearchContent);
        box.setText("海鸥");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no matches shows the empty view and hides the list; the next matching
        // search must bring the list back.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.emptyview).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        box.setText("长江");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.emptyview).getVisibility());
        // The search filters the list down to the one matching ship.
        assertEquals(1, rows(list));
        assertEquals("长江16", rowText(list, 0, R.id.tvMsgTitle));
    }

    @Test
    public void deletingAMessageGoneFromTheServerShowsTheServersReason() throws Exception {
        Accounts.User u = signIn("13900000002");
        ActivityMsgNotice tab = messagesTab();
        tab.findViewById(R.id.llMsg).performClick();
        ActivityMsgNoticeList system = next(tab, ActivityMsgNoticeList.class);
        waitForRequest("user/readmsg");
        tapRow((ListView) system.findViewById(R.id.xlvMsgList), 0);
        MsgDetailActivity detail = next(system, MsgDetailActivity.class);
        // Removing the server's copy after the detail has opened makes the delete fail. The toast
        // then joins the failure text with the server's reason.
        server.messages.boxes.get(u.uin).messages.remove(0);
        detail.findViewById(R.id.right_text).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForRequest("user/delmsg");
        assertEquals("删除消息失败!\n原因:消息不存在", ShadowToast.getTextOfLatestToast());
    }
}
