/*
 * Exercises ship groups end to end against the stub server's ship routes. Favourites seeded for a
 * signed-in user appear under the default group on the my tab. The group manager, opened from the
 * add-ship screen, creates, renames, selects and deletes groups, and each of its child screens is
 * finished by handing its result back to the parent by hand. Deleting a group moves its ships to
 * the default group, which itself cannot be deleted, renamed or reused as a new name. A favourite
 * with no position still opens the map.
 */
package com.pelretia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.map.activity.MapActivity;
import com.pelretia.stubserver.Accounts;
import com.pelretia.stubserver.ShipRoutes;
import com.pelretia.ui.Master_Activity.ActivityMainFrame;
import com.pelretia.ui.Master_Activity.ActivityMy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.maxwin.view.XListView;

/** J16: the ship groups of the my tab, and managing (adding, renaming, deleting) groups. */
public class ShipGroupTest extends ShipTestBase {

    /** The main frame's my tab. */
    private static ActivityMy openMyTab() {
        // A fresh main frame is built on each call, so a later call shows the groups as the server
        // holds them at that point.
        ActivityMainFrame main = Robolectric.buildActivity(ActivityMainFrame.class).setup().get();
        main.findViewById(R.id.MyBottomMyBtn).performClick();
        return (ActivityMy) main.getLocalActivityManager().getActivity("我的");
    }

    /** A group row of the my tab: its title and the names of its ships. */
    private static String group(XListView list, int index) {
        // Adapter positions count the list's header views, so group 0 sits at
        // getHeaderViewsCount(). The result joins the title and each ship name with single spaces,
        // for example "默认分组 (1) 海星8号", which the tests match with startsWith.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
        StringBuilder s = new StringBuilder(((TextView) row.findViewById(R.id.tvGroupName)).getText());
        ViewGroup ships = row.findViewById(R.id.llGroupShipList);
        for (int k = 0; k < ships.getChildCount(); k++) {
            s.append(" ").append(((TextView) ships.getChildAt(k).findViewById(R.id.tvShipName)).getText());
        }
        return s.toString();
    }

    /**
     * Opens the name editor from the given manager row, types the name and submits. The returned
     * editor is later passed to returnResult so that the manager receives its result.
     */
    private ActivityModifyGroup submitName(ActivityShipGroupManager groups, int button, String name) {
        groups.findViewById(button).performClick();
        ActivityModifyGroup edit = next(groups, ActivityModifyGroup.class);
        ((EditText) edit.findViewById(R.id.etNewGroupName)).setText(name);
        edit.findViewById(R.id.btnSubmit).performClick();
        return edit;
    }

    @Test
    public void groupsInMyTab() throws Exception {
        Accounts.User u = signIn("13800000041");
        ShipRoutes.Entry fav = new ShipRoutes.Entry();
        fav.mmsi = "413256780";
        // The favourite is stored on the stub server under the signed-in user's uin before the my
        // tab opens, so the tab's first read finds it.
        server.shipRoutes.of(u.uin).favs.add(fav);
        ActivityMy my = openMyTab();
        final XListView favs = my.findViewById(R.id.xlvFavShipGroup);
        waitUntil(() -> group(favs, 0).startsWith("默认分组 (1) 海星8号"));

        // favourite a ship into a new group, made and renamed on the way
        ActivityAddShip add = favouriteFromMap("长江16", "413401230");
        add.findViewById(R.id.llGroupName).performClick();
        ActivityShipGroupManager groups = next(add, ActivityShipGroupManager.class);
        final XListView list = groups.findViewById(R.id.xlvGroupList);
        // The manager opens with row 1 marked as checked, and the test waits for that before
        // touching the list.
        waitUntil(() -> list.getCheckedItemPosition() == 1);
        groups.findViewById(R.id.right_text).performClick();
        ActivityModifyGroup create = submitName(groups, R.id.llAddGroup, "长江船队");
        waitForRequest("ship/addgrp");
        assertEquals("新建分组成功！", dialogText());
        confirmDialog();
        // The editor's result goes back to the manager, after which the list is expected to grow
        // to four adapter rows.
        returnResult(groups, create);
        waitUntil(() -> list.getAdapter().getCount() == 4);
        tapRow(list, 1);
        ActivityModifyGroup rename = submitName(groups, R.id.llModifyGroup, "内河船队");
        // The rename screen shows the group's current name, which is the group made just above.
        assertEquals("长江船队", text(rename, R.id.tvOldGroupName));
        waitForRequest("ship/modgrpname");
        assertEquals("修改分组成功！", dialogText());
        confirmDialog();
        returnResult(groups, rename);
        waitUntil(() -> "内河船队".equals(rowText(list, 1, android.R.id.text1)));
        tapRow(list, 1);
        groups.findViewById(R.id.right_text).performClick();
        // Choosing the renamed group and confirming returns it to the add-ship screen, which then
        // shows it as the chosen group.
        groups.findViewById(R.id.btnOk).performClick();
        returnResult(add, groups);
        assertEquals("内河船队", text(add, R.id.tvGroupName));
        add.findViewById(R.id.btnSubmit).performClick();
        waitForRequest("ship/addshipcoll");
        confirmDialog();
        // the my tab reads its groups again
        waitUntil(() -> group(favs, 1).startsWith("内河船队 (1) 长江16"));

        // deleting the group moves its ship to the default group
        ActivityAddShip another = favouriteFromMap("金航3", "413778890");
        another.findViewById(R.id.llGroupName).performClick();
        ActivityShipGroupManager manage = next(another, ActivityShipGroupManager.class);
        final XListView list2 = manage.findViewById(R.id.xlvGroupList);
        // Two groups are listed now: the default group and 内河船队.
        waitUntil(() -> rows(list2) == 2);
        tapRow(list2, 1);
        manage.findViewById(R.id.right_text).performClick();
        manage.findViewById(R.id.llDelGroup).performClick();
        // Deleting asks first, warning that the group's ships can be found in the default group.
        // The delete request is awaited only after the dialog is confirmed.
        assertEquals("原分组下的船舶,可以在默认分组中查找!", dialogText());
        confirmDialog();
        waitForRequest("ship/delgrp");
        assertEquals("已删除 内河船队 分组!", dialogText());
        waitUntil(() -> rows(list2) == 1); // the group list is read again without it
        final XListView favs2 = openMyTab().findViewById(R.id.xlvFavShipGroup);
        // The deleted group's ship now sits in the default group, which counts two ships.
        waitUntil(() -> rows(favs2) == 1 && group(favs2, 0).startsWith("默认分组 (2) 海星8号(货船) 长江16"));
    }

    @Test
    public void shipWithoutPositionOpensMap() throws Exception {
        Accounts.User u = signIn("13800000043");
        ShipRoutes.Entry fav = new ShipRoutes.Entry();
        fav.mmsi = "412000001";
        fav.name = "无名号";
        // The seeded favourite has an MMSI and a name but no position, yet a tap on it is still
        // expected to open the map.
        server.shipRoutes.of(u.uin).favs.add(fav);
        RuntimeEnvironment.getApplication().getSharedPreferences("map_offline_data_db", 0).edit()
                .putBoolean("is_map_data_download_complete", true).commit();
        ActivityMy my = openMyTab();
        final XListView favs = my.findViewById(R.id.xlvFavShipGroup);
        waitUntil(() -> group(favs, 0).startsWith("默认分组 (1) 无名号"));
        // the user taps the ship in the expanded group
        ViewGroup ships = row(favs, 0).findViewById(R.id.llGroupShipList);
        ships.getChildAt(0).findViewById(R.id.llShipItem).performClick();
        Intent map = shadowOf(my).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("412000001", map.getStringExtra("MMSI"));
    }

    @Test
    public void groupRules() throws Exception {
        signIn("13800000042");
        // The manager is started directly with grouptype 1, without an add-ship screen in front of
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShipGroupManager.class).putExtra("grouptype", 1);
        ActivityShipGroupManager groups = Robolectric.buildActivity(ActivityShipGroupManager.class, intent).setup().get();
        waitForRequest("Ship/read_myship");
        groups.findViewById(R.id.right_text).performClick();
        // the default group can be neither deleted nor renamed, nor can its name be taken
        groups.findViewById(R.id.llDelGroup).performClick();
        // Both delete and rename are refused for the default group, each with its own dialog.
        assertEquals("默认分组不能删除", dialogText());
        groups.findViewById(R.id.llModifyGroup).performClick();
        assertEquals("默认分组不能修改!", dialogText());
        groups.findViewById(R.id.llAddGroup).performClick();
        ActivityModifyGroup create = next(groups, ActivityModifyGroup.class);
        create.findViewById(R.id.btnSubmit).performClick();
        // An empty name is stopped on the device with a toast and sends no request.
        assertEquals("分组名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.etNewGroupName)).setText("默认分组");
        create.findViewById(R.id.btnSubmit).performClick();
        waitForRequest("ship/addgrp");
        // The default group's name is sent to the server, which refuses it, so the user's groups
        // on the stub server stay empty.
        assertEquals("新建分组失败！", dialogText());
        assertTrue(server.shipRoutes.byUin.values().iterator().next().groups.isEmpty());
    }
}
