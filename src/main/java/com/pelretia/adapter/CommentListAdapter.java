/*
 * Gives the base list adapter one CommentListHolder per comment row, wrapping a view inflated from
 * item_comment_list.
 */
package com.pelretia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelretia.R;
import com.pelretia.base.BaseHolder;
import com.pelretia.base.BaseLVAdapter;
import com.pelretia.bean.CommentListBean;
import com.pelretia.holder.CommentListHolder;

public class CommentListAdapter extends BaseLVAdapter<CommentListBean.DataBean.ListBean> {
    @Override
    public BaseHolder getHolder(Context mContext) {
        // Inflating with a null parent means layout params on the XML root are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_list, null);
        return new CommentListHolder(view);
    }
}
