/*
 * Lists ship notices as message rows, one per ShipNoticeNumEntity, showing a fixed boat icon, the
 * ship name, the notice time, a text for the notice type and an unread badge. The list given to
 * the constructor is kept by reference and may be null, which yields an empty list. Each row view
 * is inflated once and reused through an ItemViewHolder tagged onto it.
 */
package com.pelretia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.bean.ShipNoticeNumEntity;
import com.pelretia.db.CllDataManager;
import com.pelretia.units.StringUtils;

import java.util.ArrayList;

public class ShipNoticeAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater mInflater;
    ArrayList<ShipNoticeNumEntity> mShipNoticeNumList;

    CllDataManager mCllDataManager = null;

    public ShipNoticeAdapter(Context context, ArrayList<ShipNoticeNumEntity> list){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mCllDataManager = new CllDataManager(this.mContext);

        this.mShipNoticeNumList = list;
    }

    @Override
    public int getCount() {
        return this.mShipNoticeNumList == null ? 0 : this.mShipNoticeNumList.size();
    }

    @Override
    public ShipNoticeNumEntity getItem(int position) {
        if(this.mShipNoticeNumList != null && position < this.mShipNoticeNumList.size()){
            return this.mShipNoticeNumList.get(position);
        }else{
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the five child views of one message row so a recycled row skips findViewById.
     */
    public class ItemViewHolder {
        ImageView ivMsgLogo;
        TextView tvMsgTitle;
        TextView tvMsgPubTime;
        TextView tvMsgContent;
        public TextView tvMsgNum;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(this.mShipNoticeNumList != null && position < this.mShipNoticeNumList.size()){
            ItemViewHolder holder;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = this.mInflater.inflate(R.layout.comm_msg_list_item, null);
                holder.ivMsgLogo = (ImageView) convertView.findViewById(R.id.ivMsgLogo);
                holder.tvMsgTitle = (TextView) convertView.findViewById(R.id.tvMsgTitle);
                holder.tvMsgPubTime = (TextView) convertView.findViewById(R.id.tvMsgPubTime);
                holder.tvMsgContent = (TextView) convertView.findViewById(R.id.tvMsgContent);
                holder.tvMsgNum = (TextView) convertView.findViewById(R.id.tvMsgNum);

                // The tag is set only on inflation; a recycled view already carries the holder it
                // was given then.
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            ShipNoticeNumEntity item = this.mShipNoticeNumList.get(position);
            if (item != null) {
                holder.ivMsgLogo.setImageResource(R.drawable.cll_boat_pic);
                holder.tvMsgTitle.setText(item.getShipNotice().getShip_name());
                // add_time is taken as seconds and scaled to milliseconds; the L suffix keeps the
                // product in long arithmetic, so a seconds value above 2,147,483, which would pass
                // the int limit after multiplying by 1000, still converts correctly.
                holder.tvMsgPubTime.setText(StringUtils.get_date_hourmin(item.getShipNotice().getAdd_time() * 1000L));
                // The content line is the notice type mapped to text by
                // StringUtils.getShipNoticeTypeStr, not a notice body.
                holder.tvMsgContent.setText(StringUtils.getShipNoticeTypeStr(item.getShipNotice().getType()));

                // The badge shows the count only when it is positive; the else branch must hide
                // it, because a recycled row may still show the badge of the row it last held.
                if (item.getUnreadNum() > 0) {
                    holder.tvMsgNum.setText(item.getUnreadNum() + "");
                    holder.tvMsgNum.setVisibility(View.VISIBLE);
                } else {
                    holder.tvMsgNum.setVisibility(View.GONE);
                }
            }

            return convertView;
        }else{
            // Out-of-range positions return no view.
            return null;
        }
    }

}
