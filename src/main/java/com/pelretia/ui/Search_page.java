/*
 * Runs a ship search screen: each text change in the search box, while no search is pending, sends
 * a keyword query and fills the result list from the reply, and a history of picked ships is kept
 * in preferences as JSON entries joined by "=". Startup first makes sure an app token exists; if
 * not, it requests one and defers view and listener setup until the 20001 reply reaches
 * myHandleMessage. The isNeedRequestNetData flag is shared by the text watcher, the keyboard
 * search action and the handler so that only one search is outstanding at a time. Picking a ship
 * from either list saves it to the history and, depending on the "from" extra, opens the map or
 * the notice settings screen.
 */
package com.pelretia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.pelretia.R;
import com.pelretia.adapter.search_page_old_adapter;
import com.pelretia.adapter.search_shipname_adapter;
import com.pelretia.app.AppContext;
import com.pelretia.base.BaseActivityReal;
import com.pelretia.bean.BaseBean;
import com.pelretia.bean.ShipInfoInGroupEntity;
import com.pelretia.bean.TokenBean;
import com.pelretia.httputil.OkHttp3Util;
import com.pelretia.map.activity.MapActivity;
import com.pelretia.resp.Search_ship_name_resp.Data;
import com.pelretia.resp.Search_ship_name_resp.search_ship_result;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.units.MyLog;
import com.pelretia.units.MyToast;
import com.pelretia.units.PreferenceUtil;
import com.pelretia.units.ViewTools;
import com.pelretia.view.IosDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 全局搜索页面，也用于通知设置页面搜索船舶
 */

public class Search_page extends BaseActivityReal implements AdapterView.OnItemClickListener {
    @BindView(R.id.search_emtpy_view)
    RelativeLayout search_emtpy_view;
    @BindView(R.id.search_emtpy_new)
    RelativeLayout search_emtpy_new;   //新结果空布局{根据搜索结果动态设置}
    @BindView(R.id.search_new_layout)
    RelativeLayout search_new_layout;  //新结果父布局{根据app内EditText空结果动态设置}
    /**
     * Parent of the history list; initializeOldView hides it (GONE) when the stored history string
     * is empty and shows it otherwise.
     */
    @BindView(R.id.search_old_layout)
    RelativeLayout search_old_layout;
    @BindView(R.id.search_page_back)
    ImageView search_page_back;  //搜索页面{返回按钮}
    @BindView(R.id.search_page_edtext_icon)
    ImageView search_page_edtext_icon;
    @BindView(R.id.search_clear_old)
    TextView search_clear_old;
    @BindView(R.id.search_page_edtext)
    EditText search_page_edtext;
    @BindView(R.id.search_new)
    ListView search_new;  //匹配结果
    @BindView(R.id.search_old)
    ListView search_old;  //历史纪录

    /**
     * Launch intent, kept only to read the "from" extra.
     */
    private Intent intent;
    /**
     * Gate for the search request: true means a new query may be sent. It is set false as each
     * query goes out and back to true when the handler gets a reply or an error, so text changes
     * made while a query is pending send nothing.
     */
    private boolean isNeedRequestNetData = true;
    /**
     * Value of the "from" extra; "activity_newmap" and "activity_msgnotice" select where a picked
     * ship is sent, and any other value, including the default empty string, leads to no
     * navigation.
     */
    private String FROM = ""; // 来源

    /**
     * Adapter of live search results; the watcher clears it before each query and the 20007 reply
     * fills it.
     */
    search_shipname_adapter adapter;
    /**
     * Adapter of the history list, rebuilt from preferences by initializeOldView.
     */
    search_page_old_adapter search_old_adapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.search_page_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Adapters and the history list are set up before the token check, so both lists exist
        // even while the token request is pending.
        this.initializeData();
        // Without a token, the reply to the token request (what 20001, errors as -1) later runs
        // initializeView and initializeListener, so the search box has no listeners until then.
        if (AppContext.getApp().getToken() == null || isEmpty(AppContext.getApp().getToken())) { // empty token 需要获取token
            BaseTools.showProgressDialog(this, "正在获取数据");
            DataTools.postCall("获取TOKEN", "public/gentoken", null, mHandler, 20001, -1);
            return;
        }
        initializeView();
        initializeListener();
    }

    private void initializeData() {
        if (getIntent() != null) {
            this.intent = getIntent();
            if (this.intent.hasExtra("from")) {
                FROM = this.intent.getStringExtra("from");
            }
        }
        this.adapter = new search_shipname_adapter(this, 0);
        this.search_new.setAdapter(this.adapter);
        this.search_new.setOnItemClickListener(this);
        this.search_old_adapter = new search_page_old_adapter(this, 0);
        this.search_old.setAdapter(this.search_old_adapter);
        initializeOldView();
    }

    private void initializeView() {
        // Consuming every touch on the empty-result layout keeps taps from reaching the views
        // underneath it.
        this.search_emtpy_new.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }                                                  //拦截空白区域点击
        });
        // History items follow the same path as onItemClick for live results: an entry without an
        // MMSI is refused, the pick is saved to history, then routed by FROM.
        this.search_old.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Data search_ship_result = (Data) parent.getAdapter().getItem(position);
                if (isEmpty(search_ship_result.getMmsi())) {
                    Toast.makeText(Search_page.this, "船舶名称暂无,无法添加", 0).show();
                    return;
                }
                add_old_history(JSONObject.toJSONString(search_ship_result));
                switch (Search_page.this.FROM) {
                    case "activity_newmap":
                        // The map route is allowed only once the offline map data flag in the
                        // "map_offline_data_db" preferences is true; otherwise a toast is shown
                        // and the listener returns, although the pick has already been saved to
                        // history.
                        if (Search_page.this.getSharedPreferences("map_offline_data_db", 0).getBoolean("is_map_data_download_complete", false)) {
                            Intent searchShipes = new Intent(Search_page.this, MapActivity.class);
                            searchShipes.putExtra("mFuncId", 0);
                            searchShipes.putExtra("MMSI", search_ship_result.getMmsi());
                            searchShipes.putExtra("lng", search_ship_result.getLng());
                            searchShipes.putExtra("lat", search_ship_result.getLat());
                            // The display name prefers the Chinese name, falls back to ship_name,
                            // then to an empty string.
                            if (!isEmpty(search_ship_result.getCn_ship_name())) {
                                searchShipes.putExtra("船舶名称", search_ship_result.getCn_ship_name());
                            } else if (!isEmpty(search_ship_result.getShip_name())) {
                                searchShipes.putExtra("船舶名称", search_ship_result.getShip_name());
                            } else {
                                searchShipes.putExtra("船舶名称", "");
                            }
                            // When this screen was started for a result, the pick goes back to the
                            // caller as RESULT_OK (-1) instead of starting a new map screen.
                            if (Search_page.this.getCallingActivity() == null) {
                                Search_page.this.startActivity(searchShipes);
                            } else {
                                Search_page.this.setResult(-1, searchShipes);
                            }
                            Search_page.this.finish();
                            break;
                        } else {
                            Toast.makeText(Search_page.this, "正在加载地图数据，请稍候...", 0).show();
                            return;
                        }
                    case "activity_msgnotice":
                        // The notice route passes the name and a ShipInfoInGroupEntity holding
                        // both names and the MMSI, and leaves this screen open.
                        Intent intent = new Intent(Search_page.this, ActivitySetNotice.class);
                        if (!isEmpty(search_ship_result.getCn_ship_name())) {
                            intent.putExtra("船舶名称", search_ship_result.getCn_ship_name());
                        } else if (!isEmpty(search_ship_result.getShip_name())) {
                            intent.putExtra("船舶名称", search_ship_result.getShip_name());
                        } else {
                            intent.putExtra("船舶名称", "");
                        }
                        ShipInfoInGroupEntity shipInfoInGroupEntity = new ShipInfoInGroupEntity();
                        shipInfoInGroupEntity.setCn_ship_name(search_ship_result.getCn_ship_name());
                        shipInfoInGroupEntity.setShip_name(search_ship_result.getShip_name());
                        shipInfoInGroupEntity.setMmsi(search_ship_result.getMmsi());
                        intent.putExtra("shipinfo", shipInfoInGroupEntity);
                        Search_page.this.startActivity(intent);
                        break;
                    default:
                        break;
                }
                // Reloading the history shows the entry that was just moved to the front.
                initializeOldView();
                hideInputWindow(view);
            }
        });
        // Focuses the box and asks the input method service to show the keyboard so typing can
        // start at once.
        this.search_page_edtext.setFocusable(true);
        this.search_page_edtext.setFocusableInTouchMode(true);
        this.search_page_edtext.requestFocus();
        ((InputMethodManager) this.search_page_edtext.getContext().getSystemService("input_method")).showSoftInput(this.search_page_edtext, 0);
    }

    private void initializeOldView() {
        // History is one string of JSON objects joined by "=", newest first; each piece is parsed
        // back into a Data item.
        String[] split = PreferenceUtil.loadString("最近搜索", "").split("=");
        if (isEmpty(PreferenceUtil.loadString("最近搜索", ""))) {
            this.search_old_layout.setVisibility(8);
        } else {
            this.search_old_layout.setVisibility(0);
        }
        ArrayList arrayList = new ArrayList();
        for (String parseObject : split) {
            arrayList.add(JSONObject.parseObject(parseObject, Data.class));
        }
        // The adapter is emptied before refilling so entries are never doubled.
        this.search_old_adapter.clear();
        this.search_old_adapter.addAll(arrayList);
    }

    private void initializeListener() {
        // The clear icon empties the box; that text change then hides the result layout through
        // the watcher.
        this.search_page_edtext_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Search_page.this.search_page_edtext != null && !Search_page.this.isEmpty(Search_page.this.search_page_edtext.getText().toString())) {
                    Search_page.this.search_page_edtext.setText("");
                }
            }
        });
        this.search_page_edtext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) { //绑定EditText条件搜索
                // Empty text hides the clear icon and its label (INVISIBLE keeps their space) and
                // removes the result layout (GONE); non-empty text shows all three.
                if (Search_page.this.isEmpty(Search_page.this.search_page_edtext.getText().toString())) {
                    Search_page.this.search_page_edtext_icon.setVisibility(4);
                    findViewById(R.id.search_page_edtext_iconWord).setVisibility(4);
                    Search_page.this.search_new_layout.setVisibility(8);
                } else {
                    Search_page.this.search_page_edtext_icon.setVisibility(0);
                    findViewById(R.id.search_page_edtext_iconWord).setVisibility(0);
                    Search_page.this.search_new_layout.setVisibility(0);
                }
                // Only when no query is pending: requests under the "搜索船舶信息" tag are cancelled,
                // the adapter gets the keyword and is emptied, and a query with count 10 is sent
                // with reply code 20007. Example: typing "ab" quickly sends a query for "a"; the
                // "b" change arrives while the flag is false and sends nothing until a later
                // change or the keyboard search action.
                if (Search_page.this.isNeedRequestNetData) {
                    OkHttp3Util.cancelTag("搜索船舶信息");
                    Search_page.this.adapter.setResult(s.toString());
                    Search_page.this.adapter.clear();
                    Search_page.this.adapter.notifyDataSetChanged();
                    LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                    hashMap.put("keyword", s.toString());
                    hashMap.put("count", "10");
                    DataTools.getCall("搜索船舶", "public/searchship", hashMap, Search_page.this.mHandler, 20007, -1);
                    Search_page.this.isNeedRequestNetData = false;
                }
            }

            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        this.search_page_edtext.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
                // Only an inserted chunk equal to exactly "%" or a single space is dropped (empty
                // replacement); returning null keeps any other input as typed.
                if (charSequence.equals("%") || charSequence.equals(" ")) {
                    return "";
                }
                return null;
            }
        }});//过滤%和空格
        this.search_page_edtext.setOnEditorActionListener(new TextView.OnEditorActionListener() {//键盘搜索按钮监听
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Re-runs the search for the current text: the box is cleared with the flag forced
                // false so that change sends nothing, the flag is restored, and setting the text
                // back fires the watcher, which sends a query if none was pending. Empty or
                // whitespace-only text only shows a toast.
                if (!Search_page.this.isEmpty(Search_page.this.search_page_edtext.getText().toString()) && !Search_page.this.isEmpty(Search_page.this.search_page_edtext.getText().toString().trim())) {
                    Editable text = Search_page.this.search_page_edtext.getText();
                    boolean needRequest = Search_page.this.isNeedRequestNetData;
                    Search_page.this.isNeedRequestNetData = false;
                    Search_page.this.search_page_edtext.setText("");
                    Search_page.this.isNeedRequestNetData = needRequest;
                    Search_page.this.search_page_edtext.setText(text);
                    return true;
                }
                MyToast.ShortToast("搜索关键词未输入");
                return true;
            }
        });
        this.search_page_edtext.setFocusable(true);
        this.search_page_edtext.requestFocus();
    }

    @OnClick({R.id.search_page_back, R.id.search_clear_old, R.id.search_page_magnifier})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_page_back:
                // The keyboard is hidden before finishing.
                hideInputWindow(this.search_page_back);
                finish();
                return;
            case R.id.search_clear_old:
                // On confirmation the stored history string is emptied and the list reloaded,
                // which also hides the history layout.
                ViewTools.showIosMessageDialog(this, "", "清空历史记录?", "清空", "取消", new IosDialog.OnCallphoneListener() {
                    @Override
                    public void onClick() {
                        PreferenceUtil.saveString("最近搜索", "");
                        Search_page.this.initializeOldView();
                    }
                });
                return;
            // The magnifier is bound to this method but has no case of its own, so its click does
            // nothing here.
            default:
                return;
        }
    }

    @Override
    public void myHandleMessage(Message msg) {
        switch (msg.what) {
            // Network failure: reopens the search gate so the next text change can query again,
            // and logs any error detail.
            case -1:
                MyToast.ShortToast(R.string.generic_error);
                BaseTools.dissmissProgressDialog();
                this.isNeedRequestNetData = true;
                if (msg != null && msg.obj != null) {
                    MyLog.e(msg.obj.toString());
                    return;
                }
                return;
            case 20007:
                // Search reply: on success with data the results are shown; a missing or empty
                // data field shows the empty-result layout instead. Both paths reopen the gate.
                baseBean = BaseBean.getBaseBean(msg.obj.toString());
                if (requestIsSuccess()) {//得到data
                    String string = JSONObject.parseObject(msg.obj.toString()).getString("data");
                    if (string == null || isEmpty(string)) {
                        this.search_emtpy_new.setVisibility(0);
                        this.search_new.setVisibility(8);
                        this.adapter.clear();
                        this.adapter.notifyDataSetChanged();
                        this.isNeedRequestNetData = true;
                        return;
                    }
                    // Results are added to the adapter that the watcher cleared before the query
                    // was sent.
                    Data[] search_ship_result_arr = JSONObject.parseObject(msg.obj.toString(), search_ship_result.class).getData();
                    if (search_ship_result_arr == null || search_ship_result_arr.length <= 0) {
                        this.search_emtpy_new.setVisibility(0);
                        this.search_new.setVisibility(8);
                        this.adapter.clear();
                        this.adapter.notifyDataSetChanged();
                    } else {
                        this.search_emtpy_new.setVisibility(8);
                        this.search_new.setVisibility(0);
                        this.adapter.addAll(search_ship_result_arr);
                    }
                    BaseTools.dissmissProgressDialog();
                    this.isNeedRequestNetData = true;
                    return;
                }
                // A server-side failure shows the server message and reopens the gate.
                BaseTools.dissmissProgressDialog();
                this.isNeedRequestNetData = true;
                MyToast.ShortToast(baseBean.getMsg());
                return;
            case 20001:
                MyLog.e("test", "获取TOKEN返回" + msg.obj.toString());
                baseBean = BaseBean.getBaseBean(msg.obj.toString());
                // Token reply: the token is stored and the deferred view and listener setup runs
                // now.
                if (requestIsSuccess()) {
                    AppContext.getApp().setToken(JSONObject.parseObject(msg.obj.toString(), TokenBean.class).getData().getToken());
                    initializeView();
                    initializeListener();
                    BaseTools.dissmissProgressDialog();
                    return;
                }
                BaseTools.dissmissProgressDialog();
                MyToast.ShortToast(baseBean.getMsg());
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Live-result pick: an entry without an MMSI is refused with a toast; otherwise it is
        // saved to history before routing.
        Data search_ship_result = (Data) parent.getAdapter().getItem(position);
        if (isEmpty(search_ship_result.getMmsi())) {
            Toast.makeText(this, "船舶名称暂无,无法添加", 0).show();
            return;
        }
        add_old_history(JSONObject.toJSONString(search_ship_result));
        switch (this.FROM) {
            case "activity_newmap":
                if (!getSharedPreferences("map_offline_data_db", 0).getBoolean("is_map_data_download_complete", false)) {
                    Toast.makeText(this, "正在加载地图数据，请稍候...", 0).show();
                    return;
                }
                Intent intent = new Intent(this, MapActivity.class);
                intent.putExtra("mFuncId", 0);
                intent.putExtra("MMSI", search_ship_result.getMmsi());
                intent.putExtra("lng", search_ship_result.getLng());
                intent.putExtra("lat", search_ship_result.getLat());
                if (!isEmpty(search_ship_result.getCn_ship_name())) {
                    intent.putExtra("船舶名称", search_ship_result.getCn_ship_name());
                } else if (!isEmpty(search_ship_result.getShip_name())) {
                    intent.putExtra("船舶名称", search_ship_result.getShip_name());
                } else {
                    intent.putExtra("船舶名称", "");
                }
                if (getCallingActivity() == null) {
                    startActivity(intent);
                } else {
                    setResult(-1, intent);
                }
                // finish is called for both the new-screen and the result case; the code after the
                // switch still runs before the activity goes away.
                finish();
                break;
            case "activity_msgnotice":
                Intent intent2 = new Intent(this, ActivitySetNotice.class);
                if (!isEmpty(search_ship_result.getCn_ship_name())) {
                    intent2.putExtra("船舶名称", search_ship_result.getCn_ship_name());
                } else if (!isEmpty(search_ship_result.getShip_name())) {
                    intent2.putExtra("船舶名称", search_ship_result.getShip_name());
                } else {
                    intent2.putExtra("船舶名称", "");
                }
                ShipInfoInGroupEntity shipInfoInGroupEntity = new ShipInfoInGroupEntity();
                shipInfoInGroupEntity.setCn_ship_name(search_ship_result.getCn_ship_name());
                shipInfoInGroupEntity.setShip_name(search_ship_result.getShip_name());
                shipInfoInGroupEntity.setMmsi(search_ship_result.getMmsi());
                intent2.putExtra("shipinfo", shipInfoInGroupEntity);
                startActivity(intent2);
                break;
            default:
                break;
        }
        initializeOldView();
        hideInputWindow(view);
    }

    /**
     * Puts a picked ship at the front of the "最近搜索" history with one entry per MMSI; the list
     * grows to 21 entries and then stays at 21.
     */
    private void add_old_history(String jsonObject) {
        if (!isEmpty(jsonObject)) {
            String loadString = PreferenceUtil.loadString("最近搜索", "");
            if (isEmpty(loadString)) {
                // The first entry is stored alone, with no separator.
                PreferenceUtil.saveString("最近搜索", jsonObject);
                return;
            }
            Gson gson = new Gson();
            String mmsi = ((Data) gson.fromJson(jsonObject, Data.class)).getMmsi();
            String[] split = loadString.split("=");
            StringBuffer stringBuffer;
            int i;
            // Below 21 entries the new entry goes first, followed by every old entry whose MMSI
            // differs, so a repeat pick moves to the front. Example: stored A=B=C with B picked
            // again gives B=A=C; with 20 stored and a new MMSI the result has 21.
            if (split.length < 21) {
                stringBuffer = new StringBuffer();
                stringBuffer.append(jsonObject);
                for (i = 0; i < split.length; i++) {
                    Data search_ship_result = (Data) gson.fromJson(split[i], Data.class);
                    if (!mmsi.equals(search_ship_result.getMmsi())) {
                        if (i == 0) {
                            stringBuffer.append("=");
                            stringBuffer.append(split[i]);
                        } else {
                            stringBuffer.append("=");
                            stringBuffer.append(split[i]);
                        }
                    }
                }
                PreferenceUtil.saveString("最近搜索", stringBuffer.toString());
            } else if (split.length == 21) {
                StringBuffer stringBuffer2 = new StringBuffer();
                for (i = 0; i < 21; i++) {
                    // A matching MMSI at index i: entries 0..i-1 shift down one slot over the
                    // match and the new JSON lands at index 0. Example: a match at 3 gives
                    // new,e0,e1,e2,e4 and so on. When the match is at index 0 the shift loop does
                    // not run and the list is saved as it was.
                    if (mmsi.equals(((Data) gson.fromJson(split[i], Data.class)).getMmsi())) {
                        // 已有记录移到最前
                        while (i > 0) {
                            split[i] = split[i - 1];
                            if (i == 1) {
                                split[0] = jsonObject;
                            }
                            i--;
                        }
                        for (i = 0; i < split.length; i++) {
                            if (i == 0) {
                                stringBuffer2.append(split[i]);
                            } else {
                                stringBuffer2.append("=" + split[i]);
                            }
                        }
                        PreferenceUtil.saveString("最近搜索", String.valueOf(stringBuffer2));
                        return;
                    }
                }
                // 新记录放到最前，丢弃最后一条
                for (i = 0; i < 21; i++) {
                    // No match: each pass copies entry 19-i into slot 20-i, working from the end
                    // backwards, so the last entry is overwritten first and lost; the final pass
                    // (i = 20) writes the new JSON into slot 0.
                    if (i != split.length - 1) {
                        split[split.length - (i + 1)] = split[split.length - (i + 2)];
                    } else {
                        split[0] = jsonObject;
                    }
                }
                // The 21 entries are joined with "=" again and saved.
                for (int i2 = 0; i2 < 21; i2++) {
                    if (i2 == 0) {
                        stringBuffer2.append(split[i2]);
                    } else {
                        stringBuffer2.append("=" + split[i2]);
                    }
                }
                PreferenceUtil.saveString("最近搜索", String.valueOf(stringBuffer2));
            }

        }
    }

    @Override
    public void cancleRequest() {
        // Drops the handler reference and cancels requests tagged "搜索船舶", the tag passed with
        // search queries.
        this.mHandler = null;
        OkHttp3Util.cancelTag(new String[]{"搜索船舶"});
    }
}
