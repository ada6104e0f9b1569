/*
 * Shows search-history entries as single text rows, each displaying the entry's search content.
 * setListData swaps the backing list by reference; the adapter does not notify itself, so the
 * caller must trigger the redraw. Rows reuse a holder kept in the view tag.
 */
package com.pelretia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.ui.SearchHistoryEntity;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {
	Context mContext;	 
	   LayoutInflater mInflater;
	   ArrayList<SearchHistoryEntity> mLstSearchHistory;
	    public SearchHistoryAdapter(Context context,ArrayList<SearchHistoryEntity> lstsearchHistory)
	    {
	    	this.mContext = context;
		    mInflater = LayoutInflater.from(mContext);
		    this.mLstSearchHistory = lstsearchHistory;
	    }
	    
	    public void setListData(ArrayList<SearchHistoryEntity> data)
	    {
	    	// Only the reference changes; getCount and getView read the new list on their next
	    	// call.
	    	this.mLstSearchHistory = data;
	    }
	    
		@Override
		public int getCount() {
			if(mLstSearchHistory == null)
			{
				return 0;
			}
			return mLstSearchHistory.size();
		}

		@Override
		public SearchHistoryEntity getItem(int position) {
			if(mLstSearchHistory == null || position >= mLstSearchHistory.size())
			return null;
			return mLstSearchHistory.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SearchHistoryViewHolder dataViewHolder = null;
			// A null list or an out-of-range position yields no view, consistent with getCount
			// returning 0 for a null list.
			if(mLstSearchHistory == null ||	 position >= mLstSearchHistory.size())
				return null;
			if(convertView == null)
			{	
				dataViewHolder = new SearchHistoryViewHolder();
				convertView = mInflater.inflate(R.layout.search_history_item, null);
				dataViewHolder.mtvSearchHistory = (TextView)convertView.findViewById(R.id.tvSearchHistory);
				
				// The tag is set only on inflation; a recycled view already carries its holder.
				convertView.setTag(dataViewHolder);
				
			}
			else
			{
				dataViewHolder = (SearchHistoryViewHolder)convertView.getTag();
			}
			SearchHistoryEntity item = mLstSearchHistory.get(position);
			// The row's text always comes from the item, so a recycled row never keeps its old
			// entry.
			dataViewHolder.mtvSearchHistory.setText(item.getSearchContent());
			return convertView;
		}
		
		 class SearchHistoryViewHolder
		{
			TextView mtvSearchHistory;
		}
}
