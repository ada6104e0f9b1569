/*
 * Lists notification subscriptions for ships. Each row shows a name, port, location and time, plus
 * toggle, edit and delete controls. Row actions change no data here: toggle and delete first show
 * a confirmation dialog, then report the row position and MMSI to the listener set through
 * setOnItemOptionsClickListener, and edit reports straight away. The context must be an Activity
 * because the dialogs cast it, and with no listener set, confirming does nothing.
 */
package com.pelretia.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.bean.MyInformBean;
import com.pelretia.units.ViewTools;
import com.pelretia.view.IosDialog;

import java.util.ArrayList;

public class MyInformAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Shared with the caller; a null list counts as empty in getCount.
     */
    private ArrayList<MyInformBean.DataBeanX.DataBean> mList;
    /**
     * Set after construction; every click checks it for null before calling.
     */
    OnItemOptionsClickListener mListener;
    public MyInformAdapter(Context context,ArrayList<MyInformBean.DataBeanX.DataBean>  fundRecordList)
    {
        mContext = context;
        mList = fundRecordList;
    }
    @Override
    public int getCount() {
        if(mList == null)
            return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * View holder
     */
    static class ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvPort;
        TextView toggle;
        TextView tvEdit;
        TextView tvDelete;
        TextView tvCurrentLocation;

        /**
         * Finds every row view once and stores itself as the view's tag, so getView can read it
         * back when the row is recycled.
         */
        public ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvPort = (TextView) view.findViewById(R.id.tvPort);
            toggle = view.findViewById(R.id.toggle);
            tvEdit = view.findViewById(R.id.tvEdit);
            tvDelete = view.findViewById(R.id.tvDelete);
            tvCurrentLocation = view.findViewById(R.id.tvCurrentLocation);
            view.setTag(this);
        }
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            convertView = View.inflate(mContext, R.layout.item_my_inform, null);
            holder = new ViewHolder(convertView);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        final MyInformBean.DataBeanX.DataBean dataBeanX = mList.get(position);
        // The Chinese name wins when it is non-empty; otherwise the plain ship name is shown as
        // given.
        if (dataBeanX.getCn_ship_name()!=null&&!TextUtils.isEmpty(dataBeanX.getCn_ship_name())) {
            holder.tvTitle.setText(dataBeanX.getCn_ship_name());
        } else {
            holder.tvTitle.setText(dataBeanX.getShip_name());
        }

        String address = dataBeanX.getAddress();
        // Missing, blank or "0" values, judged after trimming, show as a dash; for example " 0 "
        // becomes "-". The same rule applies to the time below.
        if(address==null||address.trim().isEmpty()||address.trim().equals("0")){
            holder.tvCurrentLocation.setText("-");
        }else{
            holder.tvCurrentLocation.setText(dataBeanX.getAddress());
        }
        String time = dataBeanX.getMsg_time();
        if(time==null||time.trim().isEmpty()||time.trim().equals("0")){
            holder.tvTime.setText("-");
        }else{
            holder.tvTime.setText(time);
        }

        // Flag "0" shows the turn-off label with the stop icon, and any other value shows the
        // turn-on label with the start icon. The value is final so the click listener sees it as
        // of this bind.
        final String notify_flag;
        notify_flag = dataBeanX.getNotify_flag();
        if (notify_flag.equals("0")) {
            holder.toggle.setText("关闭通知");
            holder.toggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stop,0,0,0);
        } else {
            holder.toggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.start,0,0,0);
            holder.toggle.setText("开启通知");
        }

        holder.tvPort.setText(dataBeanX.getPort_name());


        //通知提醒
        final String ship_name = dataBeanX.getShip_name();
        final String mmsi = dataBeanX.getMmsi();
        // Listeners are replaced on every bind and capture this row's position, MMSI and name, so
        // a recycled row acts on its current entry.
        holder.toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog verb follows the flag: "关闭" for "0", otherwise "开启". It appears both
                // in the message and on the confirm button.
                String content = "关闭";
                if (notify_flag.equals("0")) {
                    content = "关闭";
                } else {
                    content = "开启";
                }
                ViewTools.showIosMessageDialog((Activity) mContext, "提示", "确定" + content + "船舶" + ship_name + "的通知提醒?", content, "取消", new IosDialog.OnCallphoneListener() {
                    @Override
                    public void onClick() {
                        if (mListener != null) {
                            mListener.notifyToggle(position, mmsi);
                        }

                    }
                });
            }
        });

        //编辑
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Edit skips any dialog and passes both names, so the receiver can choose
                    // between them.
                    mListener.onEditClick( mmsi, ship_name, dataBeanX.getCn_ship_name());
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete asks for confirmation in a dialog that names the ship; cancelling calls
                // nothing.
                ViewTools.showIosMessageDialog((Activity) mContext, "提示", "确定删除船舶" + ship_name + "的通知提醒?", "删除", "取消", new IosDialog.OnCallphoneListener() {
                    @Override
                    public void onClick() {
                        if (mListener != null) {
                            mListener.onDeleteClick(position, mmsi);
                        }

                    }
                });
            }
        });
        return convertView;
    }

    public void setOnItemOptionsClickListener(OnItemOptionsClickListener listener) {
        mListener = listener;
    }
    /**
     * Callbacks receive positions as list indices at the time the row was bound.
     */
    public  interface OnItemOptionsClickListener {
        void notifyToggle(int position, String mmsi);
        void onEditClick(String mmsi, String ship_name, String cn_ship_name);
        void onDeleteClick(int position, String mmsi);
    }
}
