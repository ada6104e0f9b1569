/*
 * Robolectric test of the home tab hosted in the main frame. It waits for the ad request and
 * banner picture, then checks that the banner, search box, map icon and four info icons each start
 * the expected screen with the expected extras. tap clicks a view and returns the intent the home
 * activity started next, so each check reads what that click launched.
 */
package com.pelretia.ui.Master_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelretia.AppTestBase;
import com.pelretia.R;
import com.pelretia.map.activity.MapActivity;
import com.pelretia.ui.ActivityHtmlCllCommon;
import com.pelretia.ui.Search_page;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HomeTabTest extends AppTestBase {

    private Intent tap(ActivityNewMap home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeTabShowsTheAdAndOpensSearchMapAndInfoPages() throws Exception {
        // The home screen is a child activity held by the frame's LocalActivityManager and is
        // looked up by its tab id.
        ActivityNewMap home = (ActivityNewMap) launch().getLocalActivityManager().getActivity("首页");
        waitForRequest("public/ad");
        ImageView banner = home.findViewById(R.id.activity_newmap_ad_banner);
        // the banner shows the server's picture
        waitForRequest("map/insurance.png");
        waitUntil(() -> banner.getDrawable() != null);
        advance(100);
        // After layout, the banner must be shown with a non-zero height.
        assertTrue(banner.isShown() && banner.getHeight() > 0);
        // Fetches the same ad JSON (type=16) directly from the stub server, so the checks compare
        // against the served data rather than hard-coded values.
        String served = new OkHttpClient().newCall(new Request.Builder().url(server.base() + "/public/ad?type=16").build()).execute().body().string();
        JsonObject ad = JsonParser.parseString(served).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        Intent open = tap(home, R.id.activity_newmap_ad_banner);
        assertEquals(AdActivity.class.getName(), open.getComponent().getClassName());
        // The banner hands the ad's web_url to the ad page, which then shows the ad's title.
        assertEquals(ad.get("web_url").getAsString(), open.getStringExtra("web_url"));
        AdActivity adPage = Robolectric.buildActivity(AdActivity.class, open).setup().get();
        assertEquals(ad.get("title").getAsString(), ((TextView) adPage.findViewById(R.id.activity_ad_title)).getText().toString());

        Intent search = tap(home, R.id.ll_search_ship);
        assertEquals(Search_page.class.getName(), search.getComponent().getClassName());
        assertEquals("activity_newmap", search.getStringExtra("from"));

        // the map waits for its offline data, then opens
        home.findViewById(R.id.iv_view_map).performClick();
        // Until the offline-data flag is set, the map icon only shows a loading toast.
        assertEquals("正在加载地图数据，请稍候...", ShadowToast.getTextOfLatestToast());
        // commit() writes synchronously, so the next tap already sees the flag.
        home.getSharedPreferences("map_offline_data_db", 0).edit().putBoolean("is_map_data_download_complete", true).commit();
        assertEquals(MapActivity.class.getName(), tap(home, R.id.iv_view_map).getComponent().getClassName());

        // Pairs of view id and expected mFuncId. Each icon opens the common HTML screen with its
        // own id from 12 to 15, which is why the loop steps k by two.
        int[] pages = {R.id.iv_cjsw, 12, R.id.iv_hdgg, 13, R.id.iv_gzxx, 14, R.id.iv_cxb, 15};
        for (int k = 0; k < pages.length; k += 2) {
            Intent page = tap(home, pages[k]);
            assertEquals(ActivityHtmlCllCommon.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[k + 1], page.getIntExtra("mFuncId", 0));
        }
    }
}
