/*
 * Identifies a server by IP and port, and it compares and hashes by those two values.
 */
package com.tellafen.svs.client.st;

import java.util.Locale;

public class THostInfoSt{
	
	private String svrIP = null;

	private int port = 0;
	
	public THostInfoSt(){
		
	}
	
	public int getPort() {
		return port;
	}
	
	public String getSvrIP() {
		return svrIP;
	}
	
	public void setPort(int nPort) {
		this.port = nPort;
	}

	public void setSvrIP(String szSvrIP) {
		this.svrIP = szSvrIP;
	}
	
	public boolean equals(Object obj)
	{
		if(!(obj instanceof THostInfoSt)) return false;
		
		THostInfoSt svrST = (THostInfoSt) obj;
		
		// The IP is compared case-insensitively and the port exactly. svrIP must be set on this
		// instance, or the call throws.
		return (this.svrIP.equalsIgnoreCase(svrST.getSvrIP()) && this.port==svrST.getPort()) ;
	}
	
	public int hashCode()
	{
		// Lower-casing with Locale.ROOT keeps the hash consistent with the case-insensitive
		// equals. Because the hash is multiplied by the port, every host with port 0 hashes to 0.
		return this.svrIP.toLowerCase(Locale.ROOT).hashCode()*this.port;
	}
}
