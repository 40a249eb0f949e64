/*
 * Picks uniformly at random among the nodes left by getValidSvsNodes, and handles results only by
 * updating the node's alive flag.
 */
package com.tellafen.svs.client.cluster;

import com.tellafen.svs.client.SvsResult;

import java.util.List;
import java.util.Random;

/**
 * 随机策略SvsNode选择器
 * 
 * 
 */
public class RandomSvsNodeChooser extends SvsNodeChooser {

	public SvsNodeStatus choose(List svsNodes, List exceptNodes) {

		List tmp = getValidSvsNodes(svsNodes, exceptNodes);

		// An empty filtered list yields null, and a single node is returned without drawing a
		// random number.
		if (tmp.size() == 0)
			return null;

		if (tmp.size() == 1)
			return (SvsNodeStatus) tmp.get(0);

		Random r = new Random();
		return (SvsNodeStatus) tmp.get(r.nextInt(tmp.size()));
	}

	public void returnResult(SvsNodeStatus svsNodeStatus, SvsResult result, long costTime) {
		setAliveFlag(svsNodeStatus, result);
	}
}
