/*
 * Flips among a fixed set of reused child views with horizontal swipes while tracking a position
 * in a longer data sequence. setMyViewFlipper must run first: it creates the gesture detector,
 * adds the views and stores the data count, the cycling flag and both callbacks. A fling more than
 * 40 px left calls showNext, and one more than 40 px right calls showPrevious. Each step moves
 * currentIndex, asks the matching callback to fill the view slot about to show, sets slide
 * animations and then flips.
 */
package com.pelretia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.pelretia.R;

import java.util.Map;

public class MyViewFlipper extends ViewFlipper implements GestureDetector.OnGestureListener {

	private Context mContext;
	private GestureDetector mGestureDetector;
	private static final int FLING_MIN_DISTANCE = 40;// 移动最小距离
	private static final int FLING_MIN_VELOCITY = 100; // 移动最小速度
	int viewCount = 0;
	/**
	 * Position in the data sequence; with cycling it can drop below 0 or pass totalDataNum - 1,
	 * and getCurrentDataIndex wraps it back.
	 */
	int currentIndex = 0;
	private int totalDataNum = 0;
	private Boolean isAllowCycle = false;
	Map<String, Object> collection = null;
	private MyViewFlipperLoadData loadNextDate = null;
	private MyViewFlipperLoadData loadPreviousDate = null;

	public interface MyViewFlipperLoadData {
		public void loadData(int dataIndex);
	}

    public MyViewFlipper(Context context) {
        super(context);
        mContext = context;
    }
    
	public MyViewFlipper(Context context,AttributeSet attrs) {
		super(context,attrs);
		mContext = context;		
	}

	/**
	 * 初始化时调用此函数
	 */
	public void setMyViewFlipper(int totalDataNum, Boolean isAllowCycle,
			int currentIndex, View[] views, MyViewFlipperLoadData loadPrevious,
			MyViewFlipperLoadData loadNext) {
		// The touch listener from setChildTouchListener calls this detector, so the detector must
		// exist before any touch reaches that listener.
		mGestureDetector = new GestureDetector(this);
		setChildTouchListener(MyViewFlipper.this);
		setLongClickable(true);
		this.totalDataNum = totalDataNum;
		this.isAllowCycle = isAllowCycle;
		this.currentIndex = currentIndex;
		
		loadPreviousDate = loadPrevious;
		loadNextDate = loadNext;

		this.viewCount = views.length;

		for (int i = 0; i < views.length; i++) {
			this.addView(views[i]);
		}
		// currentIndex is used directly as a child index here, so it must be below views.length.
		this.setDisplayedChild(currentIndex);
	}

	/**
	 * 给ChildView设置TouchListener让ViewFlipper处理手势
	 */
	public void setChildTouchListener(View view) {
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
		});
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only horizontal distance decides; a fling from x 200 to x 150 moves 50 > 40 px left and
		// shows the next view.
		if ((e1.getX() - e2.getX()) > FLING_MIN_DISTANCE) {
			showNext();
		} else if ((e2.getX() - e1.getX()) > FLING_MIN_DISTANCE) {
			showPrevious();
		}
		return false;
	}

	@Override
	public void showPrevious() {
		// Without cycling, stepping back stops at index 0.
		if (isAllowCycle == true || (isAllowCycle == false && currentIndex > 0)) {
			currentIndex--;
			// The double modulo keeps the slot between 0 and viewCount - 1 for negative indexes;
			// with 3 views and currentIndex -1, (-1 + 3) % 3 = 2. The slot is filled before the
			// flip so it shows new content.
			int tmp = (currentIndex % viewCount + viewCount) % viewCount;
			loadPreviousDate.loadData(tmp);
			this.setInAnimation(AnimationUtils
					.loadAnimation(getContext(), R.anim.right_in));
			this.setOutAnimation(AnimationUtils
					.loadAnimation(getContext(), R.anim.right_out));
			super.showPrevious();
		}
	}

	@Override
	public void showNext() {
		// Without cycling, stepping forward stops at totalDataNum - 1.
		if (isAllowCycle || (!isAllowCycle && currentIndex < totalDataNum - 1)) {
			currentIndex++;
			int tmp = (currentIndex % viewCount + viewCount) % viewCount;
			loadNextDate.loadData(tmp);
			this.setInAnimation(AnimationUtils
					.loadAnimation(getContext(), R.anim.left_in));
			this.setOutAnimation(AnimationUtils
					.loadAnimation(getContext(), R.anim.left_out));
			super.showNext();
		}
	}

	/**
	 * 获取当前数据的下标 如果其数大于数据总量，则会自动循环
	 */
	public int getCurrentDataIndex() {
		// Avoids a modulo by zero; otherwise with 5 items, currentIndex 7 maps to 2 and -1 maps to
		// 4.
		if (totalDataNum == 0)
			return 0;
		int t = totalDataNum;
		return (currentIndex % t + t) % t;
	}

}
