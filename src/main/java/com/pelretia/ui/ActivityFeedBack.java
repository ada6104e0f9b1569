/*
 * Collects free-text feedback, posts it to the member/addfeedback endpoint and reports the
 * outcome. The confirm handler rejects blank input, opens a progress dialog and passes the request
 * to DataTools.postCall together with two message codes. The reply reaches myHandleMessage, which
 * closes that dialog on every path. A text watcher keeps a remaining-character counter in step
 * with the editor.
 */
package com.pelretia.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelretia.R;
import com.pelretia.base.BaseActivity;
import com.pelretia.units.BaseTools;
import com.pelretia.units.DataTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.UIUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityFeedBack extends BaseActivity{

	/**
	 * Success and failure codes handed to DataTools.postCall and matched again in the switch of
	 * myHandleMessage, so the two values must stay distinct.
	 */
	private static final int MSG_WHAT_COMMIT_SUCC = 0x31B; // 提交数据成功
	private static final int MSG_WAHT_COMMIT_FAIL = 0x1DA; // 提交数据失败

	@ViewInject(R.id.title)
	private TextView mTvTitle;
	@ViewInject(R.id.back)
	private TextView mBack;
	@ViewInject(R.id.edtContent)
	private EditText mEdtContent;
	@ViewInject(R.id.tvLength)
	private TextView mTvLength;
	@ViewInject(R.id.btnConfirm)
	private Button mBtnConfirm;

	@OnClick(R.id.back)
	private void backOnClick(View view){
		finish();
	}

	@OnClick(R.id.btnConfirm)
	private void btnConfirmOnClick(View view){
		String strFeedBackContent = mEdtContent.getText().toString();

		// Because of the trim, input made only of spaces or newlines counts as empty and is never
		// sent.
		if(strFeedBackContent == null || strFeedBackContent.trim().isEmpty()){
			Toast.makeText(this,"请填写问题或建议",Toast.LENGTH_SHORT).show();
		}else{
			BaseTools.showProgressDialog(this, "正在提交反馈信息");
			LinkedHashMap<String,String> paramsmap = new LinkedHashMap<String,String>();

			paramsmap.put("content", strFeedBackContent);

			DataTools.postCall("提交反馈内容:", "member/addfeedback", paramsmap, mHandler, MSG_WHAT_COMMIT_SUCC, MSG_WAHT_COMMIT_FAIL);
		}
	}

	/**
	 * Both outcomes are parsed as JSON with an integer "code" and a string "data". A body that
	 * fails to parse ends in the catch with a toast and a dismissed dialog. Only the success
	 * message with code 0 clears the editor, so after a failed submission the text stays for a
	 * retry.
	 */
	@Override
	public void myHandleMessage(Message msg) {
		JSONObject jsonObj;
		int code = -1;
		String data = "";
		try {
			jsonObj = new JSONObject(msg.obj.toString());
			code = jsonObj.getInt("code");
			data = jsonObj.getString("data");
		} catch (JSONException e1) {
			e1.printStackTrace();
			UIUtil.showToast(this, "网络错误,请重试");
			BaseTools.dissmissProgressDialog();
			return;
		}
		switch (msg.what) {
			case MSG_WHAT_COMMIT_SUCC: //提交数据成功
				if (code == 0) {
					UIUtil.showToast(this, "提交成功,感谢您提出的宝贵建议");
					mEdtContent.setText("");
				} else {				
					UIUtil.showToast(this, "网络错误,请重试");
				}
			    break;
			case MSG_WAHT_COMMIT_FAIL: //提交数据失败
				UIUtil.showToast(this, "网络错误,请重试");
				break;
		}
		BaseTools.dissmissProgressDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_feedback);
		ViewUtils.inject(this);
		mTvTitle.setText("意见反馈");
		mEdtContent.addTextChangedListener(new TextWatcher() {

			  @Override
			  public void beforeTextChanged(CharSequence s, int start, int count,
			    int after) {

			  }

			  @Override
			  public void onTextChanged(CharSequence s, int start, int before,
			    int count) {
			   // Shows the hint when the editor is empty, otherwise the characters left out of
			   // MAX_LENGTH; for example, 30 typed characters show "70".
			   int num = mEdtContent.getText().toString().length();
			   if (num == 0) {
				   mTvLength.setText("最多输入100个字");
			
			} else {
				   mTvLength.setText((MAX_LENGTH - num) + "");
			
			}

			  }

			  @Override
			  public void afterTextChanged(Editable s) {
			  }
			 });



	}

	/**
	 * 反馈内容最大字数长度
	 */
	private static final int MAX_LENGTH = 100; 


}
