/*
 * Abstract base for lists of a ship's sailing log entries, where each subclass fixes only the type
 * code. onCreateView reads the vessel's mmsi from the hosting ShipSailingActivity, fills the
 * shared params map, wires an XListView to a ShipSailingAdapter and requests page 1.
 * DataTools.getCall reports the outcome to mHandler as a message whose what is one of the two
 * constants, and mHandleMessage parses or reports it. startLoad precedes the first request and
 * stopLoad ends every outcome, swapping the loading bar for the list.
 */
package com.pelretia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelretia.R;
import com.pelretia.adapter.ShipSailingAdapter;
import com.pelretia.bean.SailingLogBean;
import com.pelretia.ui.ShipSailingActivity;
import com.pelretia.units.DataTools;
import com.pelretia.units.StringUtils;
import com.google.gson.Gson;
import com.util.UIUtil;

import java.util.LinkedHashMap;
import java.util.List;

import me.maxwin.view.XListView;

public abstract class ShipSailingFragment extends Fragment implements XListView.IXListViewListener
{
    /**
     * Message what codes passed to DataTools.getCall and matched in mHandleMessage; the two must
     * stay distinct.
     */
    public static final int MSG_WHAR_SAILING_ALL_LOG_LIST_REFRESH_FAIL = 286;
    public static final int MSG_WHAR_SAILING_ALL_LOG_LIST_REFRESH_SUC = 593;

    private ShipSailingAdapter mAdapter;
    protected XListView mXListView;
    private ImageView mIvEmpty;
    private LinearLayout mLoadingbar;

    /** 请求参数 */
    protected LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
    /**
     * Copied from the host activity in onCreateView and sent as the mmsi request parameter.
     */
    String mMmsi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_shipsailing, null);
        // The cast requires the host activity to be a ShipSailingActivity; any other host throws
        // ClassCastException here.
        mMmsi = ((ShipSailingActivity) getActivity()).mMmsi;

        params.put("num", "100");
        params.put("mmsi", mMmsi);
        // getType is the only per-subclass request value; "num" is the same for every list.
        params.put("type", getType());

        mXListView = (XListView) view.findViewById(R.id.xListView);
        mIvEmpty = (ImageView) view.findViewById(R.id.ivEmpty);
        mLoadingbar = (LinearLayout) view.findViewById(R.id.loadingbar);

        mAdapter = new ShipSailingAdapter(getActivity());

        // Pull-up loading is turned off, so requests come only from initData and pull-to-refresh.
        mXListView.setPullLoadEnable(false);
        mXListView.setXListViewListener(this);
        mXListView.setAdapter(mAdapter);

        // Called last because startLoad uses mXListView and mLoadingbar, which must already be
        // found.
        initData();

        return view;
    }

    private void initData()
    {
        startLoad();
        /** 初始化 refresh */
        params.put("page", "1");
        getCall(MSG_WHAR_SAILING_ALL_LOG_LIST_REFRESH_SUC,
                MSG_WHAR_SAILING_ALL_LOG_LIST_REFRESH_FAIL);
    }

    public void startLoad()
    {
        mXListView.setVisibility(View.GONE);
        mLoadingbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh()
    {
        // Every refresh asks for page 1, and the success branch replaces the adapter contents
        // rather than appending.
        params.put("page", "1");
        getCall(MSG_WHAR_SAILING_ALL_LOG_LIST_REFRESH_SUC,
                MSG_WHAR_SAILING_ALL_LOG_LIST_REFRESH_FAIL);
    }

    @Override
    public void onLoadMore()
    {
    }

    public void stopLoad()
    {
        // The empty view is attached only when the adapter holds no rows, so a non-empty list
        // never shows mIvEmpty.
        if (mAdapter.getCount() == 0)
        {
            mXListView.setEmptyView(mIvEmpty);
        }else{
            mXListView.setEmptyView(null);
        }
        mXListView.setVisibility(View.VISIBLE);
        mLoadingbar.setVisibility(View.GONE);
        // The same method ends the initial load and pull-to-refresh alike, so both XListView
        // indicators are reset.
        mXListView.stopLoadMore();
        mXListView.stopRefresh();
        mXListView.setRefreshTime(StringUtils.getRefreshTime());
    }

    /**
     * Value for the "type" request parameter, read once in onCreateView.
     */
    protected abstract String getType();

    public void addData(List<SailingLogBean.DataBeanX.DataBean> list)
    {
        mAdapter.addData(list);
    }

    public void clear()
    {
        mAdapter.clear();
    }

    /** 访问网络 */
    public void getCall(int successWhat, int failWhat)
    {
        // Sends the current params map, so page and the other keys must be set beforehand; the
        // result comes back to mHandler with what set to successWhat or failWhat.
        DataTools.getCall("拉取船舶航行日志", "base/getshipLog", params, mHandler, successWhat,
                failWhat);
    }

    /** 接收数据 */
    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg2)
        {
            // Null messages are ignored; all others go to mHandleMessage on the handler's thread.
            if (msg2 != null)
            {
                mHandleMessage(msg2);
            }
        };
    };

    public void mHandleMessage(Message msg)
    {
        switch (msg.what)
        {
            case MSG_WHAR_SAILING_ALL_LOG_LIST_REFRESH_SUC: {
                String result = msg.obj.toString();
                // msg.obj holds the response body as text, parsed with Gson; the rows are the data
                // list nested inside the top-level data object.
                SailingLogBean bean = new Gson().fromJson(result, SailingLogBean.class);
                List<SailingLogBean.DataBeanX.DataBean> list = bean.getData().getData();
                // clear then addData makes a refresh replace the rows; stopLoad comes after so its
                // empty check sees the new count.
                clear();
                addData(list);
                stopLoad();
                // An empty result also hides the list footer.
                if (list.size() <= 0)
                {
                    mXListView.setFooterView(false);
                }
                break;
            }
            case MSG_WHAR_SAILING_ALL_LOG_LIST_REFRESH_FAIL: {
                // Failure still ends the loading state; msg.obj is shown as a toast.
                stopLoad();
                UIUtil.showToast(getContext(), msg.obj.toString());
                break;
            }
            default:
                break;
        }
    }

}
