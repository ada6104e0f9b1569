/*
 * Generic single-choice picker. The caller passes a title, a list of strings, a default index and
 * an optional tip banner as intent extras, and initView shows the list through SingleChoiceAdapter
 * with the default preselected. Tapping a row or pressing OK returns the adapter's selected index
 * as "selectedindex" with RESULT_OK and closes. Back closes without setting a result, so the
 * caller gets RESULT_CANCELED.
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
import com.pelretia.adapter.SingleChoiceAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class ActivitySingleChoice extends Activity
{
	@ViewInject(R.id.llToptips)
	private LinearLayout mllToptips;
	@ViewInject(R.id.tvTips)
	private TextView mtvTips;
	@ViewInject(R.id.title)
	private TextView mTitle;
	@ViewInject(R.id.lvChoice)
	private ListView mlvChoice;
	@ViewInject(R.id.btnOk)
	private Button mbtnOk;

	SingleChoiceAdapter mSingleChoiceAdapter = null;
	/**
	 * Stays null unless the "choicelist" extra is supplied.
	 */
	ArrayList<String> mChoiceList = null;
	String mStrTitle = "选择";
	private int mDefaultIndex = 0;
	private boolean mShowTopTips = false;
	private String mStrTopTips = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_singlechoice);
		ViewUtils.inject(this);
		initData();
		initView();
	}

	private void initData()
	{
		Intent i = getIntent();
		if (i.hasExtra("title"))
		{
			mStrTitle = i.getStringExtra("title");
		}
		if (i.hasExtra("choicelist"))
		{
			mChoiceList = i.getStringArrayListExtra("choicelist");
		}
		if (i.hasExtra("defaultIndex"))
		{
			mDefaultIndex = i.getIntExtra("defaultIndex", mDefaultIndex);
		}
		if (i.hasExtra("showtoptips"))
		{
			mShowTopTips = i.getBooleanExtra("showtoptips", false);
		}
		if (i.hasExtra("toptips"))
		{
			mStrTopTips = i.getStringExtra("toptips");
		}
	}

	private void initView()
	{
		mTitle.setText(mStrTitle);

		// The banner appears only when "showtoptips" is true; otherwise it is hidden even if
		// "toptips" was given.
		if (mShowTopTips)
		{
			mtvTips.setText(mStrTopTips);
			mllToptips.setVisibility(View.VISIBLE);
		}
		else
		{
			mtvTips.setText("");
			mllToptips.setVisibility(View.GONE);
		}

		mSingleChoiceAdapter = new SingleChoiceAdapter(ActivitySingleChoice.this, mChoiceList);
		mlvChoice.setAdapter(mSingleChoiceAdapter);
		mlvChoice.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The row id is range-checked against mChoiceList, but the position is what
				// becomes the selection.
				int ii = (int) id;
				if (ii >= 0 && ii < mChoiceList.size())
				{
					mSingleChoiceAdapter.setSelectedIndex(position);
					mSingleChoiceAdapter.notifyDataSetChanged();
					// A row tap confirms at once, the same as pressing OK.
					btnOkOnClick(null);
				}
			}
		});
		// The default index is applied without a range check; 0 when no "defaultIndex" extra is
		// given.
		mSingleChoiceAdapter.setSelectedIndex(mDefaultIndex);
		mSingleChoiceAdapter.notifyDataSetChanged();
	}

	@OnClick({ R.id.back })
	private void backOnClick(View view)
	{
		this.finish();
	}

	@OnClick({ R.id.btnOk })
	private void btnOkOnClick(View view)
	{
		Intent i = new Intent();
		// If no row was tapped, this is still mDefaultIndex.
		i.putExtra("selectedindex", mSingleChoiceAdapter.getSelectedIndex());
		setResult(RESULT_OK, i);
		this.finish();
	}

}
