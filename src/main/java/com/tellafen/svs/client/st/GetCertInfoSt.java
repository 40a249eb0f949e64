/*
 * Holds certificate info text together with the base result fields. The copy constructor takes
 * those fields via setRet and leaves certInfo null until it is set.
 */
package com.tellafen.svs.client.st;

import com.tellafen.svs.client.SvsResult;

public class GetCertInfoSt extends SvsResult {
	public GetCertInfoSt() {	
	}
	
	public GetCertInfoSt(SvsResult ret) {
		this.setRet(ret);
	}
	
	private String certInfo;

	public String getCertInfo() {
		return certInfo;
	}

	public void setCertInfo(String szCertInfo) {
		this.certInfo = szCertInfo;
	}
}
