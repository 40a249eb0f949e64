/*
 * Background loop that probes each node's helper with test(null) every checkFreq milliseconds and
 * updates its alive flag and failure count under the node's lock. A thrown probe counts as
 * CONNECT_ERROR. A node is marked dead on its fourth consecutive failure (count above 3) and
 * revived by the first success. Setting stop, or interrupting the thread while it sleeps, ends the
 * loop.
 */
package com.tellafen.svs.client.cluster;

import com.tellafen.svs.client.SvsResult;

import java.util.List;

public class SvsHeartBeatThread extends Thread
{
	public boolean isStop() {
		return stop;
	}
	public void setStop(boolean stop) {
		this.stop = stop;
	}
	private SvsClusterManager manager;
	private long checkFreq = 30 * 1000;
	private volatile boolean stop;
	public SvsHeartBeatThread(SvsClusterManager manager, long checkFreq){
		this.manager = manager;
		this.checkFreq = checkFreq;
		this.stop = false;
	}
	/**
	 * This constructor keeps the 30-second default for checkFreq, and stop starts false.
	 */
	public SvsHeartBeatThread(SvsClusterManager manager){
		this.manager = manager;
	}
	public void run(){
		while(!stop){
			try{
				List nodes = this.manager.getSvsNodeStatus();
				for(int i=0;i<nodes.size();i++){
					SvsNodeStatus s = (SvsNodeStatus)nodes.get(i);
					SvsResult result = null;
					try
					{
						result = s.getHelper().test(null);
					}
					catch (Exception e)
					{
						result = SvsResult.CONNECT_ERROR;
					}
					// Only a failure or a dead node takes the lock; a success on an alive node
					// changes nothing.
					if(!result.isConnectOk() || !s.isAlive()){
						synchronized(s.getLockObject()){
							if(result.isConnectOk()){
								s.setAlive(true);
								s.setLastErrorCount(0);
							}else{
								s.setLastErrorCount(s.getLastErrorCount()+1);
								if(s.getLastErrorCount()>3)
									s.setAlive(false);
							}
						}
					}
				}
			}catch(Exception e){
			}
			try{
				Thread.sleep(checkFreq);
			}catch(InterruptedException e){
				break;
			}
		}
	}
}
