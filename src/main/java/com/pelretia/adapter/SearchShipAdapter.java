/*
 * Lists ship search results. Each row shows a display name followed by the MMSI in parentheses.
 * After setMarkStr stores a non-empty search string, the next bind wraps every occurrence of that
 * string in a red font tag and renders the row as HTML through StringUtils.showHtmlStr. Rows reuse
 * a holder kept in the view tag.
 */
package com.pelretia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.bean.SearchShipEntity;
import com.pelretia.db.CllDataManager;
import com.pelretia.units.StringUtils;

import java.util.ArrayList;

public class SearchShipAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater mInflater;
	ArrayList<SearchShipEntity> mSearchShipList = null;
	CllDataManager mCllDataManager = null;
	/**
	 * An empty string turns highlighting off. getView calls isEmpty on it, so setMarkStr must not
	 * be given null.
	 */
	String mSearchStr = "";
	public SearchShipAdapter(Context context,ArrayList<SearchShipEntity> searchShipList) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mSearchShipList = searchShipList;		
	}

	@Override
	public int getCount() {
		if(mSearchShipList == null)
			return 0;
		return mSearchShipList.size();
	}

	@Override
	public SearchShipEntity getItem(int position) {
		if(mSearchShipList != null && position <mSearchShipList.size())
			return mSearchShipList.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setMarkStr(String searchStr)
	{
		mSearchStr = searchStr;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder itemViewHolder = null; 
		if(mSearchShipList == null || position >= mSearchShipList.size())
			return null;
		if(convertView == null)
		{				
			itemViewHolder = new ItemViewHolder();
			convertView = mInflater.inflate(R.layout.search_ship_list_item, null);
			itemViewHolder.tvShipName = (TextView) convertView.findViewById(R.id.tvShipName);
			
			convertView.setTag(itemViewHolder);			
		}else {
			itemViewHolder = (ItemViewHolder)convertView.getTag();
		}
		SearchShipEntity item =  mSearchShipList.get(position);
		if(null != item )
		{
			String showName = "";
			// The display name prefers the Chinese name, then the ship name, then the MMSI. With
			// no names and MMSI 412345678, the row reads "412345678(412345678)".
			if(item.getCn_ship_name() != null && !item.getCn_ship_name().isEmpty())
			{
				showName = item.getCn_ship_name();
			}
			else if(item.getShip_name() != null && !item.getShip_name().isEmpty())
			{
				showName = item.getShip_name();
			}
			else
			{
				showName = item.getMmsi();
			}	
			showName = showName + "(" + item.getMmsi() + ")";
			
			if(!mSearchStr.isEmpty())
			{// 高亮显示搜索文本
				// String.replace is literal and case-sensitive and replaces every occurrence, the
				// MMSI part included. Searching "12" in "ABC(41234)" gives "ABC(4<font
				// color='#ff0000'>12</font>34)".
				showName = showName.replace(mSearchStr, "<font color='#ff0000'>"+mSearchStr+"</font>");
				StringUtils.showHtmlStr(itemViewHolder.tvShipName,showName);
			}
			else
			{
				// Without a search string the name is set as plain text, and no HTML is parsed.
				itemViewHolder.tvShipName.setText(showName);
			}
			
		}
		return convertView;
	}
	
	public class ItemViewHolder
	{ 
		TextView tvShipName;
	}



}
