/*
 * Lets the user either create a new ship group or rename an existing one, with the mode set by the
 * "addflag" extra. initData reads the intent extras, and initView sets the labels and the input
 * filter for that mode. On submit, the name is checked against the 12-character rule, and
 * NetDataUtil is called with mHandler and three message codes. The handler clears mIsLoading,
 * dismisses the progress dialog and shows a result dialog. On success, confirming that dialog sets
 * RESULT_OK and closes the page. mIsLoading and mcallShipGroup are shared between the submit path
 * and the handler, so only one request is in flight at a time.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.bean.ShipGroupInfoEntity;
import com.pelretia.httputil.NetDataUtil;
import com.pelretia.units.BaseTools;
import com.pelretia.units.Constants;
import com.pelretia.units.TextInputFilter;
import com.pelretia.units.ViewTools;
import com.pelretia.view.IosDialog;
import com.pelretia.widget.ClearEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.UIUtil;

import okhttp3.Call;

/**
 * @description 分组修改，分组添加页面
 */
public class ActivityModifyGroup extends Activity {

    /**
     * Request code checked in onActivityResult. A RESULT_OK return with this code makes the page
     * report RESULT_OK itself and close through backOnClick.
     */
    public static final int REQUESTCODE_SUBMIT_GROUP_DATA = 1;

    /**
     * These what-codes are passed to NetDataUtil so its reply arrives in mHandler. The fail and
     * error codes are handled the same way there.
     */
    public static final int MSGWHAT_SUBMIT_GROUP_DATA_SUCC = 1;// 提交分组数据成功
    public static final int MSGWHAT_SUBMIT_GROUP_DATA_FAIL = 2;// 提交分组数据失败
    public static final int MSGWHAT_SUBMIT_GROUP_DATA_ERR = 3;// 提交分组数据错误

    /**
     * The two titles are chosen by mIsAdd in initView.
     */
    public static final String STR_TITLE_ADD = "新建分组";
    public static final String STR_TITLE_MODIFY = "修改分组";

    @ViewInject(R.id.title)
    private TextView mTitle;
    @ViewInject(R.id.llOldGroupName)
    private LinearLayout mllOldGroupName;
    @ViewInject(R.id.tvOldGroupName)
    private TextView mtvOldGroupName;
    @ViewInject(R.id.tvNewGroupTitle)
    private TextView mtvNewGroupTitle;
    @ViewInject(R.id.etNewGroupName)
    private ClearEditText metNewGroupName;

    /**
     * True means create mode. False, the default, means rename mode, where submit reads the group
     * id from mShipGroup.
     */
    private boolean mIsAdd = false;
    private ShipGroupInfoEntity mShipGroup = null;
    /**
     * The group type is sent only with add requests. It keeps the my-ship type when the
     * "grouptype" extra is absent.
     */
    private int mShipGroupType = Constants.SHIP_GROUP_TYPE_MY_SHIP;

    /**
     * Set just before a request is sent and cleared by every handler message. While it is true,
     * submitGroupData returns at once, so repeated taps send only one request.
     */
    private boolean mIsLoading = false;

    /**
     * The request now in flight. It is released before a new one is stored, on back, and when its
     * reply arrives.
     */
    private Call mcallShipGroup = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_group);
        // Injection must run before initView, because the annotated view fields stay null until
        // then.
        ViewUtils.inject(this);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // Each extra is read only when present, so a missing key leaves that field at its default.
        if (intent.hasExtra("shipGroup")) {
            mShipGroup = (ShipGroupInfoEntity) intent.getSerializableExtra("shipGroup");
        }
        if (intent.hasExtra("position")) {
            intent.getIntExtra("position", 0);
        }
        if (intent.hasExtra("addflag")) {
            mIsAdd = intent.getBooleanExtra("addflag", false);
        }
        if (intent.hasExtra("grouptype")) {
            mShipGroupType = intent.getIntExtra("grouptype", Constants.SHIP_GROUP_TYPE_MY_SHIP);
        }
    }

    private void initView() {
        if (mIsAdd) {
            mTitle.setText(STR_TITLE_ADD);
            mllOldGroupName.setVisibility(View.GONE);
            mtvNewGroupTitle.setText("分组名称");
        } else {
            mTitle.setText(STR_TITLE_MODIFY);
            mtvNewGroupTitle.setText("新分组名称");
            mllOldGroupName.setVisibility(View.VISIBLE);
            // Rename mode without a "shipGroup" extra leaves the old-name label as the layout set
            // it.
            if (null != mShipGroup) {
                mtvOldGroupName.setText(mShipGroup.getGroupname());
            }
        }
        // Uses the same limit of 12 that submitGroupData checks with TextInputFilter.isValid.
        metNewGroupName.addTextChangedListener(new TextInputFilter(this, metNewGroupName, 12));
    }

    @OnClick(R.id.back_btn)
    private void backOnClick(View v) {
        // Releases the pending request before closing. onActivityResult also closes the page
        // through this method, passing a null view.
        NetDataUtil.releaseCall(mcallShipGroup);
        finish();
    }

    @OnClick(R.id.btnSubmit)
    private void btnSubmitOnClick(View v) {
        submitGroupData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK returns are acted on; everything else goes straight to super.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUESTCODE_SUBMIT_GROUP_DATA:// 分组修改返回
                    setResult(Activity.RESULT_OK);
                    backOnClick(null);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void submitGroupData() {
        if (mIsLoading) {
            return;
        }
        String strGroupName = metNewGroupName.getText().toString();
        // 过滤掉不符合条件的输入信息
        if (!TextInputFilter.isValid(12, strGroupName)) {
            UIUtil.showToast(
                    this,
                    strGroupName.isEmpty() ? "分组名不能为空" : TextInputFilter
                            .getInputToastString(12));
            metNewGroupName.startAnimation(AnimationUtils.loadAnimation(ActivityModifyGroup.this, R.anim.shake_x));
            ViewTools.setFocus(metNewGroupName);
            return;
        }
        mIsLoading = true;
        // Any earlier request is released before the new one replaces it in mcallShipGroup.
        NetDataUtil.releaseCall(mcallShipGroup);
        // Add mode sends the name with mShipGroupType. Rename mode sends the name with the id of
        // mShipGroup.
        if (mIsAdd) {
            mcallShipGroup = NetDataUtil.addShipGroup(this, mHandler, "https://api.example/cll/ship/addgrp", "正在提交分组名称，请稍后...",
                    strGroupName, mShipGroupType, MSGWHAT_SUBMIT_GROUP_DATA_SUCC, MSGWHAT_SUBMIT_GROUP_DATA_FAIL, MSGWHAT_SUBMIT_GROUP_DATA_ERR);
        } else {
            mcallShipGroup = NetDataUtil.modifyShipGroup(this, mHandler, "https://api.example/cll/ship/modgrpname", "正在提交分组名称，请稍后...",
                    strGroupName, mShipGroup.getGroupid(), MSGWHAT_SUBMIT_GROUP_DATA_SUCC, MSGWHAT_SUBMIT_GROUP_DATA_FAIL, MSGWHAT_SUBMIT_GROUP_DATA_ERR);
        }
    }

    /**
     * 处理handler消息
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cleared first for every message, including unknown codes, so submitting works again
            // after any reply.
            mIsLoading = false;
            BaseTools.dissmissProgressDialog();
            String title;
            // errmsg starts with the add-mode heading and is switched to the rename heading below.
            // It is passed to showIosMessageDialog before title, which holds the result text.
            String errmsg = "新建分组";
            switch (msg.what) {
                case MSGWHAT_SUBMIT_GROUP_DATA_SUCC:// 提交分组数据成功
                    NetDataUtil.releaseCall(mcallShipGroup);
                    if (mIsAdd) {
                        title = "新建分组成功！";
                    } else {
                        title = "修改分组成功！";
                        errmsg = "修改分组";
                    }
                    // The listener sets RESULT_OK and finishes only when the user confirms, so the
                    // caller sees the result after the dialog closes.
                    ViewTools.showIosMessageDialog(ActivityModifyGroup.this,
                            errmsg,
                            title,
                            "确定", new IosDialog.OnCallphoneListener() {
                                @Override
                                public void onClick() {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            });
                    break;
                case MSGWHAT_SUBMIT_GROUP_DATA_FAIL:// 提交分组数据失败
                // Failure and error show the same dialog with a null listener. The page stays
                // open, so the user can edit the name and submit again.
                case MSGWHAT_SUBMIT_GROUP_DATA_ERR:// 提交分组数据错误
                    NetDataUtil.releaseCall(mcallShipGroup);
                    if (mIsAdd) {
                        title = "新建分组失败！";
                    } else {
                        title = "修改分组失败！";
                        errmsg = "修改分组";
                    }
                    ViewTools.showIosMessageDialog(ActivityModifyGroup.this,
                            errmsg,
                            title,
                            "确定", null);
                    break;

                default:
                    break;
            }
        }
    };
}
