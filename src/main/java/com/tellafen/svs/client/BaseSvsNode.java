/*
 * Abstract description of one server node: it holds cluster parameters, reports its type as a
 * string (two constants are defined for this) and acts as the factory for the helper that talks to
 * it.
 */
package com.tellafen.svs.client;

import com.tellafen.svs.client.cluster.SvsClusterParams;

//SVS基本节点内容;
public abstract class BaseSvsNode {
	private SvsClusterParams clusterParams=new SvsClusterParams();
	
	public static final String NodeTypeService="Service";
	
	public static final String NodeTypeWebService="WebService";
	public SvsClusterParams getClusterParams() {
		return clusterParams;
	}

	public void setClusterParams(SvsClusterParams clusterParams) {
		this.clusterParams = clusterParams;
	}	
	
	public abstract String getNodeType();
	
	public abstract BaseSvsClientHelper createSvsClientHelper();
}
