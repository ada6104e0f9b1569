/*
 * Shows message entries as rows with a type icon, a title in a marquee text view, a short date,
 * and colours that mark read versus unread. The icon comes from a two-entry table indexed by
 * message type. The title and time colours come from two colour resources chosen by the read flag.
 * Rows are recycled through a holder kept in the view tag.
 */
package com.pelretia.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.bean.MyMessageEntity;
import com.pelretia.units.StringUtils;
import com.pelretia.widget.AlwaysMarqueeTextView;

import java.util.ArrayList;

public class MyMessageAdapter extends BaseAdapter 
{
	ArrayList<MyMessageEntity> mMyMessageList = null;
	Context mContext;
	LayoutInflater mInflater;
	/**
	 * Indexed by message type: 0 picks the system icon and 1 the business icon.
	 */
	private int[] mLstMsgResourceType = {
		R.drawable.wr_icon_msg_sys,
		R.drawable.wr_icon_msg_business,
	};

    public MyMessageAdapter(Context context, ArrayList<MyMessageEntity> myMessageList)
    {
    	mContext = context;
        mInflater = LayoutInflater.from(context);
        mMyMessageList = myMessageList;
    }

    public int getCount()
    {
    	if(mMyMessageList == null)
    		return 0;
        return mMyMessageList.size();
    }

    public Object getItem(int position) 
    {
    	if (mMyMessageList != null && position < mMyMessageList.size())
    	{
    		return mMyMessageList.get(position);
    	}
        return null;
    }

    public long getItemId(int position) 
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
    	if (mMyMessageList == null || position >= mMyMessageList.size())
    		return null;
    	FundRecordHolder holder = null;
    	
    	if (convertView == null)
    	{
    		holder = new FundRecordHolder();
    		
    		convertView = mInflater.inflate(R.layout.mymessage_item, null);
    		holder.mIvMsgType = (ImageView)convertView.findViewById(R.id.ivMsgType);
    		holder.mTvMsgContent = (AlwaysMarqueeTextView)convertView.findViewById(R.id.tvMsgContent);
			holder.mTvMsgTime = (TextView)convertView.findViewById(R.id.tvMsgTime);
    		convertView.setTag(holder);
    	} 
    	else 
    	{
    		holder = (FundRecordHolder)convertView.getTag();
    	}
    	
    	MyMessageEntity myMessage = mMyMessageList.get(position);
    	// The type is narrowed to int before the bounds check; for example, type 5 or -1 shows the
    	// icon at index 0.
    	int msgType = (int)myMessage.getMsg_type();
    	// unknown types fall back to the first icon
    	if(msgType < 0 || msgType >= mLstMsgResourceType.length)
    		msgType = 0;
    	holder.mIvMsgType.setImageResource(mLstMsgResourceType[msgType]);
        holder.mTvMsgContent.setText(myMessage.getMsg_title());
        // The message time is in seconds and is narrowed to int for the short date formatter.
        holder.mTvMsgTime.setText(StringUtils.get_short_date((int) myMessage.getMsg_time()));

        // Both colour states are looked up on every bind; if either lookup gives null, the row
        // keeps its previous colours, which a recycled row may carry over from another entry.
        Resources resource = convertView.getResources();  
        ColorStateList readColor = resource.getColorStateList(R.color.wr_bid_announce_name_color);  
        ColorStateList unReadColor = resource.getColorStateList(R.color.wr_fee_title_color);  
        if(unReadColor == null || readColor == null)
        	return convertView;
        // Read flag 0 means unread, and any other value uses the read colour. Both texts are
        // recoloured so a recycled row never keeps the other state.
        if(myMessage.getRead_flag() == 0)//未读
        {
            holder.mTvMsgContent.setTextColor(unReadColor);
            holder.mTvMsgTime.setTextColor(unReadColor);
        }
        else//已读
        {
            holder.mTvMsgContent.setTextColor(readColor);
			holder.mTvMsgTime.setTextColor(readColor);
        }
        
        return convertView;
    }

	class FundRecordHolder
	{
		ImageView mIvMsgType;
        AlwaysMarqueeTextView mTvMsgContent;
        TextView mTvMsgTime;
	}
}
