/*
 * Retrofit declarations of two GET calls that return RxJava Observables. Each full URL in @GET
 * replaces the base URL, and the @Query arguments are appended as query parameters.
 */
package com.pelretia.net;

import com.pelretia.bean.CommentListBean;
import com.pelretia.resp.myevaluateshow_result;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface PresenterAPI {

    @GET("https://api.example/cll/public/shipevaluate")
    Observable<CommentListBean> getCommentList(@Query("mmsi") String mmsi, @Query("page") int page,
                                               @Query("num") int num, @Query("tag_flag") int tabFlag);

    @GET("https://api.example/cll/evaluate/getinfo")
    Observable<myevaluateshow_result> getCommentInfo(@Query("mmsi") String mmsi);

}
