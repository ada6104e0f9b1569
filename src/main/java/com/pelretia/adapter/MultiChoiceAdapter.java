/*
 * Shows a list of strings as rows, each with a title and a check icon. Selection state lives in
 * the supplied ListView, not in this adapter: each bind asks the ListView whether its position is
 * checked and picks the selected or unselected icon. Icons therefore change only when rows are
 * bound again.
 */
package com.pelretia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelretia.R;

import java.util.ArrayList;

public class MultiChoiceAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> mChoiceList;
	private ListView mListView;
	
	/**
	 * The list and the ListView are held by reference; the ListView must be the one whose choice
	 * state this adapter reflects.
	 */
	public MultiChoiceAdapter(Context context, ArrayList<String> choiceList, ListView listView)
	{
		mContext = context; 
		mInflater = LayoutInflater.from(mContext);
		mChoiceList = choiceList;
		mListView = listView;
	}

	public int getCount()
	{
		if(mChoiceList == null)
			return 0;
		return mChoiceList.size();
	}

	public String getItem(int position) 
	{
		if (mChoiceList != null && position < mChoiceList.size())
		{
			return mChoiceList.get(position);
		}
		return null;
	}

	public long getItemId(int position) 
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if(mChoiceList == null || position >= mChoiceList.size())
			return null;
		ChoiceViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ChoiceViewHolder();
			convertView = mInflater.inflate(R.layout.item_single_choice, null);
			holder.mtvTitle = (TextView)convertView.findViewById(R.id.tvTitle);
			holder.mivChecked = (ImageView)convertView.findViewById(R.id.ivChecked);
		} 
		else 
		{
			holder = (ChoiceViewHolder)convertView.getTag();
		}
		// The tag is set on both paths, so a reused row keeps the same holder.
		convertView.setTag(holder);
		
		holder.mtvTitle.setText(mChoiceList.get(position));
		// Reads the ListView's choice state for this position; this works whichever choice mode
		// the ListView uses, as long as it tracks checks.
		if (mListView.isItemChecked(position))
		{
			holder.mivChecked.setImageResource(R.drawable.cll_icon_selected);
		}
		else
			holder.mivChecked.setImageResource(R.drawable.cll_icon_unselect);
		return convertView;
	}
	
	class ChoiceViewHolder 
	{
		TextView mtvTitle;
		ImageView mivChecked;
	}
}
