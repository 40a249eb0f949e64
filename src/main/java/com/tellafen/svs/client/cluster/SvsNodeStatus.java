/*
 * Mutable record for one node, shared by the cluster manager, the choosers and the heartbeat
 * thread. It holds the node, its client helper, an alive flag, a consecutive-failure count and an
 * untyped status slot. Readers and writers coordinate only through the lock object.
 */
package com.tellafen.svs.client.cluster;

import com.tellafen.svs.client.BaseSvsClientHelper;
import com.tellafen.svs.client.BaseSvsNode;

public class SvsNodeStatus
{
	private BaseSvsNode node;
	private BaseSvsClientHelper helper;
	/**
	 * Entries start alive, so a node can be chosen before any probe or request result arrives.
	 */
	private boolean alive = true;
	/**
	 * Updaters synchronize on this object before changing alive and lastErrorCount, so all of them
	 * must see the same instance.
	 */
	private Object lockObject = new Object();
	private Object status;
	private long lastErrorCount = 0;
	
	public BaseSvsNode getNode()
	{
		return node;
	}
	public void setNode(BaseSvsNode node)
	{
		this.node = node;
	}
	public boolean isAlive()
	{
		return alive;
	}
	public void setAlive(boolean alive)
	{
		this.alive = alive;
	}
	public BaseSvsClientHelper getHelper()
	{
		return helper;
	}
	public void setHelper(BaseSvsClientHelper helper)
	{
		this.helper = helper;
	}
	public Object getLockObject()
	{
		return lockObject;
	}
	public void setLockObject(Object lockObject)
	{
		this.lockObject = lockObject;
	}
	public Object getStatus()
	{
		return status;
	}
	public void setStatus(Object status)
	{
		this.status = status;
	}
	public long getLastErrorCount() {
		return lastErrorCount;
	}
	public void setLastErrorCount(long lastErrorCount) {
		this.lastErrorCount = lastErrorCount;
	}
}
