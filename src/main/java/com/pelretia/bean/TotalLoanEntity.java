/*
 * Holds a loan product's id, name, logo, rate, charge, minimum amount and three totals. Every
 * numeric field is a long starting at 0, and the Strings start as null. Setters store values
 * unchanged, and no method here computes any total from the other fields.
 */
package com.pelretia.bean;

import java.io.Serializable;

public class TotalLoanEntity implements Serializable
{

	private static final long serialVersionUID = -7596978146362215825L;

	// id编号
	private long id;
	private String name;
	private String logo;
	/**
	 * rate and charge are longs and so hold only whole numbers; any fractional rate must be scaled
	 * by whoever fills this object.
	 */
	private long rate;
	private long charge;
	private long min_amount;
	/**
	 * The totals are stored as supplied, so nothing keeps totalAmount, totalInterest or
	 * totalChargeFee consistent with rate, charge or min_amount.
	 */
	private long totalAmount;
	private long totalInterest;
	private long totalChargeFee;

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getLogo()
	{
		return logo;
	}

	public void setLogo(String logo)
	{
		this.logo = logo;
	}

	public long getRate()
	{
		return rate;
	}

	public void setRate(long rate)
	{
		this.rate = rate;
	}

	public long getCharge()
	{
		return charge;
	}

	public void setCharge(long charge)
	{
		this.charge = charge;
	}

	public long getMin_amount()
	{
		return min_amount;
	}

	public void setMin_amount(long min_amount)
	{
		this.min_amount = min_amount;
	}

	public long getTotalAmount()
	{
		return totalAmount;
	}

	public void setTotalAmount(long totalAmount)
	{
		this.totalAmount = totalAmount;
	}

	public long getTotalInterest()
	{
		return totalInterest;
	}

	public void setTotalInterest(long totalInterest)
	{
		this.totalInterest = totalInterest;
	}

	public long getTotalChargeFee()
	{
		return totalChargeFee;
	}

	public void setTotalChargeFee(long totalChargeFee)
	{
		this.totalChargeFee = totalChargeFee;
	}

}
