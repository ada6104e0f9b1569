/*
 * Walks a signed-in user through rating a ship from its information screen. The comments tab
 * offers 写评价, and the evaluation form takes a star rating, tags offered for that rating and an
 * optional remark; submitting posts to the stub server. Once the form's result is handed back, the
 * information screen reads the evaluation info again and its button switches to 我的评价. That button
 * opens a read-only view of the same rating, tags and remark. The form's checks are covered too:
 * special characters, a missing rating, and neither tag nor text.
 */
package com.pelretia.ui;

import static com.pelretia.ui.ShipInformationTest.MMSI;
import static com.pelretia.ui.ShipInformationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelretia.AppTestBase;
import com.pelretia.R;
import com.pelretia.widget.RatingView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J19: writing an evaluation of a ship from its information screen, and reading it back. */
public class ShipInfoEvaluationTest extends AppTestBase {

    /** Taps the n-th star of a rating bar. */
    static void rate(RatingView v, int n) {
        // The view's width is treated as five equal stars, and x is the middle of star n. For a
        // width of 500 and n = 4, x = 500 * 3.5 / 5 = 350.
        float x = v.getWidth() * (n - 0.5f) / 5, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String tag(ViewGroup tags, int i) {
        return ((TextView) tags.getChildAt(i).findViewById(R.id.evaluateship_item_text)).getText().toString();
    }

    /** Signs in, opens the ship's comments tab and taps "写评价". */
    private ActivityEvaluateship write(ActivityShipInformation info) throws Exception {
        waitForRequest("evaluate/getinfo");
        info.findViewById(R.id.tv_tab_2).performClick();
        // Before the user has evaluated the ship, the button reads 写评价.
        assertEquals("写评价", text(info, R.id.btn_commit));
        info.findViewById(R.id.btn_commit).performClick();
        ActivityEvaluateship e = next(info, ActivityEvaluateship.class);
        waitForRequest("public/getevaluatetag");
        return e;
    }

    /** Taps submit; butterknife takes the next tap only after this one's frame has passed. */
    private void submit(Activity a) {
        a.findViewById(R.id.evaluateship_submit).performClick();
        // Idling the main looper runs the work the tap posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWrittenEvaluationIsShownAsMine() throws Exception {
        signIn("13800000001");
        ActivityShipInformation info = ShipInformationTest.open(MMSI);
        ActivityEvaluateship e = write(info);
        rate((RatingView) e.findViewById(R.id.evaluateship_ratingview), 4);
        assertEquals("【较好】", text(e, R.id.evaluateship_describe));
        ViewGroup tags = (ViewGroup) e.findViewById(R.id.evaluateship_flowlayout);
        assertEquals("船况良好", tag(tags, 0));
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        ((EditText) e.findViewById(R.id.evaluateship_edittext)).setText("准时靠港");
        // Four characters are typed, counted against the 50 shown in the label.
        assertEquals("4/50", text(e, R.id.evaluateship_edittext_number));
        submit(e);
        waitForRequest("evaluate/addnew");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(e.isFinishing());

        // The form's result code is passed back with no data intent. The information screen then
        // sends a second evaluation info request.
        shadowOf(info).receiveResult(e.getIntent(), shadowOf(e).getResultCode(), null);
        waitForRequests("evaluate/getinfo", 2);
        assertEquals("我的评价", text(info, R.id.btn_commit));
        info.findViewById(R.id.btn_commit).performClick();
        ActivityMyEvaluateShow mine = next(info, ActivityMyEvaluateShow.class);
        waitForRequests("evaluate/getinfo", 3);
        assertEquals(4f, ((RatingView) mine.findViewById(R.id.myevaluate_ratingview)).getRating(), 0);
        assertEquals("【较好】", text(mine, R.id.myevaluate_describe));
        ViewGroup shown = (ViewGroup) mine.findViewById(R.id.myevaluate_flowlayout);
        assertEquals(2, shown.getChildCount());
        // Both tapped tags were kept, and the one tapped second is shown in second place.
        assertEquals("船员专业", tag(shown, 1));
        assertEquals("准时靠港", text(mine, R.id.myevaluate_remarks));
    }

    @Test
    public void theFormChecksRatingTagsAndText() throws Exception {
        signIn("13800000001");
        ActivityEvaluateship e = write(ShipInformationTest.open(MMSI));
        EditText content = (EditText) e.findViewById(R.id.evaluateship_edittext);
        content.setText("好&船");
        // The ampersand is stripped from the text as it is entered, and a toast explains why.
        assertEquals("好船", content.getText().toString());
        assertEquals("请勿输入特殊字符", ShadowToast.getTextOfLatestToast());
        content.setText("");
        submit(e);
        // With the text empty and no rating given yet, the missing rating is what the submit
        // reports.
        assertEquals("请选择船舶评价分数", ShadowToast.getTextOfLatestToast());

        // A new rating brings its own tags and drops the tags picked before.
        RatingView rating = (RatingView) e.findViewById(R.id.evaluateship_ratingview);
        rate(rating, 5);
        ViewGroup tags = (ViewGroup) e.findViewById(R.id.evaluateship_flowlayout);
        tags.getChildAt(0).performClick();
        rate(rating, 1);
        // After rating 1, the flow layout holds that rating's tags, and the chip picked under
        // rating 5 is no longer selected. So the submit below finds neither tag nor text.
        assertEquals("船况较差", tag(tags, 0));
        submit(e);
        assertEquals("标签和评价内容至少选择或填写一项", ShadowToast.getTextOfLatestToast());
        // None of the refused submits reached the server.
        assertFalse(server.log.toString().contains("evaluate/addnew"));
    }
}
