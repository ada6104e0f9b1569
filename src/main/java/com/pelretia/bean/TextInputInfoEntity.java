/*
 * Describes how a text input should behave: input type, length bounds, hint, message text and an
 * optional pattern. The only constructor sets all seven values, and setters can change them later.
 * No code here applies the pattern or the length bounds.
 */
package com.pelretia.bean;

import java.io.Serializable;

public class TextInputInfoEntity implements Serializable 
{
	private static final long serialVersionUID = -5912219474597201667L;

	private int inputType = 0;
	/**
	 * inputRegex flags whether strRegEx is meant to be used; the String is kept as given and never
	 * compiled here.
	 */
	private boolean inputRegex = false;
	/**
	 * Nothing checks that minLen is at most maxLen or that either is non-negative.
	 */
	private int minLen = 0;
	private int maxLen = 0;
	private String strHint = "";
	private String strToast = "";
	private String strRegEx = "";
	
	/**
	 * The field initialisers are always overwritten here, so null passed for a String ends up
	 * stored, and getters can return null despite the "" defaults.
	 */
	public TextInputInfoEntity(int inputType, boolean inputRegex, int minLen,
			int maxLen, String strHint, String strToast, String strRegEx) 
	{
		super();
		this.inputType = inputType;
		this.inputRegex = inputRegex;
		this.minLen = minLen;
		this.maxLen = maxLen;
		this.strHint = strHint;
		this.strToast = strToast;
		this.strRegEx = strRegEx;
	}

	public int getInputType() {
		return inputType;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	public boolean isInputRegex() {
		return inputRegex;
	}

	public void setInputRegex(boolean inputRegex) {
		this.inputRegex = inputRegex;
	}

	public int getMinLen() {
		return minLen;
	}

	public void setMinLen(int minLen) {
		this.minLen = minLen;
	}

	public int getMaxLen() {
		return maxLen;
	}

	public void setMaxLen(int maxLen) {
		this.maxLen = maxLen;
	}

	public String getStrHint() {
		return strHint;
	}

	public void setStrHint(String strHint) {
		this.strHint = strHint;
	}

	public String getStrToast() {
		return strToast;
	}

	public void setStrToast(String strToast) {
		this.strToast = strToast;
	}

	public String getStrRegEx() {
		return strRegEx;
	}

	public void setStrRegEx(String strRegEx) {
		this.strRegEx = strRegEx;
	}

}
