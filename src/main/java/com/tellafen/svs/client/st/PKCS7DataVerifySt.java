/*
 * Result of a PKCS7 data verification: the second constructor copies a generic result via setRet,
 * and the timestamp and original data stay null until their setters run.
 */
package com.tellafen.svs.client.st;

import com.tellafen.svs.client.SvsResult;

public class PKCS7DataVerifySt extends SvsResult {
	
	public PKCS7DataVerifySt(){
		
	}
	
	public PKCS7DataVerifySt( SvsResult ret ){
		this.setRet( ret );
	}
	
	private String timestamp;
	private String orgData;
	
	public String getTimeStamp(){
		return this.timestamp;
	}
	
	public String getOrgData(){
		return this.orgData;
	}
	
	public void setTimeStamp( String string ){
		this.timestamp = string;
	}
	
	public void setOrgData( String string ){
		this.orgData = string;
	}
	
}
