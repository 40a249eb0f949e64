/*
 * Holds a signature check done against a precomputed hash rather than the original data. doRequest
 * passes the cert flag, the hash, the certificate, the signed data and the inherited host info to
 * the chosen node's helper. createResult returns that result without wrapping it.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.THostInfoSt;

public class VerifySignHashRequest extends SvsRequest {
	private int nVerifyCertFlag;
	private String b64OriginDataHash;
	private String szB64Cert;
	private String szB64SignedData;
	public VerifySignHashRequest(int nVerifyCertFlag, String b64OriginDataHash,String szB64Cert,
			String szB64SignedData, THostInfoSt hostInfoSt) {
		super(hostInfoSt);
		this.nVerifyCertFlag = nVerifyCertFlag;
		this.b64OriginDataHash = b64OriginDataHash;
		this.szB64Cert = szB64Cert;
		this.szB64SignedData = szB64SignedData;
	}

	@Override
	public SvsResult doRequest(SvsNodeStatus oneNode) throws Exception {
		return oneNode.getHelper().verifySignHash(nVerifyCertFlag, b64OriginDataHash, szB64Cert, szB64SignedData, hostInfo);
	}

	@Override
	public SvsResult createResult(SvsResult ret) {
		return ret;
	}

}
