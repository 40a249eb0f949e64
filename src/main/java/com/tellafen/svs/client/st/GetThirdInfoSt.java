/*
 * Result of a VerifyThirdInfo call: the second constructor copies a generic result via setRet, and
 * getThirdInfo and getThirdUid return what the setters stored.
 */
package com.tellafen.svs.client.st;

import com.tellafen.svs.client.SvsResult;

public class GetThirdInfoSt extends SvsResult {
	
	private String info;
	private String uid;
	
	public GetThirdInfoSt() {
	}
	
	public GetThirdInfoSt( SvsResult ret ){
		this.setRet( ret );
	}
	
	public String getThirdInfo() {
		return info;
	}
	
	public void setThirdInfo(String info) {
		this.info = info;
	}
	
	public String getThirdUid() {
		return uid;
	}

	public void setThirdUid(String uid) {
		this.uid = uid;
	}
}
