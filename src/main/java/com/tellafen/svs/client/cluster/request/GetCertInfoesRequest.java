/*
 * Carries a certificate-info query to a cluster node: doRequest hands the stored Base64
 * certificate and item names, with the host info, to the node's helper, and createResult copies a
 * generic result into GetCertInfoesSt.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.GetCertInfoesSt;
import com.tellafen.svs.client.st.THostInfoSt;

import java.util.List;

public class GetCertInfoesRequest extends SvsRequest {
	
	private String szB64Cert = null;
	/**
	 * Raw List, passed to the helper unchanged; its element type is not checked here.
	 */
	private List szItemNames = null;

	public GetCertInfoesRequest( String szB64Cert, List szItemNames, THostInfoSt hostInfo ){
		super( hostInfo );
		this.szB64Cert = szB64Cert;
		this.szItemNames = szItemNames;
	}

	@Override
	public SvsResult createResult(SvsResult ret) {
		return new GetCertInfoesSt( ret );
	}

	@Override
	public SvsResult doRequest(SvsNodeStatus node) throws Exception {
		return node.getHelper().getCertInfoes( this.szB64Cert, this.szItemNames, hostInfo );
	}
}
