/*
 * Lets the user rate a ship, identified by the "MMSI" extra, using a star rating, optional tags
 * and optional text, and then posts the rating. On start it requests the tag catalogue, which
 * replies with code 20009. That reply installs a rating listener that maps star level n to
 * catalogue entry n-1 and loads that entry's tags. Selecting tags keeps a running sum in tagnum.
 * Submit validates the input and posts with code 200010; success finishes with RESULT_OK. Both the
 * back key and the back button ask for confirmation when anything has been entered.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.pelretia.R;
import com.pelretia.adapter.TagAdapterOfEvaluateship;
import com.pelretia.base.BaseActivityReal;
import com.pelretia.bean.BaseBean;
import com.pelretia.resp.evaluateship_gettag_result;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.pelretia.units.MyLog;
import com.pelretia.units.MyToast;
import com.pelretia.view.FlowTagLayout;
import com.pelretia.view.IosDialog;
import com.pelretia.widget.ClearEditText;
import com.pelretia.widget.RatingView;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

public class ActivityEvaluateship extends BaseActivityReal {

	private Activity context = this;
	private String mmsi="";//船舶的id，即mmsi
	/**
	 * Added on select, subtracted on deselect, reset to 0 on each rating change; selecting tags
	 * with tid 1 and 4 gives 5.
	 */
	private int tagnum = 0;//评分标签的id相加的和
	private TagAdapterOfEvaluateship mTagAdapterOfEvaluateship;
	private IosDialog iosDialog;
	/**
	 * Kept so submit can cancel an earlier post still in flight, and cancleRequest can cancel both
	 * requests.
	 */
	private Call ADDSHIPEVALUATE,GETEVALUATETAG;
	
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.evaluateship_ratingview)
	RatingView evaluateship_ratingview;
	@BindView(R.id.evaluateship_describe)
	TextView evaluateship_describe;
	@BindView(R.id.evaluateship_flowlayout)
	FlowTagLayout evaluateship_flowlayout;
	@BindView(R.id.evaluateship_edittext)
	ClearEditText evaluateship_edittext;
	@BindView(R.id.evaluateship_edittext_number)
	TextView evaluateship_edittext_number;
	@BindView(R.id.evaluateship_submit)
	Button evaluateship_submit;
	
	@Override
	protected int getLayoutResID() {
		return R.layout.activityevaluateship_layout;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		initializeData();
		initializeView();
		initializeListener();
	}

	private void initializeData() {
		if(getIntent().hasExtra("MMSI")){
			mmsi = getIntent().getStringExtra("MMSI");
		}
	 	// This dialog is dismissed in myHandleMessage under code -1 or 20009.
	 	BaseTools.showProgressDialog(this, "正在获取评价标签");
	    LinkedHashMap<String, String> params = new LinkedHashMap<>();
	    // The 20009 success code and the -1 failure code both come back through mHandler to
	    // myHandleMessage.
	    GETEVALUATETAG = DataTools.getCall("获取评价标签","https://api.example/app/public/getevaluatetag",params,mHandler,20009,-1);
	}
	
	private void initializeView() {
		title.setText("评价");
		evaluateship_flowlayout.setTagCheckedMode(2);
		// The adapter starts empty and is only filled once a rating is chosen.
		mTagAdapterOfEvaluateship = new TagAdapterOfEvaluateship(getBaseContext(),0);
        evaluateship_flowlayout.setAdapter(mTagAdapterOfEvaluateship);
		// Built once and shown by both the back key and the back button; choosing to leave
		// finishes without setting a result.
		iosDialog = new IosDialog(context,"提示","当前内容未提交,是否退出","退出","留在本页",R.color.shipcoming_red_cancle, new IosDialog.OnCallphoneListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
	}
	
	private void initializeListener() {
		evaluateship_flowlayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
			@Override
			public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList, View view, int position) {
				evaluateship_gettag_result.DataBean.TagsBean bean=(evaluateship_gettag_result.DataBean.TagsBean)parent.getAdapter().getItem(position);
				// The view's selected state already holds the new state, so it decides whether
				// this tag's tid is added or removed.
				if(view.isSelected()){
					tagnum+=bean.getTid();
				}else {
					tagnum-=bean.getTid();
				}
			}
			
			@Override
			public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
			}
		});
		
		evaluateship_edittext.addTextChangedListener(new TextWatcher() {
			// Holds the text from before each edit, and is later set to the filtered text.
			String tmp="";
			// Any character in this string is removed from the input.
			String digits = "/\\:*?<>|\"\n\t&";
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				evaluateship_edittext.setSelection(s.length());
				// The counter shows the length out of 50; this watcher does not enforce that
				// limit.
				evaluateship_edittext_number.setText(s.length()+"/50");
			}
			
			@Override
		    public void beforeTextChanged(CharSequence s, int start, 
		            int count, int after) {
		        tmp=s.toString();
		    }

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				 // Ends the re-entry caused by s.replace: replacing with identical text makes
				 // beforeTextChanged store that text, so the nested call sees no change and
				 // returns here.
				 if(str.equals(tmp))return;
				         //创建临时字符串
		        StringBuffer buffer = new StringBuffer();
		        boolean isChanged = false;
		        //遍历输入字符串，碰见特殊字符则不拷贝入buffer
		        for (int i=0;i<str.length();i++) {
		            char c = str.charAt(i);
		            // For example, "a&b" is rebuilt as "ab" and the warning toast is shown.
		            if (digits.indexOf(c)<0) {
		                buffer.append(c);
		            }else{
		        	    isChanged = true;
		            }
		        }
		        if(isChanged)MyToast.ShortToast("请勿输入特殊字符");
		        //将处理后的字符串写回输入框
		        tmp = buffer.toString();
		        s.replace(0, s.length(), tmp);
			}
		});
	}

	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Consumes the back key press in both branches.
	    if (keyCode == KeyEvent.KEYCODE_BACK &&event.getAction() == KeyEvent.ACTION_DOWN) {
	    	// Leaves at once only when there is no rating, no trimmed text and no selected tag.
	    	if(evaluateship_ratingview.getRating()==0&&isEmpty(evaluateship_edittext.getText().toString().trim())&&tagnum==0){
	    		finish();
	    	}else {
	    		iosDialog.show();
			}
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
  
	@OnClick({R.id.back,R.id.evaluateship_submit})
	 public void onClick(View v) {
		// The trimmed text is used both for the emptiness checks and as the submitted content.
		String evaluateship_edittext_str = evaluateship_edittext.getText().toString().trim();
	    switch (v.getId()) {
	    	case R.id.back:
	    		if(evaluateship_ratingview.getRating()==0&&isEmpty(evaluateship_edittext_str)&&tagnum==0){
		    		finish();
		    	}else {
		    		iosDialog.show();
				}
	    		break;
			case R.id.evaluateship_submit:
				// A rating is required first; then at least one tag or some text must be present.
				if(evaluateship_ratingview.getRating()==0){
					MyToast.ShortToast("请选择船舶评价分数");
				}else {
					if((isEmpty(evaluateship_edittext_str)&&tagnum==0)){
						MyToast.ShortToast("标签和评价内容至少选择或填写一项");
					}else {
						// Cancels a previous post so that repeated submits do not stack up.
						NetCancle(ADDSHIPEVALUATE);
				    	BaseTools.showProgressDialog(this, "正在提交评价");
					    LinkedHashMap<String, String> params = new LinkedHashMap<>();
					    params.put("evaluate_content",evaluateship_edittext_str);
					    params.put("mmsi", mmsi);
					    // The float rating is truncated to an int before it is sent.
					    params.put("star_value",""+(int)evaluateship_ratingview.getRating());
					    params.put("tag_flag",""+tagnum);
					    ADDSHIPEVALUATE = DataTools.postCall("添加船舶评价","https://api.example/app/evaluate/addnew", params, mHandler,200010,-1);
					}
				}
				break;
	    }
	}
	 
	@Override
	public void myHandleMessage(Message msg) {
		switch (msg.what) {
		// The failure code shared by both requests.
		case -1:
			BaseTools.dissmissProgressDialog();
			MyToast.ShortToast(R.string.generic_error);
			if(msg != null && msg.obj != null)
				MyLog.e(msg.obj.toString());
			break;
		case 200010:
			MyLog.e("test","添加船舶评价返回" + msg.obj.toString());
			// The reply is parsed into the inherited baseBean, which requestIsSuccess then checks.
			baseBean = BaseBean.getBaseBean(msg.obj.toString());
			if(!requestIsSuccess()){
				BaseTools.dissmissProgressDialog();
				MyToast.ShortToast(baseBean.getMsg());
				return;
			}
			BaseTools.dissmissProgressDialog();
			MyToast.ShortToast("提交成功");
			setResult(Activity.RESULT_OK);
			finish();
			break;
		case 20009:
			MyLog.e("test","获取船舶评价标签返回" + msg.obj.toString());
			baseBean = BaseBean.getBaseBean(msg.obj.toString());
			if(!requestIsSuccess()){
				BaseTools.dissmissProgressDialog();
				MyToast.ShortToast(baseBean.getMsg());
				return;
			}
			evaluateship_gettag_result result = JSONObject.parseObject(msg.obj.toString(),evaluateship_gettag_result.class);
			List<evaluateship_gettag_result.DataBean> data=result.getData();
			// Installed only after the tags have loaded, so choosing a rating before then loads no
			// tags; 3 stars reads data.get(2) for its name and tags.
			evaluateship_ratingview.setOnRatingChangedListener(new RatingView.OnRatingChangedListener() {
				@Override
				public void onRatingChange(float oldRating, float currentRating) {
					// The tag set changes with the rating, so tids from earlier selections no
					// longer count.
					tagnum=0;
					evaluateship_describe.setText("【"+data.get((int)currentRating-1).getName()+"】");
					List<evaluateship_gettag_result.DataBean.TagsBean> tag = data.get((int)currentRating-1).getTags();
					mTagAdapterOfEvaluateship.addAll(tag);
				}
			});
			BaseTools.dissmissProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void cancleRequest() {
		mHandler = null;
		// Cancels both the evaluation post and the tag request.
		NetCancle(ADDSHIPEVALUATE,GETEVALUATETAG);
	}

}
