/*
 * Sends a certificate and a stamp string to a node's helper for a time check.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.THostInfoSt;
import com.tellafen.svs.client.st.VerifyTimeSt;

public class VerifyTimeRequest extends SvsRequest {
	
	public VerifyTimeRequest(String szB64Cert, String szStampStr, THostInfoSt hostInfoSt) {
		super(hostInfoSt);
		this.szB64Cert = szB64Cert;
		this.szStampStr = szStampStr;
	}

	private String szB64Cert;
	private String szStampStr;

	@Override
	public SvsResult doRequest(SvsNodeStatus oneNode) throws Exception {
		return oneNode.getHelper().verifyTime(szB64Cert, szStampStr, hostInfo);
	}

	@Override
	public SvsResult createResult(SvsResult ret) {
		// Unlike the sibling requests, this wraps the generic result in a VerifyTimeSt, copying
		// its base fields so callers can then set or read the time-specific fields.
		return new VerifyTimeSt(ret);
	}

}
