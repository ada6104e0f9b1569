/*
 * Lets the user edit a list of email recipients that arrives in the "emaillist" extra, and returns
 * the edited list under the same key. The list object is given to EmailManagerAdapter, which draws
 * one row per entry and calls DelItemCallback to remove a row. A footer row appends a blank entry.
 * Both that footer and the OK button first check every entry: it must be non-empty, must pass
 * TextInputFilter.isValid(15, …), and must not be a duplicate. initData has to run before
 * initView, because the adapter is built around whatever list mLstEmail holds at that moment.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.adapter.EmailManagerAdapter;
import com.pelretia.units.TextInputFilter;
import com.pelretia.units.ViewTools;
import com.pelretia.view.IosDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import me.maxwin.view.XListView;

public class ActivityEmailManager extends Activity implements EmailManagerAdapter.DelItemCallback{

	/**
	 * The add footer refuses once the list holds this many entries, so the footer alone can never
	 * grow the list past 10.
	 */
	public static final int MAX_EMAIL_ITEM_NUM=10;
	private static final String STR_TITLE="邮件通知";
	
	@ViewInject(R.id.title)
	private TextView mtitle;
	@ViewInject(R.id.xlvEmail)
	private XListView mxlvEmail;
	
	/**
	 * Handed to the adapter in initView; every later add, delete and clear changes this list and
	 * then notifies the adapter.
	 */
	private ArrayList<String> mLstEmail = new ArrayList<String>();
	private EmailManagerAdapter mEmailManagerAdapter = null;
	private boolean mIsLoading=false;	//判断是否加载中
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_manager);
		// Fills the @ViewInject fields; mtitle and mxlvEmail are null until this runs, so initView
		// must come after it.
		ViewUtils.inject(this);
		
		initData();
		initView();
	}
	
	private void initData(){
		Intent intent = this.getIntent();
		// Without the extra, editing starts from the empty list created at the field.
		if(intent.hasExtra("emaillist"))
			mLstEmail = intent.getStringArrayListExtra("emaillist");
	}

	private void initView() {
		mtitle.setText(STR_TITLE);
		LinearLayout layoutAdd = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.item_email_item_add, null);
		((LinearLayout)layoutAdd.findViewById(R.id.llAdd)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The limit is checked before validation, so a full list reports the limit even if
				// an entry is invalid.
				if(mLstEmail.size()>=MAX_EMAIL_ITEM_NUM){
					ViewTools.showIosMessageDialog(ActivityEmailManager.this,STR_TITLE,"添加接收人数量已达到上限","确定",null);
					return;
				}
				
				for(int nA=0;nA<mLstEmail.size();nA++){
					String strA = mLstEmail.get(nA);
					if(strA.isEmpty()){
						ViewTools.showIosMessageDialog(ActivityEmailManager.this,STR_TITLE,"邮件地址不能为空","确定",null);
						return;
					}
					
					if(!TextInputFilter.isValid(15, strA)){
						ViewTools.showIosMessageDialog(ActivityEmailManager.this,STR_TITLE,"["+strA+"]格式不对","确定",null);
						return;
					}
					
					// Compares each pair of different positions with an exact equals, so entries
					// that differ only in letter case are not treated as duplicates.
					for(int nB=0;nB<mLstEmail.size();nB++){
						String strB = mLstEmail.get(nB);
						if(nA!=nB&&strB.equals(strA)){
							ViewTools.showIosMessageDialog(ActivityEmailManager.this,STR_TITLE,"该邮箱已添加","确定",null);
							return;
						}
					}
				}
				
				// The new blank entry shows up as an editable row once the adapter is notified.
				mLstEmail.add("");
				mEmailManagerAdapter.notifyDataSetChanged();
			}
		});
		
		// Both pull gestures are turned off because the list only changes through this screen.
		mxlvEmail.setPullRefreshEnable(false);
		mxlvEmail.setPullLoadEnable(false);
		mEmailManagerAdapter = new EmailManagerAdapter(this,mLstEmail,this);
		mxlvEmail.setAdapter(mEmailManagerAdapter);
		mxlvEmail.addFooterView(layoutAdd);
	}
	
	@OnClick(R.id.btnOk)
	private void btnOkOnClick(View view){
		ViewTools.HideKeyboard(view);
		
		// Same checks as the add footer, and the first failure stops the loop; an empty list
		// passes and returns an empty list.
		for(int nA=0;nA<mLstEmail.size();nA++){
			String strA = mLstEmail.get(nA);
			if(strA.isEmpty()){
				ViewTools.showIosMessageDialog(ActivityEmailManager.this,STR_TITLE,"邮件地址不能为空","确定",null);
				return;
			}
			
			if(!TextInputFilter.isValid(15, strA)){
				ViewTools.showIosMessageDialog(ActivityEmailManager.this,STR_TITLE,"["+strA+"]格式不对","确定",null);
				return;
			}
			
			for(int nB=0;nB<mLstEmail.size();nB++){
				String strB = mLstEmail.get(nB);
				if(nA!=nB&&strB.equals(strA)){
					ViewTools.showIosMessageDialog(ActivityEmailManager.this,STR_TITLE,"该邮箱已添加","确定",null);
					return;
				}
			}
		}
		
		Intent i = new Intent();
		// The caller reads the result back under the same "emaillist" key it used to pass the list
		// in.
		i.putExtra("emaillist", mLstEmail);
		setResult(RESULT_OK, i);
		finish();
	}
	
	@OnClick(R.id.back)
	private void backOnClick(View view){
		// Finishing without setResult leaves the caller with the default cancelled result, so the
		// edits are discarded.
		ViewTools.showIosMessageDialog(ActivityEmailManager.this,"提示","确定要放弃此次编辑?", "确定","取消", new IosDialog.OnCallphoneListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
	}
	
	@OnClick(R.id.btnClear)
	private void btnClearOnClick(View view) {
		// With nothing to clear, no confirmation dialog is shown.
		if(mLstEmail.size()==0)
			return;
		ViewTools.showIosMessageDialog(ActivityEmailManager.this, "提示", "确认清空已填邮箱?", "确定", "取消", new IosDialog.OnCallphoneListener() {
			@Override
			public void onClick() {
				mLstEmail.clear();
				mEmailManagerAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void DelItemCallback(int index) {
		// Called by the adapter with a row position; an index past the end is ignored.
		if(index<mLstEmail.size()){
			mLstEmail.remove(index);
			mEmailManagerAdapter.notifyDataSetChanged();
		}
	}
	
	
}
