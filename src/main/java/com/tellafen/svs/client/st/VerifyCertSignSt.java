/*
 * Result of a certificate-signature verification: a generic result is copied in via setRet, and
 * userID is set separately.
 */
package com.tellafen.svs.client.st;

import com.tellafen.svs.client.SvsResult;

public class VerifyCertSignSt extends SvsResult {
	
	public VerifyCertSignSt(){
	}
	
	public VerifyCertSignSt( SvsResult ret ){
		this.setRet( ret );
	}
	
	private String userID;
	
	public String getUserID() {
		return userID;
	}
	
	public void setUserID(String userID) {
		this.userID = userID;
	}
}
