/*
 * Shows a menu of bid actions in a popup half the screen wide plus 50 px, where a bit mask picks
 * which of seven rows appear. Every row shares one click listener from the caller and carries its
 * own flag bit as its tag, so the listener tells rows apart by reading the tag. The popup's
 * background is fully transparent, and a touch on the content that ends above the llPop container
 * closes the popup.
 */
package com.pelretia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pelretia.R;

/**
 * 实现自己的popupwindow类
 */
public class MyBidMenuPopupWindow extends PopupWindow {

    /**
     * Inflated content root; the row lookups and the outside-touch check both go through it.
     */
    private View mMenuView;

    private LinearLayout mLlBidDetail;
    private LinearLayout mLlBidMember;
    private LinearLayout mLlBidResult;
    private LinearLayout mLlContractSign;
    private LinearLayout mLlCannelBid;
    private LinearLayout mLlEditBid;
    private LinearLayout mLlDelBid;

    /**
     * MenuFlag bits map to rows as 1 mLlBidDetail, 2 mLlBidMember, 4 mLlBidResult, 8
     * mLlContractSign, 16 mLlCannelBid, 32 mLlDelBid and 64 mLlEditBid; for example 1|4|32 = 37
     * shows three rows.
     */
    public MyBidMenuPopupWindow(int MenuFlag, Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.mybid_menupopup, null);

        context.getWindowManager().getDefaultDisplay()
                .getHeight();
        int screenWidth = context.getWindowManager().getDefaultDisplay()
                .getWidth();

        // For a 1080 px wide screen the popup is 1080 / 2 + 50 = 590 px wide.
        int popwidth = screenWidth / 2 + 50;
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(popwidth);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mystyleofpop);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 实例化布局的相关控件
        mLlBidDetail = (LinearLayout) mMenuView.findViewById(R.id.llBidDetail);
        mLlBidMember = (LinearLayout) mMenuView.findViewById(R.id.llBidMember);
        mLlBidResult = (LinearLayout) mMenuView.findViewById(R.id.llBidResult);
        mLlContractSign = (LinearLayout) mMenuView.findViewById(R.id.llContractSign);
        mLlCannelBid = (LinearLayout) mMenuView.findViewById(R.id.llCannelBid);
        mLlEditBid = (LinearLayout) mMenuView.findViewById(R.id.llEditBid);
        mLlDelBid = (LinearLayout) mMenuView.findViewById(R.id.llDelBid);

        mLlBidDetail.setOnClickListener(itemsOnClick);
        mLlBidMember.setOnClickListener(itemsOnClick);
        mLlBidResult.setOnClickListener(itemsOnClick);
        mLlContractSign.setOnClickListener(itemsOnClick);
        mLlCannelBid.setOnClickListener(itemsOnClick);
        mLlEditBid.setOnClickListener(itemsOnClick);
        mLlDelBid.setOnClickListener(itemsOnClick);

        // Each tag equals the MenuFlag bit that controls that row's visibility below, so the
        // shared listener can compare the tag against the same constants.
        mLlBidDetail.setTag(1);
        mLlBidMember.setTag(2);
        mLlBidResult.setTag(4);
        mLlContractSign.setTag(8);
        mLlCannelBid.setTag(16);
        mLlEditBid.setTag(64);
        mLlDelBid.setTag(32);

        // 设置按钮是否显示
        if ((MenuFlag & 1) == 1) mLlBidDetail.setVisibility(View.VISIBLE);
        else mLlBidDetail.setVisibility(View.GONE);

        if ((MenuFlag & 2) == 2) mLlBidMember.setVisibility(View.VISIBLE);
        else mLlBidMember.setVisibility(View.GONE);

        if ((MenuFlag & 4) == 4) mLlBidResult.setVisibility(View.VISIBLE);
        else mLlBidResult.setVisibility(View.GONE);

        if ((MenuFlag & 8) == 8) mLlContractSign.setVisibility(View.VISIBLE);
        else mLlContractSign.setVisibility(View.GONE);

        if ((MenuFlag & 16) == 16) mLlCannelBid.setVisibility(View.VISIBLE);
        else mLlCannelBid.setVisibility(View.GONE);

        if ((MenuFlag & 64) == 64) mLlEditBid.setVisibility(View.VISIBLE);
        else mLlEditBid.setVisibility(View.GONE);

        if ((MenuFlag & 32) == 32) mLlDelBid.setVisibility(View.VISIBLE);
        else mLlDelBid.setVisibility(View.GONE);

        // mMenuView 添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // The listener sits on mMenuView, so the event Y and llPop's top are both in
                // mMenuView's coordinates and can be compared directly.
                View ll = mMenuView.findViewById(R.id.llPop);
                int ll_top = ll.getTop();
                int y = (int) event.getY();
                // The popup closes only when the finger lifts above the box, and returning true
                // consumes every touch that reaches mMenuView.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < ll_top) dismiss();
                }
                return true;
            }
        });

    }

}
