/*
 * Request that asks a node's helper for information from a Base64 certificate, passing the type
 * and item name through with the host info. createResult wraps the raw result in a GetCertInfoSt.
 * The request holds no node state, so doRequest can run against any status entry.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.GetCertInfoSt;
import com.tellafen.svs.client.st.THostInfoSt;

public class GetCertInfoRequest extends SvsRequest
{
	private String szB64Cert;
	private int nType;
	private String szItemName;
	
	public GetCertInfoRequest(String szB64Cert, int type, String szItemName, THostInfoSt hostInfo){
		super(hostInfo);
		this.szB64Cert = szB64Cert;
		this.nType = type;
		this.szItemName = szItemName;
	}

	public SvsResult createResult(SvsResult ret)
	{
		return new GetCertInfoSt(ret);
	}

	public SvsResult doRequest(SvsNodeStatus node) throws Exception
	{
		return node.getHelper().getCertInfo(this.szB64Cert, this.nType, this.szItemName, this.hostInfo);
	}
}
