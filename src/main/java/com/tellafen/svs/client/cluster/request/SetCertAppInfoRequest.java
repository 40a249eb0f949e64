/*
 * Sends a map of application info for one certificate ID to a cluster node through the helper's
 * setCertAppInfo, along with the stored host info.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.THostInfoSt;

import java.util.Map;

public class SetCertAppInfoRequest extends SvsRequest {
	
	private String szCertID = null;
	private Map appInfo = null;
	
	public SetCertAppInfoRequest( String szCertID, Map appInfo, THostInfoSt hostInfo ){
		super( hostInfo );
		this.szCertID = szCertID;
		this.appInfo = appInfo;
	}
	
	/**
	 * No specific result type exists for this call, so the generic result is returned as is.
	 */
	@Override
	public SvsResult createResult(SvsResult ret) {
		return ret;
	}

	@Override
	public SvsResult doRequest(SvsNodeStatus node) throws Exception {
		return node.getHelper().setCertAppInfo( this.szCertID, this.appInfo, this.hostInfo );
	}

}
