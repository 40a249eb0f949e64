/*
 * Requests a user certificate from a cluster node by caName and sn: doRequest passes both with the
 * host info to the node's helper, and createResult copies a generic result into GetCertSt.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.GetCertSt;
import com.tellafen.svs.client.st.THostInfoSt;

public class GetUserCertRequest extends SvsRequest {
	
	private String caName = null;
	private String sn = null;
	
	public GetUserCertRequest( String caName, String sn, THostInfoSt hostInfo ){
		super( hostInfo );
		this.caName = caName;
		this.sn = sn;
	}

	@Override
	public SvsResult createResult(SvsResult ret) {
		return new GetCertSt( ret );
	}

	@Override
	public SvsResult doRequest(SvsNodeStatus node) throws Exception {
		return node.getHelper().getUserCert( this.caName, this.sn, this.hostInfo );
	}

}
