/*
 * Lets the caller pick several entries from a string list, up to a configurable count, and returns
 * the chosen positions. initData lays optional Intent extras over the field defaults. initView
 * then either shows the no-data layout or binds the list in multiple-choice mode and pre-checks
 * the default indices. The ListView holds the checked state: the item listener, the clear action
 * and updateSelectedCount all read it there, and the OK button copies it into the
 * "selectedindexlist" result extra with RESULT_OK.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.adapter.MultiChoiceAdapter;
import com.pelretia.units.ViewTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class ActivityLimitMultiChoice extends Activity {
	//关键节点最多5个
	public static final int MAX_KEY_NODE_NUM = 5;
	//自定义区域最多可选20个
	public static final int MAX_CUSTOM_AREA_NUM = 20;
	//港口信息最多可选5个
	public static final int MAX_PORT_INFO_NUM = 5;
	//默认值, 限制5个多选
	private static final int MAX_DEFAULT_LIMIT_NUM = 5;
	MultiChoiceAdapter mMultiChoiceAdapter = null;
	//最多支持选择的个数
	private int mMaxLimitNum = MAX_DEFAULT_LIMIT_NUM;
	//标题信息
	private String mStrTitle = "多选";
	//限定提示信息
	private String mStrLimitInfo = "最多支持选择"+mMaxLimitNum +"个";
	//超出限定时的错误提示信息
	private String mStrExceedTips = "您选择的数量已超出上限！";
	//数据集
	ArrayList<String> mChoiceList = null;
	//设置默认选中 
	private ArrayList<Integer> mDefaultIndexList = new ArrayList<Integer>();
	//无数据时的提示信息
	private String mStrNoDataTips = "";
	@ViewInject(R.id.title)
	private TextView mTitle;
	@ViewInject(R.id.right_text)
	private TextView mtvClear;
	@ViewInject(R.id.tvLimitInfo)
	private TextView mtvLimitInfo;
	@ViewInject(R.id.tvSelectedNum)
	private TextView mtvSelectedNum;
	@ViewInject(R.id.lvChoice)
	private ListView mlvChoice;
	@ViewInject(R.id.btnOk)
	private Button mbtnOk;
	@ViewInject(R.id.llDataShow)
	private LinearLayout mllDataShow;
	//没有数据时显示的布局
	@ViewInject(R.id.llNoDataShow)
	private LinearLayout mllNoDataShow;
	//没有数据时的提示textview
	@ViewInject(R.id.tvNoDataTips)
	private TextView mtvNoDataTips;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_limit_multi_choice);
		ViewUtils.inject(this);
		initData();
		initView();
	}
	
	private void initData(){
		Intent intent = getIntent();
		if(intent.hasExtra("title"))
			mStrTitle = intent.getStringExtra("title");
		if(intent.hasExtra("limitinfo"))
			mStrLimitInfo = intent.getStringExtra("limitinfo");
		if(intent.hasExtra("exceedtips"))
			mStrExceedTips = intent.getStringExtra("exceedtips");
		if(intent.hasExtra("maxlimitnum"))
			mMaxLimitNum = intent.getIntExtra("maxlimitnum", MAX_DEFAULT_LIMIT_NUM);
		// Runs after maxlimitnum is read, so the generated text uses the caller's limit; for
		// example, maxlimitnum 20 yields a limit text with 20.
		if(!intent.hasExtra("limitinfo"))
			mStrLimitInfo = "最多支持选择"+mMaxLimitNum +"个";
		if(intent.hasExtra("choicelist"))
			mChoiceList = intent.getStringArrayListExtra("choicelist");
		if(intent.hasExtra("defaultIndexlist"))
			mDefaultIndexList = intent.getIntegerArrayListExtra("defaultIndexlist");
		if(intent.hasExtra("nodatatips"))
			mStrNoDataTips = intent.getStringExtra("nodatatips");
	}
	
	private void initView(){
		mTitle.setText(mStrTitle);
		// mChoiceList is set only from the choicelist extra, so callers are expected to pass it.
		// An empty list switches to the no-data layout and leaves the adapter unset.
		if(mChoiceList.size() == 0){
			//无数据时显示提示布局
			mllDataShow.setVisibility(View.GONE);
			mllNoDataShow.setVisibility(View.VISIBLE);
			mtvNoDataTips.setText(mStrNoDataTips);
		}else{
			mllDataShow.setVisibility(View.VISIBLE);
			mllNoDataShow.setVisibility(View.GONE);
			mtvClear.setText("清空");
			mtvClear.setVisibility(View.VISIBLE);
			mbtnOk.setVisibility(View.VISIBLE);
			mtvLimitInfo.setText(mStrLimitInfo);
			mlvChoice.setChoiceMode(android.widget.ListView.CHOICE_MODE_MULTIPLE);
			mMultiChoiceAdapter = new MultiChoiceAdapter(this, mChoiceList, mlvChoice);
			mlvChoice.setAdapter(mMultiChoiceAdapter);
			mlvChoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// The row id serves as the index into mChoiceList and into the checked state,
					// and it is range-checked before use.
					if((int)id >= 0 && (int)id < mChoiceList.size()){
						// In multiple-choice mode the ListView has already toggled the tapped row,
						// so the count includes it. With a limit of 5 and five rows checked, a
						// sixth tap gives 6, so that row is unchecked again and a dialog explains
						// why.
						if(mlvChoice.getCheckedItemCount() > mMaxLimitNum){
							mlvChoice.setItemChecked((int)id, false);
							ViewTools.showIosMessageDialog(ActivityLimitMultiChoice.this, 
									"操作失败", mStrExceedTips,
									"确定", null);
						}
						mMultiChoiceAdapter.notifyDataSetChanged();
						updateSelectedCount();
					}
				}
			});
			
			//设置默认选中
			for (Integer index : mDefaultIndexList) {
				mlvChoice.setItemChecked(index, true);
			}
			mMultiChoiceAdapter.notifyDataSetChanged();
			// Hides the clear action again when no default index was checked, because the branch
			// above made it visible.
			updateSelectedCount();
		}
	}
	
	@OnClick(R.id.back)
	private void backOnClick(View view){
		finish();
	}
	
	@OnClick(R.id.right_text)
    private void tvClearOnClick(View view){
		mlvChoice.clearChoices();
		mMultiChoiceAdapter.notifyDataSetChanged();
		updateSelectedCount();
	}
	
	@OnClick(R.id.btnOk)
	private void btnOkOnClick(View view){
		// The default-index list is reused as the result: it is cleared, then filled with every
		// checked position in ascending order.
		mDefaultIndexList.clear();
		for (int i = 0; i < mlvChoice.getCount(); i++) {
			if(mlvChoice.isItemChecked(i)){
				mDefaultIndexList.add(i);
			}
		}
		Intent intent = new Intent(); 
		intent.putIntegerArrayListExtra("selectedindexlist", mDefaultIndexList);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	private void updateSelectedCount(){
		int checkedCount = mlvChoice.getCheckedItemCount();
		// The clear action shows only while something is checked, and the count appears in
		// brackets, for example "(3)".
		if(checkedCount > 0){
			mtvClear.setVisibility(View.VISIBLE);
		}else{
			mtvClear.setVisibility(View.GONE);
		}
		mtvSelectedNum.setText("(" + checkedCount + ")");
	}
}
