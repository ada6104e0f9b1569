/*
 * Shows ship groups as rows in the platform single-choice list layout, each row showing only the
 * group name. Selection state is not tracked here. Rows reuse a holder kept in the view tag and
 * are reformatted on every bind.
 */
package com.pelretia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelretia.bean.ShipGroupInfoEntity;

import java.util.ArrayList;

public class ShipGroupManagerAdapter extends BaseAdapter {
	Context mContext;
	Activity mActivity;
	LayoutInflater mInflater;
	ArrayList<ShipGroupInfoEntity> mShipGroupList;
	
	public ShipGroupManagerAdapter(Context context,ArrayList<ShipGroupInfoEntity> lstShipGroup)
	{
		mContext = context;
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		mActivity = (Activity)mContext;
		mInflater = LayoutInflater.from(mContext);
		mShipGroupList = lstShipGroup;

	}
	
	@Override
	public int getCount() {
		if(mShipGroupList == null)
			return 0;		
		return mShipGroupList.size();
	}

	@Override
	public ShipGroupInfoEntity getItem(int position) {
		if(mShipGroupList == null || position >= mShipGroupList.size())
			return null;		
		return mShipGroupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null list or an out-of-range position yields no view, matching getCount.
		if(mShipGroupList == null || position >= mShipGroupList.size())
			return null;
		ShipGroupInfoEntity item = mShipGroupList.get(position);
		ShipGroupViewHolder shipGroupHolder = null;
		if(convertView == null)
		{
			shipGroupHolder = new ShipGroupViewHolder();
			convertView = mInflater.inflate(android.R.layout.simple_list_item_single_choice, null);			
			shipGroupHolder.text1 = (TextView)convertView.findViewById(android.R.id.text1);
		}else {
			shipGroupHolder = (ShipGroupViewHolder) convertView.getTag();
		}
		// The tag is set again on every bind; a recycled view already carries the same holder.
		convertView.setTag(shipGroupHolder);
		// Height is set in pixels and padding is reset on every bind, so each row has the same
		// size whatever the platform layout's defaults are.
		shipGroupHolder.text1.setHeight(140);
		shipGroupHolder.text1.setPadding(0, 0, 0, 0);
		shipGroupHolder.text1.setText(item.getGroupname());
		
		return convertView;
	}
	
	public static class ShipGroupViewHolder
	{ 
		public TextView text1;
	}
}
