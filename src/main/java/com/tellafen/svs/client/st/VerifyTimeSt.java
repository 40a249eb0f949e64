/*
 * Serves as the result type that VerifyTimeRequest.createResult builds from a node's generic
 * result. It carries a byte array, its stated length and a time string, all of which stay unset
 * until their setters are called. The src array is stored and returned as given.
 */
package com.tellafen.svs.client.st;

import com.tellafen.svs.client.SvsResult;

public class VerifyTimeSt extends SvsResult {
	private byte[] src;

	public VerifyTimeSt() {
		
	}

	public VerifyTimeSt(SvsResult ret) {
		this.setRet(ret);
	}
	
	private int srcLen;
	private String time;
	public int getSrcLen() {
		return srcLen;
	}

	public String getTime() {
		return time;
	}

	public void setSrcLen(int nSrcLen) {
		this.srcLen = nSrcLen;
	}

	public void setTime(String szTime) {
		this.time = szTime;
	}

	public byte[] getSrc() {
		return src;
	}

	public void setSrc(byte[] arraySrc) {
		this.src = arraySrc;
	}
}
