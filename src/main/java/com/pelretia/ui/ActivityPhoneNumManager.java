/*
 * Edits a list of phone numbers for SMS notices, received in the "phonelist" extra, and returns
 * the edited list in the same extra with RESULT_OK. The adapter is built over mLstPhone; each
 * change to the list here is followed by notifyDataSetChanged, and the adapter reports row
 * deletions through DelItemCallback. A footer row adds a blank entry, but only after the existing
 * entries pass the same empty, format and duplicate checks that OK runs before returning. Back and
 * Clear ask for confirmation first.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelretia.R;
import com.pelretia.adapter.PhoneNumManagerAdapter;
import com.pelretia.units.TextInputFilter;
import com.pelretia.units.ViewTools;
import com.pelretia.view.IosDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import me.maxwin.view.XListView;

public class ActivityPhoneNumManager extends Activity implements PhoneNumManagerAdapter.DelItemCallback {
    /**
     * The add row refuses once the list holds 10 entries; only adding is limited by this.
     */
    public static final int MAX_PHONE_ITEM_NUM = 10;

    @ViewInject(R.id.title)
    private TextView mtitle;
    @ViewInject(R.id.xlvPhone)
    private XListView xlvPhone;

    /**
     * onCreate replaces this with the intent's list, which is null when the extra is absent;
     * btnOkOnClick checks for that case.
     */
    private ArrayList<String> mLstPhone = new ArrayList<>();
    private PhoneNumManagerAdapter mPhoneNumManagerAdapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonenum_manager);
        ViewUtils.inject(this);
        mtitle.setText("短信通知");

        mLstPhone = getIntent().getStringArrayListExtra("phonelist");
        LinearLayout llAddView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.item_email_item_add, null);
        LinearLayout llAdd = (LinearLayout)llAddView.findViewById(R.id.llAdd);

        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All existing entries must pass before a new blank is added, and a blank entry
                // fails the empty check. So at most one unfilled row can be pending at a time.
                if (mLstPhone.size() < MAX_PHONE_ITEM_NUM) {
                    // 检查已填手机号是否为空、格式是否正确、是否重复
                    for (int i = 0; i < mLstPhone.size(); i++) {
                        String phone = (String) mLstPhone.get(i);
                        if (phone.isEmpty()) {
                            ViewTools.showIosMessageDialog(ActivityPhoneNumManager.this, "短信通知", "手机号码不能为空", "确定", null);
                            return;
                        }
                        if (!TextInputFilter.isValid(10, phone)) {
                            ViewTools.showIosMessageDialog(ActivityPhoneNumManager.this, "短信通知", "[" + phone +  "]格式不对", "确定", null);
                            return;
                        }
                        // Compares each entry with every other index; two equal entries fail at
                        // i=0, j=1. At most 10 entries keeps the nested loop small.
                        for (int j = 0; j < mLstPhone.size(); j++) {
                            String tmpPhone = (String) mLstPhone.get(j);
                            if ((i != j) && tmpPhone.equals(phone)) {
                                ViewTools.showIosMessageDialog(ActivityPhoneNumManager.this, "短信通知", "该手机号码已添加", "确定", null);
                                return;
                            }
                        }
                    }
                    // The new blank entry becomes the row the user types into once the adapter
                    // refreshes.
                    mLstPhone.add("");
                    mPhoneNumManagerAdapter.notifyDataSetChanged(); // 刷新listview
                } else {
                    ViewTools.showIosMessageDialog(ActivityPhoneNumManager.this, "短信通知", "添加接收人数量已达到上限", "确定", null);
                }
            }
        });
        xlvPhone.setPullRefreshEnable(false);
        xlvPhone.setPullLoadEnable(false);
        mPhoneNumManagerAdapter = new PhoneNumManagerAdapter(this,mLstPhone,this);
        xlvPhone.setAdapter(mPhoneNumManagerAdapter); // listView设置适配器
        // The add row is a footer, so it always sits below the last number.
        xlvPhone.addFooterView(llAddView); // listView添加尾部视图

    }

    @OnClick({R.id.back})
    private void backOnClick(View view) {
        // Confirming finishes without setResult, so the caller gets RESULT_CANCELED and the edits
        // are dropped.
        ViewTools.showIosMessageDialog(this, "提示", "确定要放弃此次编辑?", "确定", "取消",
                new IosDialog.OnCallphoneListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    @OnClick({R.id.btnOk})
    private void btnOkOnClick(View view) {
        ViewTools.HideKeyboard(getCurrentFocus());

        if(mLstPhone==null){ //空判断
            Toast.makeText(this,"提交失败",Toast.LENGTH_SHORT).show();
            return;
        }
        // Runs the same checks as adding a row; an empty list passes and is returned empty.
        for (int i = 0; i < mLstPhone.size(); i++) {
            String phone = (String) mLstPhone.get(i);
            if (phone.isEmpty()) {
                ViewTools.showIosMessageDialog(ActivityPhoneNumManager.this, "短信通知", "手机号码不能为空", "确定", null);
                return;
            }
            if (!TextInputFilter.isValid(10, phone)) {
                ViewTools.showIosMessageDialog(ActivityPhoneNumManager.this, "短信通知", "[" + phone +  "]格式不对", "确定", null);
                return;
            }
            for (int j = 0; j < mLstPhone.size(); j++) {
                String tmpPhone = (String) mLstPhone.get(j);
                if ((i != j) && tmpPhone.equals(phone)) {
                    ViewTools.showIosMessageDialog(ActivityPhoneNumManager.this, "短信通知", "该手机号码已添加", "确定", null);
                    return;
                }
            }
        }

        Intent intent = new Intent();
        // The list goes back under the same key it came in on.
        intent.putExtra("phonelist", mLstPhone);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.clear})
    private void clearOnClick(View view) {
        // An empty list has nothing to clear, so no dialog is shown.
        if (mLstPhone.size() == 0)
            return;
        ViewTools.showIosMessageDialog(this, "提示", "确认清空已填手机号?", "确定", "取消",
                new IosDialog.OnCallphoneListener() {
                    @Override
                    public void onClick() {
                        mLstPhone.clear();
                        mPhoneNumManagerAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void DelItemCallback(int position) {
        // A position at or past the end of the list is ignored rather than passed to remove.
        if (position < mLstPhone.size()) {
            mLstPhone.remove(position);

            mPhoneNumManagerAdapter.notifyDataSetChanged();
        }
    }
}
