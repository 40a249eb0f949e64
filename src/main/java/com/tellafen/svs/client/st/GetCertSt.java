/*
 * Adds one certificate string to the base result. The copy constructor copies the base status and
 * leaves cert null.
 */
package com.tellafen.svs.client.st;

import com.tellafen.svs.client.SvsResult;

public class GetCertSt  extends SvsResult{
	public GetCertSt(){
		
	}
	public GetCertSt(SvsResult ret){
		this.setRet(ret);
	}
	private String cert;

	public String getCert() {
		return cert;
	}

	public void setCert(String szCert) {
		this.cert = szCert;
	}
		
}
