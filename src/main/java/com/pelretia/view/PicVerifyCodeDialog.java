/*
 * Verification-code popup built on CircleDialog; its constructor forwards size, layout and style
 * and does not keep the response entity.
 */
package com.pelretia.view;

import android.content.Context;
import android.view.View;

import com.pelretia.bean.MessageLoginResponseEntity;

/**
 * 图形验证码弹框
 */
public class PicVerifyCodeDialog extends CircleDialog{
    public PicVerifyCodeDialog(Context context, int width, int height,
                               View layout, int style, MessageLoginResponseEntity mloginResponseEntity) {
        super(context, width, height, layout, style);
    }
}
