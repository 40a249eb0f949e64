/*
 * Request that signs a byte buffer on a node. It calls signData when no signer is given and
 * signDataEx with signType and signer otherwise. createResult wraps the answer in a SignDataSt.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.SignDataSt;
import com.tellafen.svs.client.st.THostInfoSt;

public class SignDataRequest extends SvsRequest
{
	private byte[] arrayOriginData;
	private int nOriginDataLen;
	private String signer;
	private int signType;
	
	public SignDataRequest(byte[] arrayOriginData, int originDataLen, int signType, String signer, THostInfoSt hostInfo){
		super(hostInfo);
		this.arrayOriginData = arrayOriginData;
		this.nOriginDataLen = originDataLen;
		this.signer = signer;
		this.signType = signType;
	}
	public SvsResult createResult(SvsResult ret)
	{
		return new SignDataSt(ret);
	}

	public SvsResult doRequest(SvsNodeStatus node) throws Exception
	{
		// signType is not sent on the null-signer path, so it matters only when a signer is named.
		if(this.signer == null)
			return node.getHelper().signData(this.arrayOriginData, this.nOriginDataLen, this.hostInfo);
		else
			return node.getHelper().signDataEx(this.arrayOriginData, this.nOriginDataLen, this.signType, this.signer, this.hostInfo);
	}
}
