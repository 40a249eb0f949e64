/*
 * Carries the inputs of one LDAP-based signature check and replays them on whichever cluster node
 * it is given. The constructor stores every argument, and the superclass receives the host info.
 * doRequest later forwards all of these values to that node's helper, and createResult hands the
 * helper's result back unchanged.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.THostInfoSt;

public class VerifyLdapSignRequest extends SvsRequest {
	public VerifyLdapSignRequest(int nSignType, byte[] arrayOriginData, int nOriginLen, String szFilter, String szB64SignedData, int nCRLFlag, THostInfoSt hostInfoSt) {
		super(hostInfoSt);
		this.nSignType = nSignType;
		this.arrayOriginData = arrayOriginData;
		this.nOriginLen = nOriginLen;
		this.szFilter  = szFilter;
		this.szB64SignedData = szB64SignedData;
		this.nCRLFlag = nCRLFlag;
	}
	
	private int nSignType;
	private byte[] arrayOriginData;
	private int nOriginLen;
	private String szFilter ;
	private String szB64SignedData;
	private int nCRLFlag;

	@Override
	public SvsResult doRequest(SvsNodeStatus oneNode) throws Exception {
		// The call uses only fields fixed at construction, so the same request can be run on
		// another node without rebuilding it.
		return oneNode.getHelper().verifyLdapSign(nSignType, arrayOriginData, nOriginLen, szFilter, szB64SignedData, nCRLFlag, hostInfo);
	}

	@Override
	public SvsResult createResult(SvsResult ret) {
		return ret;
	}

}
