/*
 * Shows the photos of one vessel. onCreate reads the mmsi and ship name from the launching intent,
 * sets the title, then asks DataTools.loadShipPhotoList for photos with the
 * Constants.PHOTO_VERIFY_PASSED filter, and mHandler receives the answer. On success the handler
 * appends the photos to mShipPhotoList, shows the first one in the large view and builds a
 * horizontal strip of thumbnails. Tapping a thumbnail selects it and shows its photo large. The
 * strip and the large view both look photos up in mShipPhotoList by index, so thumbnail order must
 * stay equal to list order.
 */
package com.pelretia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.bean.ShipPhotoEntity;
import com.pelretia.units.BaseTools;
import com.pelretia.units.Constants;
import com.pelretia.units.DataTools;
import com.pelretia.units.FileHelper;
import com.pelretia.view.ColumnHorizontalScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 船舶图片显示;
 *
 */
public class ActivityShipPhoto extends Activity {
	public final static String STR_TITLE = "图片";
	@ViewInject(R.id.mColumnHorizontalScrollView)
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	@ViewInject(R.id.mRadioGroup_content)
	private LinearLayout mRadioGroup_content;
	@ViewInject(R.id.ivPhoto)
	private ImageView mivPhoto;

	@ViewInject(R.id.title)
	private TextView mTitle;

	@ViewInject(R.id.rl_column)
	RelativeLayout rl_column;

	@ViewInject(R.id.shade_left)
	public ImageView shade_left;
	@ViewInject(R.id.shade_right)
	public ImageView shade_right;
	/**
	 * Index of the thumbnail marked selected when the strip is built; selectTab also updates it.
	 */
	private int columnSelectIndex = 0;
	private int mScreenWidth = 0;
	/**
	 * A quarter of the screen width, so about four thumbnails fit across; on a 1080 px screen each
	 * is 270 px wide before margins.
	 */
	private int mItemWidth = 0;

	public final static int MSGWHAT_GET_SHIP_PHOTO_LIST_SUCC = 1;
	public final static int MSGWHAT_GET_SHIP_PHOTO_LIST_FAIL = 2;
	public final static int MSGWHAT_GET_SHIP_PHOTO_LIST_ERR = 3;
	@ViewInject(R.id.right_text)
	private TextView mSelectPic;

	private String mstrMmsi = "";
	private String mstrShipName = "";

	private ArrayList<ShipPhotoEntity> mShipPhotoList = new ArrayList<ShipPhotoEntity>();

	private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ship_photo);
		ViewUtils.inject(this);
		initData();
		initView();
		// The answer arrives asynchronously in mHandler as one of the three message codes passed
		// here.
		DataTools
				.loadShipPhotoList(
						ActivityShipPhoto.this,
						mHandler,
						true,
						1,
						20,
						mstrMmsi,
						Constants.PHOTO_VERIFY_PASSED,
						MSGWHAT_GET_SHIP_PHOTO_LIST_SUCC,
						MSGWHAT_GET_SHIP_PHOTO_LIST_FAIL,
						MSGWHAT_GET_SHIP_PHOTO_LIST_ERR);
	}

	private void initData() {
		Intent intent = getIntent();
		// The ship name is read only when an mmsi is present; otherwise both stay empty, so the
		// request is sent with an empty mmsi and the title shows only STR_TITLE.
		if (intent.hasExtra("mmsi")) {
			mstrMmsi = intent.getStringExtra("mmsi");
			mstrShipName = intent.getStringExtra("shipname");
		}

		mScreenWidth = DataTools.getWindowsWidth(ActivityShipPhoto.this);
		mItemWidth = mScreenWidth / 4;
	}

	private void initView() {
		mTitle.setText( mstrShipName + STR_TITLE);
	}

	private void initTabColumn() {
		// Clears earlier thumbnails so that a rebuild after a later success message does not
		// duplicate them.
		mRadioGroup_content.removeAllViews();
		int count = mShipPhotoList.size();
		mColumnHorizontalScrollView.setParam(ActivityShipPhoto.this,
				mScreenWidth, mRadioGroup_content, shade_left, shade_right,
				null, rl_column);
		for (int j = 0; j < count; j++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					mItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			params.leftMargin = 5;
			params.rightMargin = 5;
			ImageView columnImageView = new ImageView(this);

			showImageViewPhoto(columnImageView, mShipPhotoList.get(j)
					.getShip_img());
			columnImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			columnImageView.setPadding(5, 5, 5, 5);
			columnImageView.setId(j);
			if (columnSelectIndex == j) {
				columnImageView.setSelected(true);
			}
			// Clears the selection on every other thumbnail and shows the photo at the tapped
			// child's position; this works because child i was added at index i from list entry i.
			columnImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View localView = mRadioGroup_content.getChildAt(i);
						if (localView != v) {
							localView.setSelected(false);
						} else {
							localView.setSelected(true);

							showImageViewPhoto(mivPhoto, mShipPhotoList
									.get(i).getShip_img());
						}
					}
				}
			});
			// Inserting at index j keeps child order identical to mShipPhotoList order.
			mRadioGroup_content.addView(columnImageView, j, params);
		}

	}

	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int k = checkView.getMeasuredWidth();
			int l = checkView.getLeft();
			// Scrolls so the thumbnail's centre lands at the screen centre; for example left 540,
			// width 270 and screen 1080 give 540 + 135 - 540 = 135.
			int i2 = l + k / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(i2, 0);
		}
		// 判断是否选中
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}

	@OnClick({ R.id.back })
	private void backOnClick(View view) {

		this.finish();
	}

	/**
	 * 显示照片
	 */
	private void showShipPhoto() {
		// Nothing happens for an empty list; if the first photo has an empty URL, the large view
		// keeps whatever it already shows.
		if (mShipPhotoList.size() > 0) {
			if (!mShipPhotoList.get(0).getShip_img().isEmpty())
				showImageViewPhoto(mivPhoto, mShipPhotoList.get(0)
						.getShip_img());
			initTabColumn();
		}
	}
	private void showImageViewPhoto(ImageView iv, String strShipPhotoUrl) {
		// An empty URL shows the no-photo placeholder; any other URL is loaded into the view by
		// FileHelper.
		if (strShipPhotoUrl.isEmpty())
			iv.setImageResource(R.drawable.cll_bg_no_ship_photo);
		else {
			FileHelper.loadAbsoluteUrlPhoto(this, iv, strShipPhotoUrl);
		}
	}
	/**
	 * Created without a Looper, so it runs on the thread that builds the activity, which is the UI
	 * thread, and may touch views.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isLoading = false;
			// The progress dialog is dismissed for every outcome, success or not.
			BaseTools.dissmissProgressDialog();
			switch (msg.what) {

			case MSGWHAT_GET_SHIP_PHOTO_LIST_SUCC: {
				@SuppressWarnings("unchecked")
				List<ShipPhotoEntity> list = (List<ShipPhotoEntity>) msg.obj;
				// A null or empty list leaves the screen unchanged; addAll appends, so each later
				// success adds to the earlier photos.
				if (list != null && list.size() > 0) {
					mShipPhotoList.addAll(list);
					showShipPhoto();
				}
			}
				break;

			case MSGWHAT_GET_SHIP_PHOTO_LIST_FAIL:
			case MSGWHAT_GET_SHIP_PHOTO_LIST_ERR: {
				// The toast text is msg.obj.toString(), so failure messages must carry a non-null
				// obj.
				UIUtil.showToast(ActivityShipPhoto.this, msg.obj.toString());
			}
				break;
			}

		}
	};
}
