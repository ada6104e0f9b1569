/*
 * Renders ship groups as collapsible rows. Each header shows the group name and ship count. Under
 * it, a child layout is refilled on every bind with one sub-row per ship, showing cover image,
 * flag, name, size and tonnage summary, and an optional phone icon. Tapping a header toggles its
 * ship list. Tapping a ship opens MapActivity for that ship, but only after a stored flag marks
 * the offline map data as downloaded. The group type decides whether phone icons can show.
 * mIsFirstShow expands the first group once. setOtherList stores a second list that
 * getBothSideFlag searches by MMSI.
 */
package com.pelretia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelretia.R;
import com.pelretia.bean.ShipGroupInfoEntity;
import com.pelretia.bean.ShipInfoInGroupEntity;
import com.pelretia.map.activity.MapActivity;
import com.pelretia.units.Constants;
import com.pelretia.units.DataTools;
import com.pelretia.units.FileHelper;
import com.pelretia.units.StringUtils;
import com.pelretia.view.BaseDialog;
import com.pelretia.widget.CircleImageView;

import java.util.ArrayList;

public class ShipGroupAdapter extends BaseAdapter {
	Context mContext;
	Activity mActivity;
	LayoutInflater mInflater;
	ArrayList<ShipGroupInfoEntity> mShipGroupList;
	/**
	 * Only SHIP_GROUP_TYPE_MY_FAV lets phone icons appear; every other type hides them.
	 */
	int mShipGroupType = Constants.SHIP_GROUP_TYPE_MY_SHIP;
	ArrayList<ShipGroupInfoEntity> mOtherShipGroupList = null;
	/**
	 * Cleared the first time position 0 is bound, so the first group is auto-expanded only once.
	 */
	private boolean mIsFirstShow = true;
	BaseDialog dialog = null;

	public ShipGroupAdapter(Context context, ArrayList<ShipGroupInfoEntity> lstShipGroup, int type) {
		mContext = context;
		// The context must be an Activity, because the click handler reads SharedPreferences
		// through mActivity; any other Context makes this cast throw ClassCastException.
		mActivity = (Activity) mContext;
		mInflater = LayoutInflater.from(mContext);
		mShipGroupList = lstShipGroup;
		mShipGroupType = type;
	}

	@Override
	public int getCount() {
		if (mShipGroupList == null)
			return 0;
		return mShipGroupList.size();
	}

	@Override
	public ShipGroupInfoEntity getItem(int position) {
		if (mShipGroupList == null || position >= mShipGroupList.size())
			return null;
		return mShipGroupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (mShipGroupList == null || position >= mShipGroupList.size())
			return null;

		final ShipGroupInfoEntity item = mShipGroupList.get(position);
		ShipGroupViewHolder shipGroupHolder = null;
		if (convertView == null) {
			shipGroupHolder = new ShipGroupViewHolder();
			convertView = mInflater.inflate(R.layout.shipgroup_item, null);
			shipGroupHolder.mllGroupItem = (LinearLayout) convertView.findViewById(R.id.llGroupItem);
			shipGroupHolder.mivShowFlag = (ImageView) convertView.findViewById(R.id.ivShowFlag);
			shipGroupHolder.mtvGroupName = (TextView) convertView.findViewById(R.id.tvGroupName);
			shipGroupHolder.mllGroupShipList = (LinearLayout) convertView.findViewById(R.id.llGroupShipList);
		} else {
			shipGroupHolder = (ShipGroupViewHolder) convertView.getTag();
		}
		convertView.setTag(shipGroupHolder);

		// Header text is the name plus the ship count, for example "Tankers (3)".
		shipGroupHolder.mtvGroupName.setText(item.getGroupname() + " (" + item.getShips().size() + ")");

		// A recycled view still holds the previous group's sub-rows, so they are cleared before
		// refilling; without this, ships would pile up across binds.
		shipGroupHolder.mllGroupShipList.removeAllViews();
			for(ShipInfoInGroupEntity shipInfoEntity:item.getShips())
			{ 
				LinearLayout llShipItem =(LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.shipingroup_item, null);
				LinearLayout llShipItemCLick = (LinearLayout)llShipItem.findViewById(R.id.llShipItem);
				CircleImageView civShipLogo = (CircleImageView) llShipItem.findViewById(R.id.ivShipLogo);
				TextView tvShipName = (TextView) llShipItem.findViewById(R.id.tvShipName);
				ImageView ivCountryLogo = (ImageView) llShipItem.findViewById(R.id.ivCountryLogo);
				TextView tvShipInfo = (TextView) llShipItem.findViewById(R.id.tvShipInfo);
				ImageView ivPhone = (ImageView)llShipItem.findViewById(R.id.ivPhone);
				
				// A null or empty image URL falls back to the bundled drawable.
				if(shipInfoEntity.getShip_cover_img() != null && !shipInfoEntity.getShip_cover_img().isEmpty())
				{
					FileHelper.loadAbsoluteUrlPhoto(mContext,civShipLogo, shipInfoEntity.getShip_cover_img());
				}
				else
				{
					civShipLogo.setImageResource(R.drawable.cll_icon_boatimg);
				}
				
				if(shipInfoEntity.getNation_img_url() != null && !shipInfoEntity.getNation_img_url().isEmpty())
				{
					FileHelper.loadAbsoluteUrlPhoto(mContext,ivCountryLogo, shipInfoEntity.getNation_img_url());
				}
				else
				{
					ivCountryLogo.setImageResource(R.drawable.cll_icon_country_logo);
				}
				String shipTypeDesc = "";
				if(shipInfoEntity.getShip_type_desc() != null)
				{
					// The ship type name is appended in parentheses after the ship name.
					shipTypeDesc = "("+shipInfoEntity.getShip_type_desc().getName()+")";	
				}
				tvShipName.setText(DataTools.getShipName(shipInfoEntity, true) + shipTypeDesc);
				String shipInfo = "";
				
				int lenth = 0;
				// Length and width must be whole-number strings when present, because
				// Integer.parseInt throws on anything else; missing values count as 0.
				if(shipInfoEntity.getLength() != null && !shipInfoEntity.getLength().isEmpty())
				{
					lenth = Integer.parseInt(shipInfoEntity.getLength());
				}
				
				int width = 0;
				if(shipInfoEntity.getWidth() != null && !shipInfoEntity.getWidth().isEmpty())
				{
					width =  Integer.parseInt(shipInfoEntity.getWidth());
				}
				
				float draught = 0;
				if(shipInfoEntity.getDraught() != null && !shipInfoEntity.getDraught().isEmpty())
				{
					draught = Float.parseFloat(shipInfoEntity.getDraught());
				}
				
				String allaaasTonStr = "";
				// Dead weight is skipped when it is null, empty or "0", so no tonnage part
				// appears.
				if(shipInfoEntity.getDead_weight() != null && (!shipInfoEntity.getDead_weight().isEmpty()) && !shipInfoEntity.getDead_weight().equals("0"))
				{ 
					// Integer division by 1000 truncates, so "52000" gives 52 and "999" gives 0.
					int allaaasTon = Integer.parseInt(shipInfoEntity.getDead_weight())/1000;
					allaaasTonStr = allaaasTon + "吨, ";
				}
				
				allaaasTonStr = allaaasTonStr + shipInfoEntity.getNav_status_desc();
				// The dimension prefix appears only when any dimension is known. Length 180, width
				// 30, draught 9.5 and dead weight 52000 give "180米*30米*9.5米, 52吨, " followed by
				// the navigation status.
				if(lenth == 0 && width ==0 && !( draught > 0))
				{
					shipInfo = allaaasTonStr;
				}
				else
				{
					shipInfo = lenth + "米*" + width + "米*"+draught+"米, " + allaaasTonStr;
				}
				
				tvShipInfo.setText(shipInfo);
				llShipItemCLick.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedPreferences sp4 = mActivity.getSharedPreferences("map_offline_data_db", 0);// 打开或创建 地图离线数据下载情况的数据库
						// The flag is read on every tap, so a download that finishes later takes
						// effect without rebinding.
						boolean isMapDownloadComplete = sp4.getBoolean("is_map_data_download_complete", false);// 从sp里面获取地图数据是否下载完成，很重要的标志
						if (isMapDownloadComplete) {// 地图数据必须下载完才能显示MapActivity
							Intent intent = new Intent(mContext, MapActivity.class);

							intent.putExtra("MMSI", shipInfoEntity.getMmsi());
							// Coordinates are sent only when both are present, each divided by
							// 1,000,000; for example "121500000" becomes 121.5.
							if (!TextUtils.isEmpty(shipInfoEntity.getLng()) && !TextUtils.isEmpty(shipInfoEntity.getLat())) {
								intent.putExtra("lng", Double.parseDouble(shipInfoEntity.getLng()) / (1000 * 1000));// 抛给MapActivity地图打开所需数据
								intent.putExtra("lat", Double.parseDouble(shipInfoEntity.getLat()) / (1000 * 1000));// 抛给MapActivity地图打开所需数据
							}

							// The name extra follows the same order as the display name: Chinese
							// name, then ship name, else an empty string.
							if (!TextUtils.isEmpty(shipInfoEntity.getCn_ship_name())) {
								intent.putExtra("船舶名称", shipInfoEntity.getCn_ship_name());

							} else if (!TextUtils.isEmpty(shipInfoEntity.getShip_name())) {

								intent.putExtra("船舶名称", shipInfoEntity.getShip_name());
							} else {
								intent.putExtra("船舶名称", "");
							}
							mContext.startActivity(intent);

						} else {
							Toast.makeText(mContext, "正在加载地图数据，请稍候...", Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				if(mShipGroupType == Constants.SHIP_GROUP_TYPE_MY_FAV )
				{  
					if(StringUtils.isEmpty(shipInfoEntity.getLink_tel()))
					{
						ivPhone.setVisibility(View.GONE);
					}
					else
					{
						ivPhone.setVisibility(View.VISIBLE);
					}
				}
				else
				{ 
					//其他列表不需要电话功能，隐藏电话图标
					ivPhone.setVisibility(View.GONE);
					// Non-favourite groups also drop any phone click handler.
					ivPhone.setOnClickListener(null);
				}
				shipGroupHolder.mllGroupShipList.addView(llShipItem);
			}
		
		shipGroupHolder.mllGroupItem.setOnClickListener(null);
		 // The final copy lets the click handler toggle this row's own arrow and ship list.
		 final ShipGroupViewHolder shipGroupHolderMap = shipGroupHolder;
		shipGroupHolder.mllGroupItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(shipGroupHolderMap.mllGroupShipList.getVisibility() == View.VISIBLE)
				{
					shipGroupHolderMap.mivShowFlag.setImageResource(R.drawable.cll_icon_jt_close);
					shipGroupHolderMap.mllGroupShipList.setVisibility(View.GONE);
				}
				else
				{
					shipGroupHolderMap.mivShowFlag.setImageResource(R.drawable.cll_icon_jt_open);
					shipGroupHolderMap.mllGroupShipList.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// Every bind starts the group collapsed, so a group the user expanded collapses again when
		// its row is rebound.
		shipGroupHolder.mivShowFlag.setImageResource(R.drawable.cll_icon_jt_close);
		shipGroupHolder.mllGroupShipList.setVisibility(View.GONE);
		// Only the very first bind of position 0 starts expanded.
		if(position == 0 && mIsFirstShow)
		{
			mIsFirstShow = false;
			shipGroupHolder.mivShowFlag.setImageResource(R.drawable.cll_icon_jt_open);
			shipGroupHolder.mllGroupShipList.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	public void setOtherList(ArrayList<ShipGroupInfoEntity> lstShipGroup)
	{
		mOtherShipGroupList = lstShipGroup;
	}
	
	/**
	 * Returns true when any ship in any group of the other list has this MMSI, compared
	 * case-insensitively. It returns false for a null or empty MMSI or when no other list was set.
	 */
	private boolean getBothSideFlag(String mmsi)
	{ 
		if(mmsi == null || mmsi.isEmpty() || mOtherShipGroupList == null)
		{
			return false;
		}
		
		for(ShipGroupInfoEntity shipGroup:mOtherShipGroupList)
		{
			for(ShipInfoInGroupEntity shipInfo:shipGroup.getShips())
			{
				if(shipInfo.getMmsi().equalsIgnoreCase(mmsi))
				{
					return true;
				}
			}
		}
		
		return false;
		
	}

	public static class ShipGroupViewHolder {
		public ImageView mivShowFlag;
		public TextView mtvGroupName;
		public LinearLayout mllGroupItem;
		public LinearLayout  mllGroupShipList;
	}
	 

}
