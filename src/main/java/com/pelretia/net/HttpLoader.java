/*
 * Static gateway for HTTP calls. A Retrofit instance with Gson conversion and the RxJava adapter
 * exposes PresenterAPI as API. executor runs a returned Observable on the IO scheduler, delivers
 * its result to a ResultListener on the Android main thread and records the subscription in a
 * shared CompositeSubscription. cancel, cancelAll and addSubscription manage that set, and a
 * subscription stays in it until one of the cancel methods removes it.
 */
package com.pelretia.net;

import com.pelretia.app.AppContext;
import com.pelretia.httputil.OkHttp3Util;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HttpLoader{
    private static Retrofit mRetrofit;
    public static PresenterAPI API;
    private static CompositeSubscription compositeSubscription;

    static {
        OkHttpClient okHttpClient = OkHttp3Util.getIntance();
        mRetrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/cll/")
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        API = mRetrofit.create(PresenterAPI.class);
        compositeSubscription = new CompositeSubscription();
    }

    private HttpLoader() {
    }

    /**
     * Returns null without subscribing when the observable is null, or when there is no network
     * and a listener is present to receive the failure message.
     */
    public static <T> Subscription executor(Observable<T> observable, final ResultListener<T> resultListener) {

        if (observable == null) {
            return null;
        }

        /**检查网络是否连接*/
        if (!NetworkUtil.checkNetwork(AppContext.getApp())) {
            if (resultListener != null) {
                resultListener.onFailed("网络连接异常！");
                return null;
            }
        }

        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultListener<T>() {
                    @Override
                    public void onSuccess(T object) {
                        if (resultListener != null) {
                            resultListener.onSuccess(object);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (resultListener != null) {
                            resultListener.onFailed(msg);
                        }
                    }
                });
        compositeSubscription.add(subscription);
        return subscription;
    }

    public static void cancelAll() {
        // clear unsubscribes everything but leaves the composite usable, so later executor calls
        // still register.
        compositeSubscription.clear();
    }

    public static void cancel(Subscription subscription) {
        // Removing a subscription from a CompositeSubscription also unsubscribes it, which stops
        // delivery to its listener.
        if (!compositeSubscription.isUnsubscribed() && subscription != null)
            compositeSubscription.remove(subscription);
    }

    public static void addSubscription(Subscription subscription) {
        if (subscription != null)
            compositeSubscription.add(subscription);
    }

}
