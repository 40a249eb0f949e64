/*
 * Builds a commons-pool GenericObjectPool of socket connections from a TCPSockConnFactory set up
 * with host, port, cipher flag and socket timeout. Call initialize before getConnPool or destroy,
 * because until then connPool is null.
 */
package com.tellafen.svs.client.socket;

import com.tellafen.svs.client.SvsConnectPoolParams;

import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * Pool of TCPSockClient connections to one SVS server.
 * 
 */
public class SockConnPoolFactory {
	private final SvsConnectPoolParams params;
	private ObjectPool connPool = null;

	public SockConnPoolFactory() {
		this(new SvsConnectPoolParams());
	}

	public SockConnPoolFactory(SvsConnectPoolParams params) {
		this.params = params;
	}

	public void initialize(String szIP, int nPort, boolean bCipher, int nSockTimeout) {
		TCPSockConnFactory factory = new TCPSockConnFactory();
		factory.setConfigProps(szIP, nPort, bCipher, nSockTimeout);
		// Pool limits come from the config in params, so GenericObjectPool defaults apply unless
		// its setters were called first.
		connPool = new GenericObjectPool(factory, params.getConfig());
	}

	public ObjectPool getConnPool() {
		return connPool;
	}

	public void destroy() throws Exception {
		connPool.close();
	}
}
