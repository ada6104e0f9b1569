/*
 * Static Android UI helpers with no shared state: each method works only on the Context, Activity
 * or views passed in. Some start activities (image viewer, video player, dialer, login). Some
 * adjust views: compound drawables, focus, the soft keyboard, rounded backgrounds, a ListView's
 * empty view and its height. The dialog helpers build an IosDialog only while the Activity is not
 * finishing. Dp2Px and setShapeStatus turn density-independent sizes into pixels.
 */
package com.pelretia.units;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.login.activity.LoginActivity;
import com.pelretia.ui.ImageShowActivity;
import com.pelretia.view.IosDialog;

import java.util.ArrayList;

public class ViewTools {

    /**
     * 展示网络图片
     */
    public static  void showNetPhoto(Context context,String Url){
        ArrayList<String> photos = new ArrayList<>();
        // The argument is a path relative to the fixed media base; the viewer receives it as a
        // one-item list under the "photos" extra.
        photos.add("https://media.example/files/"+Url);
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putStringArrayListExtra("photos", photos);
        context.startActivity(intent);
    }

    /**
     * 展示网络视频
     */
    public static void showNetVideo(Context context,String Url){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("https://media.example/files/"+Url);
        // Giving the video/mp4 type with the URI lets the system choose a video player. If no app
        // handles it, startActivity throws ActivityNotFoundException.
        intent.setDataAndType(uri, "video/mp4");
        context.startActivity(intent);
    }

    /**
     * Works like setTextDrawableLeft. Bounds must be set by hand because setCompoundDrawables
     * draws with the drawable's existing bounds; here they are its minimum size.
     */
    public static void showTextViewPic(Context context,int resId, TextView textViewPic) {
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textViewPic.setCompoundDrawables(drawable, null, null, null);
    }

    public static void setTextDrawableLeft(Context context,TextView textView, int res) {
        Drawable drawable = context.getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Same sizing as the left variant, with the drawable in the right slot.
     */
    public static void setTextDrawableRight(Context context,TextView textView, int res) {
        Drawable drawable = context.getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when an input method is active, using the token of the view's application
        // window.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    public static void setNoDataInfo2ListView(Activity context, int drawableId, String promptText, ListView listView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, then added to the ListView's parent, which must be a
        // ViewGroup. setEmptyView then shows it only while the adapter is empty. Each call adds
        // another view to that parent.
        LinearLayout emptyView = (LinearLayout) inflater.inflate(R.layout.no_list_data, null);

        ImageView iconImageView = (ImageView) emptyView.findViewById(R.id.ivIcon);
        TextView promptTextView = (TextView) emptyView.findViewById(R.id.tvNoDataHint);

        iconImageView.setImageResource(drawableId);
        promptTextView.setText(promptText);

        ((ViewGroup)(listView.getParent())).addView(emptyView);
        listView.setEmptyView(emptyView);
    }

    public static void setFocus(EditText passwordEdit) {
        // Being focusable in touch mode is needed for requestFocus to succeed while the device is
        // in touch mode.
        passwordEdit.setFocusable(true);
        passwordEdit.setFocusableInTouchMode(true);
        passwordEdit.requestFocus();
        passwordEdit.requestFocus();
    }

    public static void showIosMessageDialog(Activity context, String title, String strMsg, String strLeftBtn, String strRightBtn,
                                            IosDialog.OnCallphoneListener callback, int nEditTextFlag) {
        // Skips the dialog when the Activity is finishing, where showing a window can fail.
        if (context.isFinishing()) {
            return;
        }

        IosDialog myDialog = new IosDialog(context, title, strMsg, strLeftBtn, strRightBtn, nEditTextFlag, callback);
        if (!myDialog.isShowing()) {
            myDialog.show();
        }
    }

    /**
     * 显示自定义对话框
     */
    public static IosDialog showIosMessageDialog(Activity context, String title, String strMsg, String strLeftBtn, String strRightBtn,
                                                 IosDialog.OnCallphoneListener callback) {
        // Returns null instead of a dialog for a finishing Activity, so callers must check before
        // using the result.
        if (context.isFinishing()) {
            return null;
        }

        IosDialog myDialog = new IosDialog(context, title, strMsg, strLeftBtn, strRightBtn, callback);
        if (!myDialog.isShowing()) {
            myDialog.show();
        }

        return myDialog;
    }

    /**
     * Single-button variant, with the same finishing guard and null return.
     */
    public static IosDialog showIosMessageDialog(Activity context, String title, String strMsg, String strBtn, IosDialog.OnCallphoneListener callback) {
        if (context.isFinishing()) {
            return null;
        }

        IosDialog myDialog = new IosDialog(context, title, strMsg, strBtn, callback);
        if (!myDialog.isShowing()) {
            myDialog.show();
        }

        return myDialog;
    }

    /**
     * 去登录
     * @param requestCode 小于等于0时不需回调
     */
    public static void gotoLogin(Activity mActivity, int requestCode){
        // A positive code starts LoginActivity for a result delivered to this Activity's
        // onActivityResult; zero or a negative code just starts it.
        if (requestCode>0) {
            Intent intt = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivityForResult(intt, requestCode);
        }else {
            Intent intt = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivity(intt);
        }
    }


    public static int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // giving 5 rather than the truncated 4.
        return (int) (dp * scale + 0.5f);
    }


    /**
     * 设置ListView的高度基于她的子项
     */
    public static int setListViewHeightBasedOnChildren(Context context, ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }

        int totalHeight = 0;
        // Calls getView without a recycled view for every item, so the cost grows with the item
        // count.
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both sizes, so each item reports its natural
            // height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();
            // A divider is added after every item, the last one included: 3 items of 100 px with a
            // 2 px divider give 306. ListView padding is not counted.
            totalHeight += listView.getDividerHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The pixel height is applied through the existing layout params and is also returned.
        params.height = totalHeight;
        listView.setLayoutParams(params);
        return totalHeight;
    }

    public static void callMobile(Context context,String phone){
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
        // 开启系统拨号器
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setShapeStatus(Context context,View view,int radius,int color){
        // The view's background must already be a GradientDrawable, or the cast throws. The radius
        // goes through DataTools.dip2px, while the stroke is 1 px in the same color as the fill.
        GradientDrawable bgShape = (GradientDrawable) view.getBackground();
        bgShape.setCornerRadius(DataTools.dip2px(context, radius));
        bgShape.setStroke(1, color);
        bgShape.setColor(color);
    }
}
