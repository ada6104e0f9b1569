/*
 * Supplies ViewPager pages from a list of image URLs. Each page is a new ImageView that the
 * universal image loader fills, and that view also serves as the page's key object.
 */
package com.pelretia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One page per image URL; each page is an ImageView loaded by the image loader.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mImgUrls;

    public ImagePagerAdapter(Context context, List<String> imgUrls) {
        mContext = context;
        mImgUrls = imgUrls;
    }

    @Override
    public int getCount() {
        return mImgUrls == null ? 0 : mImgUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The view is attached before loading starts. destroyItem removes the same object, so no
        // page view is ever reused.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageLoader.getInstance().displayImage(mImgUrls.get(position), imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
