/*
 * Cycles through the valid nodes in order, with a shared index advanced under a lock. Results only
 * update the alive flag.
 */
package com.tellafen.svs.client.cluster;

import com.tellafen.svs.client.SvsResult;

import java.util.List;

/**
 * 负载均衡策略节点选择器
 * 
 * 
 */
public class SequenceSvsNodeChooser extends SvsNodeChooser {
	private int last = -1;
	private Object lockObject = new Object(); 

	public SvsNodeStatus choose(List svsNodes, List exceptNodes) {
		List tmp = getValidSvsNodes(svsNodes, exceptNodes);

		if (tmp.size() == 0)
			return null;

		if (tmp.size() == 1)
			return (SvsNodeStatus) tmp.get(0);

		synchronized (lockObject) { 
			// The index is taken against the current filtered list, so it starts at 0 from -1. It
			// wraps to 0 whenever it reaches or passes the last position, for example size 3 and
			// last 2 gives 0.
			if (last >= tmp.size() - 1) 
				last = 0;
			else
				last++;

			return (SvsNodeStatus) tmp.get(last);
		}
	}

	public void returnResult(SvsNodeStatus svsNodeStatus, SvsResult result, long costTime) {
		setAliveFlag(svsNodeStatus, result);
	}

}
