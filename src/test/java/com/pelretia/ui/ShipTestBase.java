package com.pelretia.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelretia.AppTestBase;
import com.pelretia.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the ship screens' tests: the app's own dialogs, list rows and returned results. */
abstract class ShipTestBase extends AppTestBase {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The favourite screen as the map opens it for a tapped ship. */
    static ActivityAddShip favouriteFromMap(String name, String mmsi) {
        Intent fromMap = new Intent(RuntimeEnvironment.getApplication(), ActivityAddShip.class)
                .putExtra("shipname", name).putExtra("grouptype", 2).putExtra("mmsi", mmsi);
        return Robolectric.buildActivity(ActivityAddShip.class, fromMap).setup().get();
    }

    /** The message of the latest message dialog shown (IosDialog; a progress dialog may stand over it). */
    static String dialogText() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int k = shown.size() - 1; ; k--) {
            TextView message = shown.get(k).findViewById(R.id.dialog_Content);
            if (message != null) return message.getText().toString();
        }
    }

    /** Taps the dialog's confirm button. */
    static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_determine).performClick();
    }

    /** The number of rows of the list's own data. */
    static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** A fresh view of the list's data row at this index (after the list's header rows). */
    static View row(ListView list, int index) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    /** Taps the row of the list's own data at this index. */
    static void tapRow(ListView list, int index) {
        int position = list.getHeaderViewsCount() + index;
        list.performItemClick(row(list, index), position, list.getAdapter().getItemId(position));
    }

    /** The text of a view in the row of the list's own data at this index. */
    static String rowText(ListView list, int index, int textId) {
        return ((TextView) row(list, index).findViewById(textId)).getText().toString();
    }

    /** Taps the list's "load more" footer. */
    static void tapLoadMore(ListView list) {
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ((ViewGroup) footer).getChildAt(0).performClick();
    }

    /** Hands the finished child's result back to the activity that started it for a result. */
    static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
