package com.pelretia.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelretia.R;
import com.pelretia.ui.Master_Activity.ActivityMainFrame;
import com.pelretia.ui.Master_Activity.ActivityMsgNotice;
import com.pelretia.ui.Master_Activity.ActivityMy;

import org.robolectric.Robolectric;

/** Steps shared by the messages and alerts tests: the main frame's tabs and their lists. */
abstract class NoticeTestBase extends ShipTestBase {
    ActivityMainFrame main;

    /** A downward drag on the list, released at its top (pull to refresh). */
    static void pull(View list) {
        float d = list.getResources().getDisplayMetrics().density;
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10 + 100 * d, 0));
    }

    /** The view with this id in the list's item at this adapter position (rows, headers, footers). */
    static View inList(ListView list, int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }


    /** The messages tab, its ship notices pulled from the server. */
    ActivityMsgNotice messagesTab() throws Exception {
        main = Robolectric.buildActivity(ActivityMainFrame.class).setup().get();
        main.findViewById(R.id.MyBottomMsgBtn).performClick();
        ActivityMsgNotice tab = (ActivityMsgNotice) main.getLocalActivityManager().getActivity("通知");
        pull(tab.findViewById(R.id.xlvMsgList));
        waitForRequest("user/mynotes");
        return tab;
    }

    /** The my tab on its "我的通知" segment. */
    ActivityMy alertsTab() throws Exception {
        main = Robolectric.buildActivity(ActivityMainFrame.class).setup().get();
        main.findViewById(R.id.MyBottomMyBtn).performClick();
        ActivityMy my = (ActivityMy) main.getLocalActivityManager().getActivity("我的");
        waitForRequest("notify/selectshipnotify");
        ((ViewGroup) my.findViewById(R.id.mtvShipGroup)).getChildAt(1).performClick();
        return my;
    }
}
