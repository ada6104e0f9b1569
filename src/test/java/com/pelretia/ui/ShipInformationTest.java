/*
 * Opens a ship's information screen the way the app does and checks what it shows from the test
 * server's data. open starts the map with an MMSI extra, idles the main looper, taps the ship
 * card's details button and builds the activity from the Intent the map started. evaluated posts
 * an evaluation straight to the server's evaluate/addnew path under a token it registers for the
 * user. Each test seeds the server first, then opens the screen and waits for its requests before
 * reading views.
 */
package com.pelretia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelretia.AppTestBase;
import com.pelretia.R;
import com.pelretia.map.activity.MapActivity;
import com.pelretia.stubserver.Accounts;
import com.pelretia.stubserver.ShipRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;

/** J17: a ship's information, opened from the ship card on the map. */
public class ShipInformationTest extends AppTestBase {
    /**
     * Shared with the other ship test classes through static imports.
     */
    static final String MMSI = "413256780";

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int rows(Activity a, int listId) {
        // Counts only the list's data rows, not the header or footer rows of the wrapping adapter.
        return ((HeaderViewListAdapter) ((ListView) a.findViewById(listId)).getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Opens the ship's information as a user does: the map opened on the ship (as a search result
     * opens it), then the details button of its ship card.
     */
    static ActivityShipInformation open(String mmsi) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("MMSI", mmsi);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, it).setup().get();
        // Idling lets the map show the ship card for this MMSI before its button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.pop_map_ship_detail_infor).performClick();
        Intent info = shadowOf(map).getNextStartedActivity();
        assertEquals(ActivityShipInformation.class.getName(), info.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityShipInformation.class, info).setup().get();
    }

    /** A user's earlier evaluation of the ship, made through the server's own path. */
    void evaluated(Accounts.User u, int star, int tagFlag, String content) throws Exception {
        // Maps token "t"+uin to the user, so the request below is accepted as that user without
        // signing in.
        server.accounts.tokens.put("t" + u.uin, u.uin);
        // The content is URL-encoded as UTF-8 so Chinese text survives the query string, and
        // openStream sends the GET whose body is dropped by close.
        new URL(server.base() + "/evaluate/addnew?token=t" + u.uin + "&mmsi=" + MMSI + "&star_value=" + star
                + "&tag_flag=" + tagFlag + "&evaluate_content=" + URLEncoder.encode(content, "UTF-8")).openStream().close();
    }

    @Test
    public void showsTheShipItsCompaniesAndItsEvaluations() throws Exception {
        // Another user added the ship to his ships and rated it.
        Accounts.User owner = server.accounts.create("13900000002");
        owner.name = "海星航运";
        ShipRoutes.Entry e = new ShipRoutes.Entry();
        e.mmsi = MMSI;
        // The owner now has this ship among his ships, and the company card later shows the
        // owner's name.
        server.shipRoutes.of(owner.uin).myShips.add(e);
        evaluated(owner, 4, 3, "船况很好");
        signIn("13800000001");
        ActivityShipInformation a = open(MMSI);
        waitForRequest("base/companyinfo");
        waitForRequest("public/shipevaluate");

        assertEquals("海星8号", text(a, R.id.tvBaseInfoShipName));
        assertEquals("9256780", text(a, R.id.tvBaseInfoIMO));
        assertEquals("货船", text(a, R.id.tvBaseInfoShipType));
        assertEquals("120米*18米*0米", text(a, R.id.tvBaseInfoShipRule));
        assertEquals("10.2节", text(a, R.id.tvRealtimeInfoSpeed));
        assertEquals("121°30.000'E", text(a, R.id.tvRealtimeInfoLng));
        // The signed-in user has not added the ship, so the action offers to add it.
        assertEquals("添加船舶", text(a, R.id.tvShipAction));
        ViewGroup card = (ViewGroup) ((ViewGroup) a.findViewById(R.id.vfLtd)).getChildAt(0);
        assertEquals("海星航运", ((TextView) card.findViewById(R.id.tvLtdName)).getText().toString());

        // The second tab holds the evaluations.
        a.findViewById(R.id.tv_tab_2).performClick();
        // One evaluation of 4 stars gives a score of 4.0.
        assertEquals("4.0", text(a, R.id.tv_score));
        assertEquals("总计1人参与评价", text(a, R.id.tv_comment_num));
        assertEquals(1, rows(a, R.id.xlv_comment_list));
        assertEquals("写评价", text(a, R.id.btn_commit));
    }

    @Test
    public void aTagShowsOnlyTheEvaluationsWithIt() throws Exception {
        // No user signs in here; the evaluations still load.
        evaluated(server.accounts.create("13900000002"), 2, 32, "船况较差");
        evaluated(server.accounts.create("13900000003"), 5, 1, "");
        ActivityShipInformation a = open(MMSI);
        waitForRequest("public/shipevaluate");
        assertEquals(2, rows(a, R.id.xlv_comment_list));
        // Two evaluations of 2 and 5 stars average to (2+5)/2 = 3.5.
        assertEquals("3.5", text(a, R.id.tv_score));

        ViewGroup tags = (ViewGroup) a.findViewById(R.id.fl_tags);
        assertEquals("全部 2", ((TextView) tags.getChildAt(0)).getText().toString());
        // The first chip counts all evaluations (2) and the third counts one.
        assertEquals("船况较差 1", ((TextView) tags.getChildAt(2)).getText().toString());
        tags.getChildAt(2).performClick();
        waitForRequests("public/shipevaluate", 2);
        // Tapping a tag sends a second evaluation request, and only the matching evaluation
        // remains.
        assertEquals(1, rows(a, R.id.xlv_comment_list));
    }

    @Test
    public void loadMoreAddsFullPagesAndKeepsThemAfterAnEmptyOne() throws Exception {
        // Forty evaluations from distinct users, numbered 13900001000 to 13900001039.
        for (int i = 0; i < 40; i++) evaluated(server.accounts.create("1390000" + (1000 + i)), 5, 1, "");
        ActivityShipInformation a = open(MMSI);
        waitForRequest("public/shipevaluate");
        ListView list = a.findViewById(R.id.xlv_comment_list);
        ShipTestBase.tapLoadMore(list);
        waitForRequests("public/shipevaluate", 2);
        // The first page plus the loaded page hold all 40.
        assertEquals(40, rows(a, R.id.xlv_comment_list));
        ShipTestBase.tapLoadMore(list);
        waitForRequests("public/shipevaluate", 3);
        // The third request finds nothing more, and the 40 rows stay, with the list visible and
        // the empty image hidden.
        assertEquals(40, rows(a, R.id.xlv_comment_list));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_comment_list).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_empty_comment).getVisibility());
    }

    @Test
    public void theSailingLogWaitsForTheShipData() throws Exception {
        signIn("13800000001");
        // The server has no ship for this MMSI, and the screen makes a read_ship_alone request for
        // it.
        ActivityShipInformation a = open("999999999");
        waitForRequest("base/read_ship_alone");
        a.findViewById(R.id.llShipLog).performClick();
        // Without ship data the log button shows a network toast and starts no activity.
        assertEquals("网络链接失败，请刷新页面", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
