/*
 * Carries, with no setter, the login state that resulted from a login or logout change.
 */
package com.pelretia.bean;

public class LoginStateChanged {
	private boolean mIsLogin = false;	//记录是否登录或登出变化后的状态
	
	public LoginStateChanged(boolean isLogin) {
		super();
		this.mIsLogin = isLogin;
	}
	public boolean isLogin() {
    	return mIsLogin;
    }
	
}
