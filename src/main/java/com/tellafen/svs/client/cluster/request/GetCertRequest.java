/*
 * Request that asks a node's helper for a certificate identified by caName and sn, forwarding the
 * host info. createResult wraps the answer in a GetCertSt. The stored arguments do not change
 * between calls, so doRequest can run on any node.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.GetCertSt;
import com.tellafen.svs.client.st.THostInfoSt;

public class GetCertRequest extends SvsRequest
{
	private String caName;
	private String sn;
	
	public GetCertRequest(String caName, String sn, THostInfoSt hostInfo){
		super(hostInfo);
		this.caName = caName;
		this.sn = sn;
	}

	public SvsResult createResult(SvsResult ret)
	{
		return new GetCertSt(ret);
	}

	public SvsResult doRequest(SvsNodeStatus node) throws Exception
	{
		return node.getHelper().getCert(this.caName, this.sn, this.hostInfo);
	}
}
