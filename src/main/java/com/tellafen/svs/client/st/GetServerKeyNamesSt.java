/*
 * Result of a server key-name query: a generic result is copied in via setRet, and keyNames holds
 * the names as one String.
 */
package com.tellafen.svs.client.st;

import com.tellafen.svs.client.SvsResult;

public class GetServerKeyNamesSt extends SvsResult {
	
	public GetServerKeyNamesSt(){
	}
	
	public GetServerKeyNamesSt( SvsResult ret ){
		this.setRet( ret );
	}
	
	private String keyNames;
	
	public String getKeyNames() {
		return keyNames;
	}
	
	public void setKeyNames( String keyNames ){
		this.keyNames = keyNames;
	}
}
