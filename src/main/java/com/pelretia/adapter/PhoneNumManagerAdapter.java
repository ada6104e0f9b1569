/*
 * Backs a list of editable phone-number rows with a caller-owned list of strings, and writes each
 * edit straight back into that list. getView inflates or reuses a row, then binds its text and
 * delete control. The shared touchedPosition field tracks the row the user last touched or typed
 * in, so that row keeps focus and an end-of-text cursor after the list rebinds. The text watcher
 * and touch listener are attached once per inflated row and find their current index through the
 * holder's position, which every bind refreshes. Deletion is only reported to DelItemCallback with
 * the row index; the adapter removes nothing itself.
 */
package com.pelretia.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelretia.R;

import java.util.ArrayList;

public class PhoneNumManagerAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater mInflater;
	/**
	 * Index of the row whose field last got a finger-up or a text change; getView focuses the row
	 * whose position equals it. It starts at 0, so the first row takes focus until another is
	 * touched.
	 */
	private int touchedPosition;
	private ArrayList<String> mLstPhoneNum = new ArrayList<String>();
	private int mPositon = 0;
	private DelItemCallback mDelItemCallback = null;
	public PhoneNumManagerAdapter(Context context,ArrayList<String> mLstData,DelItemCallback cb) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// The list is kept by reference, so edits from MyTextWatcher land in the caller's list.
		this.mLstPhoneNum = mLstData;
		mDelItemCallback = cb;
		
	}

	@Override
	public int getCount() {
		if(mLstPhoneNum == null)
			return 0;
		 
		return mLstPhoneNum.size();
	}

	@Override
	public String getItem(int position) {
		if(mLstPhoneNum != null && position < mLstPhoneNum.size())
			return mLstPhoneNum.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(mLstPhoneNum == null || position >= mLstPhoneNum.size())
			return null;
		PhoneViewHolder phoneViewHolder = null;
		
		if(convertView == null)
		{	
			phoneViewHolder  = new PhoneViewHolder();
			// The listeners below are registered only on a newly inflated view; recycled views
			// keep them and rely on holder.position being current.
			convertView = mInflater.inflate(R.layout.item_phonenum_item_del, null);
			phoneViewHolder.llDel = (LinearLayout) convertView.findViewById(R.id.llDel);
			phoneViewHolder.etPhoneNum = (EditText)convertView.findViewById(R.id.etPhoneNum);
			phoneViewHolder.etPhoneNum.setTag(position);
			phoneViewHolder.etPhoneNum.addTextChangedListener(new MyTextWatcher(phoneViewHolder));
			final PhoneViewHolder touchHolder = phoneViewHolder;
			phoneViewHolder.etPhoneNum.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_UP)
					{
						// Reads the holder, not the captured position, so a recycled row reports
						// the index it shows now.
						touchedPosition = touchHolder.position;
					}
					return false;
				}
			});
		}else {
			phoneViewHolder = (PhoneViewHolder)convertView.getTag();
		}
		convertView.setTag(phoneViewHolder);
		
		// Must be set before setText, because setText fires the watcher, which writes into the
		// slot at holder.position.
		phoneViewHolder.position = position;
		// setText triggers afterTextChanged, which sets touchedPosition to this row. Saving and
		// restoring it keeps binding from moving focus: while the user types in row 2, binding row
		// 5 would otherwise make 5 the focused row.
		int touchedBeforeBind = touchedPosition;
		phoneViewHolder.etPhoneNum.setText(mLstPhoneNum.get(position));
		touchedPosition = touchedBeforeBind;
		
		if(touchedPosition == position)
		{
			phoneViewHolder.etPhoneNum.requestFocus();   
			// Puts the cursor after the last character of the focused row.
			phoneViewHolder.etPhoneNum.setSelection(phoneViewHolder.etPhoneNum.getText().length());  
		}else {
			phoneViewHolder.etPhoneNum.clearFocus(); 
		}
		
		mPositon = position;
		// A fresh listener on each bind captures this bind's position for the callback.
		phoneViewHolder.llDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				if(mDelItemCallback != null)
				{
					mDelItemCallback.DelItemCallback(position);
				}
				
			}
		});
			
		return convertView;
	}
	
	public interface DelItemCallback
    {
        void DelItemCallback( int position);
    }
	
	class MyTextWatcher implements TextWatcher{
		private PhoneViewHolder phoneHolder = null;
		
		
		public  MyTextWatcher(PhoneViewHolder phoneWatcher)
		{ 
			this.phoneHolder = phoneWatcher;
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			touchedPosition = phoneHolder.position;
			if(phoneHolder != null )
			{   
				// Skips the write when the list has shrunk below this row's index, for example
				// after a delete and before the rebind.
				if( phoneHolder.position >= mLstPhoneNum.size())
					return;
				
				// Stores the trimmed text, so " 123 " is saved as "123".
				mLstPhoneNum.set(phoneHolder.position,s.toString().trim());  
			}
			
		}
		@Override 
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}
	
	public static class  PhoneViewHolder
	{ 
		public EditText etPhoneNum;
		public LinearLayout llDel;
		int position;
	}
}
