package com.pelretia.bean;

/**
 * Unlike most beans here this one is not Serializable, so writing it through Java serialization
 * throws NotSerializableException. Numeric fields read 0 until set, so an unset position reads as
 * lng 0.0, lat 0.0 instead of as missing. String fields read null.
 */
public class ShipPositionEntity 
{
	/**
	 * Held as a long while cog is a double, so a comparison such as cog == USE_COG widens this to
	 * 360.0.
	 */
	public static final long USE_COG = 360;
	
	// "mmsi",//Id
	private String mmsi;
	// "Recv_Time",//位置接收时间
	private long recv_time;
	// "Msg_Id",//报文类型id
	private String msg_id;
	// "Nav_Status",//status
	private String nav_status;
	// "Rot",//rate of turn
	private String rot;
	// "Sog",//海里/小时
	private double sog;
	// "Pos_Acc",//0默认小于10米,1大于10米
	private String pos_acc;
	// "Longitude",//经度
	private double lng;
	// "Latitude",//纬度
	private double lat;
	// "Cog",//航向
	private double cog;
	// "True_Head",//船首方向
	private double true_head;

	/**
	 * @return the recv_time
	 */
	public long getRecv_time() {
		// Kept as a long here, while ShipTrackEntity keeps its receive time as a String. Comparing
		// the two needs parsing first.
		return recv_time;
	}

	/**
	 * @param recv_time the recv_time to set
	 */
	public void setRecv_time(long recv_time) {
		this.recv_time = recv_time;
	}

	/**
	 * @return the msg_id
	 */
	public String getMsg_id() {
		return msg_id;
	}

	/**
	 * @param msgId
	 *            the msgId to set
	 */
	public void setMsg_id(String msgId) {
		this.msg_id = msgId;
	}

	/**
	 * @return the mmsi
	 */
	public String getMmsi() {
		return mmsi;
	}

	/**
	 * @param mmsi
	 *            the mmsi to set
	 */
	public void setMmsi(String mmsi) {
		this.mmsi = mmsi;
	}

	/**
	 * @return the nav_status
	 */
	public String getNav_status() {
		return nav_status;
	}

	/**
	 * @param navStatus
	 *            the navStatus to set
	 */
	public void setNav_status(String navStatus) {
		this.nav_status = navStatus;
	}

	/**
	 * @return the rot
	 */
	public String getRot() {
		return rot;
	}

	/**
	 * @param rot
	 *            the rot to set
	 */
	public void setRot(String rot) {
		this.rot = rot;
	}

	/**
	 * @return the sog
	 */
	public double getSog() {
		return sog;
	}

	/**
	 * @param sog
	 *            the sog to set
	 */
	public void setSog(double sog) {
		this.sog = sog;
	}

	/**
	 * @return the pos_acc
	 */
	public String getPos_acc() {
		return pos_acc;
	}

	/**
	 * @param posAcc
	 *            the posAcc to set
	 */
	public void setPos_acc(String posAcc) {
		this.pos_acc = posAcc;
	}

	/**
	 * @return the lng
	 */
	public double getLng() {
		return lng;
	}

	/**
	 * @param lng
	 *            the lng to set
	 */
	public void setLng(double lng) {
		this.lng = lng;
	}

	/**
	 * @return the lat
	 */
	public double getLat() {
		return lat;
	}

	/**
	 * @param lat
	 *            the lat to set
	 */
	public void setLat(double lat) {
		this.lat = lat;
	}

	/**
	 * @return the cog
	 */
	public double getCog() {
		return cog;
	}

	/**
	 * @param cog
	 *            the cog to set
	 */
	public void setCog(double cog) {
		this.cog = cog;
	}

	/**
	 * @return the true_head
	 */
	public double getTrue_head() {
		return true_head;
	}

	/**
	 * @param trueHead
	 *            the trueHead to set
	 */
	public void setTrue_head(double trueHead) {
		this.true_head = trueHead;
	}

}
