/*
 * Request that asks a node's helper for the server certificate under keyName, forwarding the host
 * info. createResult wraps the answer in a GetServerCertSt. Nothing node-specific is stored, so
 * doRequest works with any status entry.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.GetServerCertSt;
import com.tellafen.svs.client.st.THostInfoSt;

public class GetServerCertRequest extends SvsRequest
{
	private String keyName;
	
	public GetServerCertRequest(String keyName, THostInfoSt hostInfo){
		super(hostInfo);
		this.keyName = keyName;
	}

	public SvsResult createResult(SvsResult ret)
	{
		return new GetServerCertSt(ret);
	}

	public SvsResult doRequest(SvsNodeStatus node) throws Exception
	{
		return node.getHelper().getServerCert(this.keyName, this.hostInfo);
	}
}
