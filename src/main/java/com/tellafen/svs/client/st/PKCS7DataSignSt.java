/*
 * Adds one signed-data string to a base result. The copy constructor copies the base fields
 * through setRet, and signedData stays null until it is set.
 */
package com.tellafen.svs.client.st;

import com.tellafen.svs.client.SvsResult;

public class PKCS7DataSignSt  extends SvsResult{
	public PKCS7DataSignSt(){
		
	}
	public PKCS7DataSignSt(SvsResult ret){
		this.setRet(ret);
	}
	private String signedData;

	public String getSignedData() {
		return signedData;
	}

	public void setSignedData(String szSignedData) {
		this.signedData = szSignedData;
	}
}
