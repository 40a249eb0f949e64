/*
 * Request that checks a single item of a Base64 certificate at a given time through the helper's
 * verifyCertItem, forwarding the host info. createResult wraps the raw result in a
 * VerifyCertItemSt.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.THostInfoSt;
import com.tellafen.svs.client.st.VerifyCertItemSt;

import java.util.Date;

public class VerifyCertItemRequest extends SvsRequest
{
	private String szB64Cert;
	private Date time;
	private int item;
	
	public VerifyCertItemRequest(String szB64Cert, Date time, int item, THostInfoSt hostInfo){
		super(hostInfo);
		this.szB64Cert = szB64Cert;
		this.time = time;
		this.item = item;
	}
	public SvsResult createResult(SvsResult ret)
	{
		return new VerifyCertItemSt(ret);
	}

	public SvsResult doRequest(SvsNodeStatus node) throws Exception
	{
		return node.getHelper().verifyCertItem(this.szB64Cert, this.time, this.item, this.hostInfo);
	}
}
