/*
 * Drives the ship search screen opened from the home map tab against the stub server. Typing a
 * keyword sends a search request, and the results fill the new-results list. Tapping a result
 * opens the map once the offline map data is flagged as downloaded. A picked ship is kept on the
 * device, so the next visit to the search screen lists it under history. The checks also cover a
 * keyword with no matches, a blank keyword sent from the keyboard, and the keyboard search key
 * repeating the last search.
 */
package com.pelretia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.pelretia.R;
import com.pelretia.map.activity.MapActivity;
import com.pelretia.resp.Search_ship_name_resp.Data;
import com.pelretia.ui.Master_Activity.ActivityNewMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J13: ship search from the home tab, its history on the device, and its input checks. */
public class SearchTest extends ShipTestBase {

    /**
     * Each call builds a fresh home activity, so a second call in one test reopens the screen as a
     * new visit would, while data kept on the device survives.
     */
    private Search_page openSearch() throws Exception {
        ActivityNewMap home = Robolectric.buildActivity(ActivityNewMap.class).setup().get();
        home.findViewById(R.id.ll_search_ship).performClick();
        Search_page page = next(home, Search_page.class);
        waitForRequest("public/gentoken");
        return page;
    }

    @Test
    public void searchOpensMapAndKeepsHistory() throws Exception {
        Search_page page = openSearch();
        ((EditText) page.findViewById(R.id.search_page_edtext)).setText("CHANG");
        // Setting the text alone is enough to start a search; no key is pressed.
        waitForRequest("public/searchship");
        ListView results = page.findViewById(R.id.search_new);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("长江16", rowText(results, 0, R.id.searchname_name));
        assertEquals("413401230", rowText(results, 0, R.id.searchname_msi));

        tapRow(results, 0);
        // The offline map data is not yet flagged as complete, so the first tap only shows a
        // loading toast and opens nothing. Writing the flag to map_offline_data_db lets the second
        // tap through.
        assertEquals("正在加载地图数据，请稍候...", ShadowToast.getTextOfLatestToast());
        page.getSharedPreferences("map_offline_data_db", 0).edit().putBoolean("is_map_data_download_complete", true).commit();
        tapRow(results, 0);
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("413401230", map.getStringExtra("MMSI"));
        // Besides the MMSI, the map intent carries the ship's longitude, which must match to
        // within 1e-9.
        assertEquals(118.78, map.getDoubleExtra("lng", 0), 1e-9);

        // the next visit shows the ship in the history, and a tap on it opens the map again
        Search_page again = openSearch();
        ListView history = again.findViewById(R.id.search_old);
        assertEquals(View.VISIBLE, again.findViewById(R.id.search_old_layout).getVisibility());
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("413401230", ((Data) history.getAdapter().getItem(0)).getMmsi());
        tapRow(history, 0);
        assertEquals("413401230", shadowOf(again).getNextStartedActivity().getStringExtra("MMSI"));
    }

    @Test
    public void searchRules() throws Exception {
        Search_page page = openSearch();
        EditText box = page.findViewById(R.id.search_page_edtext);
        box.setText("999");
        waitForRequest("public/searchship");
        // A keyword with no matches shows the empty view and leaves the result list with zero
        // rows.
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_emtpy_new).getVisibility());
        assertEquals(0, ((ListView) page.findViewById(R.id.search_new)).getAdapter().getCount());

        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索关键词未输入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theKeyboardSearchKeySearchesTheTypedKeywordAgain() throws Exception {
        Search_page page = openSearch();
        EditText box = page.findViewById(R.id.search_page_edtext);
        box.setText("CHANG");
        waitForRequest("public/searchship");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two search requests are expected in all: one from typing and a second from the search
        // key. The box still holds the keyword afterwards.
        waitForRequests("public/searchship", 2);
        assertEquals("CHANG", box.getText().toString());
        ListView results = page.findViewById(R.id.search_new);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("长江16", rowText(results, 0, R.id.searchname_name));
    }
}
