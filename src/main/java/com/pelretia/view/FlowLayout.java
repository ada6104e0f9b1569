/*
 * Wraps children into rows. onMeasure measures each child and groups the children into Line
 * objects until the width runs out or the per-row count is reached, then sums the row heights;
 * onLayout places the rows top to bottom from the Lines built in the last measure. Each Line
 * stretches its children so the row fills the available width. The per-row limit is static, so
 * setNum affects every FlowLayout.
 */
package com.pelretia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pelretia.units.DataTools;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private List<Line> lines = new ArrayList<Line>();
	private Line currentLine;
	public int mVerticalSpace = DataTools.dip2px(getContext(), 5);//HorizontalSpace 充分利用宽度规避了设置

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// Lines are rebuilt on every measure, and onLayout uses the list from the most recent
		// pass.
		lines.clear();// clear上次计算的数据
		currentLine = null;
		// 获得控件宽度
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int actualWidth = width - this.getPaddingLeft() - this.getPaddingRight();
		// 遍历元素
		for (int i = 0, count = this.getChildCount(); i < count; i++) {
			View child = this.getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			if (currentLine == null) {
				currentLine = new Line(actualWidth);
				lines.add(currentLine);
				currentLine.addChild(child);
			} else {
				if (currentLine.canAddChild(child)) {
					currentLine.addChild(child);
				} else {
					currentLine = new Line(actualWidth);
					lines.add(currentLine);
					currentLine.addChild(child);
				}
			}
		}

		// 设置FlowLayout自身的高度
		int flowLayoutHeight = this.getPaddingTop();
		for (Line line : lines) {
			flowLayoutHeight += line.mHeight + mVerticalSpace;
		}
		// The height is the top padding plus each row's height and vertical gap, plus 2 dp.
		flowLayoutHeight += DataTools.dip2px(getContext(), 2);
		setMeasuredDimension(width, flowLayoutHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = this.getPaddingLeft();
		int top = this.getPaddingTop();
		for (Line line : lines) {
			line.layout(left, top);
			top += line.mHeight + mVerticalSpace;
		}
	}

	public static class Line {

		public List<View> mViews = new ArrayList<View>();
		private int maxWidth;
		private int usedWidth;
		private int mHeight;
		private int mSpace = 10;
		static int num = 4;
		int currentNum = 0;

		public Line(int maxWidth) {
			this.maxWidth = maxWidth;
		}

		public void addChild(View child) {
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			usedWidth += childWidth;
			if (mViews.size() > 0) {
				usedWidth += mSpace;
			}
			mHeight = mHeight > childHeight ? mHeight : childHeight;
			mViews.add(child);
		}

		public boolean canAddChild(View child) {
			// 每行最多 num 个，达到后另起一行
			currentNum++;
			int childWidth = child.getMeasuredWidth();
			if (mViews.size() == 0)
				return true;
			if (currentNum == num) {
				currentNum=0;
				return false;
			}
			else
			return childWidth <= maxWidth - usedWidth - mSpace;
		}

		public void layout(int l, int t) {
			// 自动加大间距式排列
			int space = (maxWidth - usedWidth) / mViews.size();
			for (int i = 0, size = mViews.size(); i < size; i++) {
				View child = mViews.get(i);
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();
				int childWidthMeasureSpec;
				// Rows of one or two views instead widen each child by a fixed 50 px.
				if(mViews.size()<3){
					childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth + 50, MeasureSpec.EXACTLY);
				}
				else childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth + space, MeasureSpec.EXACTLY);
				int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
				child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
				child.layout(l, t, l + child.getMeasuredWidth(), t + childHeight);
				l = l + child.getMeasuredWidth() + mSpace;
			}
		}
	}

	//设置横向排列的个数
	public void setNum(int n) {
		Line.num = n;
	}
	
}
