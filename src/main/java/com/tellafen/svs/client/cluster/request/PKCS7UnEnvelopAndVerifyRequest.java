/*
 * Request that opens and verifies a PKCS#7 envelope on a node with the named key, forwarding
 * verifyCert and the host info to PKCS7UnEnvelopAndVerify. createResult wraps the raw result in a
 * VerifyPKCS7St.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.THostInfoSt;
import com.tellafen.svs.client.st.VerifyPKCS7St;

public class PKCS7UnEnvelopAndVerifyRequest extends SvsRequest
{
	private String keyName;
	private String pkcs7Data;
	private boolean verifyCert;
	
	public PKCS7UnEnvelopAndVerifyRequest(String keyName, String pkcs7Data, boolean verifyCert, THostInfoSt hostInfo){
		super(hostInfo);
		this.keyName = keyName;
		this.pkcs7Data = pkcs7Data;
		this.verifyCert = verifyCert;
	}

	public SvsResult createResult(SvsResult ret)
	{
		return new VerifyPKCS7St(ret);
	}

	public SvsResult doRequest(SvsNodeStatus node) throws Exception
	{
		return node.getHelper().PKCS7UnEnvelopAndVerify(this.keyName, this.pkcs7Data, this.verifyCert, this.hostInfo);
	}
}
