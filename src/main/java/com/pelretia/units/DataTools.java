/*
 * Static helpers that call a backend's ship-related endpoints over HTTP and report each outcome to
 * an Android Handler as a Message, whose what field is one of the codes the caller passes in. Most
 * loaders build a GET URL from an ordered parameter map through getSignedUrl, enqueue it on the
 * OkHttpUtil client, and in the callback read a JSON envelope of code, msg and data, decoding data
 * with Gson into a typed entity or list on success. The okhttp3 helpers getCall, postCall,
 * postFile and getCallWithCookie hand back raw response text instead, and all but
 * getCallWithCookie rely on BaseCallBack for their failure paths. Shared state is read from the
 * AppContext singleton: the connectivity check, the login token and the cached activity list. The
 * rest covers favorites saved as a JSON file, WebView cookie syncing, ship-name fallback, and
 * dp/px conversion.
 */
package com.pelretia.units;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.pelretia.app.AppContext;
import com.pelretia.bean.ActivityInfoEntity;
import com.pelretia.bean.BaseUpLoadBean;
import com.pelretia.bean.CustomAreaEntity;
import com.pelretia.bean.HtmlGetParamEntity;
import com.pelretia.bean.KeyNodeEntity;
import com.pelretia.bean.MyShipEntity;
import com.pelretia.bean.MyShipInfoEntity;
import com.pelretia.bean.PolicyInfoEntity;
import com.pelretia.bean.PortInfoEntity;
import com.pelretia.bean.SearchShipEntity;
import com.pelretia.bean.ShipGroupInfoEntity;
import com.pelretia.bean.ShipInfoInGroupEntity;
import com.pelretia.bean.ShipPhotoEntity;
import com.pelretia.bean.ShipWechatInfoEntity;
import com.pelretia.bean.UserInfoEntity;
import com.pelretia.httputil.OkHttp3Util;
import com.pelretia.httputil.OkHttpUtil;
import com.pelretia.network.BaseCallBack;
import com.pelretia.units.secreutil.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so the sole state it touches lives in AppContext,
 * FileHelper and the HTTP client wrappers. All network results are asynchronous: they arrive
 * through the Handler and are never returned, apart from the Call handles some okhttp3 helpers
 * return for cancellation.
 */
public class DataTools {

    /**
     * 获取当前方法名称
     *
     * @return
     */
    public static String getMethodName() {
        // The trace begins with the frames that collect it, so index 3 is counted from the top of
        // the stack. The name returned therefore depends on how many frames sit between the caller
        // and this method; calling it through an extra wrapper shifts the result by one frame.
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        // A stack shorter than four frames would make this index throw
        // ArrayIndexOutOfBoundsException.
        return ste[3].getMethodName();
    }

    /**
     * 网络请求错误消息, 过滤繁杂的错误捕捉消息
     *
     * @param msg
     * @return
     */
    public static String getHttpErrorMsg(String msg) {
        //'Canceled' by user
        if (msg != null) {
            // Every path returns either the empty string or the single shared retry message, so
            // callers can treat an empty result as a quiet failure. A cancelled call, matched here
            // case-insensitively, yields "" and raises no alert.
            if (msg.equalsIgnoreCase("Canceled")) {
                return "";
            }
            // The prefix checks that follow are case-sensitive. For example "timeout" maps to the
            // retry message, but "Timeout" misses this test, falls through to the final return and
            // gets the same text anyway.
            if (msg.startsWith("failed to connect to")) {
                return "网络异常，请重试";
            }
            if (msg.startsWith("Unable to resolve host")) {
                return "网络异常，请重试";
            }
            if (msg.startsWith("timeout")) {
                return "网络异常，请重试";
            }
            // A closed socket is handled like a cancellation and yields "", so the caller sees an
            // empty message rather than the retry text.
            if (msg.startsWith("Socket closed")) {
                return "";
            }
        }

        // Reached for a null message and for any text not matched above.
        return "网络异常，请重试";
    }

    /**
     * @Title: loadUserInfoData
     * @param mContext
     * @param mHandler
     * @param mPopupMessage
     * @param wechat_bound_suc_request_code
     * @param wechat_bound_fail_request_code
     * @param request_error
     * @Description: 获取用户信息
     * @return: void
     */
    public static void loadUserInfoData(Context mContext, final Handler mHandler, String mPopupMessage,
                                                final int wechat_bound_suc_request_code, final int wechat_bound_fail_request_code, final int request_error) {
        // mPopupMessage must not be null here, because isEmpty is called on it directly. An empty
        // string skips the progress dialog. The dialog is shown but never dismissed in this
        // method, so whoever handles the Handler codes has to close it.
        if (!mPopupMessage.isEmpty()) {
            BaseTools.showProgressDialog(mContext, mPopupMessage);
        }

        // With no parameters, getHttpsUrl produces the endpoint path followed by a bare "?" and
        // nothing after it.
        String method = "user/getuserinfo";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String signature_url = DataTools.getSignedUrl(method, params);
        // The tag is a label stored on the request, and the Connection: close header asks the
        // server not to keep the socket open after the reply.
        Request request = new Request.Builder().url(signature_url).tag("获取用户信息").addHeader("Connection", "close").build();
        try {
            // The meaning of the first enqueue argument is defined inside OkHttpUtil. This method
            // passes false; loadMyShipInfo and the loaders after it pass true.
            OkHttpUtil.enqueue(false, request, new Callback() {

                @Override
                public void onFailure(Request arg0, final IOException e) {
                    // OkHttp runs this callback on its own worker thread. Results therefore go
                    // through mHandler, which delivers them on its own Looper, and no UI is
                    // touched directly here.
                    Message msg = new Message();
                    msg.what = request_error;
                    msg.obj = getHttpErrorMsg(e.getMessage());
                    mHandler.sendMessage(msg);
                    LogUtils.e("请检查网络连接！" + "\n" + e.getMessage());
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // Only HTTP 200 counts as a reply worth parsing. Any other status takes the
                    // else branch and sends the fail code.
                    if (response.code() == 200) {
                        String rsp = response.body().string();
                        Message msg = new Message();
                        try {

                            JSONObject jsonObject = new JSONObject(rsp);
                            // getString throws JSONException when a key is missing. A reply that
                            // lacks "msg" therefore lands in the catch below even when "code" is
                            // "0", and the caller gets request_error instead of the success code.
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("msg");
                            // The server's code is compared as a string, so a reply with code "0"
                            // succeeds and any other value, such as "1", sends the fail code with
                            // the server's msg text as obj.
                            if (code != null && code.equals("0")) {
                                String data = jsonObject.getString("data");

                                Gson gson = new Gson();
                                // data is read back as a JSON string and then decoded by Gson into
                                // one UserInfoEntity object, which becomes the Message obj on
                                // success.
                                UserInfoEntity userInfo = gson.fromJson(data, new TypeToken<UserInfoEntity>() {}.getType());
                                msg.what = wechat_bound_suc_request_code;
                                msg.obj = userInfo;
                            } else {
                                msg.what = wechat_bound_fail_request_code;
                                msg.obj = message;
                            }

                            // Exactly one message is sent per reply. Its what field is the success
                            // or fail code chosen just above, and obj carries the entity or the
                            // server's text.
                            mHandler.sendMessage(msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed or incomplete JSON is reported with the request_error
                            // code. Unlike the sibling loaders, this method passes the exception
                            // text through getHttpErrorMsg before sending it.
                            msg.what = request_error;
                            msg.obj = getHttpErrorMsg(e.getMessage());
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        // The body is closed without being read so the underlying connection
                        // resources are released. Only the successful branch consumes it through
                        // string().
                        response.body().close();
                        Message msg = new Message();
                        msg.what = wechat_bound_fail_request_code;
                        // A non-200 status is reported with the fail code, not request_error, and
                        // its reason phrase is normalised by getHttpErrorMsg. The other loaders
                        // send response.message() raw in this case.
                        msg.obj = getHttpErrorMsg(response.message());
                        mHandler.sendMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            // This catches only exceptions thrown synchronously while enqueueing. Errors that
            // happen later are delivered through onFailure.
            e.printStackTrace();
            Message msg = new Message();
            msg.what = request_error;
            msg.obj = getHttpErrorMsg(e.getMessage());
            mHandler.sendMessage(msg);
        }
    }

    /**
     * @Title: loadShipGroupListData
     * @param mContext
     * @param path
     * @param mPopupMessage
     * @param mHandler
     * @param shipGroup_suc_code
     * @param shipGroup_fail_code
     * @param request_error_code
     * @Description: 获取船舶分组基本信息
     * @return: void
     */
    public static final void loadShipGroupListData(Context mContext, String path, String mPopupMessage,
                                                final Handler mHandler, final int shipGroup_suc_code, final int shipGroup_fail_code, final int request_error_code)
    {
        // path is used as the complete URL as given. No base address or query string is added,
        // unlike the GET loaders that go through getSignedUrl.
        String method_url = path;
        if (!mPopupMessage.isEmpty()) {
            BaseTools.showProgressDialog(mContext, mPopupMessage);
        }
        // The POST form always carries the same four fixed fields; the caller cannot add others.
        // mPopupMessage must be non-null, since it is tested with isEmpty alone.
        RequestBody formBody = new FormEncodingBuilder().add("from", "app") // 客户端类型
                .add("getimg", "1").add("getstatic", "1").add("getinfo", "1").build();
        Request request = new Request.Builder().url(method_url).post(formBody).addHeader("Connection", "close").build();
        try {
            OkHttpUtil.enqueue(false, request, new Callback() {

                @Override
                public void onFailure(Request arg0, final IOException e) {
                    Message msg = new Message();
                    msg.what = request_error_code;
                    msg.obj = getHttpErrorMsg(e.getMessage());
                    mHandler.sendMessage(msg);
                    LogUtils.e("请检查网络连接！" + "\n" + e.getMessage());
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.code() == 200) {
                        String rsp = response.body().string();
                        Message msg = new Message();
                        try {

                            JSONObject jsonObject = new JSONObject(rsp);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("msg");
                            if (code != null && code.equals("0")) {
                                String data = jsonObject.getString("data");

                                Gson gson = new Gson();
                                List<ShipGroupInfoEntity> shipGroupInfoList = gson.fromJson(data, new TypeToken<List<ShipGroupInfoEntity>>() {}.getType());
                                msg.what = shipGroup_suc_code;
                                msg.obj = shipGroupInfoList;
                            } else {
                                msg.what = shipGroup_fail_code;
                                msg.obj = message;
                            }

                            mHandler.sendMessage(msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = request_error_code;
                            // From here on, loaders send the raw exception or status text instead
                            // of passing it through getHttpErrorMsg, so handlers may receive the
                            // unfiltered network wording.
                            msg.obj = e.getMessage();
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        response.body().close();
                        Message msg = new Message();
                        msg.what = shipGroup_fail_code;
                        msg.obj = response.message();
                        mHandler.sendMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = request_error_code;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * @Title: loadMyShipListData
     * @param mContext
     * @param mHandler
     * @param curPage
     * @param pageSize
     * @param myship_suc_code
     * @param myship_fail_code
     * @param request_error_code
     * @Description: 加载我的船舶列表
     * @return: void
     */
    public static final void loadMyShipListData(Context mContext, final Handler mHandler, int curPage, int pageSize, final int myship_suc_code,
                                                final int myship_fail_code, final int request_error_code) {
        // Neither a progress dialog nor mContext is used in this method. Paging is controlled only
        // by the page and num query values.
        String method = "ship/myshiplist";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Integers are turned into strings by concatenation, so curPage 2 with pageSize 20 yields
        // page=2&num=20 in insertion order.
        params.put("page",  curPage + "");
        params.put("num", pageSize + "");
        String signature_url = DataTools.getSignedUrl(method, params);
        Request request = new Request.Builder().url(signature_url).tag("加载我所有船舶的列表").addHeader("Connection", "close").build();
        try {
            OkHttpUtil.enqueue(false, request, new Callback() {

                @Override
                public void onFailure(Request arg0, final IOException e) {
                    Message msg = new Message();
                    msg.what = request_error_code;
                    msg.obj = getHttpErrorMsg(e.getMessage());
                    mHandler.sendMessage(msg);
                    LogUtils.e("请检查网络连接！" + "\n" + e.getMessage());
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.code() == 200) {
                        String rsp = response.body().string();
                        Message msg = new Message();
                        try {

                            JSONObject jsonObject = new JSONObject(rsp);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("msg");
                            if (code != null && code.equals("0")) {
                                // For paged endpoints the list sits one level deeper, at
                                // data.data. A reply whose data field is not an object makes
                                // getJSONObject throw, which routes it to the request_error code.
                                String data = jsonObject.getJSONObject("data").getString("data");

                                Gson gson = new Gson();
                                List<MyShipEntity> curShipList = gson.fromJson(data, new TypeToken<List<MyShipEntity>>() {}.getType());
                                msg.what = myship_suc_code;
                                msg.obj = curShipList;
                            } else {
                                msg.what = myship_fail_code;
                                msg.obj = message;
                            }

                            mHandler.sendMessage(msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = request_error_code;
                            msg.obj = e.getMessage();
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        response.body().close();
                        Message msg = new Message();
                        msg.what = myship_fail_code;
                        msg.obj = response.message();
                        mHandler.sendMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = request_error_code;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * @Title: searchShip
     * @param keyword
     * @param type
     * @param mHandler
     * @param searchship_suc_code
     * @param searchship_fail_code
     * @param request_error_code
     * @Description: 搜索船舶
     * @return: void
     */
    public static void searchShip(Context mContext, final String keyword, final int type, final Handler mHandler, final int searchship_suc_code,
                                         final int searchship_fail_code, final int request_error_code) {
        // Unlike the other loaders, this one always shows a fixed progress dialog and does not let
        // the caller suppress it.
        String popupMessage = "正在搜索船舶，请稍后...";
        BaseTools.showProgressDialog(mContext, popupMessage);

        String method = "public/searchship";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Concatenating with "" turns a null keyword into the four-letter text "null" instead of
        // throwing.
        String encodedKeyword = keyword + "";
        try {
            // URLEncoder writes spaces as "+", which this replaceAll turns into "%20". For example
            // "sea star" becomes "sea%20star". UTF-8 is always supported on Java, so the catch
            // below falls back to the unencoded keyword only in theory.
            encodedKeyword = URLEncoder.encode(encodedKeyword, "utf-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("keyword", encodedKeyword);
        // The type argument is sent under the query key "count".
        params.put("count", type+"");
        String signature_url = DataTools.getSignedUrl(method, params);
        Request request = new Request.Builder().url(signature_url).tag("搜索船舶").addHeader("Connection", "close").build();
        try {
            OkHttpUtil.enqueue(false, request, new Callback() {

                @Override
                public void onFailure(Request arg0, final IOException e) {
                    Message msg = new Message();
                    // A transport failure here is reported with searchship_fail_code, not
                    // request_error_code, so callers of this method see network errors and server
                    // refusals under the same code.
                    msg.what = searchship_fail_code;
                    msg.obj = getHttpErrorMsg(e.getMessage());
                    mHandler.sendMessage(msg);
                    LogUtils.e("请检查网络连接！" + "\n" + e.getMessage());
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.code() == 200) {
                        String rsp = response.body().string();
                        Message msg = new Message();
                        try {

                            JSONObject jsonObject = new JSONObject(rsp);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("msg");
                            if (code != null && code.equals("0")) {
                                String data = jsonObject.getString("data");

                                Gson gson = new Gson();
                                List<SearchShipEntity> curShipList = gson.fromJson(data, new TypeToken<List<SearchShipEntity>>() {}.getType());
                                msg.what = searchship_suc_code;
                                msg.obj = curShipList;
                            } else {
                                msg.what = searchship_fail_code;
                                msg.obj = message;
                            }

                            mHandler.sendMessage(msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = request_error_code;
                            msg.obj = e.getMessage();
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        response.body().close();
                        Message msg = new Message();
                        msg.what = searchship_fail_code;
                        msg.obj = response.message();
                        mHandler.sendMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = request_error_code;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * @Title: loadShipPhotoList
     * @param mContext
     * @param mHandler
     * @param isShow
     * @param curPage
     * @param pageSize
     * @param MMSI
     * @param status 审核状态
     * @param myship_suc_code
     * @param myship_fail_code
     * @param request_error_code
     * @Description: 获取船舶照片列表
     * @return: void
     */
    public static void loadShipPhotoList(Context mContext, final Handler mHandler, boolean isShow, int curPage, int pageSize, String MMSI,
                                                int status, final int myship_suc_code,
                                         final int myship_fail_code, final int request_error_code) {
        String popupMessage = "正在获取船舶照片中，请稍后...";
        // isShow alone decides whether the dialog appears; the popup text is fixed inside the
        // method.
        if (isShow) {
            BaseTools.showProgressDialog(mContext, popupMessage);
        }

        String method = "ship/shipphotolist";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("page",  curPage + "");
        params.put("num", pageSize + "");
        // MMSI goes into the query exactly as given, since getHttpsUrl does not encode values.
        params.put("mmsi", MMSI);
        params.put("status", status+"");
        String signature_url = DataTools.getSignedUrl(method, params);
        Request request = new Request.Builder().url(signature_url).tag("获取船舶照片").addHeader("Connection", "close").build();
        try {
            OkHttpUtil.enqueue(false, request, new Callback() {

                @Override
                public void onFailure(Request arg0, final IOException e) {
                    Message msg = new Message();
                    msg.what = request_error_code;
                    msg.obj = getHttpErrorMsg(e.getMessage());
                    mHandler.sendMessage(msg);
                    LogUtils.e("请检查网络连接！" + "\n" + e.getMessage());
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.code() == 200) {
                        String rsp = response.body().string();
                        Message msg = new Message();
                        try {

                            JSONObject jsonObject = new JSONObject(rsp);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("msg");
                            if (code != null && code.equals("0")) {
                                // Photos are paged like the ship list, so they also sit in the
                                // nested data.data array.
                                String data = jsonObject.getJSONObject("data").getString("data");

                                Gson gson = new Gson();
                                List<ShipPhotoEntity> curShipList = gson.fromJson(data, new TypeToken<List<ShipPhotoEntity>>() {}.getType());
                                msg.what = myship_suc_code;
                                msg.obj = curShipList;
                            } else {
                                msg.what = myship_fail_code;
                                msg.obj = message;
                            }

                            mHandler.sendMessage(msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = request_error_code;
                            msg.obj = e.getMessage();
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        response.body().close();
                        Message msg = new Message();
                        msg.what = myship_fail_code;
                        msg.obj = response.message();
                        mHandler.sendMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = request_error_code;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
        }
    }


    /**
     * @Title: loadMyShipInfo
     * @param mContext
     * @param mHandler
     * @param mPopupMessage
     * @param type
     * @param mmsi
     * @param myship_info_suc_code
     * @param myship_info_fail_code
     * @param request_error_code
     * @Description: 获取我的船舶数据
     * @return: void
     */
    public static void loadMyShipInfo(Context mContext, final Handler mHandler, String mPopupMessage, int type, String mmsi,
                                      final int myship_info_suc_code, final int myship_info_fail_code, final int request_error_code) {
        // This null check makes a null mPopupMessage behave the same as an empty one here and in
        // the loaders that follow.
        if ((mPopupMessage != null) && (!mPopupMessage.isEmpty())) {
            BaseTools.showProgressDialog(mContext, mPopupMessage);
        }

        String method = "ship/myshipinfo";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("type", type + "");
        params.put("mmsi", mmsi);
        String signature_url = DataTools.getSignedUrl(method, params);
        Request request = new Request.Builder().url(signature_url).tag("获取我的船舶数据").addHeader("Connection", "close").build();
        try {
            // Passes true as the first enqueue argument, where the earlier loaders pass false.
            OkHttpUtil.enqueue(true, request, new Callback() {

                @Override
                public void onFailure(Request arg0, final IOException e) {
                    Message msg = new Message();
                    msg.what = request_error_code;
                    msg.obj = getHttpErrorMsg(e.getMessage());
                    mHandler.sendMessage(msg);
                    LogUtils.e("请检查网络连接！" + "\n" + e.getMessage());
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.code() == 200) {
                        String rsp = response.body().string();
                        Message msg = new Message();
                        try {

                            JSONObject jsonObject = new JSONObject(rsp);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("msg");
                            if (code != null && code.equals("0")) {
                                // Decoded as a single MyShipInfoEntity rather than a list; the
                                // type and mmsi values select which ship is requested.
                                String data = jsonObject.getString("data");
                                Gson gson = new Gson();
                                MyShipInfoEntity shipInfo = gson.fromJson(data, new TypeToken<MyShipInfoEntity>() {}.getType());

                                msg.what = myship_info_suc_code;
                                msg.obj = shipInfo;
                            } else {
                                msg.what = myship_info_fail_code;
                                msg.obj = message;
                            }

                            mHandler.sendMessage(msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = request_error_code;
                            msg.obj = e.getMessage();
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        response.body().close();
                        Message msg = new Message();
                        msg.what = myship_info_fail_code;
                        msg.obj = response.message();
                        mHandler.sendMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = request_error_code;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * @Title: loadWeChatBindingInfo
     * @param mContext
     * @param mHandler
     * @param mPopupMessage
     * @param mindingInfo_suc_code
     * @param binding_fail_code
     * @param request_error_code
     * @Description: 获取微信绑定信息
     * @return: void
     */
    public static void loadWeChatBindingInfo(Context mContext, final Handler mHandler, String mPopupMessage,
                                                     final int mindingInfo_suc_code, final int binding_fail_code, final int request_error_code) {
        if ((mPopupMessage != null) && (!mPopupMessage.isEmpty())) {
            BaseTools.showProgressDialog(mContext, mPopupMessage);
        }

        // The request carries no parameters, so the server has to work out which user's binding to
        // return from something other than this query.
        String method = "ship/read_user";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        String signature_url = DataTools.getSignedUrl(method, params);
        Request request = new Request.Builder().url(signature_url).tag("获取微信绑定信息").addHeader("Connection", "close").build();
        try {
            OkHttpUtil.enqueue(true, request, new Callback() {

                @Override
                public void onFailure(Request arg0, final IOException e) {
                    Message msg = new Message();
                    msg.what = request_error_code;
                    msg.obj = getHttpErrorMsg(e.getMessage());
                    mHandler.sendMessage(msg);
                    LogUtils.e("请检查网络连接！" + "\n" + e.getMessage());
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.code() == 200) {
                        String rsp = response.body().string();
                        Message msg = new Message();
                        try {

                            JSONObject jsonObject = new JSONObject(rsp);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("msg");
                            if (code != null && code.equals("0")) {
                                String data = jsonObject.getString("data");
                                Gson gson = new Gson();
                                ShipWechatInfoEntity wechatInfo = gson.fromJson(data, new TypeToken<ShipWechatInfoEntity>() {}.getType());
                                msg.what = mindingInfo_suc_code;
                                msg.obj = wechatInfo;
                            } else {
                                msg.what = binding_fail_code;
                                msg.obj = message;
                            }

                            mHandler.sendMessage(msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = request_error_code;
                            msg.obj = e.getMessage();
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        response.body().close();
                        Message msg = new Message();
                        msg.what = binding_fail_code;
                        msg.obj = response.message();
                        mHandler.sendMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = request_error_code;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * @Title: loadKeyNodeList
     * @param mContext
     * @param mHandler
     * @param mPopupMessage
     * @param keyNode_suc_code
     * @param keyNode_fail_code
     * @param request_error_code
     * @Description: 获取关键节点列表数据
     * @return: void
     */
    public static void loadKeyNodeList(Context mContext, final Handler mHandler, String mPopupMessage,
                                       final int keyNode_suc_code, final int keyNode_fail_code, final int request_error_code) {
        if ((mPopupMessage != null) && (!mPopupMessage.isEmpty())) {
            BaseTools.showProgressDialog(mContext, mPopupMessage);
        }

        String method = "ship/getkplist";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        String signature_url = DataTools.getSignedUrl(method, params);
        Request request = new Request.Builder().url(signature_url).tag("获取关键节点列表数据").addHeader("Connection", "close").build();
        try {
            OkHttpUtil.enqueue(true, request, new Callback() {

                @Override
                public void onFailure(Request arg0, final IOException e) {
                    Message msg = new Message();
                    msg.what = request_error_code;
                    msg.obj = getHttpErrorMsg(e.getMessage());
                    mHandler.sendMessage(msg);
                    LogUtils.e("请检查网络连接！" + "\n" + e.getMessage());
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.code() == 200) {
                        String rsp = response.body().string();
                        Message msg = new Message();
                        try {

                            JSONObject jsonObject = new JSONObject(rsp);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("msg");
                            if (code != null && code.equals("0")) {
                                String data = jsonObject.getString("data");
                                Gson gson = new Gson();
                                // The whole data array is decoded as a list. An empty JSON array
                                // gives an empty list, which is still sent with the success code.
                                List<KeyNodeEntity> keyNodeList = gson.fromJson(data, new TypeToken<List<KeyNodeEntity>>() {}.getType());
                                msg.what = keyNode_suc_code;
                                msg.obj = keyNodeList;
                            } else {
                                msg.what = keyNode_fail_code;
                                msg.obj = message;
                            }

                            mHandler.sendMessage(msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = request_error_code;
                            msg.obj = e.getMessage();
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        response.body().close();
                        Message msg = new Message();
                        msg.what = keyNode_fail_code;
                        msg.obj = response.message();
                        mHandler.sendMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = request_error_code;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * @Title: loadCustomAreaList
     * @param mContext
     * @param mHandler
     * @param mPopupMessage
     * @param area_state 状态
     * @param curPage
     * @param pageSize
     * @param customArea_suc_code
     * @param customArea_fail_code
     * @param request_error_code
     * @Description: 获取自定义区域列表数据
     * @return: void
     */
    public static void loadCustomAreaList(Context mContext, final Handler mHandler, String mPopupMessage,
                                          int area_state, int curPage, int pageSize,
                                          final int customArea_suc_code, final int customArea_fail_code, final int request_error_code) {
        if ((mPopupMessage != null) && (!mPopupMessage.isEmpty())) {
            BaseTools.showProgressDialog(mContext, mPopupMessage);
        }

        String method = "ship/myefencelist";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // The status, page and num values are appended in this order, for example
        // status=1&page=1&num=10.
        params.put("status", area_state + "");
        params.put("page", curPage+"");
        params.put("num", pageSize+"");
        String signature_url = DataTools.getSignedUrl(method, params);
        Request request = new Request.Builder().url(signature_url).tag("获取自定义区域列表数据").addHeader("Connection", "close").build();
        try {
            OkHttpUtil.enqueue(true, request, new Callback() {

                @Override
                public void onFailure(Request arg0, final IOException e) {
                    Message msg = new Message();
                    msg.what = request_error_code;
                    msg.obj = getHttpErrorMsg(e.getMessage());
                    mHandler.sendMessage(msg);
                    LogUtils.e("请检查网络连接！" + "\n" + e.getMessage());
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.code() == 200) {
                        String rsp = response.body().string();
                        Message msg = new Message();
                        try {

                            JSONObject jsonObject = new JSONObject(rsp);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("msg");
                            if (code != null && code.equals("0")) {
                                // Like the other paged endpoints, the area list is read from
                                // data.data instead of data.
                                String data = jsonObject.getJSONObject("data").getString("data");
                                Gson gson = new Gson();
                                List<CustomAreaEntity> customAreaList = gson.fromJson(data, new TypeToken<List<CustomAreaEntity>>() {}.getType());
                                msg.what = customArea_suc_code;
                                msg.obj = customAreaList;
                            } else {
                                msg.what = customArea_fail_code;
                                msg.obj = message;
                            }

                            mHandler.sendMessage(msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = request_error_code;
                            msg.obj = e.getMessage();
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        response.body().close();
                        Message msg = new Message();
                        msg.what = customArea_fail_code;
                        msg.obj = response.message();
                        mHandler.sendMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = request_error_code;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * @Title: loadPortInfoList
     * @param mContext
     * @param mHandler
     * @param mPopupMessage
     * @param portInfo_suc_code
     * @param portInfo_fail_code
     * @param request_error_code
     * @Description: 获取港口列表数据
     * @return: void
     */
    public static void loadPortInfoList(Context mContext, final Handler mHandler, String mPopupMessage,
                                          final int portInfo_suc_code, final int portInfo_fail_code, final int request_error_code) {
        if ((mPopupMessage != null) && (!mPopupMessage.isEmpty())) {
            BaseTools.showProgressDialog(mContext, mPopupMessage);
        }

        // Unlike the other loaders, the port list is requested with an empty parameter map, and
        // the list is read directly from data.
        String method = "ship/getportlist";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String signature_url = DataTools.getSignedUrl(method, params);
        Request request = new Request.Builder().url(signature_url).tag("获取港口列表数据").addHeader("Connection", "close").build();
        try {
            OkHttpUtil.enqueue(true, request, new Callback() {

                @Override
                public void onFailure(Request arg0, final IOException e) {
                    Message msg = new Message();
                    msg.what = request_error_code;
                    msg.obj = getHttpErrorMsg(e.getMessage());
                    mHandler.sendMessage(msg);
                    LogUtils.e("请检查网络连接！" + "\n" + e.getMessage());
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.code() == 200) {
                        String rsp = response.body().string();
                        Message msg = new Message();
                        try {

                            JSONObject jsonObject = new JSONObject(rsp);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("msg");
                            if (code != null && code.equals("0")) {
                                String data = jsonObject.getString("data");
                                Gson gson = new Gson();
                                List<PortInfoEntity> portInfoList = gson.fromJson(data, new TypeToken<List<PortInfoEntity>>() {}.getType());
                                msg.what = portInfo_suc_code;
                                msg.obj = portInfoList;
                            } else {
                                msg.what = portInfo_fail_code;
                                msg.obj = message;
                            }

                            mHandler.sendMessage(msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = request_error_code;
                            msg.obj = e.getMessage();
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        response.body().close();
                        Message msg = new Message();
                        msg.what = portInfo_fail_code;
                        msg.obj = response.message();
                        mHandler.sendMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = request_error_code;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * @Title: loadFavoriteData
     * @Description: 读取保存的收藏的政策文件
     * @return: ArrayList<PolicyInfoEntity>
     */
    public static ArrayList<PolicyInfoEntity> loadFavoriteData() {
        // The returned list is never null: a missing file, an empty file or a read error each give
        // a fresh empty list.
        String filepath = FileHelper.getFavoriteFilename();
        ArrayList<PolicyInfoEntity> favorite_lists = new ArrayList<>();

        if (!FileHelper.fileIsExist(filepath)) {
            return favorite_lists;
        }
        try {
            // The whole file is read into one string before parsing. The string must be non-null,
            // since isEmpty is called on it next.
            String data = FileHelper.readFileSdcardFile(filepath);//文件内容
            if (data.isEmpty()) {
                return favorite_lists;
            } else {
                Gson gson = new Gson();
                List<PolicyInfoEntity> policyinfo_list = gson.fromJson(data, new TypeToken<List<PolicyInfoEntity>>() {}.getType());
                // Gson builds an ArrayList when the target type is List, which is what lets this
                // cast succeed.
                return (ArrayList<PolicyInfoEntity>) policyinfo_list;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return favorite_lists;
        }
    }

    /**
     * @Title: saveFavoriteData
     * @param policy_list
     * @Description: 保存收藏数据到SD
     * @return: void
     */
    public static void saveFavoriteData(ArrayList<PolicyInfoEntity> policy_list) {
        // The same file path is used for loading and saving, so this pair of methods round-trips
        // the list.
        String filepath = FileHelper.getFavoriteFilename();
        Gson gson = new Gson();
        // The whole list is serialised on every save. An empty list is written as "[]", which
        // loadFavoriteData decodes back to an empty list.
        String jsondata = gson.toJson(policy_list);
        try {
            // Write errors are only printed, so the caller cannot tell whether the save succeeded.
            FileHelper.writeFileSdcardFile(filepath, jsondata);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Title: synCookies
     * @param context
     * @param url
     * @param cookies
     * @Description: 把cookies同步给Webview
     * @return: void
     */
    public static void synCookies(Context context, String url, String cookies) {
        // createInstance has to run before CookieSyncManager.getInstance, which otherwise throws
        // IllegalStateException.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookies);
        // sync asks the WebView cookie store to persist the cookie just set, so it is available to
        // pages loaded afterwards.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * @Title: getHtmlGetParam
     * @Description: 获取html请求界面需要传递的参数
     * @return: ArrayList<HtmlGetParamEntity>
     */
    public static ArrayList<HtmlGetParamEntity> getHtmlGetParam(String jsonData) {
        // 添加要传递的参数
        ArrayList<HtmlGetParamEntity> params = new ArrayList<HtmlGetParamEntity>();
        // 有数据，就从jsonData中取出来参数
        if (!jsonData.isEmpty()) {
            // jsonData must be non-null, because isEmpty is called on it above; an empty string
            // returns the empty list unchanged. The assignment replaces the list with the one Gson
            // builds.
            Gson gson = new Gson();
            params = gson.fromJson(jsonData, new TypeToken<List<HtmlGetParamEntity>>() {}.getType());
        }
        // For JSON such as [{...},{...}] this returns one entity per array element, in the same
        // order.
        return params;
    }

    /**
     * @Title: getHtmlGetParamString
     * @Description: 把html请求界面需要传递的参数转成json字符串
     * @return: String
     */
    public static String getHtmlGetParamString(ArrayList<HtmlGetParamEntity> getParam) {
        String strParams = "";
        // A null or empty list gives "", which getHtmlGetParam maps back to an empty list, so the
        // two methods round-trip.
        if (getParam == null || getParam.size() == 0) {
            return strParams;
        }
        Gson gson = new Gson();
        strParams = gson.toJson(getParam);
        return strParams;
    }
    /**
     * @Title: getShipName
     * @param mShipInfo
     * @param isShowMMSI 当cn_ship_name与ship_name都为空时是否显示MMSI ： 是-显示MMSI，否-显示“”
     * @Description: 获取船舶名称
     * @return: String，返回获取到的船舶中文名，否则返回英文名，否则根据选择判断返回MMSI或空
     */
    public static String getShipName(ShipInfoInGroupEntity mShipInfo, boolean isShowMMSI) {
        // Names are tried in a fixed order: Chinese name, then English name, then optionally the
        // MMSI. A null or empty name moves on to the next choice.
        String shipName = "";
        if ((mShipInfo.getCn_ship_name() != null) && !mShipInfo.getCn_ship_name().isEmpty()) {
            shipName = mShipInfo.getCn_ship_name();
        }else if ((mShipInfo.getShip_name() != null) && !mShipInfo.getShip_name().isEmpty()) {
            shipName = mShipInfo.getShip_name();
        }else if (isShowMMSI) {
            // This is reached only when both names are null or empty. For example, with both
            // blank, isShowMMSI true returns getMmsi(), while false leaves the empty string.
            shipName = mShipInfo.getMmsi();
        }

        return shipName;
    }

    /**
     * @Title: getActivityInfo
     * @param type 图片出现的位置（1.APP启动）
     * @Description: 获取活动信息
     * @return: List<ActivityInfoEntity>
     */
    public static ArrayList<ActivityInfoEntity> getActivityInfo(int type) {
        // Filtering never touches the list cached in AppContext. A new list is built, so the
        // caller can change the result freely.
        ArrayList<ActivityInfoEntity> mAcvitityPicList = new ArrayList<ActivityInfoEntity>();

        // AppContext can hold a null activity list, which yields an empty result rather than an
        // exception.
        ArrayList<ActivityInfoEntity> mAllActivityList = AppContext.getApp().getActivityInfo();
        if (mAllActivityList != null) {
            for (ActivityInfoEntity curActivity : mAllActivityList) {
                // Matches are kept in the cached list's order. For example, with type 1 only
                // launch-screen entries are returned.
                if (curActivity.getActivity_posi() == type) {
                    mAcvitityPicList.add(curActivity);
                }
            }
        }

        return mAcvitityPicList;
    }

    /**
     * @Title: getAppStartActivityPic
     * @Description: 获取APP启动时的活动图片
     * @return: String
     */
    public static String getAppStartActivityPic() {
        ArrayList<ActivityInfoEntity> mAllActivityList = AppContext.getApp().getActivityInfo();
        if (mAllActivityList != null) {
            for (ActivityInfoEntity curActivity : mAllActivityList) {
                // 1: APP启动
                if (curActivity.getActivity_posi() == 1) {
                    // The first entry with position 1 wins; later matches are ignored. An empty
                    // string signals that there is no launch picture.
                    return curActivity.getPic_url();
                }
            }
        }

        return "";
    }

    /**
     * @Title: getAppStartActivitySkipTime
     * @Description: 获取APP启动活动停留跳过的时间
     * @return: int
     */
    public static int getAppStartActivitySkipTime() {
        ArrayList<ActivityInfoEntity> mAllActivityList = AppContext.getApp().getActivityInfo();
        if (mAllActivityList != null) {
            for (ActivityInfoEntity curActivity : mAllActivityList) {
                // 1: APP启动
                if (curActivity.getActivity_posi() == 1) {
                    // This scans the same way as getAppStartActivityPic, so the skip time always
                    // comes from the same first position-1 entry as the picture. 0 is returned
                    // when there is none.
                    return curActivity.getSkip_time();
                }
            }
        }

        return 0;
    }

    /**
     * @param tag__Code
     * @param path
     * @param params
     * @param mHandler
     * @param successCode
     * @param FailCode
     * @return
     */
    public static Call getCallWithCookie(String tag__Code, String path, LinkedHashMap<String, String> params, final Handler mHandler, final int successCode,
                                         final int FailCode) {
        // With no connection, the failure message is sent right away on the calling thread and
        // null is returned. Callers must check for null before cancelling the returned Call.
        if (!AppContext.getApp().isNetworkConnected()) {
            Message msg = mHandler.obtainMessage();
            msg.what = FailCode;
            msg.obj = "网络错误,请重试";
            mHandler.sendMessage(msg);
            return null;
        }
        // getHttpsUrlWeb targets the web host and URL-encodes each value, unlike getSignedUrl,
        // which the other GET helpers use.
        String strUrl = getHttpsUrlWeb(path, params);
        MyLog.e("DataTools.getCall(): " + strUrl);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(strUrl).tag(tag__Code).addHeader("Connection", "close");
        // A GET must have a null body; OkHttp rejects a body for this method.
        builder.method("GET", null);
        okhttp3.Request request = builder.build();
        okhttp3.Callback callback = new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call,final IOException e) {
                // All transport errors, including cancellation, go through sendFailMsg, which
                // decides between the fail code and -3.
                sendFailMsg(e.getMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call,final okhttp3.Response response)throws IOException {
                if (response.code() == 200) {
                    try {
                        final String rsp = response.body().string();
                        // OkHttp's header() returns the last Set-Cookie value when the server
                        // sends several. When none is sent, strCookie is null, and
                        // onResponseSuccess then throws on toString, so the catch reports the
                        // reply as a failure.
                        onResponseSuccess(rsp,response.header("Set-Cookie"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendFailMsg(e.getMessage());
                    }
                } else {
                    // The unread body is closed to release the connection, and the status text is
                    // then filtered through sendFailMsg.
                    response.body().close();
                    sendFailMsg(response.message());
                }
            }

            protected void onResponseSuccess(String strData,String strCookie) throws Exception {
                Message msg = mHandler.obtainMessage();
                msg.what = successCode;
                // obj is a two-element String array: the body at index 0 and the cookie header at
                // index 1. Handlers must cast it to String[].
                String[] data = {strData.toString(),strCookie.toString()};
                msg.obj = data;
                mHandler.sendMessage(msg);
            }

            private void sendFailMsg(String msgError) {
                // Failure messages are silently dropped when the handler is null. The earlier
                // offline branch, by contrast, uses mHandler without this check.
                if (mHandler == null) {
                    return;
                }
                Message msg = new Message();
                // Cancellations and closed sockets map to an empty text and are sent as what -3
                // with an empty obj. Everything else goes out with FailCode and the retry text;
                // for example, calling cancel() on the returned Call produces a -3 message.
                if (getHttpErrorMsg(msgError).isEmpty()) {
                    msg.what = -3;
                    msg.obj = "";
                }else {
                    msg.what = FailCode;
                    msg.obj = getHttpErrorMsg(msgError);
                }
                mHandler.sendMessage(msg);
            }

        };
        // OkHttp3Util supplies a shared okhttp3 client. enqueue runs the call asynchronously, so
        // this method returns before any response arrives.
        Call call = OkHttp3Util.getIntance().newCall(request);
        call.enqueue(callback);

        // Returning the Call lets the caller cancel the request, which reaches the handler as a -3
        // message.
        return call;
    }


    /**
     * @param tag
     * @param path
     * @param params
     * @param mHandler
     * @param successCode
     * @return
     */
    public static Call getCall(String tag, String path, LinkedHashMap<String, String> params, final Handler mHandler, final int successCode,
                               final int FailCode) {
        // Same offline shortcut as getCallWithCookie: the fail code is sent synchronously and null
        // is returned.
        if (!AppContext.getApp().isNetworkConnected()) {
            Message msg = mHandler.obtainMessage();
            msg.what = FailCode;
            msg.obj = "网络错误,请重试";
            mHandler.sendMessage(msg);
            return null;
        }
        // Uses the API host with values inserted unencoded; callers must encode any value that
        // contains reserved characters themselves.
        String strUrl = getSignedUrl(path, params);
        System.out.println("网络请求地址：" + strUrl);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(strUrl).tag(tag).addHeader("Connection", "close");
        builder.method("GET", null);
        okhttp3.Request request = builder.build();
        // BaseCallBack receives both codes and handles everything except a successful body. Only
        // the success path is defined here, and it sends the raw response text.
        okhttp3.Callback callback = new BaseCallBack(mHandler, successCode, FailCode) {
            @Override
            protected void onResponseSuccess(String strData) throws Exception {
                Message msg = mHandler.obtainMessage();
                msg.what = successCode;
                // obj is the undecoded body string, so parsing the code/msg/data envelope is left
                // to the handler.
                msg.obj = strData;
                mHandler.sendMessage(msg);
            }
        };

        Call call = OkHttp3Util.getIntance().newCall(request);
        call.enqueue(callback);
        return call;

    }

    /**
     * 提交表单数据
     *
     * @param tag 请求标签
     * @param path 接口
     * @param params key-value键值对数据
     * @param mHandler	主线程handler
     * @param successCode handler消息类型
     */
    public static Call postCall(String tag, String path, LinkedHashMap<String, String> params, final Handler mHandler, final int successCode,
                               final int FailCode) {
        if (!AppContext.getApp().isNetworkConnected()) {
            Message msg = mHandler.obtainMessage();
            msg.what = FailCode;
            msg.obj = "网络错误,请重试";
            mHandler.sendMessage(msg);
            return null;
        }
        // The path is appended to the fixed API base without a query string; all parameters travel
        // in the form body.
        String strUrl = "https://api.vesseltrack.example/v1/" + path;
        System.out.println("DataTools.postCall(): " + strUrl);
        FormBody.Builder builder = new FormBody.Builder();

        // "from=app" always comes first in the form, ahead of the caller's parameters.
        builder.add("from", "app");

        if (params != null) {
            Set<Map.Entry<String, String>> paramSet = params.entrySet();
            // Fields are added in the LinkedHashMap's insertion order, and a key that also appears
            // as "from" gets a second field rather than replacing the first.
            for (Map.Entry<String, String> param : paramSet) {
                builder.add(param.getKey(), param.getValue());
                MyLog.e("test","post****key = "+param.getKey().toString()+"****value = "+param.getValue().toString());
            }
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(strUrl).tag(tag)
                .addHeader("Connection", "close").post(builder.build()).build();
        // As in getCall, BaseCallBack handles the failure paths, and only the raw body text is
        // sent on success.
        okhttp3.Callback callback = new BaseCallBack(mHandler, successCode, FailCode) {

            @Override
            protected void onResponseSuccess(String strData) throws Exception {
                Message msg = mHandler.obtainMessage();
                msg.what = successCode;
                msg.obj = strData;
                mHandler.sendMessage(msg);
            }
        };

        Call call = OkHttp3Util.getIntance().newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * @Title: postFile
     * @Description: 提交文件及表单数据
     * @return: void
     */
    public static void postFile(String tag, String path, List<BaseUpLoadBean> baseUpLoadLists, final Handler mHandler,
                                final int successCode, final int FailCode) {
        if (!AppContext.getApp().isNetworkConnected()) {
            Message msg = mHandler.obtainMessage();
            msg.what = FailCode;
            msg.obj = "网络错误,请重试";
            mHandler.sendMessage(msg);
            return;
        }
        // Returns void, so the caller keeps no Call handle and cannot cancel an upload once it
        // starts.
        String strUrl =  "https://api.vesseltrack.example/v1/"+ path;
        MyLog.e("DataTools.postFile():URL"+strUrl);
        // FORM sets the multipart/form-data content type, which servers expect for file uploads.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // 拼接上传的参数
        if (baseUpLoadLists != null && baseUpLoadLists.size() > 0) {
            for (int i = 0; i < baseUpLoadLists.size(); i++) {
                BaseUpLoadBean curData = baseUpLoadLists.get(i);
                // A null third parameter marks a plain text field, with the first value as its
                // name and the second as its value.
                if (curData.getThirdParameter() == null) {
                    builder.addFormDataPart(curData.getFirstParameter(), curData.getSecondParameter());
                    MyLog.e("test","postFile****key = "+curData.getFirstParameter().toString()+"****value = "+curData.getSecondParameter().toString());
                }else {
                    // With a third parameter present, OkHttp treats the second value as the part's
                    // filename and the third as its body.
                    builder.addFormDataPart(curData.getFirstParameter(), curData.getSecondParameter(), curData.getThirdParameter());
                    MyLog.e("test","postFile****key = "+curData.getFirstParameter().toString()+"****value = "+curData.getSecondParameter());
                }
            }
        }

        // Unlike the other helpers, this request does not add the Connection: close header.
        okhttp3.Request request = new okhttp3.Request.Builder().url(strUrl).tag(tag).post(builder.build()).build();
        okhttp3.Callback callback = new BaseCallBack(mHandler, successCode, FailCode) {

            @Override
            protected void onResponseSuccess(String strData) throws Exception {
                Message msg = mHandler.obtainMessage();
                msg.what = successCode;
                msg.obj = strData;
                mHandler.sendMessage(msg);
            }
        };

        Call call = OkHttp3Util.getIntance().newCall(request);
        call.enqueue(callback);
    }


    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive input: 10 dp at
     * density 1.5 gives 15.5, which becomes 15, and 10.3 dp gives 15.95, which becomes 15. The
     * cast truncates toward zero, so negative input rounds upward instead.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * This is the inverse of dip2px with the same rounding. For example, 31 px at density 2.0
     * gives 15.5 + 0.5 = 16.0, which becomes 16 dp.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Reads the default display's metrics through the Activity's WindowManager and returns the
     * width in pixels, so it needs an Activity rather than a plain Context.
     */
    public final static int getWindowsWidth(Activity mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    /**
     * @param path 接口
     * @param params key-value键值对数据
     * @return
     * @Title: getHttpsUrl @Description: 获取HttpsUrl
     * @return String
     */
    public static String getHttpsUrl(String path, LinkedHashMap<String, String> params) {
        // 添加接口通用参数
        String strUrl = "https://api.vesseltrack.example/v1/" + path + "?";
        // The "?" is always present, so null or empty params leave a URL that ends in a bare "?".
        String url = strUrl;
        if (params != null) {
            boolean first = true;
            Set<Map.Entry<String, String>> paramSet = params.entrySet();
            for (Map.Entry<String, String> param : paramSet) {
                // The first pair is written without "&". For example, page 1 and num 20 give
                // "...ship/myshiplist?page=1&num=20". Neither keys nor values are URL-encoded, so
                // callers encode reserved characters beforehand, as searchShip does.
                if (first) {
                    url += param.getKey() + "=" + param.getValue();
                    first = false;
                } else {
                    url += "&" + param.getKey() + "=" + param.getValue();
                }
            }
        }
        return url;
    }

    /**
     * Returns getHttpsUrl's result unchanged; nothing is added to the URL here. Every loader still
     * builds its URL through this method.
     */
    public static String getSignedUrl(String path, LinkedHashMap<String, String> params) {
        String signature_url = getHttpsUrl(path, params);
        return signature_url;
    }

    /**
     * @Title: getHttpsUrlWeb @Description: 获取Webviews页面的Url
     * @return String
     */
    public static String getHttpsUrlWeb(String path, LinkedHashMap<String, String> params) {
        // 添加接口通用参数
        String strUrl = "https://web.vesseltrack.example/" + path + "?";
        String url = strUrl;
        if (params != null) {
            boolean first = true;
            Set<Map.Entry<String, String>> paramSet = params.entrySet();
            for (Map.Entry<String, String> param : paramSet) {
                String strValue = "";
                try {
                    // Only values are encoded; keys are appended as given. For example, the value
                    // "a b&c" becomes "a+b%26c" and then "a%20b%26c".
                    strValue = URLEncoder.encode(param.getValue(), "utf-8");
                    // This replaceAll runs only after encoding, so a "+" in the original text,
                    // already encoded as %2B, is not affected.
                    strValue = strValue.replaceAll("\\+", "%20");//替换英文空格
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (first) {
                    url += param.getKey() + "=" + strValue;
                    first = false;
                } else {
                    url += "&" + param.getKey() + "=" + strValue;
                }
            }
        }
        return url;
    }

    /**
     * @Description: 获取外部页面的HttpsUrl
     * @return String
     */
    public static String getLoginWebUrl(String strUrl) {
        // 添加接口通用参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The common parameters are inserted in a fixed order, and the signature is computed over
        // them in that same order.
        params.put("appid", "YOUR_APP_ID");
        // Seconds since the epoch, cast to int. Together with the random session_key, it makes
        // every call produce a different URL.
        params.put("strtotime", (int) (System.currentTimeMillis() / 1000) + "");// 秒
        params.put("session_key", UUID.randomUUID().toString());
        params.put("product_id", "CLL");
        // getToken must be non-null, because isEmpty is called on it. The token is included only
        // while it is non-empty, so a signed-out user gets a URL without it.
        if (!AppContext.getApp().getToken().isEmpty()) {
            params.put("token", AppContext.getApp().getToken());
        }

        // The signature is computed before it is added to the map, so it covers every other
        // parameter but not itself, and it ends up last in the query string.
        params.put("_aop_signature",
                CommonUtil.signatureWithParamsAndUrlPath(strUrl, params, "YOUR_SECRET_KEY"));

        // Values are joined without URL encoding, unlike getHttpsUrlWeb. The UUID, timestamp and
        // signature values must therefore already be safe to place in a URL.
        String url = strUrl + "?";
        boolean first = true;
        Set<Map.Entry<String, String>> paramSet = params.entrySet();
        for (Map.Entry<String, String> param : paramSet) {
            if (first) {
                url += param.getKey() + "=" + param.getValue();
                first = false;
            } else {
                url += "&" + param.getKey() + "=" + param.getValue();
            }
        }
        return url;
    }

}
