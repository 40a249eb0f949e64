/*
 * Result of a certificate-info query: one constructor copies a generic result via setRet, and
 * certInfoes stays null until its setter runs.
 */
package com.tellafen.svs.client.st;

import com.tellafen.svs.client.SvsResult;

import java.util.Map;

public class GetCertInfoesSt extends SvsResult {
	public GetCertInfoesSt(){
	}
	
	public GetCertInfoesSt( SvsResult ret ){
		this.setRet( ret );
	}
	
	private Map certInfoes = null;
	
	public Map getCertInfoes(){
		return this.certInfoes;
	}
	
	public void setCertInfoes( Map certInfoes ){
		this.certInfoes = certInfoes;
	}
}
