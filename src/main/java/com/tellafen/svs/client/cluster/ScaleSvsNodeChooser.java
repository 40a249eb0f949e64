/*
 * Spreads requests by each node's configured scale. choose picks the valid node whose
 * successful-request count divided by its scale is smallest. returnResult increments that count
 * under the node's lock, but only when the connection succeeded. When any count reaches
 * Long.MAX_VALUE - 1, every node's count is reset to 0 together, so the ratios restart on equal
 * footing.
 */
package com.tellafen.svs.client.cluster;

import com.tellafen.svs.client.SvsResult;

import java.util.List;

/**
 * 集群计量策略SvsNode选择器
 * 
 * 
 */
public class ScaleSvsNodeChooser extends SvsNodeChooser {
	class ScaleStauts {
		private long requestCount; // 请求的总量,如果达到最大值,重置0

		public long getRequestCount() {
			return requestCount;
		}

		public void setRequestCount(long requestCount) {
			this.requestCount = requestCount;
		}
	}

	private static final int RESPONSE_CHECK_COUNT = 500;

	public SvsNodeStatus choose(List svsNodes, List exceptNodes) {
		// Walks all nodes, not just valid ones, so every node has a ScaleStauts before the reset
		// loop casts them.
		for (int i = 0; i < svsNodes.size(); i++) {
			// 如果选择的SVS节点没有过状态信息,则初始化一个
			if (((SvsNodeStatus) svsNodes.get(i)).getStatus() == null) {
				((SvsNodeStatus) svsNodes.get(i)).setStatus(new ScaleStauts());
			}

			ScaleStauts s = (ScaleStauts) ((SvsNodeStatus) svsNodes.get(i)).getStatus();

			// 达到最大值,所有统计置0
			if (s.getRequestCount() >= Long.MAX_VALUE - 1) {
				// 所有REQ和TIME置0
				for (int j = 0; j < svsNodes.size(); j++) {
					((ScaleStauts) ((SvsNodeStatus) svsNodes.get(j)).getStatus()).setRequestCount(0);
				}
				break;
			}
		}

		List tmp = getValidSvsNodes(svsNodes, exceptNodes);

		if (tmp.size() == 0)
			return null;

		if (tmp.size() == 1) {
			return (SvsNodeStatus) tmp.get(0);
		}

		float bili = Float.MAX_VALUE; // 最小的请求量与计量比例
		int select = 0;
		for (int i = 0; i < tmp.size(); i++) {
			ScaleStauts s = (ScaleStauts) ((SvsNodeStatus) tmp.get(i)).getStatus();
			// For example, count 10 with scale 2 gives 5 and count 6 with scale 1 gives 6, so the
			// first node is chosen. Ties keep the earlier node.
			float f = s.getRequestCount() / ((SvsNodeStatus) tmp.get(i)).getNode().getClusterParams().getScale();
			if (f < bili) {
				bili = f;
				select = i;
			}
		}

		return (SvsNodeStatus) tmp.get(select);
	}

	public void returnResult(SvsNodeStatus svsNodeStatus, SvsResult result, long costTime) {
		setAliveFlag(svsNodeStatus, result);

		synchronized (svsNodeStatus.getLockObject()) {
			// 只有连接成功才计入请求总量
			if (!result.isConnectOk())
				return;
			ScaleStauts s = (ScaleStauts) svsNodeStatus.getStatus();
			s.setRequestCount(s.getRequestCount() + 1);
		}
	}

}
