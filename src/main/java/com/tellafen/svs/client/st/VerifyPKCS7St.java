/*
 * Extends SvsResult with the byte array from a PKCS7 verification; the one-argument constructor
 * passes an existing result to setRet.
 */
package com.tellafen.svs.client.st;

import com.tellafen.svs.client.SvsResult;

public class VerifyPKCS7St extends SvsResult{
	public VerifyPKCS7St(){
		
	}
	public VerifyPKCS7St(SvsResult ret){
		this.setRet(ret);
	}
	private byte[] data;

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
