/*
 * Base for node-selection strategies: subclasses pick a status entry and record each call's
 * outcome. getValidSvsNodes builds their candidate list from alive, non-excluded nodes. When none
 * are alive, it falls back to all non-excluded nodes, whatever their health. setAliveFlag applies
 * the same failure counting as the heartbeat thread.
 */
package com.tellafen.svs.client.cluster;

import com.tellafen.svs.client.SvsResult;

import java.util.ArrayList;
import java.util.List;

public abstract class SvsNodeChooser
{
	public abstract SvsNodeStatus choose(List svsNodes, List exceptNodes);
	public abstract void returnResult(SvsNodeStatus node, SvsResult result, long costTime);
	/**
	 * Exclusion compares by reference, so exceptNodes must hold the same status objects, not equal
	 * copies.
	 */
	protected boolean isInExcept(SvsNodeStatus s, List exceptNodes){
		if(exceptNodes == null) return false;
		for(int i=0;i<exceptNodes.size();i++){
			if(s==exceptNodes.get(i)) return true;
		}
		return false;
	}
	/**
	 * The lock is skipped for a success on an alive node. The count resets only on success, so
	 * three failures followed by a success leave the node alive with count 0.
	 */
	protected void setAliveFlag(SvsNodeStatus svsNodeStatus, SvsResult result){
		if(result.isConnectOk() && svsNodeStatus.isAlive()) return;
		synchronized(svsNodeStatus.getLockObject()){
			if(result.isConnectOk()){
				svsNodeStatus.setAlive(true);
				svsNodeStatus.setLastErrorCount(0);
			}else{
				svsNodeStatus.setLastErrorCount(svsNodeStatus.getLastErrorCount()+1);
				if(svsNodeStatus.getLastErrorCount()>3)
					svsNodeStatus.setAlive(false);
			}
		}
		return;
	}
	protected List getValidSvsNodes(List svsNodes, List exceptNodes){
		List tmp = new ArrayList();
		for(int i=0;i<svsNodes.size();i++){
			SvsNodeStatus s = (SvsNodeStatus)svsNodes.get(i);
			if(s.isAlive() && !isInExcept(s, exceptNodes))
				tmp.add(svsNodes.get(i));
		}
		// Example: with node A dead and node B excluded, the first pass is empty and the fallback
		// returns [A]. If every node is excluded, the result is empty.
		if(tmp.size()==0){
			for(int i=0;i<svsNodes.size();i++){
				SvsNodeStatus s = (SvsNodeStatus)svsNodes.get(i);
				if(!isInExcept(s, exceptNodes))
					tmp.add(svsNodes.get(i));
			}
			return tmp;
		}
		return tmp;
	}
}
