/*
 * Drives the my-ships screens against the stub server. The first test seeds twenty-three ships for
 * a signed-in user and opens the list from settings. It pages the list, opens the first ship's
 * detail, deletes it and checks the reloaded list. The second test starts the detail screen
 * directly from a ship entity and checks the two delete outcomes. Each step waits for the named
 * request before asserting, so a screen is checked only after its server answer has arrived.
 */
package com.pelretia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelretia.R;
import com.pelretia.bean.MyShipEntity;
import com.pelretia.stubserver.Accounts;
import com.pelretia.stubserver.ShipRoutes;
import com.pelretia.ui.Master_Activity.ActivitySetting;
import com.pelretia.view.DialogAlert;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import me.maxwin.view.XListView;

/** J14: my ships, page by page, a ship's detail and deleting it. */
public class MyShipTest extends ShipTestBase {

    @Test
    public void pagesDetailAndDelete() throws Exception {
        Accounts.User u = signIn("13800000021");
        List<ShipRoutes.Entry> mine = server.shipRoutes.of(u.uin).myShips;
        // Twenty-three ships, MMSIs 413000100 to 413000122 and names 船0 to 船22: one page more than
        // the first load holds, so the first answer shows 20 rows and load-more adds the last 3.
        for (int k = 0; k < 23; k++) {
            ShipRoutes.Entry e = new ShipRoutes.Entry();
            e.mmsi = String.valueOf(413000100 + k);
            e.name = "船" + k;
            mine.add(e);
        }
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        settings.findViewById(R.id.llMyBoat).performClick();
        ActivityMyShip my = next(settings, ActivityMyShip.class);
        waitForRequest("ship/myshiplist");
        XListView list = my.findViewById(R.id.xlvShipList);
        assertEquals(20, rows(list));

        tapLoadMore(list);
        waitForRequests("ship/myshiplist", 2);
        assertEquals(23, rows(list));
        assertEquals("船22", rowText(list, 22, R.id.tvShipName));

        // Row 0 is 船0, so the detail shows MMSI 413000100; the group and status labels are what
        // the screen shows for fields the test never set.
        tapRow(list, 0);
        ActivityShipDetail detail = next(my, ActivityShipDetail.class);
        assertEquals("413000100", ((TextView) detail.findViewById(R.id.tvMmsi)).getText().toString());
        assertEquals("默认分组", ((TextView) detail.findViewById(R.id.tvGroupName)).getText().toString());
        assertEquals("未审核", ((TextView) detail.findViewById(R.id.tvShipStatus)).getText().toString());
        detail.findViewById(R.id.btnDelete).performClick();
        DialogAlert sure = next(detail, DialogAlert.class);
        sure.findViewById(R.id.btnPositive).performClick();
        // The delete request is awaited only after the confirm dialog's result has been handed
        // back to the detail screen.
        returnResult(detail, sure);
        waitForRequest("ship/delship");
        assertEquals("删除船舶成功！", dialogText());
        confirmDialog();
        returnResult(my, detail);
        // Back on the list, a third myshiplist request reloads from the first page: 22 ships
        // remain on the server, 20 are shown, and 船1 heads the list now that 船0 is gone.
        waitForRequests("ship/myshiplist", 3);
        assertEquals(22, mine.size());
        assertEquals(20, rows(list));
        assertEquals("船1", rowText(list, 0, R.id.tvShipName));
    }

    @Test
    public void deleteRules() throws Exception {
        signIn("13800000022");
        // Gson reads this lenient JSON (unquoted names, single quotes) into the entity passed as
        // the shipinfo extra; this user has no seeded ships.
        MyShipEntity gone = new Gson().fromJson("{mmsi:'413256780',status:'0'}", MyShipEntity.class);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityShipDetail.class);
        ActivityShipDetail detail = Robolectric.buildActivity(ActivityShipDetail.class,
                intent.putExtra("shipinfo", gone)).setup().get();
        // the server no longer has the ship: its message is shown
        detail.findViewById(R.id.btnDelete).performClick();
        DialogAlert sure = next(detail, DialogAlert.class);
        sure.findViewById(R.id.btnPositive).performClick();
        returnResult(detail, sure);
        waitForRequest("ship/delship");
        assertEquals("船舶不存在", dialogText());

        // a verified ship is deleted only through the service line
        gone = new Gson().fromJson("{mmsi:'413256780',status:'1'}", MyShipEntity.class);
        // The same intent is reused; putExtra replaces the shipinfo extra, so this second screen
        // gets the status '1' ship.
        detail = Robolectric.buildActivity(ActivityShipDetail.class, intent.putExtra("shipinfo", gone)).setup().get();
        detail.findViewById(R.id.btnDelete).performClick();
        // Instead of a confirm dialog, the tap starts another screen whose mStrTitle extra carries
        // the message, read from the next started activity.
        assertEquals("删除船舶，请联系客服人员!", shadowOf(detail).getNextStartedActivity().getStringExtra("mStrTitle"));
    }
}
