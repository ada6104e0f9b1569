/*
 * Presenter that loads a ship's comment page and the current user's own comment through HttpLoader
 * and hands each outcome to the view. Each request kind keeps its Subscription in its own field. A
 * new call of the same kind cancels the earlier one before storing the new one. onDestroy cancels
 * both when the screen closes.
 */
package com.pelretia.presenter;

import com.pelretia.base.BasePresenter;
import com.pelretia.bean.CommentListBean;
import com.pelretia.net.HttpLoader;
import com.pelretia.net.ResultListener;
import com.pelretia.resp.myevaluateshow_result;
import com.pelretia.ui.ActivityShipInformation;

import rx.Subscription;

public class ActivityShipInformationPresenter extends BasePresenter<ActivityShipInformation>{

    /**
     * executor1 tracks the comment-list request and executor2 the own-comment request, so each
     * kind can be cancelled on its own.
     */
    private Subscription executor1, executor2;

    public ActivityShipInformationPresenter(ActivityShipInformation iView) {
        super(iView);
    }

    @Override
    public void onDestroy() {
        HttpLoader.cancel(executor1);
        HttpLoader.cancel(executor2);
    }

    public void getComments(String ship_id, final int pageIndex, final int pageSize, final int useridC, final boolean isLoadMore) {
        HttpLoader.cancel(executor1);
        executor1 = HttpLoader.executor(HttpLoader.API.getCommentList(ship_id, pageIndex, pageSize, useridC),
                new ResultListener<CommentListBean>() {
                    @Override
                    public void onSuccess(CommentListBean commentListBean) {
                        // Code 0 means success, and isLoadMore is handed back unchanged. Any other
                        // code shows the server's msg.
                        if (commentListBean.code == 0) {
                            mView.onGetCommentListSuccess(commentListBean, isLoadMore);
                        } else {
                            mView.onGetCommentFailed(commentListBean.msg);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // On a transport failure the msg argument is ignored and a fixed "please
                        // retry" text is shown.
                        mView.onGetCommentFailed("获取评论失败，请重试");
                    }
                });
    }

    public void getMyComment(String shipId) {
        HttpLoader.cancel(executor2);
        executor2 = HttpLoader.executor(HttpLoader.API.getCommentInfo(shipId),
                new ResultListener<myevaluateshow_result>() {
                    @Override
                    public void onSuccess(myevaluateshow_result myevaluateshow_result) {
                        int code = myevaluateshow_result.getCode();
                        // There are three outcomes: 0 succeeds, 1023 goes to
                        // onGetCommentInfoFailed with the server msg, and every other code, like a
                        // network failure, goes to the list-failure callback onGetCommentFailed.
                        if (code == 0) {
                            mView.onGetCommentInfoSuccess(myevaluateshow_result);
                        } else if (code == 1023) {
                            mView.onGetCommentInfoFailed(myevaluateshow_result.getMsg());
                        } else {
                            mView.onGetCommentFailed(myevaluateshow_result.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        mView.onGetCommentFailed("获取评论失败，请重试");
                    }
                });
    }

}
