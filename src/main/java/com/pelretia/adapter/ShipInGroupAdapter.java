/*
 * Feeds a ListView with one row per ship in a group, each row showing the ship's display name with
 * its type and a line of dimensions plus navigation status. The list passed to the constructor or
 * to setData is kept by reference, and every size and lookup check reads it again, so a null list
 * simply yields zero rows. Rows are recycled through a view holder stored as the row view's tag.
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
import com.pelretia.bean.ShipInfoInGroupEntity;
import com.pelretia.units.DataTools;

import java.util.ArrayList;

public class ShipInGroupAdapter extends BaseAdapter{

    Context mContext;
    LayoutInflater mInflater;
    /**
     * May be null; getCount, getItem and getView each guard against that before touching it.
     */
    ArrayList<ShipInfoInGroupEntity> mShipInfoList;

    class ShipInGroupViewHolder {
        public ImageView mivShipLogo;
        public TextView mtvShipName;
        public ImageView mivCountryLogo;
        public TextView mtvShipInfo;
    }

    public ShipInGroupAdapter(Context context, ArrayList<ShipInfoInGroupEntity> list){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mShipInfoList = list;
    }

    @Override
    public int getCount() {
        return this.mShipInfoList == null ? 0 : this.mShipInfoList.size();
    }

    @Override
    public ShipInfoInGroupEntity getItem(int position) {
        if(this.mShipInfoList != null && position < this.mShipInfoList.size()){
            return this.mShipInfoList.get(position);
        }else{
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list on screen
     * to redraw.
     */
    public void setData(ArrayList<ShipInfoInGroupEntity> list){
        this.mShipInfoList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(this.mShipInfoList != null && position < this.mShipInfoList.size()){
            ShipInGroupViewHolder holder;
            if(convertView == null){
                holder = new ShipInGroupViewHolder();
                convertView = this.mInflater.inflate(R.layout.shipingroup_item, null);
                holder.mivShipLogo = (ImageView)convertView.findViewById(R.id.ivShipLogo);
                holder.mtvShipName = (TextView)convertView.findViewById(R.id.tvShipName);
                holder.mivCountryLogo = (ImageView)convertView.findViewById(R.id.ivCountryLogo);
                holder.mtvShipInfo = (TextView)convertView.findViewById(R.id.tvShipInfo);
            }else{
                holder = (ShipInGroupViewHolder)convertView.getTag();
            }
            // Runs on both branches, which is what stores the holder on a freshly inflated row for
            // its next reuse.
            convertView.setTag(holder);
            ShipInfoInGroupEntity entity = this.mShipInfoList.get(position);

            // The name comes from DataTools.getShipName with its second argument true, followed by
            // the type description in parentheses.
            holder.mtvShipName.setText(DataTools.getShipName(entity, true) + "("+ entity.getShip_type_desc().getName() + ")");
            // Length and width are integer text and draught is decimal text; a null or empty value
            // counts as 0, while text that is not a number makes parseInt or parseFloat throw.
            int length =  0;
            if(entity.getLength() != null && !entity.getLength().isEmpty()){
                length = Integer.parseInt(entity.getLength());
            }
            int width = 0;
            if(entity.getWidth() != null && !entity.getWidth().isEmpty()){
                width = Integer.parseInt(entity.getWidth());
            }
            float draught = 0;
            if(entity.getDraught() != null && !entity.getDraught().isEmpty()){
                draught = Float.parseFloat(entity.getDraught());
            }
            // Dimensions appear when length or width is non-zero or draught is positive. For
            // length "120", width "15" and an empty draught the line reads 120米*15米*0.0米 followed
            // by a space and the status; with all three zero only the status is shown.
            if(length != 0 || width != 0 || draught > 0){
                String strLWD = length + "米*" + width + "米*" + draught + "米";
                holder.mtvShipInfo.setText(strLWD + " " + entity.getNav_status_desc());
            }else{
                holder.mtvShipInfo.setText(entity.getNav_status_desc());
            }
            return convertView;
        }
        // Positions past the end of the list give no view.
        return null;
    }

}
