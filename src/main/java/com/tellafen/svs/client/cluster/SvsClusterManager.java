/*
 * Keeps one status entry per server node, creates and initializes a client helper for each, and
 * hands node selection and result reporting to a pluggable chooser. setSvsNodes must run before
 * initialize. A chooser must be set before getNextSvsNode or returnSvsNode, since both call it
 * directly. The initialized flag makes a second initialize call a no-op, and finalize does nothing
 * unless initialize has completed.
 */
package com.tellafen.svs.client.cluster;

import com.tellafen.svs.client.BaseSvsNode;
import com.tellafen.svs.client.SvsResult;

import java.util.ArrayList;
import java.util.List;

public class SvsClusterManager
{
	public boolean isInitialized()
	{
		return initialized;
	}
	public void setInitialized(boolean initialized)
	{
		this.initialized = initialized;
	}
	private boolean initialized;
	private List svsNodeStatus;
	public List getSvsNodeStatus()
	{
		return svsNodeStatus;
	}
	public void setSvsNodeStatus(List svsNodeStatus)
	{
		this.svsNodeStatus = svsNodeStatus;
	}
	/**
	 * Wraps each node in a fresh status entry and replaces any earlier list, so each node starts
	 * alive with zero errors, as set by the SvsNodeStatus field defaults.
	 */
	public void setSvsNodes(List nodes){
		this.svsNodeStatus = new ArrayList();
		for(int i=0;i<nodes.size();i++){
			SvsNodeStatus s = new SvsNodeStatus();
			s.setNode((BaseSvsNode)nodes.get(i));
			this.svsNodeStatus.add(s);
		}
	}
	private SvsNodeChooser chooser;
	
	public SvsNodeChooser getChooser() {
		return chooser;
	}
	public void setChooser(SvsNodeChooser chooser) {
		this.chooser = chooser;
	}
	/**
	 * Each helper is created from its node and then initialized with that same node. The flag is
	 * set only after every node succeeds, so an exception leaves it false and a later call redoes
	 * all nodes.
	 */
	public boolean initialize(){
		if(this.initialized) return true;
		for(int i=0;i<this.svsNodeStatus.size();i++){
			((SvsNodeStatus)this.svsNodeStatus.get(i)).setHelper(((SvsNodeStatus)this.svsNodeStatus.get(i)).getNode().createSvsClientHelper());
			((SvsNodeStatus)this.svsNodeStatus.get(i)).getHelper().initialize(((SvsNodeStatus)this.svsNodeStatus.get(i)).getNode());
		}
		this.initialized = true;
		return initialized;
	}
	/**
	 * The catch sits outside the loop, so one helper throwing skips the helpers after it, but the
	 * flag is still cleared.
	 */
	public void finalize(){
		if(this.initialized){
			try
			{
				for(int i=0;i<this.svsNodeStatus.size();i++){
					((SvsNodeStatus)this.svsNodeStatus.get(i)).getHelper().finalize();
				}
			}
			catch (Exception e)
			{
			}
			this.initialized = false;
		}
	}
	public SvsNodeStatus getNextSvsNode(List exceptNodes){
		return this.chooser.choose(this.svsNodeStatus, exceptNodes);
	}
	/**
	 * A null node is dropped here and never reaches the chooser.
	 */
	public void returnSvsNode(SvsNodeStatus node, SvsResult result, long costTime){
		if(node==null) return;
		this.chooser.returnResult(node, result, costTime);
	}
}
