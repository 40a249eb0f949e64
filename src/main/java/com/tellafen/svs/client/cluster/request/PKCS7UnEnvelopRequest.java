/*
 * Request that opens a PKCS#7 envelope on a node with the named key through the helper's
 * PKCS7UnEnvelop. createResult wraps the raw result in an UnEnvelopPKCS7St, and the host info is
 * forwarded with the call.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.THostInfoSt;
import com.tellafen.svs.client.st.UnEnvelopPKCS7St;

public class PKCS7UnEnvelopRequest extends SvsRequest
{
	private String keyName;
	private String pkcs7Data;

	public PKCS7UnEnvelopRequest(String keyName, String pkcs7Data, THostInfoSt hostInfo){
		super(hostInfo);
		this.keyName = keyName;
		this.pkcs7Data = pkcs7Data;
	}
	public SvsResult createResult(SvsResult ret)
	{
		return new UnEnvelopPKCS7St(ret);
	}

	public SvsResult doRequest(SvsNodeStatus node) throws Exception
	{
		return node.getHelper().PKCS7UnEnvelop(this.keyName, this.pkcs7Data, this.hostInfo);
	}
}
