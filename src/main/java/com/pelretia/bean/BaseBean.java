/*
 * Turns a JSON reply string into a BaseBean holding a status code, a message and an optional JSON
 * object, with one static parser per reply shape. getBaseBean reads the keys code, msg and data
 * leniently; the other three read code and message strictly and differ in which nested object
 * becomes the content. Each parser returns null when a JSONException escapes its parsing.
 */
package com.pelretia.bean;

import com.pelretia.units.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回json后的的基类
 */
public class BaseBean {
	/** 返回状态 **/
	private int code = -1;
	/** 返回提示信息 **/
	private String msg;
	/** 返回的json内容 **/
	private JSONObject content;

	/**
	 * Each key is read in its own try, so a missing or malformed one is logged and leaves its
	 * default: {"code":"0","msg":"ok"} gives code 0, msg "ok" and no content.
	 */
	public static BaseBean getBaseBean(String result) {
		try {
			BaseBean bb = new BaseBean();
			JSONObject temp = new JSONObject(result);
			try {
				MyLog.e("test", "code:" + temp.getString("code"));
				bb.setCode(Integer.valueOf(temp.getString("code")));
			} catch (Exception e) {
				MyLog.e("解析code出错");
			}
			try {
				MyLog.e("test", "msg" + temp.getString("msg"));
				bb.setMsg(temp.getString("msg"));
			} catch (Exception e) {
				MyLog.e("解析msg出错");
			}
			try {
				MyLog.e("test", "data" + temp.getJSONObject("data").toString());
				bb.setContent(temp.getJSONObject("data"));
			} catch (Exception e) {
				MyLog.e("解析data出错");
			}
			return bb;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static BaseBean getGoodsBaseBean(String result) {
		try {
			BaseBean bb = new BaseBean();
			JSONObject temp = new JSONObject(result);
			bb.setCode(temp.getInt("code"));
			bb.setMsg(temp.getString("message"));
			// A non-zero code leaves content unset, so getContent then returns "".
			if (bb.getCode() == 0) {
				bb.setContent(temp.getJSONObject("content").getJSONObject(
						"goodsDetails"));
			}
			return bb;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Only code and message are read; content stays null.
	 */
	public static BaseBean getNocontentBaseBean(String result) {
		try {
			BaseBean bb = new BaseBean();
			JSONObject temp = new JSONObject(result);
			bb.setCode(temp.getInt("code"));
			bb.setMsg(temp.getString("message"));
			return bb;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static BaseBean getOrderBaseBean(String result) {
		try {
			BaseBean bb = new BaseBean();
			JSONObject temp = new JSONObject(result);
			bb.setCode(temp.getInt("code"));
			bb.setMsg(temp.getString("message"));
			// content.order is read when present; a reply without it keeps code and message.
			JSONObject content = temp.optJSONObject("content");
			if (content != null) {
				bb.setContent(content.optJSONObject("order"));
			}
			return bb;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Returns the content's JSON text, or "" when none was set.
	 */
	public String getContent() {
		if (content != null) {
			return this.content.toString();
		} else
			return "";
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setContent(JSONObject content) {
		this.content = content;
	}

}
