/*
 * Wraps the app's HTTP requests for user info, system messages, ship groups and ship details, each
 * as a static method that starts one asynchronous OkHttp request and reports the outcome to a
 * caller-supplied Handler. Each request method follows the same path: optionally open a progress
 * dialog, fill a query map, pass the URL and map through DataTools.getSignedUrl, enqueue the
 * request on the client from OkHttp3Util.getIntance(), and return the Call at once. The reply is
 * read on an OkHttp worker thread, and the JSON envelope's "code" field chooses between the
 * caller's success and fail what values. Transport and parse errors map to the error or fail
 * value, depending on the method. The unread-count request also stores its result on AppContext
 * and posts it through EventBus, and any returned Call can be handed to releaseCall.
 */
package com.pelretia.httputil;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pelretia.app.AppContext;
import com.pelretia.bean.EventBusMsgEntity;
import com.pelretia.bean.MyMessageEntity;
import com.pelretia.bean.ShipCertiInfoEntity;
import com.pelretia.bean.ShipGroupInfoEntity;
import com.pelretia.bean.ShipInfoInGroupEntity;
import com.pelretia.bean.UserInfoEntity;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.units.MyLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求数据
 */

public class NetDataUtil {
    /**
     * 释放网络请求资源
     *
     * @param call 网络请求对象
     */
    public static void releaseCall(Call call) {
        // Null is accepted, so the null that setSysMsgReaded can return may be passed straight in.
        // Only a call that has already been enqueued or executed is cancelled; a Call that was
        // never started is left alone. OkHttp reports a cancelled enqueued call through the
        // callback's onFailure, so the owning Handler can still receive the method's error what
        // value after this runs.
        if (call != null) {
            if (call.isExecuted()) {
                call.cancel();
            }
        }
    }

    /**
     * 获取用户自己的信息
     *
     * @param context         上下文
     * @param handler         接受数据的handler
     * @param progressMsg     显示网络请求进度框提示语(为空则不显示)
     * @param msgWhatSuccess  数据请求成功时Message的what值
     * @param msgWhatFail     数据请求失败时Message的what值
     * @param msgWhatErr      出现异常时Message的what值
     * @return 返回网络请求操作对象
     */
    public static Call loadUserInfoData(final Context context, final Handler handler, String progressMsg,
                                            final int msgWhatSuccess, final int msgWhatFail, final int msgWhatErr){
        // progressMsg must not be null; pass an empty string to skip the dialog. The dialog is
        // only opened here, and every outcome below is reported through handler alone.
        if (!progressMsg.isEmpty()) {
            BaseTools.showProgressDialog(context, progressMsg);
        }

        // This request sends no query parameters, but the empty map still goes through
        // getSignedUrl, just as the parameter maps of the other requests do.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String server = "https://api.fleet-data.example/cll/user/";
        String urlStr = server + "getuserinfo";
        urlStr = DataTools.getSignedUrl(urlStr, params);

        // The Connection: close header asks the server to drop the connection after this response
        // instead of keeping it for reuse. No method is set, so OkHttp's default, GET, is used.
        Request request = new Request.Builder()
                .url(urlStr)
                .tag("获取用户信息")
                .addHeader("Connection","close")
                .build();

        // enqueue returns immediately, and both callbacks run later on an OkHttp worker thread,
        // not the caller's thread. For that reason results go back as Message objects through
        // handler instead of being applied here.
        Call call = OkHttp3Util.getIntance().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures, timeouts and cancellations land here. The handler gets
                // msgWhatErr with the text that DataTools.getHttpErrorMsg builds from the
                // exception message.
                LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                Message message = new Message();
                message.what = msgWhatErr;
                message.obj = DataTools.getHttpErrorMsg(e.getLocalizedMessage());
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only HTTP 200 is parsed. Any other status, for example 404 or 500, goes to the
                // else branch and is reported as msgWhatFail with the status reason phrase.
                if (response.code() == 200) {
                    String json = "";
                    try {
                        // string() reads the whole body into memory and closes it, so this path
                        // needs no explicit close. On a read error msgWhatErr is sent and the
                        // method returns, so the parse step never runs on a partial body and only
                        // one message goes out.
                        json = response.body().string();
                    } catch (IOException e) {
                        LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                        Message message = new Message();
                        message.what = msgWhatErr;
                        message.obj = DataTools.getHttpErrorMsg(e.getLocalizedMessage());
                        handler.sendMessage(message);
                        return;
                    }

                    // The envelope check and the JSONException handler both fill this Message, and
                    // whichever path runs sends it exactly once.
                    Message message = new Message();
                    try {
                        JSONObject obj = new JSONObject(json);
                        // The body must be an object with "code" and "msg"; getString throws
                        // JSONException if either is absent, which jumps to the catch below. A
                        // code of "0" means "data" holds the payload.
                        String code = obj.getString("code");
                        String msg = obj.getString("msg");
                        if (code != null && code.equals("0")) {//获取数据成功
                            String data = obj.getString("data");
                            Gson gson = new Gson();
                            // Gson maps the "data" text onto a UserInfoEntity, which the handler
                            // receives as obj together with msgWhatSuccess.
                            UserInfoEntity userInfo = gson.fromJson(data, new TypeToken<UserInfoEntity>() {}.getType());
                            message.what = msgWhatSuccess;
                            message.obj = userInfo;
                        } else {//获取数据失败
                            message.what = msgWhatFail;
                            message.obj = msg;
                            // For these two server codes obj holds the code string itself instead
                            // of the server text, so the handler can tell them apart from other
                            // failures. Example: {"code":"1022","msg":"x"} gives what=msgWhatFail
                            // and obj="1022", while {"code":"5","msg":"x"} gives what=msgWhatFail
                            // and obj="x".
                            if(code.equals("1022") || code.equals("1023")){
                                message.obj = code;
                            }
                        }
                        handler.sendMessage(message);

                    } catch (JSONException e) {
                        // A body that is not valid JSON is reported as msgWhatErr here, with the
                        // parser message passed through getHttpErrorMsg.
                        e.printStackTrace();
                        message.what = msgWhatErr;
                        message.obj = DataTools.getHttpErrorMsg(e.getMessage());
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = msgWhatFail;
                    message.obj = DataTools.getHttpErrorMsg(response.message());
                    handler.sendMessage(message);
                    // The non-200 body is never read, so it is closed after the message is sent to
                    // release the underlying connection.
                    response.body().close();
                }
            }
        });

        // The Call is returned before either callback has run; keep it so that releaseCall can
        // cancel it.
        return call;
    }

    /**
     * 获取当前系统消息的未读数量
     *
     * @param context         上下文
     * @param handler         接受数据的handler
     * @param progressMsg     显示网络请求进度框提示语(为空则不显示)
     * @param msgWhatSuccess  数据请求成功时Message的what值
     * @param msgWhatFail     数据请求失败时Message的what值
     * @param msgWhatErr      出现异常时Message的what值
     * @return 返回网络请求操作对象
     */
    public static Call getUnReadMsgNum(final Context context, final Handler handler, String progressMsg,
                                      final int msgWhatSuccess, final int msgWhatFail, final int msgWhatErr){
        if (!progressMsg.isEmpty()) {
            BaseTools.showProgressDialog(context, progressMsg);
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The fixed filters type "0" and status "1" are inserted in this order, and the
        // LinkedHashMap keeps that order when getSignedUrl walks it.
        params.put("type", "0");
        params.put("status", "1");
        String server = "user/";
        String urlStr = server + "getmsgnum";
        urlStr = DataTools.getSignedUrl(urlStr, params);

        MyLog.e("DataTools.getCall(): " + urlStr);

        Request.Builder builder = new Request.Builder()
                .url(urlStr)
                .tag("获取系统消息未读消息数量")
                .addHeader("Connection","close");

        Request request = null;
        // Setting GET with a null body matches OkHttp's default; OkHttp rejects a GET request that
        // carries a body, so the null is required.
        builder.method("GET",null);
        request = builder.build();

        Call call = OkHttp3Util.getIntance().newCall(request);
        call.enqueue(new Callback() {
            // On a transport failure neither the AppContext count nor EventBus is touched; only
            // handler hears about it, through msgWhatErr.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                Message message = new Message();
                message.what = msgWhatErr;
                message.obj = DataTools.getHttpErrorMsg(e.getLocalizedMessage());
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    String json = "";
                    try {
                        // As in the other requests, string() consumes and closes the body. A read
                        // failure is reported as msgWhatErr and ends the callback.
                        json = response.body().string();
                    } catch (IOException e) {
                        LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                        Message message = new Message();
                        message.what = msgWhatErr;
                        message.obj = DataTools.getHttpErrorMsg(e.getLocalizedMessage());
                        handler.sendMessage(message);
                        return;
                    }

                    Message message = new Message();
                    try {
                        JSONObject obj = new JSONObject(json);
                        String code = obj.getString("code");
                        String msg = obj.getString("msg");
                        // A non-zero code leaves the stored count unchanged and sends the server
                        // msg with msgWhatFail.
                        if (code != null && code.equals("0")) {//获取数据成功
                            JSONObject dataObj = obj.getJSONObject("data");
                            // The unread count is data.total. For example
                            // {"code":"0","msg":"ok","data":{"total":3}} yields num = 3. getInt
                            // throws JSONException if "total" is missing or cannot be read as a
                            // number, and control then goes to the catch.
                            int num = dataObj.getInt("total");
                            // The count is stored on AppContext first and then broadcast, so both
                            // places hold the same number.
                            AppContext.getApp().setNewMsgNum(num);

                            // Every EventBus subscriber receives an EventBusMsgEntity with message
                            // type 5 and the count as its object. The post happens on the OkHttp
                            // callback thread, not the main thread.
                            EventBusMsgEntity msgEntity = new EventBusMsgEntity();
                            msgEntity.setMsgType(5);
                            msgEntity.setMsgObj(num);
                            EventBus.getDefault().post(msgEntity);

                            message.what = msgWhatSuccess;
                            // The handler's success message carries an empty string, because the
                            // count itself travels only through AppContext and the EventBus event.
                            message.obj = "";
                        } else {//获取数据失败
                            message.what = msgWhatFail;
                            message.obj = msg;
                        }
                        handler.sendMessage(message);

                    } catch (JSONException e) {
                        // Unlike the user-info request, a parse error here reports msgWhatFail
                        // with the HTTP reason phrase. In this method msgWhatErr therefore only
                        // covers transport and body-read errors.
                        e.printStackTrace();
                        message.what = msgWhatFail;
                        message.obj = DataTools.getHttpErrorMsg(response.message());
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = msgWhatFail;
                    message.obj = DataTools.getHttpErrorMsg(response.message());
                    handler.sendMessage(message);
                    // A non-200 reply is closed unread after the fail message goes out.
                    response.body().close();
                }
            }
        });

        return call;
    }

    /**
     * 获取我的消息
     *
     * @param page            请求的页码
     * @param num             每页显示多少条
     * @param type            我的消息类型
     * @param status          我的消息状态
     * @param context         上下文
     * @param handler         接受数据的handler
     * @param progressMsg     显示网络请求进度框提示语(为空则不显示)
     * @param msgWhatSuccess  数据请求成功时Message的what值
     * @param msgWhatFail     数据请求失败时Message的what值
     * @param msgWhatErr      出现异常时Message的what值
     * @return 返回网络请求操作对象
     */
    public static Call loadMyMsgData(int page, int num, int type, int status, final Context context,
                                final Handler handler, String progressMsg, final int msgWhatSuccess,
                                final int msgWhatFail, final int msgWhatErr){
        if (!progressMsg.isEmpty()) {
            BaseTools.showProgressDialog(context, progressMsg);
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The paging and filter ints are sent as decimal strings; for example page 2 and num 20
        // become "2" and "20". The four keys go in in this order.
        params.put("page", page + "");
        params.put("num", num + "");
        params.put("type", type + "");
        params.put("status", status + "");
        String server = "https://api.fleet-data.example/cll/user/";
        String urlStr = server + "getmyinfo";
        urlStr = DataTools.getSignedUrl(urlStr, params);

        MyLog.e("DataTools.getCall(): " + urlStr);

        Request.Builder builder = new Request.Builder()
                .url(urlStr)
                .tag("获取系统消息")
                .addHeader("Connection","close");

        Request request = null;
        builder.method("GET",null);
        request = builder.build();

        Call call = OkHttp3Util.getIntance().newCall(request);
        call.enqueue(new Callback() {
            // A transport failure sends msgWhatErr with getHttpErrorMsg applied to the exception
            // message.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                Message message = new Message();
                message.what = msgWhatErr;
                message.obj = DataTools.getHttpErrorMsg(e.getMessage());
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only status 200 reaches the JSON parsing; other statuses are reported as
                // msgWhatFail.
                if (response.code() == 200) {
                    String json = "";
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                        Message message = new Message();
                        message.what = msgWhatErr;
                        message.obj = DataTools.getHttpErrorMsg(e.getMessage());
                        handler.sendMessage(message);

                        return;
                    }

                    Message message = new Message();
                    try {
                        JSONObject obj = new JSONObject(json);
                        String code = obj.getString("code");
                        String msg = obj.getString("msg");
                        if (code != null && code.equals("0")) {//获取数据成功
                            // The list sits one level deeper than in the other requests: "data" is
                            // an object, and its "message" field holds the JSON array, which is
                            // read as text here.
                            JSONObject dataObj = obj.getJSONObject("data");
                            String data = dataObj.getString("message");
                            Gson gson = new Gson();
                            // Gson turns that array into a List of MyMessageEntity. For example
                            // {"code":"0","msg":"ok","data":{"message":[{...},{...}]}} gives a
                            // two-element list as obj, and an empty array gives an empty list.
                            List<MyMessageEntity> msgList =  gson.fromJson(data, new TypeToken<List<MyMessageEntity>>() {}.getType());
                            message.what = msgWhatSuccess;
                            message.obj = msgList;
                        } else {//获取数据失败
                            message.what = msgWhatFail;
                            message.obj = msg;
                        }
                        handler.sendMessage(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.what = msgWhatErr;
                        // A parse error here passes the raw exception message as obj, without
                        // getHttpErrorMsg, under msgWhatErr.
                        message.obj = e.getMessage();
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = msgWhatFail;
                    message.obj = DataTools.getHttpErrorMsg(response.message());
                    handler.sendMessage(message);
                    // The body of a non-200 reply is closed without being read.
                    response.body().close();
                }
            }
        });

        return call;
    }

    /**
     * 设置系统消息已读
     *
     * @param msgList         消息列表
     * @param context         上下文
     * @param handler         接受数据的handler
     * @param progressMsg     显示网络请求进度框提示语(为空则不显示)
     * @param msgWhatSuccess  数据请求成功时Message的what值
     * @param msgWhatFail     数据请求失败时Message的what值
     * @param msgWhatErr      出现异常时Message的what值
     * @return 返回网络请求操作对象
     */
    public final static Call setSysMsgReaded(List<MyMessageEntity> msgList, final Context context,
                                           final Handler handler, String progressMsg, final int msgWhatSuccess,
                                           final int msgWhatFail, final int msgWhatErr){
        // Builds a comma-separated list of the seq numbers of unread messages, skipping any whose
        // read_flag is above zero. Example: seqs 5, 7 and 9 with read_flag 1, 0 and 0 give "7,9".
        // msgList must not be null.
        String msgIds = "";
        for (MyMessageEntity msg : msgList){
            if(msg.getRead_flag() > 0){//已经是已读消息跳过
                continue;
            }
            // The first id is written without a separator and later ones are appended after a
            // comma, so the list never starts or ends with a comma.
            if(msgIds.isEmpty()){
                msgIds = msg.getSeq() + "";
            }else{
                msgIds += "," + msg.getSeq();
            }
        }
        // When nothing is unread, including when msgList is empty, no dialog opens, no request is
        // sent, handler gets no message and the method returns null.
        if(msgIds.isEmpty()){
            return null;
        }

        // The dialog is only opened after the early return, so a list in which every message is
        // already read never shows it.
        if (!progressMsg.isEmpty()) {
            BaseTools.showProgressDialog(context, progressMsg);
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // All the collected ids travel in the single msg_id parameter.
        params.put("msg_id", msgIds);
        String server = "https://api.fleet-data.example/cll/user/";
        String urlStr = server + "readmsg";
        urlStr = DataTools.getSignedUrl(urlStr, params);

        MyLog.e("DataTools.getCall(): " + urlStr);

        Request.Builder builder = new Request.Builder()
                .url(urlStr)
                .tag("设置系统消息已读")
                .addHeader("Connection","close");

        Request request = null;
        builder.method("GET",null);
        request = builder.build();

        Call call = OkHttp3Util.getIntance().newCall(request);
        call.enqueue(new Callback() {
            // A transport failure sends msgWhatErr; the local read_flag values are not changed
            // anywhere in this method.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                Message message = new Message();
                message.what = msgWhatErr;
                message.obj = DataTools.getHttpErrorMsg(e.getMessage());
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    String json = "";
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                        Message message = new Message();
                        message.what = msgWhatErr;
                        message.obj = DataTools.getHttpErrorMsg(e.getMessage());
                        handler.sendMessage(message);

                        return;
                    }

                    Message message = new Message();
                    try {
                        JSONObject obj = new JSONObject(json);
                        String code = obj.getString("code");
                        String msg = obj.getString("msg");
                        // This request returns no payload, so only the what value depends on the
                        // code.
                        if (code != null && code.equals("0")) {//获取数据成功
                            message.what = msgWhatSuccess;
                        } else {//获取数据失败
                            message.what = msgWhatFail;
                        }
                        // Success and failure both carry the server msg text as obj.
                        message.obj = msg;
                        handler.sendMessage(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.what = msgWhatErr;
                        // Malformed JSON sends the raw parser message under msgWhatErr.
                        message.obj = e.getMessage();
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = msgWhatFail;
                    message.obj = DataTools.getHttpErrorMsg(response.message());
                    handler.sendMessage(message);
                    response.body().close();
                }
            }
        });

        return call;
    }

    /**
     * 加载我的船队或收藏列表当中的分组信息
     *
     * @param context         上下文
     * @param urlStr          网络请求的url
     * @param progressMsg     显示网络请求进度框提示语(为空则不显示)
     * @param handler         接受数据的handler
     * @param msgWhatSuccess  数据请求成功时Message的what值
     * @param msgWhatFail     数据请求失败时Message的what值
     * @param msgWhatErr      出现异常时Message的what值
     * @return 返回网络请求的回调
     */
    public static Call loadShipGroupListData(Context context, String urlStr, String progressMsg, final Handler handler,
                                             final int msgWhatSuccess, final int msgWhatFail, final int msgWhatErr){
        if (!progressMsg.isEmpty()) {
            BaseTools.showProgressDialog(context, progressMsg);
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The caller supplies the full endpoint URL, so the same method loads whichever group list
        // that URL points to. The URL is signed with an empty parameter map.
        urlStr = DataTools.getSignedUrl(urlStr, params);

        MyLog.e("DataTools.getCall(): " + urlStr);

        Request.Builder builder = new Request.Builder()
                .url(urlStr)
                .tag("加载我的船队和收藏")
                .addHeader("Connection","close");

        Request request = null;
        builder.method("GET",null);
        request = builder.build();

        Call call = OkHttp3Util.getIntance().newCall(request);
        call.enqueue(new Callback() {
            // A transport failure sends msgWhatErr with getHttpErrorMsg applied to the localized
            // exception message.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                Message message = new Message();
                message.what = msgWhatErr;
                message.obj = DataTools.getHttpErrorMsg(e.getLocalizedMessage());
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response){
                if (response.code() == 200) {
                    String json = "";
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                        Message message = new Message();
                        message.what = msgWhatErr;
                        message.obj = DataTools.getHttpErrorMsg(e.getLocalizedMessage());
                        handler.sendMessage(message);
                        return;
                    }

                    Message message = new Message();
                    try {
                        JSONObject obj = new JSONObject(json);
                        String code = obj.getString("code");
                        String msg = obj.getString("msg");
                        if (code != null && code.equals("0")) {//获取数据成功
                            // "data" is read as text and must hold a JSON array of groups.
                            String data = obj.getString("data");
                            Gson gson = new Gson();
                            // Gson turns the array into a List of ShipGroupInfoEntity, which is
                            // delivered as obj with msgWhatSuccess.
                            List<ShipGroupInfoEntity> myShipGrpList = gson.fromJson(data, new TypeToken<List<ShipGroupInfoEntity>>() {}.getType());
                            message.what = msgWhatSuccess;
                            message.obj = myShipGrpList;
                        } else {//获取数据失败
                            message.what = msgWhatFail;
                            message.obj = msg;
                        }
                        handler.sendMessage(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.what = msgWhatErr;
                        // A parse error sends the raw exception message under msgWhatErr.
                        message.obj = e.getMessage();
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = msgWhatFail;
                    message.obj = DataTools.getHttpErrorMsg(response.message());
                    handler.sendMessage(message);
                    response.body().close();
                }
            }
        });

        return call;
    }

    /**
     * 删除我的船队或者我的收藏列表当中的一个分组
     *
     * @param context          上下文
     * @param grp_id           分组ID
     * @param type             1：我的船队 2：我的收藏
     * @param handler          接受数据的handler
     * @param progressMsg      显示网络请求进度框提示语(为空则不显示)
     * @param msgWhatSuccess   数据请求成功时Message的what值
     * @param msgWhatFail      数据请求失败时Message的what值
     * @param msgWhatErr       出现异常时Message的what值
     * @return 返回网络请求的回调
     */
    public static Call deleteShipGroup(final Context context, String grp_id, int type, final Handler handler,
                                      String progressMsg, final int msgWhatSuccess, final int msgWhatFail,
                                      final int msgWhatErr){
        if (!progressMsg.isEmpty()) {
            BaseTools.showProgressDialog(context, progressMsg);
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // grp_id goes in first and type second, as a decimal string; for example type 2 becomes
        // "2".
        params.put("grp_id", grp_id);
        params.put("type", type + "");
        String server = "https://api.fleet-data.example/cll/ship/";
        String urlStr = server + "delgrp";
        urlStr = DataTools.getSignedUrl(urlStr, params);

        // No method is set, so this request is a GET through the builder's default, the same as
        // the explicit method("GET", null) calls elsewhere.
        Request request = new Request.Builder()
                .url(urlStr)
                .tag("删除分组")
                .addHeader("Connection","close")
                .build();

        Call call = OkHttp3Util.getIntance().newCall(request);
        call.enqueue(new Callback() {
            // A transport failure is reported as msgWhatErr.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                Message message = new Message();
                message.what = msgWhatErr;
                message.obj = DataTools.getHttpErrorMsg(e.getMessage());
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    String json = "";
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                        Message message = new Message();
                        message.what = msgWhatErr;
                        message.obj = DataTools.getHttpErrorMsg(e.getMessage());
                        handler.sendMessage(message);

                        return;
                    }

                    Message message = new Message();
                    try {
                        JSONObject obj = new JSONObject(json);
                        String code = obj.getString("code");
                        String msg = obj.getString("msg");
                        // No payload is parsed. Only the what value shows whether code was "0".
                        if (code != null && code.equals("0")) {//获取数据成功
                            message.what = msgWhatSuccess;
                        } else {//获取数据失败
                            message.what = msgWhatFail;
                        }
                        // Both outcomes hand back the server msg text as obj.
                        message.obj = msg;
                        handler.sendMessage(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.what = msgWhatErr;
                        message.obj = e.getMessage();
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = msgWhatFail;
                    message.obj = DataTools.getHttpErrorMsg(response.message());
                    handler.sendMessage(message);
                    // The unread non-200 body is closed after the fail message.
                    response.body().close();
                }
            }
        });

        return call;
    }

    /**
     * 新增我的船队或者我的收藏列表当中的一个分组
     *
     * @param context          上下文
     * @param handler          接受数据的handler
     * @param urlStr           网络请求的url
     * @param progressMsg      显示网络请求进度框提示语(为空则不显示)
     * @param grp_name         分组名称
     * @param type             1：我的船队 2：我的收藏
     * @param msgWhatSuccess   数据请求成功时Message的what值
     * @param msgWhatFail      数据请求失败时Message的what值
     * @param msgWhatErr       出现异常时Message的what值
     * @return 返回网络请求的回调
     */
    public static Call addShipGroup(Context context, final Handler handler, String urlStr, String progressMsg,
                                    String grp_name, int type, final int msgWhatSuccess,
                                    final int msgWhatFail, final int msgWhatErr){
        if (!progressMsg.isEmpty()) {
            BaseTools.showProgressDialog(context, progressMsg);
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", type + "");
        params.put("grp_name", grp_name);
        // urlStr is the caller's endpoint; type and grp_name are signed onto it, in that order,
        // and the result replaces the parameter.
        urlStr = DataTools.getSignedUrl(urlStr, params);

        Request request = new Request.Builder()
                .url(urlStr)
                .tag("新增分组")
                .addHeader("Connection","close")
                .build();

        Call call = OkHttp3Util.getIntance().newCall(request);
        call.enqueue(new Callback() {
            // A transport failure is reported as msgWhatErr.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                Message message = new Message();
                message.what = msgWhatErr;
                message.obj = DataTools.getHttpErrorMsg(e.getMessage());
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response){
                if (response.code() == 200) {
                    String json = "";
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                        Message message = new Message();
                        message.what = msgWhatErr;
                        message.obj = DataTools.getHttpErrorMsg(e.getMessage());
                        handler.sendMessage(message);

                        return;
                    }

                    Message message = new Message();
                    try {
                        JSONObject obj = new JSONObject(json);
                        String code = obj.getString("code");
                        String msg = obj.getString("msg");
                        // When code is "0" the handler gets msgWhatSuccess, otherwise msgWhatFail,
                        // and in both cases the server msg as obj.
                        if (code != null && code.equals("0")) {//获取数据成功
                            message.what = msgWhatSuccess;
                        } else {//获取数据失败
                            message.what = msgWhatFail;
                        }
                        message.obj = msg;
                        handler.sendMessage(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // In this method, as in modifyShipGroup, a parse error reports msgWhatFail
                        // with getHttpErrorMsg text, so msgWhatErr only covers transport and
                        // body-read errors.
                        message.what = msgWhatFail;
                        message.obj = DataTools.getHttpErrorMsg(e.getMessage());
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = msgWhatFail;
                    message.obj = DataTools.getHttpErrorMsg(response.message());
                    handler.sendMessage(message);
                    response.body().close();
                }
            }
        });

        return call;
    }

    /**
     * 修改我的船队或者我的收藏列表当中的一个分组名称
     *
     * @param context          上下文
     * @param handler          接受数据的handler
     * @param urlStr           网络请求的url
     * @param progressMsg      显示网络请求进度框提示语(为空则不显示)
     * @param grp_name         分组名称
     * @param grp_id           分组ID
     * @param msgWhatSuccess   数据请求成功时Message的what值
     * @param msgWhatFail      数据请求失败时Message的what值
     * @param msgWhatErr       出现异常时Message的what值
     * @return 返回网络请求的回调
     */
    public static Call modifyShipGroup(Context context, final Handler handler, String urlStr, String progressMsg,
                                    String grp_name, String grp_id, final int msgWhatSuccess,
                                    final int msgWhatFail, final int msgWhatErr){
        if (!progressMsg.isEmpty()) {
            BaseTools.showProgressDialog(context, progressMsg);
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Unlike addShipGroup, the group is identified by grp_id and no type is sent; grp_id goes
        // in before grp_name.
        params.put("grp_id", grp_id);
        params.put("grp_name", grp_name);
        urlStr = DataTools.getSignedUrl(urlStr, params);

        Request request = new Request.Builder()
                .url(urlStr)
                .tag("修改分组")
                .addHeader("Connection","close")
                .build();

        Call call = OkHttp3Util.getIntance().newCall(request);
        call.enqueue(new Callback() {
            // A transport failure is reported as msgWhatErr.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                Message message = new Message();
                message.what = msgWhatErr;
                message.obj = DataTools.getHttpErrorMsg(e.getMessage());
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response){
                if (response.code() == 200) {
                    String json = "";
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                        Message message = new Message();
                        message.what = msgWhatErr;
                        message.obj = DataTools.getHttpErrorMsg(e.getMessage());
                        handler.sendMessage(message);

                        return;
                    }

                    Message message = new Message();
                    try {
                        JSONObject obj = new JSONObject(json);
                        String code = obj.getString("code");
                        String msg = obj.getString("msg");
                        if (code != null && code.equals("0")) {//获取数据成功
                            message.what = msgWhatSuccess;
                        } else {//获取数据失败
                            message.what = msgWhatFail;
                        }
                        // Success and failure both carry the server msg; only what separates them.
                        message.obj = msg;
                        handler.sendMessage(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // As in addShipGroup, a parse error is reported as msgWhatFail, not
                        // msgWhatErr.
                        message.what = msgWhatFail;
                        message.obj = DataTools.getHttpErrorMsg(e.getMessage());
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = msgWhatFail;
                    message.obj = DataTools.getHttpErrorMsg(response.message());
                    handler.sendMessage(message);
                    response.body().close();
                }
            }
        });

        return call;
    }

    /**
     * 获取船舶信息
     *
     * @param context        上下文
     * @param handler        接受数据的handler
     * @param progressMsg    显示网络请求进度框提示语(为空则不显示)
     * @param mmsi           船舶的mmsi
     * @param msgWhatSuccess 数据请求成功时Message的what值
     * @param msgWhatFail    数据请求失败时Message的what值
     * @param msgWhatErr     出现异常时Message的what值
     * @return 返回网络请求的回调
     */
    public static Call loadShipInformation(Context context, final Handler handler, String progressMsg, String mmsi,
                                          final int msgWhatSuccess, final int msgWhatFail, final int msgWhatErr) {
        if (!progressMsg.isEmpty()) {
            BaseTools.showProgressDialog(context, progressMsg);
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Besides mmsi, the three keys getimg, getstatic and getinfo are each sent as "1", in this
        // fixed order.
        params.put("mmsi", mmsi);
        params.put("getimg", "1");
        params.put("getstatic", "1");
        params.put("getinfo", "1");
        String urlStr = "https://api.fleet-data.example/cll/base/read_ship_alone";
        urlStr = DataTools.getSignedUrl(urlStr, params);

        MyLog.e("DataTools.getCall(): " + urlStr);

        Request.Builder builder = new Request.Builder()
                .url(urlStr)
                .tag("获取船舶信息")
                .addHeader("Connection", "close");

        Request request = null;
        builder.method("GET", null);
        request = builder.build();

        Call call = OkHttp3Util.getIntance().newCall(request);
        call.enqueue(new Callback() {
            // A transport failure is reported as msgWhatErr.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                Message message = new Message();
                message.what = msgWhatErr;
                message.obj = DataTools.getHttpErrorMsg(e.getMessage());
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only status 200 reaches the decoding below; any other status is reported as
                // msgWhatFail with the reason phrase.
                if (response.code() == 200) {
                    String json = "";
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                        Message message = new Message();
                        message.what = msgWhatErr;
                        message.obj = DataTools.getHttpErrorMsg(e.getMessage());
                        handler.sendMessage(message);

                        return;
                    }

                    Message message = new Message();
                    try {
                        JSONObject obj = new JSONObject(json);
                        String code = obj.getString("code");
                        String msg = obj.getString("msg");
                        if (code != null && code.equals("0")) {//获取数据成功
                            // "data" is decoded as one object here, not a list.
                            String data = obj.getString("data");
                            Gson gson = new Gson();
                            // The ShipInfoInGroupEntity built by Gson goes to the handler as obj
                            // with msgWhatSuccess.
                            ShipInfoInGroupEntity shipInfoEntity = gson.fromJson(data, new TypeToken<ShipInfoInGroupEntity>() {}.getType());
                            message.what = msgWhatSuccess;
                            message.obj = shipInfoEntity;
                        } else {//获取数据失败
                            message.what = msgWhatFail;
                            message.obj = msg;
                        }
                        handler.sendMessage(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.what = msgWhatErr;
                        // A parse error sends the raw exception message under msgWhatErr.
                        message.obj = e.getMessage();
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = msgWhatFail;
                    message.obj = DataTools.getHttpErrorMsg(response.message());
                    handler.sendMessage(message);
                    response.body().close();
                }
            }
        });

        return call;
    }

    /**
     * 获取船舶公司信息
     *
     * @param context        上下文
     * @param handler        接受数据的handler
     * @param progressMsg    显示网络请求进度框提示语(为空则不显示)
     * @param mmsi           船舶的mmsi
     * @param msgWhatSuccess 数据请求成功时Message的what值
     * @param msgWhatFail    数据请求失败时Message的what值
     * @param msgWhatErr     出现异常时Message的what值
     * @return 返回网络请求的回调
     */
    public static Call loadShipCertiInfo(Context context, final Handler handler, String progressMsg, String mmsi,
                                           final int msgWhatSuccess, final int msgWhatFail, final int msgWhatErr) {
        if (!progressMsg.isEmpty()) {
            BaseTools.showProgressDialog(context, progressMsg);
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Only mmsi is sent for this request.
        params.put("mmsi", mmsi);
        String urlStr = "https://api.fleet-data.example/cll/base/companyinfo";
        urlStr = DataTools.getSignedUrl(urlStr, params);

        MyLog.e("DataTools.getCall(): " + urlStr);

        Request.Builder builder = new Request.Builder()
                .url(urlStr)
                .tag("获取船舶公司数据")
                .addHeader("Connection", "close");

        Request request = null;
        builder.method("GET", null);
        request = builder.build();

        Call call = OkHttp3Util.getIntance().newCall(request);
        call.enqueue(new Callback() {
            // A transport failure is reported as msgWhatErr.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                Message message = new Message();
                message.what = msgWhatErr;
                message.obj = DataTools.getHttpErrorMsg(e.getMessage());
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    String json = "";
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                        Message message = new Message();
                        message.what = msgWhatErr;
                        message.obj = DataTools.getHttpErrorMsg(e.getMessage());
                        handler.sendMessage(message);

                        return;
                    }

                    Message message = new Message();
                    try {
                        JSONObject obj = new JSONObject(json);
                        String code = obj.getString("code");
                        String msg = obj.getString("msg");
                        if (code != null && code.equals("0")) {//获取数据成功
                            String data = obj.getString("data");
                            Gson gson = new Gson();
                            // The reply is decoded as a List of ShipCertiInfoEntity, so the
                            // handler must expect a list as obj, which is empty when "data" is an
                            // empty array.
                            List<ShipCertiInfoEntity> shipInfoEntity = gson.fromJson(data, new TypeToken<List<ShipCertiInfoEntity>>() {}.getType());
                            message.what = msgWhatSuccess;
                            message.obj = shipInfoEntity;
                        } else {//获取数据失败
                            message.what = msgWhatFail;
                            message.obj = msg;
                        }
                        handler.sendMessage(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.what = msgWhatErr;
                        // A parse error sends the raw exception message under msgWhatErr.
                        message.obj = e.getMessage();
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = msgWhatFail;
                    message.obj = DataTools.getHttpErrorMsg(response.message());
                    handler.sendMessage(message);
                    response.body().close();
                }
            }
        });

        return call;
    }

    /**
     * 取消收藏某一艘船舶
     *
     * @param context        上下文
     * @param handler        接受数据的handler
     * @param progressMsg    显示网络请求进度框提示语(为空则不显示)
     * @param mmsi           船舶的mmsi
     * @param msgWhatSuccess 数据请求成功时Message的what值
     * @param msgWhatFail    数据请求失败时Message的what值
     * @param msgWhatErr     出现异常时Message的what值
     * @return 返回网络请求的回调
     */
    public static Call cancelFavShip(Context context, final Handler handler, String progressMsg, String mmsi,
                                      final int msgWhatSuccess, final int msgWhatFail, final int msgWhatErr) {
        if (!progressMsg.isEmpty()) {
            BaseTools.showProgressDialog(context, progressMsg);
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mmsi", mmsi);
        // type is fixed here, so unlike deleteShipGroup the caller cannot choose which list the
        // ship is removed from.
        params.put("type", "2");//type: 1：我的船队 2：我的收藏
        String urlStr = "https://api.fleet-data.example/cll/ship/delshipcoll";
        urlStr = DataTools.getSignedUrl(urlStr, params);

        MyLog.e("DataTools.getCall(): " + urlStr);

        Request.Builder builder = new Request.Builder()
                .url(urlStr)
                .tag("获取船舶消息")
                .addHeader("Connection", "close");

        Request request = null;
        builder.method("GET", null);
        request = builder.build();

        Call call = OkHttp3Util.getIntance().newCall(request);
        call.enqueue(new Callback() {
            // A transport failure is reported as msgWhatErr.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                Message message = new Message();
                message.what = msgWhatErr;
                message.obj = DataTools.getHttpErrorMsg(e.getMessage());
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    String json = "";
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        LogUtils.e("请检查网络连接！" + e.getLocalizedMessage());
                        Message message = new Message();
                        message.what = msgWhatErr;
                        message.obj = DataTools.getHttpErrorMsg(e.getMessage());
                        handler.sendMessage(message);

                        return;
                    }

                    Message message = new Message();
                    try {
                        JSONObject obj = new JSONObject(json);
                        String code = obj.getString("code");
                        String msg = obj.getString("msg");
                        // No payload is parsed. The handler gets msgWhatSuccess when code is "0"
                        // and msgWhatFail otherwise, with the server msg as obj in both cases.
                        if (code != null && code.equals("0")) {//获取数据成功
                            message.what = msgWhatSuccess;
                        } else {//获取数据失败
                            message.what = msgWhatFail;
                        }
                        message.obj = msg;
                        handler.sendMessage(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse error sends the raw exception message under msgWhatErr.
                        message.what = msgWhatErr;
                        message.obj = e.getMessage();
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = msgWhatFail;
                    message.obj = DataTools.getHttpErrorMsg(response.message());
                    handler.sendMessage(message);
                    // A non-200 reply, for example 503, is reported with its reason phrase, and
                    // its unread body is closed here.
                    response.body().close();
                }
            }
        });

        // The Call is returned at once; pass it to releaseCall to cancel the request after it has
        // been enqueued.
        return call;
    }
}
