/*
 * Binds menu entries to rows showing an icon, a title and a count badge, reusing recycled row
 * views through a holder stored in the view tag.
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
import com.pelretia.bean.MenuItemEntity;

import java.util.ArrayList;

public class MenuItemAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mInflater;
    ArrayList<MenuItemEntity> mMenuItemList;

    public MenuItemAdapter(Context context, ArrayList<MenuItemEntity> list) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mMenuItemList = list;
    }

    /**
     * Swaps the list reference without notifying the view, so the caller must call
     * notifyDataSetChanged for the rows to refresh.
     */
    public void setListData(ArrayList<MenuItemEntity> list) {
        mMenuItemList = list;
    }

    @Override
    public int getCount() {
        return mMenuItemList == null ? 0 : mMenuItemList.size();
    }

    @Override
    public MenuItemEntity getItem(int position) {
        if (mMenuItemList != null && position < mMenuItemList.size()) {
            return mMenuItemList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mMenuItemList != null && position < mMenuItemList.size()) {
            MenuItemViewHolder holder = null;
            if (convertView == null) {
                holder = new MenuItemViewHolder();
                convertView = mInflater.inflate(R.layout.menu_item, null);
                holder.mImgIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
                holder.mTvNum = (TextView) convertView.findViewById(R.id.tvNum);
                holder.mTvTitle = (TextView) convertView
                        .findViewById(R.id.tvTitle);
                // The holder is tagged only when the row is inflated; recycled views return it
                // through getTag.
                convertView.setTag(holder);
            } else {
                holder = (MenuItemViewHolder) convertView.getTag();
            }

            MenuItemEntity menuItemEntity = mMenuItemList.get(position);
            holder.mImgIcon.setImageResource(menuItemEntity.getIconId());
            holder.mTvTitle.setText(menuItemEntity.getItemName());
            // The badge shows only when showNumber is set and the count is above 0, so 3 shows "3"
            // and 0 hides it. The else branch resets the text and visibility because a recycled
            // row may still show the previous entry's badge.
            if (menuItemEntity.isShowNumber() && menuItemEntity.getNum() > 0) {
                // Concatenating with an empty string passes text to setText, rather than a number
                // it could take as a string resource id.
                holder.mTvNum.setText("" + menuItemEntity.getNum());
                holder.mTvNum.setVisibility(View.VISIBLE);
            } else {
                holder.mTvNum.setText("0");
                holder.mTvNum.setVisibility(View.GONE);
            }

            return convertView;
        }
        return null;
    }

    /**
     * Holds one row's views, looked up once when the row is inflated.
     */
    class MenuItemViewHolder {
        ImageView mImgIcon;
        TextView mTvNum;
        TextView mTvTitle;
        String mFuncName;
    }

}
