/*
 * Row holder that stores itself as its root view's tag for later reuse; subclasses fill the row in
 * setData.
 */
package com.pelretia.base;

import android.view.View;

/**
 *  ViewHolder 基类
 */
public abstract class BaseHolder<T> {

    View mView; // 条目的根布局

    public BaseHolder(View view) {
        this.mView = view;
        mView.setTag(this);// 将ViewHolder存储在View中
    }

    public View getmView() {
        return mView;
    }

    public abstract void setData(T data);
}
