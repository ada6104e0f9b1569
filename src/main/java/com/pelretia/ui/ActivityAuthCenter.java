package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.bean.UserInfoEntity;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.UIUtil;

/**
 * Screen showing personal and company verification status; it loads the user's info on open and
 * again after a verification screen returns OK.
 */
public class ActivityAuthCenter extends Activity {

    private static final String STR_TITLE = "认证中心";

    @ViewInject(R.id.back)//标题返回按钮
    private TextView mback;
    @ViewInject(R.id.title)//标题
    private TextView mtitle;
    @ViewInject(R.id.ivPersonAuth)
    private ImageView mivPersonAuth;
    @ViewInject(R.id.tvPersonAuthTitle)
    private TextView mtvPersonAuthTitle;
    @ViewInject(R.id.btnPersonAuth)
    private Button mbtnPersonAuth;
    @ViewInject(R.id.ivLtdAuth)
    private ImageView mivLtdAuth;
    @ViewInject(R.id.tvLtdAuthTitle)
    private TextView mtvLtdAuthTitle;
    @ViewInject(R.id.btnLtdAuth)
    private Button mbtnLtdAuth;

    private boolean misLoading = false;
    private UserInfoEntity mUserInfo = null;

    private static final int REQUEST_CODE_AUTH = 1;
    public static final int MSGWHAT_PERSOANL_INFO_UPLOAD_SUCCESS = 1;
    public static final int MSGWHAT_PERSOANL_INFO_UPLOAD_FAIL = 2;
    public static final int MSGWHAT_PERSOANL_INFO_UPLOAD_ERR = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_center);
        ViewUtils.inject(this);
        initData();
        initView();

        misLoading = true;
        // The three codes must match the cases in mHandler: 10001 is success, 100002 and 100003
        // are failures shown as a toast.
        DataTools.loadUserInfoData(this,mHandler, "载入认证信息中...", 10001, 100002, 100003);
    }

    private void initView() {
        mtitle.setText(STR_TITLE);

        // The button backgrounds must be GradientDrawable shapes, or these casts throw
        // ClassCastException.
        GradientDrawable gd = (GradientDrawable) mbtnPersonAuth.getBackground();
        gd.setStroke(2, getResources().getColor(R.color.cll_color_person_auth_title));
        mtvPersonAuthTitle.setTextColor(getResources().getColor(R.color.cll_color_person_auth_title));
        mbtnPersonAuth.setTextColor(getResources().getColor(R.color.cll_color_person_auth_title));

        gd = (GradientDrawable) mbtnLtdAuth.getBackground();
        gd.setStroke(2, getResources().getColor(R.color.cll_color_ltd_auth_title));
        mtvLtdAuthTitle.setTextColor(getResources().getColor(R.color.cll_color_ltd_auth_title));
        mbtnLtdAuth.setTextColor(getResources().getColor(R.color.cll_color_ltd_auth_title));

    }

    @OnClick(R.id.back)
    private void backOnClick(View v){
        finish();
    }

    @OnClick(R.id.btnPersonAuth)
    private void btnPersonAuthOnClick(View v){
        // Before user info has loaded, a tap only starts another load and opens nothing; the user
        // must tap again once the status appears.
        if(null == mUserInfo){
            //获取用户信息
            misLoading = true;
            DataTools.loadUserInfoData(this,mHandler, "载入认证信息中...", 10001, 100002, 100003);
            return;
        }

        // Company verification passed (flag 2) blocks personal verification.
        if(mUserInfo.getCompany_flag()==2L){ //企业认证通过，拒绝个人认证
            UIUtil.showToast(this,"您已进行企业认证");
            return;
        }

        Intent intent = new Intent(this,ActivityPersonalAuth.class);
        // UserInfoEntity must be Serializable or Parcelable for this extra to compile and travel
        // to the next screen.
        intent.putExtra("mUserInfo", mUserInfo);
        // On RESULT_OK, onActivityResult reloads user info so the icons reflect the new status.
        startActivityForResult(intent, REQUEST_CODE_AUTH);
    }

    @OnClick(R.id.btnLtdAuth)
    private void btnLtdAuthOnClick(View v){
        if(null == mUserInfo){
            //获取用户信息
            misLoading = true;
            DataTools.loadUserInfoData(this,mHandler, "载入认证信息中...", 10001, 100002, 100003);
            return;
        }

        // Personal verification passed (flag 2) blocks company verification.
        if(mUserInfo.getReal_name_flag()==2L){ //个人认证通过，拒绝企业认证
            UIUtil.showToast(this,"您已进行个人认证");
            return;
        }

        Intent intent = new Intent(this,ActivityLtdAuth.class);
        intent.putExtra("mUserInfo", mUserInfo);
        startActivityForResult(intent, REQUEST_CODE_AUTH);
    }

    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Every reply, success or failure, ends loading and closes the progress dialog.
            misLoading = false;
            BaseTools.dissmissProgressDialog();
            switch (msg.what){
                case 10001:{ //用户信息载入成功
                    mUserInfo = (UserInfoEntity)msg.obj;
                    showUserInfo(mUserInfo);
                }
                break;
                case 100002:
                case 100003:{
                    // Failure messages must carry a non-null obj, since toString() is called on
                    // it.
                    UIUtil.showToast(ActivityAuthCenter.this,msg.obj.toString());
                }break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(RESULT_OK == resultCode){
            if(requestCode == REQUEST_CODE_AUTH){
                //认证
                misLoading = true;
                // The empty text reloads status after a verification screen returns OK.
                DataTools.loadUserInfoData(this,mHandler, "", 10001, 100002, 100003);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void showUserInfo(UserInfoEntity mUserInfo){
        if(null == mUserInfo){
            return;
        }

        int nState = 0;

        if(0L == mUserInfo.getReal_name_flag() || 3L == mUserInfo.getReal_name_flag()){
            if(0L != mUserInfo.getCompany_flag()){
                nState = Long.compare(mUserInfo.getCompany_flag(), 3L);
            }
        }

        //认证状态：1-认证中，2-认证通过，3-认证失败，其他-未认证
        String strBtnTitle = "立即认证";
        // Only "in progress" and "passed" switch the button to "view now"; failed and unknown keep
        // "verify now" and differ only by icon.
        if(1L == mUserInfo.getReal_name_flag()){
            strBtnTitle = "立即查看";
            mivPersonAuth.setImageResource(R.drawable.cll_icon_auth_doing);
        }else if(2L == mUserInfo.getReal_name_flag()){
            strBtnTitle = "立即查看";
            mivPersonAuth.setImageResource(R.drawable.cll_icon_auth_passed);
        }else if(3L == mUserInfo.getReal_name_flag()){
            mivPersonAuth.setImageResource(R.drawable.cll_icon_auth_fail);
        }else {
            mivPersonAuth.setImageResource(R.drawable.cll_icon_auth_undo);
        }
        mbtnPersonAuth.setText(strBtnTitle);

        strBtnTitle = "立即认证";
        if(1L == mUserInfo.getCompany_flag()){
            strBtnTitle = "立即查看";
            mivLtdAuth.setImageResource(R.drawable.cll_icon_auth_doing);
        }else if(2L == mUserInfo.getCompany_flag()){
            strBtnTitle = "立即查看";
            mivLtdAuth.setImageResource(R.drawable.cll_icon_auth_passed);
        }else if(3L == mUserInfo.getCompany_flag()){
            mivLtdAuth.setImageResource(R.drawable.cll_icon_auth_fail);
        }else {
            mivLtdAuth.setImageResource(R.drawable.cll_icon_auth_undo);
        }
        mbtnLtdAuth.setText(strBtnTitle);
        // Icons are shown only once status is known, and nothing here hides them again.
        mivPersonAuth.setVisibility(View.VISIBLE);
        mivLtdAuth.setVisibility(View.VISIBLE);
    }

    private void initData() {
    }

}
