/*
 * Wraps one GenericObjectPool.Config and changes its fields one at a time through setters.
 * SockConnPoolFactory passes getConfig to the GenericObjectPool it builds, so only setters called
 * before that pool is created can shape it.
 */
package com.tellafen.svs.client;

import org.apache.commons.pool.impl.GenericObjectPool;

//SVS连接池参数，默认值与GenericObjectPool相同
public class SvsConnectPoolParams {
	/**
	 * getConfig hands out this same instance, so changes made through it or through the setters
	 * are seen by every holder.
	 */
	private final GenericObjectPool.Config config = new GenericObjectPool.Config();

	public GenericObjectPool.Config getConfig() {
		return config;
	}

	public void setMaxIdle(int maxIdle) {
		config.maxIdle = maxIdle;
	}

	public void setMaxActive(int maxActive) {
		config.maxActive = maxActive;
	}

	public void setMaxWait(long maxWait) {
		config.maxWait = maxWait;
	}

	/**
	 * Expects one of GenericObjectPool's WHEN_EXHAUSTED_FAIL, WHEN_EXHAUSTED_BLOCK or
	 * WHEN_EXHAUSTED_GROW byte constants.
	 */
	public void setWhenExhaustedAction(byte whenExhaustedAction) {
		config.whenExhaustedAction = whenExhaustedAction;
	}

	public void setTestOnBorrow(boolean testOnBorrow) {
		config.testOnBorrow = testOnBorrow;
	}

	public void setTestOnReturn(boolean testOnReturn) {
		config.testOnReturn = testOnReturn;
	}

	public void setTestWhileIdle(boolean testWhileIdle) {
		config.testWhileIdle = testWhileIdle;
	}

	public void setTimeBetweenEvictionRunsMillis(long timeBetweenEvictionRunsMillis) {
		config.timeBetweenEvictionRunsMillis = timeBetweenEvictionRunsMillis;
	}

	public void setNumTestsPerEvictionRun(int numTestsPerEvictionRun) {
		config.numTestsPerEvictionRun = numTestsPerEvictionRun;
	}

	public void setMinEvictableIdleTimeMillis(long minEvictableIdleTimeMillis) {
		config.minEvictableIdleTimeMillis = minEvictableIdleTimeMillis;
	}
}
