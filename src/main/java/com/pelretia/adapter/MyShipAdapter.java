/*
 * Lists the user's ships, one row per entry showing name, MMSI, time added and a status text. Rows
 * reuse a holder stored in the view tag. The added time arrives as a string and is parsed to
 * seconds before formatting, and StringUtils turns the status code into text.
 */
package com.pelretia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.bean.MyShipEntity;
import com.pelretia.units.StringUtils;

import java.util.ArrayList;

public class MyShipAdapter extends BaseAdapter 
{
	/**
	 * Shared with the caller; a null list shows as empty.
	 */
	ArrayList<MyShipEntity> mMyShipList = null;
	Context mContext;
	LayoutInflater mInflater;


    public MyShipAdapter(Context context, ArrayList<MyShipEntity> myShipList)
    {
    	mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mMyShipList = myShipList;
    }

    public int getCount()
    {
    	if(mMyShipList == null)
    		return 0;
        return mMyShipList.size();
    }

    public MyShipEntity getItem(int position) 
    {
    	// Positions at or past the end of the list give null.
    	if (mMyShipList != null && position < mMyShipList.size())
    	{
    		return mMyShipList.get(position);
    	}
        return null;
    }

    public long getItemId(int position) 
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	if (mMyShipList == null || position >= mMyShipList.size())
    		return null;
        ItemViewHolder holder = null;
    	
    	if (convertView == null)
    	{
    		holder = new ItemViewHolder();
    		
    		convertView = mInflater.inflate(R.layout.my_ship_list_item, null);
    		holder.tvShipName = (TextView)convertView.findViewById(R.id.tvShipName);
    		holder.tvMmsi = (TextView)convertView.findViewById(R.id.tvMmsi);
    		holder.tvTime = (TextView)convertView.findViewById(R.id.tvTime);
			holder.tvStatus = (TextView)convertView.findViewById(R.id.tvStatus);
    		convertView.setTag(holder);
    	} 
    	else 
    	{
    		holder = (ItemViewHolder)convertView.getTag();
    	}
    	
    	MyShipEntity getMyShip = mMyShipList.get(position);
    	// A null entry leaves the row's texts unchanged, so a recycled row would still show its
    	// previous ship.
    	if (getMyShip != null)
    	{
    		holder.tvShipName.setText(getMyShip.getShip_name());
    		holder.tvMmsi.setText(getMyShip.getMmsi());
			// The add time must be a plain decimal integer of seconds: "1700000000" parses, while
			// an empty or non-numeric string makes Integer.parseInt throw NumberFormatException
			// out of getView.
			int cur_time = Integer.parseInt(getMyShip.getAdd_time());
    		holder.tvTime.setText(StringUtils.get_common_time(cur_time));
			holder.tvStatus.setText(StringUtils.getShipStatusStr(getMyShip.getStatus()));
    	}

        return convertView;
    }

	
	/**
	 * Holds the four text views of a row, found once at inflation.
	 */
	public class ItemViewHolder
    {
		TextView tvShipName;
		TextView tvMmsi;
		TextView tvTime;
		TextView tvStatus;
	}
}
