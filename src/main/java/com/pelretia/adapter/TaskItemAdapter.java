/*
 * Adapter over TaskItemEntity items whose getView ties each row view to one position: a row view
 * keeps its holder only when the holder's flag matches the requested position, and otherwise gets
 * a new holder stamped with that position. TEXT_FORMAT is an HTML template for String.format with
 * two %s placeholders, both coloured and the second in bold.
 */
package com.pelretia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelretia.bean.TaskItemEntity;

import java.util.List;

public class TaskItemAdapter extends BaseAdapter {
    public static final String TEXT_FORMAT ="<font color='#1479ad'>%s</font> 推荐了 <font color='#1479ad'><b>%s</b></font>";
    /**
     * getCount and getItem read it without a null check, so it must not be null.
     */
    private List<TaskItemEntity> mTaskItemList;
    private Context mContext=null;

    public TaskItemAdapter(Context context,List<TaskItemEntity> list){
        this.mContext=context;
        this.mTaskItemList=list;
    }


    @Override
    public int getCount() {
        return mTaskItemList.size();
    }

    @Override
    public Object getItem(int i) {
        return mTaskItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder {
        TextView text, time;
        TextView status;

        /**
         * -1 marks a holder not yet bound to any position; getView compares it with the requested
         * position.
         */
        int flag = -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (this.mTaskItemList != null && position < this.mTaskItemList.size()) {

            TaskItemEntity entity = mTaskItemList.get(position);
            ViewHolder holder;
            // A view last used for another position fails the flag test and is given a fresh
            // holder, so flag always names the position the view was last bound to.
            if (convertView==null || ((ViewHolder) convertView.getTag()).flag != position){
                holder = new ViewHolder();

                holder.flag = position;

                convertView.setTag(holder);
            }
            return convertView;


        }
        return null;
    }
}
