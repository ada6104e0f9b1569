/*
 * Shows a list of strings for multiple selection, checks the indexes passed in "defaultIndexlist",
 * and on OK returns the checked indexes as "selectedindexlist" with RESULT_OK. It reuses the
 * activity_singlechoice layout, but switches the ListView to CHOICE_MODE_MULTIPLE. The ListView
 * holds the checked state, and the adapter is redrawn after each change. The clear button's
 * visibility follows whether anything is checked.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.adapter.MultiChoiceAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * @description 多项选择页面
 */
public class ActivityMultiChoice extends Activity {

    @ViewInject(R.id.title)
    private TextView mTitle;
    @ViewInject(R.id.lvChoice)
    private ListView mlvChoice;
    @ViewInject(R.id.right_text)
    private TextView mtvClear;
    @ViewInject(R.id.btnOk)
    private Button mbtnOk;

    MultiChoiceAdapter mMultiChoiceAdapter = null;
    /**
     * Stays null unless the "choicelist" extra is given. initView and the click listener both use
     * it, so callers must supply it.
     */
    ArrayList<String> mChoiceList = null;
    String mStrTitle = "选择";
    /**
     * Starts empty and is replaced by the extra if present. btnOkOnClick clears it and reuses it
     * for the result.
     */
    private ArrayList<Integer> mDefaultIndexList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlechoice);
        // 注册ＵＩ变量
        ViewUtils.inject(this);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("title")) {
            mStrTitle = intent.getStringExtra("title");
        }
        if (intent.hasExtra("choicelist")) {
            mChoiceList = intent.getStringArrayListExtra("choicelist");
        }
        if (intent.hasExtra("defaultIndexlist")) {
            mDefaultIndexList = intent.getIntegerArrayListExtra("defaultIndexlist");
        }
    }

    private void initView() {
        mTitle.setText(mStrTitle);
        // The clear button is shown at first even when nothing is checked. It is hidden only after
        // a tap leaves nothing checked, or after clearing.
        mtvClear.setText("清空");
        mtvClear.setVisibility(View.VISIBLE);
        mbtnOk.setVisibility(View.VISIBLE);
        // Multiple-choice mode must be set before the default indexes are checked below.
        mlvChoice.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mMultiChoiceAdapter = new MultiChoiceAdapter(this, mChoiceList,
                mlvChoice);
        mlvChoice.setAdapter(mMultiChoiceAdapter);
        mlvChoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                int index = (int) id;
                // The ListView has already toggled the item's checked state. This step only
                // redraws the list and updates the clear button from getCheckedItemCount.
                if (index >= 0 && index < mChoiceList.size()) {
                    mMultiChoiceAdapter.notifyDataSetChanged();
                    if (mlvChoice.getCheckedItemCount() > 0) {
                        mtvClear.setVisibility(View.VISIBLE);
                    } else {
                        mtvClear.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Each default index is checked directly on the ListView, after the adapter is set.
        // Indexes are not checked against the size of mChoiceList.
        for (Integer index : mDefaultIndexList) {
            mlvChoice.setItemChecked(index, true);
        }
        mMultiChoiceAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.back_btn)
    private void backOnClick(View v) {
        finish();
    }

    @OnClick(R.id.right_text)
    private void tvClearOnClick(View v) {
        // Removes every check. The adapter is then redrawn so the rows show as unchecked.
        mlvChoice.clearChoices();
        mMultiChoiceAdapter.notifyDataSetChanged();
        mtvClear.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnOk)
    private void btnOkOnClick(View v) {
        // Rebuilt from the ListView's current checked state in ascending order. For example,
        // checks at rows 3 and 0 give [0, 3].
        mDefaultIndexList.clear();
        for (int i = 0; i < mlvChoice.getCount(); i++) {
            if (mlvChoice.isItemChecked(i)) {
                mDefaultIndexList.add(i);
            }
        }
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra("selectedindexlist", mDefaultIndexList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
