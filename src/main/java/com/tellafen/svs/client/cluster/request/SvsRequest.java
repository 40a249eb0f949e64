/*
 * Base for node requests: each subclass captures its arguments, runs them against a chosen node's
 * helper in doRequest, and turns the raw result into its own result type in createResult. The host
 * info is shared by every subclass and forwarded with each helper call.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.THostInfoSt;

public abstract class SvsRequest
{
	public abstract SvsResult doRequest(SvsNodeStatus node) throws Exception;
	public abstract SvsResult createResult(SvsResult ret);
	protected THostInfoSt hostInfo;
	
	public SvsRequest(THostInfoSt hostInfo){
		this.hostInfo = hostInfo;
	}
	public THostInfoSt getHostInfo()
	{
		return hostInfo;
	}

	public void setHostInfo(THostInfoSt hostInfo)
	{
		this.hostInfo = hostInfo;
	}
}
