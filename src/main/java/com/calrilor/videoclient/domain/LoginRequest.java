package com.calrilor.videoclient.domain;

public class LoginRequest extends BaseRequest {
	/*
	 * Carries the user's login name and password for authentication.
	 */
	private String loginUname;
	private String pass;
	
	/**
	 * Both fields stay null until their setters are called.
	 */
	public LoginRequest(){}

	public String getLoginUname() {
		return loginUname;
	}

	public String getPass() {
		return pass;
	}

	public void setLoginUname(String loginUname) {
		this.loginUname = loginUname;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}
	
	
}
