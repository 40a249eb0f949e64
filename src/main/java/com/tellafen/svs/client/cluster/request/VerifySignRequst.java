/*
 * Stores one ordinary signature check over raw bytes, in which originLen says how many bytes of
 * arrayOriginData count. doRequest sends everything, plus the inherited host info, to the node's
 * helper. createResult returns the helper's result unchanged.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.THostInfoSt;

public class VerifySignRequst extends SvsRequest {
	public VerifySignRequst(int signType, int signStyle, byte[] arrayOriginData, int originLen, String cert,String signedData,THostInfoSt hostInfo) {
		super(hostInfo);
		this.signType = signType;
		this.signStyle = signStyle;
		this.arrayOriginData = arrayOriginData;
		this.originLen = originLen;
		this.b64Cert = cert;
		this.b64SignedData = signedData;
	}

	private int signType;
	private int signStyle;
	private byte[] arrayOriginData;
	private int originLen;
	private String b64Cert;
	private String b64SignedData;


	@Override
	public SvsResult doRequest(SvsNodeStatus oneNode) throws Exception {
		// The constructor stores the cert and signedData arguments under the b64-prefixed field
		// names, and they are passed on here in that order.
		return oneNode.getHelper().verifySign(signType, signStyle, arrayOriginData, originLen, b64Cert, b64SignedData, hostInfo);
	}

	@Override
	public SvsResult createResult(SvsResult ret) {
		return ret;
	}

}
