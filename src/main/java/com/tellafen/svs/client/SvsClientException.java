/*
 * Checked exception carrying a message and an integer error code; the no-argument constructor
 * leaves the code at 0 and the message null.
 */
package com.tellafen.svs.client;

public class SvsClientException extends Exception {
	
	public SvsClientException(){		
	}
	
	public SvsClientException(String s,int nErrorCode){
		super(s);
		this.errorCode=nErrorCode;
	}
	
	/**
	 * 获取错误号 
	 * @return
	 */
	public int getErrorCode() {
		return errorCode;
	}
	/**
	 * 设置错误号
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	/**
	 * 错误号
	 */
	private int errorCode;
	
	 
}
