/*
 * Holds a single mutable int per node, starting at 1; setScale does no range check.
 */
package com.tellafen.svs.client.cluster;

//SVS节点的集群参数
public class SvsClusterParams {
	//计量比例，ScaleSvsNodeChooser按此比例分配请求
	private int scale = 1;

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}
}
