/*
 * Supplies six sailing-log tabs to a ViewPager, pairing each position with a title from mStrTitles
 * and a fragment chosen in getItem. The tab count is the title array's length, so a new tab needs
 * both a title and a switch case at the same index.
 */
package com.pelretia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelretia.fragment.LogAllFragment;
import com.pelretia.fragment.LogLockageFragment;
import com.pelretia.fragment.LogPortFragment;
import com.pelretia.fragment.LogStateFragment;
import com.pelretia.fragment.LogWaterAreaFragment;
import com.pelretia.fragment.LogWharfFragment;

import java.util.HashMap;

public class ShipSailingPageAdapter extends FragmentPagerAdapter {
    /**
     * Static, so it is shared by every instance of this adapter; getItem returns a fragment stored
     * here for a position before it creates a new one.
     */
    private static HashMap<Integer, Fragment> mCaches = new HashMap<Integer, Fragment>();
    String[] mStrTitles = new String[] { "全部", "港口","水域","码头","过闸", "状态"};

    public ShipSailingPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Positions 0 to 5 map in order to the all, port, water-area, wharf, lockage and state
     * fragments, matching the titles by index; any other position falls back to a new all-log
     * fragment.
     */
    @Override public Fragment getItem(int position) {
        if (mCaches.containsKey(position)){
            return mCaches.get(position);
        }
        switch (position) {
            case 0:
                //全部
                return new LogAllFragment();
            case 1:
                //港口
                return new LogPortFragment();
            case 2:
                //水域
                return new LogWaterAreaFragment();
            case 3:
                //码头
                return new LogWharfFragment();
            case 4:
                //过闸
                return new LogLockageFragment();
            case 5:
                return new LogStateFragment();
        }
        return new LogAllFragment();
    }

    /**
     * Indexes the array directly, so the position must be below getCount.
     */
    @Override public CharSequence getPageTitle(int position) {
        return mStrTitles[position];
    }

    @Override public int getCount() {
        return mStrTitles.length;
    }

}
