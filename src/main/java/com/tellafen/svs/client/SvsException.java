/*
 * Checked exception for failed requests to the server, pairing an error number with a message; the
 * no-argument form leaves the number at 0.
 */
package com.tellafen.svs.client;

/**
 * 客户端向服务器提出请求错误的异常类
 *
 */
public class SvsException extends Exception {	
	public SvsException(){		
	}
	
	public SvsException(int errorNo,String s){
		super(s);
		this.errorNo=errorNo;
	}
	
	/**
	 * 获取错误号 
	 * @return
	 */
	public int getErrorNo() {
		return errorNo;
	}
	/**
	 * 设置错误号
	 */
	public void setErrorNo(int errorNo) {
		this.errorNo = errorNo;
	}
	/**
	 * 错误号
	 */
	private int errorNo;	 
}
