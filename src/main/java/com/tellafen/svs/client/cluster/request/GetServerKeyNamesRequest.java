/*
 * Asks a cluster node for server key names of one key type: doRequest passes the stored nKeyType
 * and host info to the node's helper, and createResult copies a generic result into
 * GetServerKeyNamesSt.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.GetServerKeyNamesSt;
import com.tellafen.svs.client.st.THostInfoSt;

public class GetServerKeyNamesRequest extends SvsRequest {
	
	private int nKeyType;
	
	public GetServerKeyNamesRequest( int nKeyType, THostInfoSt hostInfo ){
		super( hostInfo );
		this.nKeyType = nKeyType;
	}
	
	@Override
	public SvsResult createResult(SvsResult ret) {
		return new GetServerKeyNamesSt( ret );
	}

	@Override
	public SvsResult doRequest(SvsNodeStatus node) throws Exception {
		return node.getHelper().getServerKeyNames( this.nKeyType, hostInfo );
	}
}
