/*
 * Holds four counters, each a long that starts at 0. No method here computes one counter from the
 * others.
 */
package com.pelretia.bean;

import java.io.Serializable;

public class StatisticsInfoEntity implements Serializable
{
	private static final long serialVersionUID = -2661425940791677762L;

	private long pub_num;
	private long order_num;
	/**
	 * total_num is stored as given, not summed from pub_num, order_num or deal_num, so it can
	 * disagree with them.
	 */
	private long total_num;
	
	private long deal_num;

	public long getPub_num()
	{
		return pub_num;
	}

	public void setPub_num(long pub_num)
	{
		this.pub_num = pub_num;
	}

	public long getOrder_num()
	{
		return order_num;
	}

	public void setOrder_num(long order_num)
	{
		this.order_num = order_num;
	}

	public long getTotal_num()
	{
		return total_num;
	}

	public void setTotal_num(long total_num)
	{
		this.total_num = total_num;
	}

	public long getDeal_num()
	{
		return deal_num;
	}

	public void setDeal_num(long deal_num)
	{
		this.deal_num = deal_num;
	}

}
