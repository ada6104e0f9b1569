/*
 * Shows the user's own evaluation of the ship given by the MMSI extra, read-only, with a button to
 * evaluate again. Loading is a chain of two requests through the shared handler. The tag catalogue
 * comes first (what 20009), and its reply starts the evaluation request (what 200011), so alltags
 * is filled before the evaluation is decoded. The evaluation reply fills the stars and their
 * label, the chosen tags decoded from a bit flag, the remarks and the audit-status image. Either
 * request failing arrives as what -1, which closes the progress dialog and shows a generic error
 * toast.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.pelretia.R;
import com.pelretia.adapter.TagAdapterOfEvaluateship;
import com.pelretia.base.BaseActivityReal;
import com.pelretia.bean.BaseBean;
import com.pelretia.resp.evaluateship_gettag_result;
import com.pelretia.resp.myevaluateshow_result;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.units.MyLog;
import com.pelretia.units.MyToast;
import com.pelretia.view.FlowTagLayout;
import com.pelretia.widget.RatingView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/*
*
*
* 此Activity是查看评价时的页面，查看后修改页面Activity是ActivityEvaluateship
*
*
* */


public class ActivityMyEvaluateShow extends BaseActivityReal {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.myevaluate_statusimg)
    ImageView myevaluate_statusimg;
    @BindView(R.id.myevaluate_ratingview)
    RatingView myevaluate_ratingview;
    @BindView(R.id.myevaluate_describe)
    TextView myevaluate_describe;
    @BindView(R.id.myevaluate_flowlayout)
    FlowTagLayout myevaluate_flowlayout;
    @BindView(R.id.myevaluate_remarks)
    TextView myevaluate_remarks;
    @BindView(R.id.myevaluate_submit)
    Button myevaluate_submit;
    private Activity context = this;
    /**
     * Stays empty if the launching intent has no MMSI extra; it is then sent as an empty mmsi
     * parameter and passed on empty to the re-evaluation screen.
     */
    private String mmsi = "";
    private TagAdapterOfEvaluateship mTagAdapterOfEvaluateship;
    //所有标签的对象
    private List<evaluateship_gettag_result.TagsBeanX> alltags;
    /**
     * Kept so cancleRequest can cancel whichever of the two chained requests is still running.
     */
    private Call GETINFO,GETEVALUATETAG;
    @Override
    protected void init(Bundle savedInstanceState) {
        initializeView();
        initializeData();
    }
    private void initializeView() {
        title.setText("我的评价");
        myevaluate_flowlayout.setTagCheckedMode(-1);
        // The adapter starts empty; the decoded chosen tags are added to it once the evaluation
        // reply arrives.
        mTagAdapterOfEvaluateship = new TagAdapterOfEvaluateship(getBaseContext(), 0);
        myevaluate_flowlayout.setAdapter(mTagAdapterOfEvaluateship);
    }

    @OnClick({R.id.back, R.id.myevaluate_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.myevaluate_submit://重新评价
                // Re-evaluation opens the editing screen for the same MMSI and finishes this one,
                // so this read-only view is not left on the back stack.
                startActivity(new Intent(context, ActivityEvaluateship.class).putExtra("MMSI", mmsi));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activitymyevaluateshow_layout;
    }
    private void initializeData()
    {
        if (getIntent().hasExtra("MMSI"))
        {
            mmsi = getIntent().getStringExtra("MMSI");
        }
        BaseTools.showProgressDialog(ActivityMyEvaluateShow.this,"正在获取我的评价");
        // Only the tag request is sent here. Its success branch sends the evaluation request, so
        // the progress dialog stays open across both and is closed by whichever reply ends the
        // chain.
        GETEVALUATETAG=DataTools.getCall("获取评价标签","https://api.vessels.example/app/public/getevaluatetag",new LinkedHashMap<String,String>(),mHandler,20009,-1);
    }
    @Override
    public void myHandleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            // This failure code is shared by both requests. It closes the dialog and toasts before
            // looking at the message, so the log line is reached only when an error object is
            // attached.
            case -1:
                BaseTools.dissmissProgressDialog();
                MyToast.ShortToast(R.string.generic_error);
                if (paramMessage == null)
                {
                    return;
                }
                else if(paramMessage.obj==null)
                {
                    return;
                }
                MyLog.e(paramMessage.obj.toString());
                break;
            case 20009://获取评价标签
                MyLog.e("test","获取船舶评价标签返回"+ paramMessage.obj.toString());
                baseBean = BaseBean.getBaseBean(paramMessage.obj.toString());
                // requestIsSuccess reads the baseBean parsed from this reply just above, so that
                // assignment must come first.
                if (requestIsSuccess()) {
                    evaluateship_gettag_result mevaluateship_gettag_result = JSONObject.parseObject(paramMessage.obj.toString(), evaluateship_gettag_result.class);
                    // The index order of this list is what the tag_flag bits refer to when the
                    // evaluation is shown.
                    alltags=mevaluateship_gettag_result.getTags();
                    LinkedHashMap<String, String> mlinkedhashmap = new LinkedHashMap<String, String>();
                    mlinkedhashmap.put("mmsi",mmsi);
                    // This is the second request of the chain, keyed by the same MMSI; its reply
                    // comes back as what 200011.
                    GETINFO= DataTools.getCall("获取我的评价","https://api.vessels.example/app/evaluate/getinfo", mlinkedhashmap,mHandler, 200011, -1);
                } else {
                    BaseTools.dissmissProgressDialog();
                    MyToast.ShortToast(baseBean.getMsg());
                }
                break;
            case 200011://获取我的评价,显示或隐藏重新评价按钮
                MyLog.e("test","获取我的评价返回"+ paramMessage.obj.toString());
                baseBean = BaseBean.getBaseBean(paramMessage.obj.toString());
                if (requestIsSuccess()) {
                    myevaluateshow_result mmyevaluateshow_result = JSONObject.parseObject(paramMessage.obj.toString(), myevaluateshow_result.class);
                    //船舶评分
                    if(mmyevaluateshow_result.getData().getStar_value() != null && !isEmpty(mmyevaluateshow_result.getData().getStar_value()))
                    {
                        String ratings= mmyevaluateshow_result.getData().getStar_value();
                        // The star value is a numeric string. For example, "4" sets four stars and
                        // the switch below labels it 【较好】; a value outside 1 to 5 still sets the
                        // rating but shows empty brackets.
                        myevaluate_ratingview.setRating(Integer.parseInt(ratings));
                        String description;
                        switch (mmyevaluateshow_result.getData().getStar_value()) {
                            case "1":
                                description = "非常不好";
                                break;
                            case "2":
                                description = "不好,比较差";
                                break;
                            case "3":
                                description = "一般,需改善";
                                break;
                            case "4":
                                description = "较好";
                                break;
                            case "5":
                                description = "非常好";
                                break;
                            default:
                                description = "";
                                break;
                        }
                        myevaluate_describe.setText("【"+description+"】");
                    }
                    //标签数字
                    String tag_flag = mmyevaluateshow_result.getData().getTag_flag();
                    // tag_flag is a bit set over alltags, where bit i set means tag i was chosen.
                    // For example, "5" is binary 101, so the tags at indexes 0 and 2 are shown;
                    // "0" hides the tag row.
                    if(tag_flag != null && !isEmpty(tag_flag) && Integer.parseInt(tag_flag) != 0)
                    {
                        int selected = Integer.parseInt(tag_flag);
                        List<evaluateship_gettag_result.DataBean.TagsBean> porstedRes = new ArrayList<>();
                        // Only the first alltags.size() bits are read, so bits beyond the
                        // catalogue length are ignored.
                        for (int i = 0; i < alltags.size(); i++) {
                            if ((selected >> i & 1) == 1) {
                                // These are display-only beans that carry just the tag name, with
                                // tid fixed at 0.
                                evaluateship_gettag_result.DataBean.TagsBean bean = new evaluateship_gettag_result.DataBean.TagsBean();
                                bean.setTid(0);
                                bean.setName(alltags.get(i).getName());
                                porstedRes.add(bean);
                            }
                        }
                        mTagAdapterOfEvaluateship.addAll(porstedRes);
                        myevaluate_flowlayout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        myevaluate_flowlayout.setVisibility(View.GONE);
                    }
                    //评价内容
                    if(mmyevaluateshow_result.getData().getEvaluate_content() != null && !isEmpty(mmyevaluateshow_result.getData().getEvaluate_content()))
                    {
                        String evaluate_content= mmyevaluateshow_result.getData().getEvaluate_content();
                        myevaluate_remarks.setText(evaluate_content);
                        myevaluate_remarks.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        myevaluate_remarks.setVisibility(View.GONE);
                    }

                    //状态
                    switch (mmyevaluateshow_result.getData().getAudit_status())
                    {
                        case "0"://待审核
                            myevaluate_statusimg.setImageResource(R.mipmap.myshipevaluate_audit);
                            break;
                        case "1"://审核成功
                            myevaluate_statusimg.setImageResource(R.mipmap.myshipevaluate_audit_success);
                            break;
                        case "2"://审核失败
                            myevaluate_statusimg.setImageResource(R.mipmap.myshipevaluate_audit_fail);
                            myevaluate_submit.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    myevaluate_statusimg.setVisibility(View.VISIBLE);
                    BaseTools.dissmissProgressDialog();
                } else {
                    BaseTools.dissmissProgressDialog();
                    MyToast.ShortToast(baseBean.getMsg());
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void cancleRequest() {
        mHandler=null;
        NetCancle(GETINFO,GETEVALUATETAG);
    }
}
