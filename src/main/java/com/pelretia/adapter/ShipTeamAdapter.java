/*
 * Binds a list of ShipTeamEntity items to rows holding three always-scrolling text views for ship
 * name, common course and location. The list is held by reference and may be null, in which case
 * the adapter reports no rows and getItem returns null. A FundRecordHolder tagged on each inflated
 * row lets recycled rows skip view lookups.
 */
package com.pelretia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelretia.R;
import com.pelretia.bean.ShipTeamEntity;
import com.pelretia.widget.AlwaysMarqueeTextView;

import java.util.ArrayList;

public class ShipTeamAdapter extends BaseAdapter{

    Context mContext;
    LayoutInflater mInflater;
    ArrayList<ShipTeamEntity> mShipTeamList;

    /**
     * Holds the three marquee views of one row; it is created and tagged only when a row is first
     * inflated.
     */
    class FundRecordHolder {
        public AlwaysMarqueeTextView mTvShipName;
        public AlwaysMarqueeTextView mTvCommonCourse;
        public AlwaysMarqueeTextView mTvLocation;

    }

    public ShipTeamAdapter(Context context, ArrayList<ShipTeamEntity> list){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mShipTeamList = list;
    }

    @Override
    public int getCount() {
        return this.mShipTeamList == null ? 0 : this.mShipTeamList.size();
    }

    @Override
    public Object getItem(int position) {
        // Only the upper bound is checked here, so the position must also be non-negative.
        if(this.mShipTeamList != null && position < this.mShipTeamList.size()){
            return this.mShipTeamList.get(position);
        }else{
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot rather than the entity
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(this.mShipTeamList != null && position < this.mShipTeamList.size()){
            FundRecordHolder holder;
            if(convertView == null){
                holder = new FundRecordHolder();
                convertView = this.mInflater.inflate(R.layout.shipteam_item, null);
                holder.mTvShipName = (AlwaysMarqueeTextView)convertView.findViewById(R.id.tvShipName);
                holder.mTvCommonCourse = (AlwaysMarqueeTextView)convertView.findViewById(R.id.tvCommonCourse);
                holder.mTvLocation = (AlwaysMarqueeTextView)convertView.findViewById(R.id.tvLocation);

                // Tagging only here is enough because the else branch reads the tag back from
                // views this method inflated.
                convertView.setTag(holder);
            }else{
                holder = (FundRecordHolder)convertView.getTag();
            }

            ShipTeamEntity entity = this.mShipTeamList.get(position);
            // All three texts are set on every call, so a recycled row never keeps another row's
            // values.
            holder.mTvShipName.setText(entity.getShipName());
            holder.mTvCommonCourse.setText(entity.getCommonCourse());
            holder.mTvLocation.setText(entity.getLocation());

            return convertView;
        }
        // Beyond the end of the list no view is returned.
        return null;
    }

}
