/*
 * Request that validates a Base64 certificate through the helper's verifyCert, passing the OCSP
 * and CRL flags and the host info. createResult returns the helper's result unchanged.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.THostInfoSt;

public class VerifyCertRequst extends SvsRequest
{
	private String b64Cert;
	private int flagOCSP;
	private int flagCRL;
	
	public VerifyCertRequst(String cert, int flagOCSP, int flagCRL, THostInfoSt hostInfo){
		super(hostInfo);
		this.b64Cert = cert;
		this.flagOCSP = flagOCSP;
		this.flagCRL = flagCRL;
	}
	public SvsResult createResult(SvsResult ret)
	{
		return ret;
	}

	public SvsResult doRequest(SvsNodeStatus node) throws Exception
	{
		return node.getHelper().verifyCert(this.b64Cert, this.flagOCSP, this.flagCRL, this.hostInfo);
	}
}
