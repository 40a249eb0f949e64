/*
 * Request that checks a Base64 certificate at a given time through the helper's verifyCertAtTime,
 * forwarding the host info. createResult passes the helper's result through unchanged.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.THostInfoSt;

import java.util.Date;

public class VerifyCertAtTimeRequest extends SvsRequest
{
	private String szB64Cert;
	private Date time;
	
	public VerifyCertAtTimeRequest(String szB64Cert, Date time, THostInfoSt hostInfo){
		super(hostInfo);
		this.szB64Cert = szB64Cert;
		this.time = time;
	}
	public SvsResult createResult(SvsResult ret)
	{
		return ret;
	}

	public SvsResult doRequest(SvsNodeStatus node) throws Exception
	{
		return node.getHelper().verifyCertAtTime(this.szB64Cert, this.time, this.hostInfo);
	}
}
