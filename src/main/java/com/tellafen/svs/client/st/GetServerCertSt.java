/*
 * Extends SvsResult with the server certificate and its chain as strings; the one-argument
 * constructor passes an existing result to setRet.
 */
package com.tellafen.svs.client.st;

import com.tellafen.svs.client.SvsResult;

public class GetServerCertSt extends SvsResult{
	public GetServerCertSt(){
		
	}
	public GetServerCertSt(SvsResult ret){
		this.setRet(ret);
	}
	private String cert;
	private String chain;

	public String getCert() {
		return cert;
	}

	public void setCert(String szCert) {
		this.cert = szCert;
	}

	public String getChain() {
		return chain;
	}

	public void setChain(String szChain) {
		this.chain = szChain;
	}
}
