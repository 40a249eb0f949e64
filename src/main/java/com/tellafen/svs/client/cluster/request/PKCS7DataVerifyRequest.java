/*
 * Request that verifies Base64 PKCS#7 data against the original bytes on a node. It uses the
 * detached helper call when detach is set and the attached call otherwise. createResult returns
 * the helper's result unchanged instead of wrapping it.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.THostInfoSt;

public class PKCS7DataVerifyRequest extends SvsRequest
{
	private String szPKCS7B64Data;
	private byte[] arrayOriginData;
	private int nOriginLen;
	private boolean detach = false;
	
	/**
	 * detach keeps its false default, so this form always verifies as attached.
	 */
	public PKCS7DataVerifyRequest(String szPKCS7B64Data, byte[] arrayOriginData, int originLen, THostInfoSt hostInfo){
		super(hostInfo);
		this.szPKCS7B64Data = szPKCS7B64Data;
		this.arrayOriginData = arrayOriginData;
		this.nOriginLen = originLen;		
	}
	public PKCS7DataVerifyRequest(String szPKCS7B64Data, byte[] arrayOriginData, int originLen, boolean detach, THostInfoSt hostInfo){
		super(hostInfo);
		this.szPKCS7B64Data = szPKCS7B64Data;
		this.arrayOriginData = arrayOriginData;
		this.nOriginLen = originLen;
		this.detach = detach;		
	}
	
	public SvsResult createResult(SvsResult ret)
	{
		return ret;
	}

	public SvsResult doRequest(SvsNodeStatus node) throws Exception
	{
		// Both calls take the same four arguments; only the helper method differs.
		if(!this.detach)
			return node.getHelper().PKCS7DataVerify(this.szPKCS7B64Data, this.arrayOriginData, this.nOriginLen, this.hostInfo);
		else
			return node.getHelper().PKCS7DataDetachVerify(this.szPKCS7B64Data, this.arrayOriginData, this.nOriginLen, this.hostInfo);
	}
}
