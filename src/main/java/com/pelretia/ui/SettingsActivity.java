/*
 * Shows an about screen: once the annotated views are injected, it shows a tip icon when the Beta
 * upgrade API has upgrade info and shows the current app version. Click handlers close the screen,
 * open the feedback screen, or run a manual upgrade check with custom toast texts.
 */
package com.pelretia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.base.BaseActivityGroup;
import com.pelretia.units.BaseTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

@SuppressLint("HandlerLeak")
public class SettingsActivity extends BaseActivityGroup {
    @ViewInject(R.id.title)
    private TextView mTvTitle;

    @ViewInject(R.id.ivTip)
    private ImageView mIvTip;

    @ViewInject(R.id.release_info)
    private TextView mTvReleaseInfo;

    public static final int QR_WIDTH = 350;
    public static final int QR_HEIGHT = 350;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.settings);
        // Injection must follow setContentView so the @ViewInject fields resolve from the inflated
        // layout; initData and initView use those fields.
        ViewUtils.inject(this);
        initData();
        initView();
    }


    private void initData() {
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        // Non-null upgrade info means a newer version is known, so the tip is shown; otherwise
        // GONE hides it without keeping its space.
        mIvTip.setVisibility(upgradeInfo == null ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        mTvTitle.setText("关于我们");
        mTvReleaseInfo.setText("版本号：" + BaseTools.getCurrentVersion());
    }

    @OnClick({R.id.back})
    private void backOnClick(View v) {
        finish();
    }

    @OnClick({R.id.llfeedback})
    private void llfeedbackOnClick(View v) {
        startActivity(new Intent(this,
                ActivityFeedBack.class));
    }

    @OnClick(R.id.llVersionCheck)
    private void llVersionCheckOnClick(View v) {
        // These texts are static fields, so setting them before the check makes the check's toasts
        // use them, and they stay set for later checks.
        Beta.strToastYourAreTheLatestVersion = "当前版本已是最新";
        Beta.strToastCheckingUpgrade = "正在检测最新版本";
        Beta.checkUpgrade(true, false);
    }
}
