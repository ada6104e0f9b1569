/*
 * Shows a fixed list of ship team entries in a ListView. onCreateView inflates the layout, fills
 * mShipTeamList with eleven identical sample ShipTeamEntity rows, then binds a ShipTeamAdapter
 * over that same list object. newInstance is the factory that passes a context to the constructor
 * and stores a string argument under "key".
 */
package com.pelretia.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelretia.R;
import com.pelretia.adapter.ShipTeamAdapter;
import com.pelretia.app.AppContext;
import com.pelretia.bean.ShipTeamEntity;
import com.pelretia.view.MyFragment;

import java.util.ArrayList;

/**
 * Suppresses Android lint's check on fragments that declare a non-default constructor, which
 * MyShipTeamFragment(Context) is.
 */
@SuppressLint("ValidFragment")
public class MyShipTeamFragment extends MyFragment
{
    private final String STR_TAG = getClass().getName();
    public static final String STR_TITLE = "我的船队";
    private ArrayList<ShipTeamEntity> mShipTeamList = new ArrayList<ShipTeamEntity>();
    private Context mMainActivity = null;
    private View mView = null;

    private ListView mLvMyShipTeam;
    private ShipTeamAdapter mShipTeamAdapter;
    private Handler mHandler = new Handler();

    /**
     * Used when the framework recreates the fragment; the context then comes from AppContext's
     * main activity instead of a caller.
     */
    public MyShipTeamFragment()
    {
        mMainActivity = AppContext.getApp().getMainActivity();
    }
    public MyShipTeamFragment(Context context)
    {
        mMainActivity = context;
    }

    /**
     * The context goes through the constructor, not the bundle, so after recreation through the
     * no-arg constructor only the "key" string is kept.
     */
    public static final Fragment newInstance(String STR,Context context)
    {
        Fragment fragment = new MyShipTeamFragment(context);
        Bundle bundle = new Bundle();
        bundle.putString("key", STR);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        mView = inflater.inflate(R.layout.fragment_myshipteam, null);
        // initData runs before initView because the adapter is built over mShipTeamList and shows
        // whatever it holds at that moment.
        initData();

        initView();
        return mView;
    }

    /**初始化数据*/
    private void initData()
    {
        // Cleared first so a second onCreateView does not append another eleven rows to the same
        // list.
        mShipTeamList.clear();
        mShipTeamList.add(new ShipTeamEntity("晔龙号","上海-重庆","江苏张家港斯嘉浜码头"));
        mShipTeamList.add(new ShipTeamEntity("晔龙号","上海-重庆","江苏张家港斯嘉浜码头"));
        mShipTeamList.add(new ShipTeamEntity("晔龙号","上海-重庆","江苏张家港斯嘉浜码头"));
        mShipTeamList.add(new ShipTeamEntity("晔龙号","上海-重庆","江苏张家港斯嘉浜码头"));
        mShipTeamList.add(new ShipTeamEntity("晔龙号","上海-重庆","江苏张家港斯嘉浜码头"));
        mShipTeamList.add(new ShipTeamEntity("晔龙号","上海-重庆","江苏张家港斯嘉浜码头"));
        mShipTeamList.add(new ShipTeamEntity("晔龙号","上海-重庆","江苏张家港斯嘉浜码头"));
        mShipTeamList.add(new ShipTeamEntity("晔龙号","上海-重庆","江苏张家港斯嘉浜码头"));
        mShipTeamList.add(new ShipTeamEntity("晔龙号","上海-重庆","江苏张家港斯嘉浜码头"));
        mShipTeamList.add(new ShipTeamEntity("晔龙号","上海-重庆","江苏张家港斯嘉浜码头"));
        mShipTeamList.add(new ShipTeamEntity("晔龙号","上海-重庆","江苏张家港斯嘉浜码头"));
    }

    /**初始化View*/
    private void initView()
    {
        mLvMyShipTeam = (ListView) mView.findViewById(R.id.lvMyShipTeam);
        mShipTeamAdapter = new ShipTeamAdapter(mView.getContext(), mShipTeamList);
        mLvMyShipTeam.setAdapter(mShipTeamAdapter);

    }

}
