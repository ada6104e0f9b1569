/*
 * Exercises the alert setup screens against the stub server: editing the my tab's first alert
 * through its port and e-mail pickers, refusing malformed addresses, binding through a QR code
 * page and a simulated follow, and creating a new alert through the type then style screens. Each
 * picker is opened with a click and its result is handed back with returnResult. The saved alert
 * is then read from the server's notify map under uin:MMSI. editFirstAlert and addAndType are
 * shared steps; addAndType needs the list to add and lay out a row before it looks for the field.
 */
package com.pelretia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelretia.R;
import com.pelretia.bean.ShipInfoInGroupEntity;
import com.pelretia.stubserver.Accounts;
import com.pelretia.ui.Master_Activity.ActivityMy;
import com.pelretia.view.SideBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** J27: setting an alert with its pickers (ports, e-mail, phone, WeChat). */
public class NoticeSetTest extends NoticeTestBase {

    /** The alert screen of the my tab's first alert (长江16), loaded. */
    ActivitySetNotice editFirstAlert() throws Exception {
        // Opens the alerts segment and taps the first row's edit control; the setup screen is
        // returned only after its port list request has arrived, so the port picker has data.
        ActivityMy my = alertsTab();
        row((ListView) my.findViewById(R.id.xlvInformGroup), 0).findViewById(R.id.tvEdit).performClick();
        ActivitySetNotice set = next(my, ActivitySetNotice.class);
        waitForRequest("ship/getportlist");
        return set;
    }

    /** Adds a row to an address list screen, taps into the new row and types. */
    static void addAndType(ListView list, int textId, String text) {
        // The add control sits at the adapter's last position, so it is built from the adapter
        // rather than found among laid-out children.
        inList(list, list.getAdapter().getCount() - 1, R.id.llAdd).performClick();
        // Running the main looper lets the list lay out the row the click added before its
        // children are searched.
        shadowOf(Looper.getMainLooper()).idle();
        EditText last = null;
        // Keeps the last laid-out child holding the field, which is the new row when the list
        // shows all its rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View field = list.getChildAt(i).findViewById(textId);
            if (field != null) last = (EditText) field;
        }
        last.requestFocus();
        // the host's record of the focused view (the screens hide the keyboard of it)
        shadowOf((Activity) list.getContext()).setCurrentFocus(last);
        last.setText(text);
    }

    @Test
    public void alertEditedWithPortsAndEmailIsKept() throws Exception {
        Accounts.User u = signIn("13900000021");
        ActivitySetNotice set = editFirstAlert();
        // The alert starts with one number, the signed-in user's own, which is why mobile_list is
        // saved as 13900000021 below.
        assertEquals("号码:已添加1个", ((TextView) set.findViewById(R.id.tvSms)).getText().toString());

        set.findViewById(R.id.llArrivePortNotice).performClick();
        ActivityCategoryLimitMultiChoice ports = next(set, ActivityCategoryLimitMultiChoice.class);
        ListView portList = ports.findViewById(R.id.lvChoice);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < portList.getAdapter().getCount(); i++) {
            names.append(((TextView) inList(portList, i, R.id.tv_lv_item_name)).getText()).append(' ');
        }
        // Seven ports in the picker's order; the sidebar result and the row positions below index
        // into this order.
        assertEquals("广州港 江阴港 南京港 宁波舟山港 上海港 宜昌港 重庆港 ", names.toString());
        SideBar bar = ports.findViewById(R.id.sidebar);
        // Y is the middle of slot 18 of LETTERS.length equal slots, so the touch lands inside that
        // slot whatever the view's height; the picker then selects row 4, 上海港.
        float y = bar.getHeight() * (18 + 0.5f) / SideBar.LETTERS.length;
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals(4, portList.getSelectedItemPosition());
        inList(portList, 4, R.id.llcontainer).performClick();
        // Rows 4 and 6 are 上海港 and 重庆港; the summary joins their names with a slash, and port_list
        // is saved as their ids 101,105, not their row positions.
        inList(portList, 6, R.id.llcontainer).performClick();
        assertEquals("上海港/重庆港", ((TextView) ports.findViewById(R.id.tvSelected)).getText().toString());
        ports.findViewById(R.id.btnOk).performClick();
        returnResult(set, ports);

        set.findViewById(R.id.llEmail).performClick();
        ActivityEmailManager email = next(set, ActivityEmailManager.class);
        ListView emails = email.findViewById(R.id.xlvEmail);
        // With no addresses yet the new row is the only one, so the setup screen then counts one
        // address.
        addAndType(emails, R.id.etEmail, "ops@example.com");
        email.findViewById(R.id.btnOk).performClick();
        returnResult(set, email);
        assertEquals("邮箱:已添加1人", ((TextView) set.findViewById(R.id.tvEmail)).getText().toString());

        set.findViewById(R.id.btnNext).performClick();
        waitForRequest("notify/addshipnotify");
        assertEquals("设置通知成功！", dialogText());
        confirmDialog();
        JsonObject alert = server.shipRoutes.notify.get(u.uin + ":413401230");
        assertEquals("101,105", alert.get("port_list").getAsString());
        assertEquals("ops@example.com", alert.get("email_list").getAsString());
        // Adding an address also switched e-mail notification on.
        assertEquals("1", alert.get("email_notify").getAsString());
        assertEquals("13900000021", alert.get("mobile_list").getAsString());
    }

    @Test
    public void malformedEmailAndPhoneAreRefusedWithTheirMessages() throws Exception {
        signIn("13900000022");
        ActivitySetNotice set = editFirstAlert();
        set.findViewById(R.id.llEmail).performClick();
        ActivityEmailManager email = next(set, ActivityEmailManager.class);
        addAndType((ListView) email.findViewById(R.id.xlvEmail), R.id.etEmail, "ops@example");
        email.findViewById(R.id.btnOk).performClick();
        // The address has nothing after the @ but a bare name and is refused: the message shows
        // the value in brackets and the screen stays open, so nothing is handed back.
        assertEquals("[ops@example]格式不对", dialogText());
        assertFalse(email.isFinishing());

        set.findViewById(R.id.llSms).performClick();
        ActivityPhoneNumManager phone = next(set, ActivityPhoneNumManager.class);
        // A seven-digit number is refused the same way by the phone screen.
        addAndType((ListView) phone.findViewById(R.id.xlvPhone), R.id.etPhoneNum, "1390000");
        phone.findViewById(R.id.btnOk).performClick();
        assertEquals("[1390000]格式不对", dialogText());
        assertFalse(phone.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weixinQrCodeIsReadAndTheFollowBindsWeChat() throws Exception {
        Accounts.User u = signIn("13900000023");
        ActivitySetNotice set = editFirstAlert();
        set.findViewById(R.id.llWeixin).performClick();
        // The controller is built from the intent the setup screen started, so the test can pause
        // and resume this screen later.
        ActivityController<ActivityWeixinNotice> c = Robolectric.buildActivity(ActivityWeixinNotice.class,
                shadowOf(set).getNextStartedActivity()).setup();
        final ImageView photo = c.get().findViewById(R.id.ivPhoto);
        // The QR image arrives after the screen opens; the wait covers that load before the tap.
        waitUntil(() -> photo.getDrawable() != null);
        // External storage is set to mounted just before the tap, so the tap runs with storage
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        photo.performClick();
        waitUntil(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        Intent weChat = shadowOf(c.get()).getNextStartedActivity();
        // The tap starts an activity in the com.tencent.mm package; its data string is the address
        // the follow below is sent to.
        assertEquals("com.tencent.mm", weChat.getComponent().getPackageName());

        // WeChat: the user follows the account the code points to
        HttpURLConnection follow = (HttpURLConnection) new URL(weChat.getDataString()
                + "&openid=o-77&nickname=" + URLEncoder.encode("老王", "UTF-8")).openConnection();
        // The URL gets openid and the URL-encoded nickname appended; the stub server answers 200
        // and the later read sees the follow.
        assertEquals(200, follow.getResponseCode());
        // Pausing and resuming makes the screen read the user again; this second read_user request
        // is the one that sees the follow and gives the bound toast.
        c.pause().resume();
        waitForRequests("ship/read_user", 2);
        assertEquals("已成功绑定微信", ShadowToast.getTextOfLatestToast());
        returnResult(set, c.get());
        // The nickname sent with the follow shows on the setup screen once the result is handed
        // back.
        assertEquals("微信用户:老王", ((TextView) set.findViewById(R.id.tvWeixin)).getText().toString());
        set.findViewById(R.id.btnNext).performClick();
        waitForRequest("notify/addshipnotify");
        // Saving after the bind stores wechat_notify "1" on the alert.
        assertEquals("1", server.shipRoutes.notify.get(u.uin + ":413401230").get("wechat_notify").getAsString());
    }

    @Test
    public void noticeTypeThenStyleSavesKeyNodesLockageAndEmail() throws Exception {
        Accounts.User u = signIn("13900000024");
        // A ship with no alert yet, MMSI 412345670, so the created alert is stored under
        // uin:412345670.
        ShipInfoInGroupEntity ship = new ShipInfoInGroupEntity();
        ship.setMmsi("412345670");
        ship.setShip_name("DONG HAI LUN");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySetNoticeType.class)
                .putExtra("shipinfo", ship).putExtra("grouptype", 1);
        ActivitySetNoticeType type = Robolectric.buildActivity(ActivitySetNoticeType.class, intent).setup().get();
        waitForRequest("ship/getportlist");
        // Tapping the lockage row switches that notice on; it is saved as lockage_flag "1".
        type.findViewById(R.id.llPassLockageNotice).performClick();
        type.findViewById(R.id.llKeyNodeNotice).performClick();
        ActivityLimitMultiChoice nodes = next(type, ActivityLimitMultiChoice.class);
        ListView nodeList = nodes.findViewById(R.id.lvChoice);
        assertEquals("南京长江大桥", rowText(nodeList, 2, R.id.tvTitle));
        // Rows 0 and 2 are chosen; the counter shows (2), and kp_list is saved as 1,3, the ids of
        // those rows.
        tapRow(nodeList, 0);
        tapRow(nodeList, 2);
        assertEquals("(2)", ((TextView) nodes.findViewById(R.id.tvSelectedNum)).getText().toString());
        nodes.findViewById(R.id.btnOk).performClick();
        returnResult(type, nodes);
        // Next opens the style screen; the e-mail is chosen there, and btnSubmit sends the
        // request.
        type.findViewById(R.id.btnNext).performClick();
        ActivitySetNoticeStyle style = next(type, ActivitySetNoticeStyle.class);
        style.findViewById(R.id.llEmail).performClick();
        ActivityEmailManager email = next(style, ActivityEmailManager.class);
        addAndType((ListView) email.findViewById(R.id.xlvEmail), R.id.etEmail, "crew@example.com");
        email.findViewById(R.id.btnOk).performClick();
        returnResult(style, email);
        style.findViewById(R.id.btnSubmit).performClick();
        waitForRequest("notify/addshipnotify");
        assertEquals("设置通知成功！", dialogText());
        confirmDialog();
        // Handing the style screen's result back finishes the type screen, so the whole flow
        // closes once saved.
        returnResult(type, style);
        assertTrue(type.isFinishing());
        JsonObject alert = server.shipRoutes.notify.get(u.uin + ":412345670");
        assertEquals("1", alert.get("lockage_flag").getAsString());
        assertEquals("1,3", alert.get("kp_list").getAsString());
        assertEquals("crew@example.com", alert.get("email_list").getAsString());
        // No port was chosen on the type screen, so port_list is saved empty.
        assertEquals("", alert.get("port_list").getAsString());
    }
}
