/*
 * Builds a centred dialog from ios_dialog_layout with a title, a message and one or two buttons.
 * Each of the three constructors looks up the same views and hides the title when its text is
 * empty. They keep the layout's own texts when the content or button labels are empty, and place
 * the window at the centre. The confirm button calls the stored OnCallphoneListener, if any, and
 * then dismisses. The shortest constructor hides the cancel button; the other two wire it to
 * dismiss only. setMonCallphoneListener can replace the listener after construction.
 */
package com.pelretia.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelretia.R;

public class IosDialog extends Dialog {
	private TextView dialog_title;
	private TextView dialog_cancle;
	private TextView dialog_determine;
	private TextView dialog_Content;
	private View dialog_line;

	/**
	 * The listener is read when a click happens, so a later change through setMonCallphoneListener
	 * takes effect.
	 */
	OnCallphoneListener monCallphoneListener;

	/**
	 * Single-button form: the cancel button and dialog_line are both hidden, so only the confirm
	 * button remains.
	 */
	public IosDialog(Activity context, String title, String content, String determine, OnCallphoneListener monCallphoneListener) {
		super(context, R.style.CircleDialog);
		this.monCallphoneListener = monCallphoneListener;
		setContentView(R.layout.ios_dialog_layout);
		dialog_title = (TextView) findViewById(R.id.dialog_title);
		dialog_cancle = (TextView) findViewById(R.id.dialog_cancle);
		dialog_determine = (TextView) findViewById(R.id.dialog_determine);
		dialog_Content = (TextView) findViewById(R.id.dialog_Content);
		dialog_line=findViewById(R.id.dialog_line);

		// A null or empty title sets the title view to GONE, so it takes no space instead of
		// showing blank.
		if (!TextUtils.isEmpty(title)) {
			dialog_title.setText(title);
		} else {
			dialog_title.setVisibility(View.GONE);
		}
		// An empty content or confirm label leaves whatever text the layout already defines.
		if (!TextUtils.isEmpty(content)) {
			dialog_Content.setText(content);
		}
		if (!TextUtils.isEmpty(determine)) {
			dialog_determine.setText(determine);
		}
		dialog_cancle.setVisibility(View.GONE);
		dialog_line.setVisibility(View.GONE);
		dialog_determine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before dismiss, so it runs while the dialog is still showing.
				if (IosDialog.this.monCallphoneListener != null) {
					IosDialog.this.monCallphoneListener.onClick();
				}
				IosDialog.this.dismiss();
			}
		});
		// The window attributes are changed after setContentView; Gravity.CENTER places the dialog
		// in the middle of the screen.
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;// 设置dialog 在布局中的位置
		window.setAttributes(wl);
	}

	/**
	 * Two-button form: cancel keeps its layout visibility and takes the given label only when
	 * cancel is non-empty.
	 */
	public IosDialog(Activity context, String title, String content, String determine, String cancel, OnCallphoneListener monCallphoneListener) {
		super(context, R.style.CircleDialog);
		setContentView(R.layout.ios_dialog_layout);
		dialog_title = (TextView) findViewById(R.id.dialog_title);
		dialog_cancle = (TextView) findViewById(R.id.dialog_cancle);
		dialog_determine = (TextView) findViewById(R.id.dialog_determine);
		dialog_Content = (TextView) findViewById(R.id.dialog_Content);
		dialog_line=findViewById(R.id.dialog_line);
		this.monCallphoneListener = monCallphoneListener;

		if (!TextUtils.isEmpty(title)) {
			dialog_title.setText(title);
		} else {
			dialog_title.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(content)) {
			dialog_Content.setText(content);
		}
		if (!TextUtils.isEmpty(determine)) {
			dialog_determine.setText(determine);
		}
		if (!TextUtils.isEmpty(cancel)) {
			dialog_cancle.setText(cancel);
		}
		dialog_determine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (IosDialog.this.monCallphoneListener != null) {
					IosDialog.this.monCallphoneListener.onClick();
				}
				IosDialog.this.dismiss();
			}
		});
		// Cancel only dismisses and never calls the listener.
		dialog_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IosDialog.this.dismiss();
			}
		});
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;// 设置dialog 在布局中的位置
		window.setAttributes(wl);
	}

	/**
	 * Same as the two-button form, but it also colours the confirm text from the colour resource
	 * id determineColorRes, resolved through the activity's resources.
	 */
	public IosDialog(Activity context, String title, String content, String determine, String cancel, int determineColorRes,OnCallphoneListener monCallphoneListener) {
		super(context, R.style.CircleDialog);
		setContentView(R.layout.ios_dialog_layout);
		dialog_title = (TextView) findViewById(R.id.dialog_title);
		dialog_cancle = (TextView) findViewById(R.id.dialog_cancle);
		dialog_determine = (TextView) findViewById(R.id.dialog_determine);
		dialog_Content = (TextView) findViewById(R.id.dialog_Content);
		dialog_line=findViewById(R.id.dialog_line);
		// getColor throws Resources.NotFoundException for an id that is not a colour resource,
		// which would fail construction here.
		dialog_determine.setTextColor(context.getResources().getColor(determineColorRes));
		this.monCallphoneListener = monCallphoneListener;
		if (!TextUtils.isEmpty(title)) {
			dialog_title.setText(title);
		} else {
			dialog_title.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(content)) {
			dialog_Content.setText(content);
		}
		if (!TextUtils.isEmpty(determine)) {
			dialog_determine.setText(determine);
		}
		if (!TextUtils.isEmpty(cancel)) {
			dialog_cancle.setText(cancel);
		}
		dialog_determine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (IosDialog.this.monCallphoneListener != null) {
					IosDialog.this.monCallphoneListener.onClick();
				}
				IosDialog.this.dismiss();
			}
		});
		dialog_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IosDialog.this.dismiss();
			}
		});
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;// 设置dialog 在布局中的位置
		window.setAttributes(wl);
	}

	/**
	 * Replaces the listener used by the confirm button; passing null makes confirm only dismiss.
	 */
	public void setMonCallphoneListener(OnCallphoneListener listener) {
		monCallphoneListener = listener;
	}

	public interface OnCallphoneListener {

		void onClick();

	}
}
