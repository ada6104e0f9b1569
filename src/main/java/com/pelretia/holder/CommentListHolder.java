/*
 * Binds one comment list row: the constructor looks up the row's views once, and setData writes a
 * ListBean's star value into the RatingView and its content into the comment text.
 */
package com.pelretia.holder;

import android.view.View;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.base.BaseHolder;
import com.pelretia.bean.CommentListBean;
import com.pelretia.widget.CircleImageView;
import com.pelretia.widget.RatingView;

public class CommentListHolder extends BaseHolder<CommentListBean.DataBean.ListBean>{
    private final CircleImageView civHead;
    private final TextView tvName;
    private final RatingView rvRating;
    private final TextView tvComment;

    public CommentListHolder(View itemView) {
        super(itemView);

        civHead = (CircleImageView) itemView.findViewById(R.id.civ_head_ico);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        rvRating = (RatingView) itemView.findViewById(R.id.rv_rating);
        tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
    }

    /**
     * Reads star_value and evaluate_content straight from the bean's fields, so data must not be
     * null.
     */
    @Override
    public void setData(CommentListBean.DataBean.ListBean data) {
        rvRating.setRating(data.star_value);
        tvComment.setText(data.evaluate_content);
    }
}
