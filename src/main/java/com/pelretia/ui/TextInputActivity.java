/*
 * Edits or displays one text value. Three parameters (editable flag, text and title) come from the
 * launching intent on first creation or from the saved bundle after recreation, and
 * onSaveInstanceState writes them back under the same keys. The view then sets the title, makes
 * the field read-only when editing is off, and plays a scale-in layout animation on the container.
 * Confirming returns the field's text under "edittext" with RESULT_OK only when editable;
 * otherwise the caller gets the default cancelled result.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.widget.ClearEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class TextInputActivity extends Activity {

    @ViewInject(R.id.title)
    private TextView mTvTitle;

    @ViewInject(R.id.llInputText)
    private LinearLayout mLlInputText;

    @ViewInject(R.id.tvInputText)
    private ClearEditText mTvInputText;

    /**
     * Built in initAnimationParam, which must run before setAnimation or the layout would receive
     * null.
     */
    LayoutAnimationController mLAcontroller = null;

    private boolean mCanEdit = true;
    private String mStrText;

    /**
     * Default title, kept when the intent has no "title" extra.
     */
    private String mStrTitle = "编辑文本内容";
    public static final String STR_TITLE = "编辑";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textinput);
        ViewUtils.inject(this);
        // A non-null bundle means the activity is being recreated, so the saved values are used
        // instead of the intent extras.
        if (savedInstanceState != null) {
            restoreParam(savedInstanceState);
        } else {
            loadParam();
        }
        initData();
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mCanEdit", mCanEdit);
        outState.putString("mStrText", mStrText);
        outState.putString("mStrTitle", mStrTitle);
    }

    private void restoreParam(Bundle savedState) {
        mCanEdit = savedState.getBoolean("mCanEdit", true);
        mStrText = savedState.getString("mStrText");
        mStrTitle = savedState.getString("mStrTitle");
    }

    private void loadParam() {
        Intent intent = this.getIntent();
        // A missing "canedit" extra leaves editing enabled.
        if (intent.hasExtra("canedit")) {
            mCanEdit = intent.getBooleanExtra("canedit", true);
        }

        if (intent.hasExtra("edittext")) {
            mStrText = intent.getStringExtra("edittext");
        } else {
            // A missing text extra becomes an empty string, so the field starts blank.
            mStrText = "";
        }

        if (intent.hasExtra("title")) {
            mStrTitle = intent.getStringExtra("title");
        }
    }

    private void initView() {
        if (mCanEdit) {
            // Editable mode prefixes the title, e.g. "备注" becomes "编辑备注"; read-only mode shows the
            // title as given.
            mTvTitle.setText("编辑" + mStrTitle);
        } else {
            mTvTitle.setText(mStrTitle);
            // A null key listener blocks typing while the text stays on screen.
            mTvInputText.setKeyListener(null);
        }
        mTvInputText.setText(mStrText);

        initAnimationParam();
        setAnimation(mLlInputText);
    }

    private void initData() {

    }

    @OnClick(R.id.back)
    private void backOnClick(View v) {
        finish();
    }

    @OnClick(R.id.btnyes)
    private void okOnClick(View v) {
        // In read-only mode no result is set, so the caller sees RESULT_CANCELED with no data.
        if (mCanEdit) {
            Intent intent = new Intent();
            intent.putExtra("edittext", mTvInputText.getText().toString());
            this.setResult(RESULT_OK, intent);
        }

        finish();
    }

    private void initAnimationParam() {
        AnimationSet set = new AnimationSet(true);
        // Scales from zero to full size on both axes, pivoting on the view's own center (0.5, 0.5
        // relative to self).
        Animation animation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        set.addAnimation(animation);
        // A delay of 0.5 is a fraction of the 500 ms duration, so each child starts 250 ms after
        // the one before: child 0 at 0 ms, child 2 at 500 ms.
        mLAcontroller = new LayoutAnimationController(set, 0.5f);
    }

    private void setAnimation(LinearLayout layout) {
        // The layout animation plays when the container is first laid out.
        layout.setLayoutAnimation(mLAcontroller);
    }
}
