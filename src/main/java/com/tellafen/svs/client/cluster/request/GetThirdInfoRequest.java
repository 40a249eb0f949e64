/*
 * Sends a VerifyThirdInfo call to a cluster node: the constructor stores a key name, PKCS7 data
 * and a verify flag, and doRequest passes all three with the host info to the node's helper.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.GetThirdInfoSt;
import com.tellafen.svs.client.st.THostInfoSt;

public class GetThirdInfoRequest extends SvsRequest {
	private String keyName;
	private String pkcs7Data;
	private boolean verifyCert;
	
	public GetThirdInfoRequest(String keyName, String pkcs7Data, boolean verifyCert, THostInfoSt hostInfo) {
		super(hostInfo);
		this.keyName = keyName;
		this.pkcs7Data = pkcs7Data;
		this.verifyCert = verifyCert;
	}

	/**
	 * Copies the generic result into GetThirdInfoSt, whose info and uid fields the caller then
	 * reads.
	 */
	@Override
	public SvsResult createResult(SvsResult ret) {
		return new GetThirdInfoSt( ret );
	}

	@Override
	public SvsResult doRequest(SvsNodeStatus node) throws Exception {
		return node.getHelper().VerifyThirdInfo(this.keyName, this.pkcs7Data, this.verifyCert, super.hostInfo);
	}

}
