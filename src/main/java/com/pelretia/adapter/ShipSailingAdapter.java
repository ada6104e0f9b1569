/*
 * Shows a ship's sailing log as a vertical timeline, one row per log entry, with the first row
 * highlighted as the current point. Entries enter only through addData, which appends and
 * refreshes, and leave only through clear, so replacing the log takes a clear followed by addData.
 * Each row's date and time labels come from the entry's log_time, formatted once and split into
 * two parts.
 */
package com.pelretia.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.bean.SailingLogBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShipSailingAdapter  extends BaseAdapter {

    /**
     * Starts empty and is never reassigned, so getCount needs no null check.
     */
    private List<SailingLogBean.DataBeanX.DataBean> mList = new ArrayList<>();
    private final int mNum=20;

    Context mContext;

    public ShipSailingAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Returns null, and getItemId returns 0 for every row, so entries cannot be read back through
     * the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    private List<SailingLogBean.DataBeanX.DataBean> mOtherList;

    /**
     * Appends after the existing rows; a null list makes addAll throw.
     */
    public void addData(List<SailingLogBean.DataBeanX.DataBean> list) {
        mList.addAll(list);

        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }


    /**
     * Shared by all instances; the single space in the pattern is what the split in getView relies
     * on.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shipsailing, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SailingLogBean.DataBeanX.DataBean  dataBean  = mList.get(position);

        System.out.println("dataBean:"+dataBean.toString());
        // Only the first row shows the extra top view and gets the arrive icon and the #5196fb
        // text colour; every later row gets the arrived icon and #999999. All three are set on
        // every call because a recycled row can move between the first and later positions.
        if(position==0){
            holder.view.setVisibility(View.VISIBLE);
        }else{
            holder.view.setVisibility(View.GONE);
        }

        holder.ivPoint.setImageDrawable(position==0?mContext.getResources().getDrawable(R.drawable.arrive):mContext.getResources().getDrawable(R.drawable.arrived));

        holder.tvContent.setTextColor(Color.parseColor(position==0?"#5196fb":"#999999"));
        holder.tvContent.setText(dataBean.getContent());

        // log_time is in seconds; append "000" to get milliseconds
        String[] strs = SIMPLE_DATE_FORMAT.format(new Date(Long.parseLong(dataBean.getLog_time() +"000" ))).split(" ");

        // Splitting the "yyyy-MM-dd HH:mm" text on its space gives exactly two parts: index 0 is
        // the date and index 1 the hour and minute.
        holder.tvDate.setText(strs[0]);
        holder.tvTime.setText(strs[1]);
        return convertView;
    }

    static class ViewHolder {
        View view;
        ImageView ivPoint;
        TextView tvContent;
        TextView tvDate;
        TextView tvTime;

        /**
         * Sets itself as the row's tag, so getView can fetch it back from a recycled view.
         */
        public ViewHolder(View rootView) {
            view = rootView.findViewById(R.id.view);
            ivPoint = (ImageView) rootView.findViewById(R.id.ivPoint);
            tvContent = (TextView) rootView.findViewById(R.id.tvContent);
            tvDate = (TextView) rootView.findViewById(R.id.tvDate);
            tvTime = (TextView) rootView.findViewById(R.id.tvTime);
            rootView.setTag(this);
        }
    }
}
