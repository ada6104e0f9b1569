/*
 * Presenter base holding its Activity as mView; subclasses define their own teardown in onDestroy.
 */
package com.pelretia.base;

import android.app.Activity;

/**
 *  Presenter 基类
 */
public abstract class BasePresenter<T extends Activity> {
    protected  T mView;

    public BasePresenter(T view){
        mView=view;
    }

    public abstract void onDestroy();
}
