/*
 * Feeds a list of notice entries into list rows built from one layout, and opens a map for the
 * ship of a tapped notice. Each entry is either a ship notice or a system notice. getView reads
 * each entry's time in seconds and compares its minute with the previous entry's to decide whether
 * to show a time header, then fills the title, time and content according to the entry kind.
 * Tapping a ship row calls getShowShipInfor, which sends a signed GET request on this adapter's
 * own OkHttp client. The response is handled on the activity's UI thread, which launches
 * MapActivity with the ship's position and name.
 */
package com.pelretia.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.bean.MsgNoticeEntity;
import com.pelretia.httputil.OkHttp3Util;
import com.pelretia.httputil.SignedUtil;
import com.pelretia.map.activity.MapActivity;
import com.pelretia.map.bean.ShipInforBean;
import com.pelretia.ui.ActivityMsgNoticeList;
import com.pelretia.units.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MsgNoticeAdapter extends BaseAdapter 
{
	/**
	 * Backing list shared with the caller, not copied here; a null list shows as empty.
	 */
	ArrayList<MsgNoticeEntity> mMsgNoticeList = null;
	ActivityMsgNoticeList mActivity;
	LayoutInflater mInflater;
	/**
	 * Built once in the constructor from the OkHttp3Util client, with 10 s connect and write
	 * timeouts and a 30 s read timeout.
	 */
	private OkHttpClient mShipInforOkHttpClient;
	/**
	 * Holds only the most recent request; each tap replaces the reference.
	 */
	private Call mShipInforOkHttpCall;

    public MsgNoticeAdapter(ActivityMsgNoticeList context, ArrayList<MsgNoticeEntity> fundRecordList)
    {
    	mActivity = context;
        mInflater = LayoutInflater.from(context);
        mMsgNoticeList = fundRecordList;
		mShipInforOkHttpClient = OkHttp3Util.getIntance().newBuilder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.writeTimeout(10, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.build();
    }

    public int getCount()
    {
    	if(mMsgNoticeList == null)
    		return 0;
        return mMsgNoticeList.size();
    }

    public MsgNoticeEntity getItem(int position) 
    {
    	// Positions at or past the end of the list yield null instead of throwing.
    	if (mMsgNoticeList != null && position < mMsgNoticeList.size())
    	{
    		return mMsgNoticeList.get(position);
    	}
        return null;
    }

    public long getItemId(int position) 
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
    	if (mMsgNoticeList == null || position >= mMsgNoticeList.size())
    		return null;
    	// Rows are recycled: a fresh row is inflated and its views cached in a holder stored as
    	// the tag; otherwise the holder is read back from the reused view.
    	FundRecordHolder holder = null;
    	
    	if (convertView == null)
    	{
    		holder = new FundRecordHolder();
    		
    		convertView = mInflater.inflate(R.layout.msg_notice_item, null);
    		holder.rlPubTime = (RelativeLayout)convertView.findViewById(R.id.rlPubTime);
    		holder.tvPubTime = (TextView)convertView.findViewById(R.id.tvPubTime);
    		holder.tvMsgTitle = (TextView)convertView.findViewById(R.id.tvMsgTitle);
    		holder.tvMsgTime = (TextView)convertView.findViewById(R.id.tvMsgTime);
    		holder.tvMsgContent = (TextView)convertView.findViewById(R.id.tvMsgContent);
    		holder.llDetail = (LinearLayout)convertView.findViewById(R.id.llDetail);
    		holder.rlViewDetail = (RelativeLayout)convertView.findViewById(R.id.rlViewDetail);
			holder.tvMsglayout = (LinearLayout)convertView.findViewById(R.id.tvMsglayout);

    		convertView.setTag(holder);
    	} 
    	else 
    	{
    		holder = (FundRecordHolder)convertView.getTag();
    	}
    	
    	final MsgNoticeEntity msgNotice = mMsgNoticeList.get(position);
    	// Time of the previous entry, taken from whichever kind of notice it holds; it stays 0 for
    	// the first row, which always gets a header.
    	int lastTimeSec = 0;
    	if (position > 0)
    	{
    		MsgNoticeEntity lastMsgNotice = mMsgNoticeList.get(position - 1);
    		if (lastMsgNotice.isShipMsg())
    			lastTimeSec = lastMsgNotice.getShipNotice().getAdd_time();
    		else
    			lastTimeSec = (int)lastMsgNotice.getSysNotice().getMsg_time();
    	}
    	
    	int curTimeSec = 0;
    	if (msgNotice.isShipMsg())
    		curTimeSec = msgNotice.getShipNotice().getAdd_time();
    	else
    		curTimeSec = (int)msgNotice.getSysNotice().getMsg_time();

    	// Minute buckets come from integer division: times 3599 and 3540 both give 59, so the
    	// later row hides its header, while 3600 gives 60 and shows one. Both branches set
    	// visibility because a recycled row may arrive with the header hidden.
    	if (position > 0 && lastTimeSec / 60 == curTimeSec / 60)//同一分钟内添加的记录只保留第一条
    		holder.rlPubTime.setVisibility(View.GONE);
    	else
    	{
    		// The seconds value is widened to long before multiplying by 1000, so the millisecond
    		// value cannot overflow int.
    		holder.tvPubTime.setText(StringUtils.get_date_hourmin_cn((long)curTimeSec * 1000));
    		holder.rlPubTime.setVisibility(View.VISIBLE);
    	}
    	
    	if (msgNotice.isShipMsg())
    	{
			holder.tvMsgTitle.setText(msgNotice.getShipNotice().getTitle());
    		holder.tvMsgTime.setText(StringUtils.get_common_date(curTimeSec));
			// For ship notices the time text is filled but hidden, leaving the header to carry the
			// time.
			holder.tvMsgTime.setVisibility(View.GONE);
    		holder.tvMsgContent.setText(StringUtils.getShipNoticeContent(msgNotice.getShipNotice()));
    		holder.llDetail.setVisibility(View.VISIBLE);
    		holder.rlViewDetail.setClickable(true);
			// The listener is set again on every bind, so a recycled row opens the ship of its
			// current entry.
			holder.tvMsglayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getShowShipInfor(""+msgNotice.getShipNotice().getMmsi());
				}
			});
    	}
    	else
    	{
			holder.tvMsgTitle.setText(msgNotice.getSysNotice().getMsg_title());
    		holder.tvMsgTime.setText(StringUtils.get_common_date(curTimeSec));
    		holder.tvMsgContent.setText(msgNotice.getSysNotice().getMsg_content());
    		// System rows hide the detail section, undoing the VISIBLE state a recycled ship row
    		// may carry.
    		holder.llDetail.setVisibility(View.GONE);
    	}
        return convertView;
    }

	/**
	 * Asks the map/ship_info endpoint for one MMSI's details and, on success, opens the map at
	 * that ship. The LinkedHashMap keeps parameters in insertion order for signing; uin and token
	 * are added only when the stored token is non-empty.
	 */
	private void getShowShipInfor(String mmsi){
		LinkedHashMap<String,String> headParam = new LinkedHashMap<String,String>();
		headParam.put("mmsi",mmsi);
		if (!AppContext.getApp().getToken().isEmpty()) {
			headParam.put("uin", AppContext.getApp().getUin());
			headParam.put("token", AppContext.getApp().getToken());
		}
		String mURL = SignedUtil.getSignedUrl("map/ship_info", headParam);
		Request request = new Request.Builder().url(mURL).get().build();
		mShipInforOkHttpCall = mShipInforOkHttpClient.newCall(request);
		mShipInforOkHttpCall.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Runs off the main thread; a null response, a null body or a non-2xx status ends
				// silently, and the body is closed in the last case.
				if(response == null)
					return;
				ResponseBody body = response.body();
				if(body == null)
					return;
				if(!response.isSuccessful()) {
					body.close();
					return;
				}
				// The whole body is read as text on the background thread, and only that string is
				// passed to the UI thread.
				final String result = body.string();
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SharedPreferences mSharedPreferences = mActivity
								.getSharedPreferences("map_offline_data_db", Context.MODE_PRIVATE);
						// The map opens only after the offline map data flag in
						// map_offline_data_db is true; until then a short toast says map data is
						// loading and asks the user to wait.
						boolean isFinishUnZip = mSharedPreferences.getBoolean("is_map_data_download_complete", false);
						if(!isFinishUnZip){
							Toast.makeText(mActivity,"正在加载地图数据，请稍候...", Toast.LENGTH_SHORT).show();
							return;
						}

						ShipInforBean mShipInfor;
						// Malformed JSON, a null result or missing properties all end here without
						// feedback to the user.
						try {
							mShipInfor = new Gson().fromJson(result,ShipInforBean.class);
						} catch (JsonParseException e) {
							return;
						}
						if(mShipInfor == null)
							return;
						ShipInforBean.PropertiesBean mProperties = mShipInfor.getProperties();
						if(mProperties == null)
							return;
						Intent mIntent = new Intent(mActivity,MapActivity.class);
						mIntent.putExtra("MMSI",""+mProperties.getMmsi());
						mIntent.putExtra("lng",mProperties.getLng());
						mIntent.putExtra("lat",mProperties.getLat());
						// The ship-name extra prefers the Chinese name and falls back to the other
						// name; when both are empty it is an empty string.
						if(!TextUtils.isEmpty(mProperties.getCn_ship_name())){
							mIntent.putExtra("船舶名称",mProperties.getCn_ship_name());
						}else if(!TextUtils.isEmpty(mProperties.getShip_name())){
							mIntent.putExtra("船舶名称",mProperties.getShip_name());
						}else{
							mIntent.putExtra("船舶名称","");
						}
						mActivity.startActivity(mIntent);
					}
				});
			}
		});
	}

	/**
	 * Caches the row's views in the row's tag, so findViewById runs once per inflated row.
	 */
	class FundRecordHolder
	{
		RelativeLayout rlPubTime;
		TextView tvPubTime;
		TextView tvMsgTitle;//标题
		TextView tvMsgTime;//发布时间
		TextView tvMsgContent;
		LinearLayout llDetail;
		RelativeLayout rlViewDetail;
		LinearLayout tvMsglayout;
	}
}
