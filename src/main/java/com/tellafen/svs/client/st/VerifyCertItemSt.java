/*
 * Adds one detail string to the base result fields. The copy constructor copies the base fields
 * with setRet and leaves verifyCertDetail null.
 */
package com.tellafen.svs.client.st;

import com.tellafen.svs.client.SvsResult;

public class VerifyCertItemSt extends SvsResult {
	private String verifyCertDetail;

	public String getVerifyCertDetail() {
		return verifyCertDetail;
	}

	public void setVerifyCertDetail(String verifyCertDetail) {
		this.verifyCertDetail = verifyCertDetail;
	}
	
	public VerifyCertItemSt() {}
	
	public VerifyCertItemSt(SvsResult ret) {
		setRet(ret);
	}
}
