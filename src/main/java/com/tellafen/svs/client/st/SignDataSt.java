/*
 * Holds both a signed-data string and a certificate string on top of the base result fields. Both
 * start null, including after the copy constructor, until their setters are called.
 */
package com.tellafen.svs.client.st;

import com.tellafen.svs.client.SvsResult;

public class SignDataSt extends SvsResult{
	public SignDataSt(){
		
	}
	public SignDataSt(SvsResult ret){
		this.setRet(ret);
	}

	private String signedData;
	private String b64Cert;
	
	public String getB64Cert() {
		return b64Cert;
	}

	public String getSignedData() {
		return signedData;
	}

	public void setB64Cert(String szB64Cert) {
		this.b64Cert = szB64Cert;
	}

	public void setSignedData(String szSignedData) {
		this.signedData = szSignedData;
	}
}
