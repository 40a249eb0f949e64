/*
 * Result of a PKCS7 sign-and-envelope call: a generic result is copied in via setRet, and the
 * enveloped data is held as a String.
 */
package com.tellafen.svs.client.st;

import com.tellafen.svs.client.SvsResult;

public class P7SignAndEnvelopSt extends SvsResult {
	
	public P7SignAndEnvelopSt(){
	}
	
	public P7SignAndEnvelopSt( SvsResult ret ){
		this.setRet( ret );
	}
	
	private String envelopedData;

	public String getEnvelopedData() {
		return envelopedData;
	}

	public void setEnvelopedData(String string) {
		this.envelopedData = string;
	}
}
