/*
 * Shows a list of strings as single-choice rows, marking the row whose position equals
 * mSelectedIndex with a selected icon and every other row with an unselected one. The selection
 * lives only in this adapter; callers move it with setSelectedIndex and read it with
 * getSelectedIndex. Row views are recycled through a ChoiceViewHolder kept in the view's tag.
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

import java.util.ArrayList;

public class SingleChoiceAdapter extends BaseAdapter{

    Context mContext;
    LayoutInflater mInflater;
    ArrayList<String> mChoiceList;
    /**
     * Defaults to 0, so the first choice shows as selected until changed; a value outside the list
     * range, such as -1, leaves every row unselected.
     */
    int mSelectedIndex = 0;

    class ChoiceViewHolder{
        public TextView mtvTitle;
        public ImageView mivChecked;
    }

    public SingleChoiceAdapter(Context context,  ArrayList<String> choiceList){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mChoiceList = choiceList;
    }


    @Override
    public int getCount() {
        return this.mChoiceList == null ? 0 : this.mChoiceList.size();
    }

    @Override
    public String getItem(int position) {
        if(this.mChoiceList != null && position < this.mChoiceList.size()){
            return this.mChoiceList.get(position);
        }else{
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(this.mChoiceList != null && position < this.mChoiceList.size()){
            ChoiceViewHolder holder;
            if(convertView == null){
                holder = new ChoiceViewHolder();
                convertView = this.mInflater.inflate(R.layout.item_single_choice, null);
                holder.mtvTitle = (TextView)convertView.findViewById(R.id.tvTitle);
                holder.mivChecked = (ImageView)convertView.findViewById(R.id.ivChecked);
            }else{
                holder = (ChoiceViewHolder)convertView.getTag();
            }
            // Runs on both branches, which is what stores the holder on a newly inflated row.
            convertView.setTag(holder);
            holder.mtvTitle.setText(this.mChoiceList.get(position));
            // Both icons are set explicitly so a recycled row drops a check mark it showed before.
            if(this.mSelectedIndex == position){
                holder.mivChecked.setImageResource(R.drawable.cll_icon_selected);
            }else{
                holder.mivChecked.setImageResource(R.drawable.cll_icon_unselect);
            }
            return convertView;
        }
        return null;
    }

    /**
     * Only records the index; rows already on screen keep their icons until the caller triggers
     * notifyDataSetChanged.
     */
    public void setSelectedIndex(int index){
        this.mSelectedIndex = index;
    }

    public int getSelectedIndex(){
        return this.mSelectedIndex;
    }
}
