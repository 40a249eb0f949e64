/*
 * Extends CertBases with a crlName string that is stored and returned unchanged.
 */
package com.tellafen.pki;

/**
 * 签发证书主AC类
 * 
 */
public class CertRoots extends CertBases {
	private String crlName;

	public String getCrlName() {
		return crlName;
	}

	public void setCrlName(String crlName) {
		this.crlName = crlName;
	}

}
