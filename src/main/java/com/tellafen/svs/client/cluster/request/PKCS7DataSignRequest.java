/*
 * Request that PKCS#7-signs a byte buffer on a node, choosing among four helper calls: attached or
 * detached, and plain or extended. The extended calls are used when a signer is named or chain is
 * true, and they also send signType. Otherwise the plain calls receive only the data, the length
 * and the host info.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.PKCS7DataSignSt;
import com.tellafen.svs.client.st.THostInfoSt;

public class PKCS7DataSignRequest extends SvsRequest
{
	private byte[] arrayOriginData;
	private int nOriginDataLen;
	private String signer = null;
	private boolean chain = false;
	private boolean detach = false;
	private int signType;
	
	/**
	 * This form leaves signer null and chain and detach false, so doRequest always takes the plain
	 * attached PKCS7DataSign call, and signType stays 0.
	 */
	public PKCS7DataSignRequest(byte[] arrayOriginData, int originDataLen, THostInfoSt hostInfo){
		super(hostInfo);
		this.arrayOriginData = arrayOriginData;
		this.nOriginDataLen = originDataLen;		
	}
	public PKCS7DataSignRequest(byte[] arrayOriginData, int originDataLen, int signType, String signer, boolean chain, boolean detach, THostInfoSt hostInfo){
		super(hostInfo);
		this.arrayOriginData = arrayOriginData;
		this.nOriginDataLen = originDataLen;
		this.signer = signer;
		this.chain = chain;
		this.detach = detach;
		this.signType = signType;
	}
	public SvsResult createResult(SvsResult ret)
	{
		return new PKCS7DataSignSt(ret);
	}

	public SvsResult doRequest(SvsNodeStatus node) throws Exception
	{
		if(!this.detach){
			// Example: signer null with chain true still goes to PKCS7DataSignEx and sends a null
			// signer to it.
			if(this.signer==null&&!this.chain)	
				return node.getHelper().PKCS7DataSign(this.arrayOriginData, this.nOriginDataLen, this.hostInfo);
			else
				return node.getHelper().PKCS7DataSignEx(this.arrayOriginData, this.nOriginDataLen, this.signType, this.signer, this.chain, this.hostInfo);
		}else{
			if(this.signer==null&&!this.chain)	
				return node.getHelper().PKCS7DataDetachSign(this.arrayOriginData, this.nOriginDataLen, this.hostInfo);
			else
				return node.getHelper().PKCS7DataDetachSignEx(this.arrayOriginData, this.nOriginDataLen, this.signType, this.signer, this.chain, this.hostInfo);
		}
	}
}
