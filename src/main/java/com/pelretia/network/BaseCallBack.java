/*
 * Turns OkHttp request outcomes into Handler messages: a 200 response's body text goes to the
 * subclass's onResponseSuccess, while transport errors, other status codes and exceptions from
 * reading or handling the body all become a failure message through sendFailMsg.
 */
package com.pelretia.network;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelretia.units.DataTools;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 类描述：数据请求带回调结果
 */
public abstract class BaseCallBack implements Callback {
    Handler mHandler;
    int mSuccessCode;
    int mFailCode;
    public BaseCallBack(Handler handler,int successCode,int failCode) {
        this.mHandler = handler;
        this.mSuccessCode = successCode;
        this.mFailCode = failCode;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        sendFailMsg(e.getMessage());
    }

    /**
     * 请求失败
     */
    private void sendFailMsg(String msg){
        // With no Handler, failures are dropped silently.
        if(mHandler == null){
            return;
        }
        Message message = new Message();
        // Empty or cancellation text yields what = -3 with an empty obj, so receivers can tell it
        // apart from mFailCode errors.
        if(!TextUtils.isEmpty(DataTools.getHttpErrorMsg(msg)) && !DataTools.getHttpErrorMsg(msg).equals("网络请求取消")){
            message.what = mFailCode;
            message.obj = DataTools.getHttpErrorMsg(msg);
        }
        else{
            // 网络错误或请求被取消
            message.what = -3;
            message.obj = "";
        }
        mHandler.sendMessage(message);
    }

    //请求响应
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if(response.code() == 200){
            try {
                onResponseSuccess(response.body().string());
            } catch (Exception e) {
                e.printStackTrace();
                sendFailMsg(e.getMessage());
            }
        }
        else{
            // Non-200 bodies are never read, so the response is closed here to release the
            // connection.
            response.close();
            sendFailMsg(response.message());
        }
    }

    protected abstract void onResponseSuccess(String result) throws Exception;
}
