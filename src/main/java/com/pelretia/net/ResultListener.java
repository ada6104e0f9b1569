/*
 * Adapts an RxJava Observer to two callbacks: each item goes to onSuccess and an error's message,
 * possibly null, goes to onFailed, while completion is ignored.
 */
package com.pelretia.net;

import rx.Observer;

public abstract class ResultListener<T> implements Observer<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onFailed(e.getMessage());
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    public abstract void onFailed(String msg);
}
