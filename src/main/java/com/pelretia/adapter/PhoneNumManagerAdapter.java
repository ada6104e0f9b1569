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

/**
 * Edits typed into a row are written back into the same ArrayList the caller passed in, so the
 * caller sees them without reading the views. Row deletion is left to the callback.
 */
public class PhoneNumManagerAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater mInflater;
	private int touchedPosition;
	private ArrayList<String> mLstEmail = new ArrayList<String>();
	private int mPositon = 0;
	private DelItemCallback mDelItemCallback = null;
	public PhoneNumManagerAdapter(Context context,ArrayList<String> mLstData,DelItemCallback cb) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mLstEmail = mLstData;
		mDelItemCallback = cb;
		
	}

	@Override
	public int getCount() {
		if(mLstEmail == null)
			return 0;
		 
		return mLstEmail.size();
	}

	@Override
	public String getItem(int position) {
		if(mLstEmail != null && position < mLstEmail.size())
			return mLstEmail.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(mLstEmail == null || position >= mLstEmail.size())
			return null;
		EmailViewHolder emailViewHolder = null;
		
		if(convertView == null)
		{	
			emailViewHolder  = new EmailViewHolder();
			convertView = mInflater.inflate(R.layout.item_phonenum_item_del, null);
			emailViewHolder.llDel = (LinearLayout) convertView.findViewById(R.id.llDel);
			emailViewHolder.etEmail = (EditText)convertView.findViewById(R.id.etPhoneNum);
			emailViewHolder.etEmail.setTag(position);
			// One watcher is attached per inflated row. It reads holder.position, which every bind
			// updates, so a recycled row writes to the index it currently shows.
			emailViewHolder.etEmail.addTextChangedListener(new MyTextWatcher(emailViewHolder));
			final EmailViewHolder touchHolder = emailViewHolder;
			emailViewHolder.etEmail.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only ACTION_UP records the row. Returning false lets the EditText still
					// handle the touch, so it gets focus and a cursor.
					if(event.getAction() == MotionEvent.ACTION_UP)
					{
						touchedPosition = touchHolder.position;
					}
					return false;
				}
			});
		}else {
			emailViewHolder = (EmailViewHolder)convertView.getTag();
		}
		convertView.setTag(emailViewHolder);
		
		emailViewHolder.position = position;
		// setText runs the watcher, which stores the trimmed text back into the list at this
		// position.
		int touchedBeforeBind = touchedPosition;
		emailViewHolder.etEmail.setText(mLstEmail.get(position));
		touchedPosition = touchedBeforeBind;
		
		if(touchedPosition == position)
		{
			emailViewHolder.etEmail.requestFocus();   
			// Puts the cursor after the last character instead of at the start.
			emailViewHolder.etEmail.setSelection(emailViewHolder.etEmail.getText().length());  
		}else {
			emailViewHolder.etEmail.clearFocus(); 
		}
		
		mPositon = position;
		// The listener is replaced on every bind so a recycled row reports the position it now
		// shows, not the one it was inflated for.
		emailViewHolder.llDel.setOnClickListener(new View.OnClickListener() {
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
		private EmailViewHolder emailHolder = null;
		
		
		public  MyTextWatcher(EmailViewHolder emailWatcher)
		{ 
			this.emailHolder = emailWatcher;
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			touchedPosition = emailHolder.position;
			if(emailHolder != null )
			{   
				// Skips positions past the end of the list, for example after an item was removed
				// but before the row was rebound.
				if( emailHolder.position >= mLstEmail.size())
					return;
				
				// Stored trimmed: " 123 " is kept as "123".
				mLstEmail.set(emailHolder.position,s.toString().trim());  
			}
			
		}
		@Override 
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}
	
	public static class  EmailViewHolder
	{ 
		public EditText etEmail;
		public LinearLayout llDel;
		int position;
	}
}
