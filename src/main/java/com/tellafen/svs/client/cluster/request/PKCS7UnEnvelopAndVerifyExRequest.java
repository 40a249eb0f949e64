/*
 * Request that opens and verifies a PKCS#7 envelope on a node with the named key. It passes
 * verifyCert, bStore and an extra Dictionary through to the helper's PKCS7UnEnvelopAndVerifyEx.
 * The result is wrapped in a VerifyPKCS7St, the same type the non-Ex request uses.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.THostInfoSt;
import com.tellafen.svs.client.st.VerifyPKCS7St;

import java.util.Dictionary;

public class PKCS7UnEnvelopAndVerifyExRequest extends SvsRequest
{
	private String keyName;
	private String pkcs7Data;
	private boolean verifyCert;
	private boolean bStore;
	private Dictionary dic;
	
	public SvsResult createResult(SvsResult ret)
	{
		return new VerifyPKCS7St(ret);
	}

	public SvsResult doRequest(SvsNodeStatus node) throws Exception
	{
		return node.getHelper().PKCS7UnEnvelopAndVerifyEx(this.keyName, this.pkcs7Data, this.verifyCert, this.bStore, this.dic, this.hostInfo);
	}
	
	/**
	 * The infoEx dictionary is held by reference and handed to the helper as is, so later changes
	 * to it by the caller show up in a later doRequest.
	 */
	public PKCS7UnEnvelopAndVerifyExRequest(String keyName, String pkcs7Data, boolean verifyCert, boolean bStore, Dictionary infoEx, THostInfoSt hostInfo){
		super(hostInfo);
		this.keyName = keyName;
		this.pkcs7Data = pkcs7Data;
		this.verifyCert = verifyCert;
		this.bStore = bStore;
		this.dic = infoEx;
	}
}
