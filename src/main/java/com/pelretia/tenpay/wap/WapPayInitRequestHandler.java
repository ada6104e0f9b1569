/*
 * Builds requests for the Tenpay WAP payment-init gateway. The constructor sets the gateway URL,
 * init fills default parameters, and createSign uppercases the signature the base class computes.
 */
package com.pelretia.tenpay.wap;

import com.pelretia.tenpay.RequestHandler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Wap支付代理handler，WAP初始化
 *
 */
public class WapPayInitRequestHandler extends RequestHandler {

	public WapPayInitRequestHandler(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);

		setGateUrl("https://wap.tenpay.com/cgi-bin/wappayv2.0/wappay_init.cgi");
	}


	/** 设置默认参数
	 *  
	 */
	@Override
	public void init() {

		setParameter("ver", "2.0");
		setParameter("charset", "2");
		setParameter("bank_type", "0");
		// Starts empty and is replaced once createSign runs.
		setParameter("sign", "");
	}

	@Override
	protected void createSign() {

		super.createSign();
		// Runs after super.createSign(), so it reads the freshly computed signature.
		setParameter("sign", getParameter("sign").toUpperCase());
	}
}
