/*
 * Chooses the valid node with the lowest average response time, using a ResponseTimeStatus kept in
 * each node's status slot. returnResult records each successful call's cost time into that status
 * under the node's lock. The average is recomputed when the 500-slot array fills or once 30000 ms
 * have passed since the current window began, and choose reads only that cached average. choose
 * installs the status, and returnResult casts it without a null check.
 */
package com.tellafen.svs.client.cluster;

import com.tellafen.svs.client.SvsResult;

import java.util.List;

/**
 * 响应时间策略SvsNode选择器
 * 
 * 
 */
public class ResponseTimeSvsNodeChooser extends SvsNodeChooser {
	class ResponseTimeStatus {
		/**
		 * Holds cost times. A zero slot counts as empty when averaging.
		 */
		private long[] responseTimes = new long[RESPONSE_TIME_SIZE]; 
		/**
		 * Index of the last written slot, where -1 means nothing has been written in this window.
		 */
		private int last = -1; 															
		/**
		 * Start of the current timing window, compared against RESPONSE_CHECK_TIME_MAX in
		 * returnResult.
		 */
		private long lastBeginTime = 0; 												
		private long avgResponseTime = 0; 												

		public ResponseTimeStatus() {
			lastBeginTime = System.currentTimeMillis();
		}

		public long getAvgResponseTime() {
			return avgResponseTime;
		}

		public void setAvgResponseTime(long avgResponseTime) {
			this.avgResponseTime = avgResponseTime;
		}

		public long[] getResponseTime() {
			return responseTimes;
		}

		public void setResponseTime(long[] responseTimes) {
			this.responseTimes = responseTimes;
		}

		public int getLast() {
			return last;
		}

		public void setLast(int last) {
			this.last = last;
		}

		public long getLastBeginTime() {
			return lastBeginTime;
		}

		public void setLastBeginTime(long lastBeginTime) {
			this.lastBeginTime = lastBeginTime;
		}

		/**
		 * 计算平均响应时间
		 */
		public void findAvgResponseTime() {
			int count = 0;
			long sum = 0;
			for (int i = 0; i < RESPONSE_TIME_SIZE; i++) {
				// Only nonzero slots are averaged. For example, slots holding 10 and 30 with all
				// others 0 give 40 / 2 = 20.
				if (responseTimes[i] != 0) {
					count++;
					sum += responseTimes[i];
				}
			}

			if (count == 0)
				avgResponseTime = 0;
			else
				avgResponseTime = sum / count;
		}
	}


	private static final int RESPONSE_TIME_SIZE = 500; 

	private static final int RESPONSE_CHECK_TIME_MAX = 30000; 

	public SvsNodeStatus choose(List svsNodes, List exceptNodes) {

		List tmp = getValidSvsNodes(svsNodes, exceptNodes);

		if (tmp.size() == 0)
			return null;

		if (tmp.size() == 1) {
			// 如果选择的SVS节点没有过状态信息,则初始化一个
			if (((SvsNodeStatus) tmp.get(0)).getStatus() == null) {
				((SvsNodeStatus) tmp.get(0)).setStatus(new ResponseTimeStatus());
			}

			return (SvsNodeStatus) tmp.get(0);
		}

		// 有节点初始化成功(还没初始化,但是请求成功)后,状态为null的节点需要初始化一下
		for (int i = 0; i < tmp.size(); i++) {
			if (((SvsNodeStatus) tmp.get(i)).getStatus() == null) {
				((SvsNodeStatus) tmp.get(i)).setStatus(new ResponseTimeStatus());
			}
		}

		// The comparison is strict, so ties keep the earlier node, and a fresh status with average
		// 0 wins over measured nodes.
		long min_responseTime = Long.MAX_VALUE; // 最小的平均响应时间
		int select = 0;
		for (int i = 0; i < tmp.size(); i++) {
			ResponseTimeStatus s = (ResponseTimeStatus) ((SvsNodeStatus) tmp.get(i)).getStatus();
			if (s.getAvgResponseTime() < min_responseTime) {
				select = i;
				min_responseTime = s.getAvgResponseTime();
			}
		}

		return (SvsNodeStatus) tmp.get(select);
	}

	public void returnResult(SvsNodeStatus svsNodeStatus, SvsResult result, long costTime) {
		setAliveFlag(svsNodeStatus, result);

		synchronized (svsNodeStatus.getLockObject()) {
			// 只有连接成功才计入平均响应时间
			if (!result.isConnectOk())
				return;
			ResponseTimeStatus s = (ResponseTimeStatus) svsNodeStatus.getStatus();
			// When the last slot, 499, is filled, the average is computed and writing restarts at
			// slot 0 with this cost time.
			if (s.getLast() >= RESPONSE_TIME_SIZE - 1) {
				// 判断有效值数量,达到500,则进行均值计算
				s.setLast(0);
				s.findAvgResponseTime();
				s.getResponseTime()[s.getLast()] = costTime;
				return;
			}

			s.setLast(s.getLast() + 1);
			s.getResponseTime()[s.getLast()] = costTime;

			long current = System.currentTimeMillis();
			// After the window elapses, the average is refreshed and last is reset, so the next
			// write goes to slot 0.
			if (current - s.getLastBeginTime() >= RESPONSE_CHECK_TIME_MAX) {
				if (s.getLast() >= 0) {
					// 有数据
					s.findAvgResponseTime();
					s.setLast(-1);
					s.setLastBeginTime(current);
				}
			}
		}
	}

}
