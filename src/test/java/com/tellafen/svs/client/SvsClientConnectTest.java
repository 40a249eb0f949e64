/*
 * Walks the singleton client through its states. Calls before initialize throw -1013, a port with
 * no listener gives connection-error results, and a stub server gives success. After finalize,
 * calls throw -1013 again.
 */
package com.tellafen.svs.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tellafen.svs.client.socket.TCPSockClient;
import com.tellafen.svs.stub.SvsStubServer;

import java.net.ServerSocket;

import org.junit.Test;

public class SvsClientConnectTest {
	@Test
	public void initializeTestFinalize() throws Exception {
		SvsClientHelper svs = SvsClientHelper.getInstance();
		// Finalized first so the singleton starts uninitialized whatever earlier tests left.
		svs.finalize();
		try {
			svs.verifyCert("", 0, 0, null);
			fail("call before initialize");
		} catch (SvsClientException e) {
			assertEquals(-1013, e.getErrorCode());
		}

		// Binding port 0 and closing it yields a port with no listener; initialize still returns
		// true and the error shows only in call results.
		ServerSocket s = new ServerSocket(0);
		int closedPort = s.getLocalPort();
		s.close();
		assertTrue(svs.initialize("127.0.0.1", closedPort));
		assertEquals(SvsResult.CONNECT_ERROR, svs.verifyCert("", 0, 0, null));
		assertEquals(-1, svs.test(null).getResult());

		SvsStubServer stub = new SvsStubServer("k");
		try {
			int port = stub.start(0);
			assertTrue(svs.initialize("127.0.0.1", port, 5000, false, 5000));
			assertEquals(0, svs.test(null).getResult());

			// A direct socket client refuses to send once closed.
			TCPSockClient client = new TCPSockClient("127.0.0.1", port, false, 1000);
			assertTrue(client.init());
			client.close();
			try {
				client.send("<msg></msg>");
				fail("send on a closed connection");
			} catch (SvsClientException e) {
			}
			svs.finalize();
			try {
				svs.test(null);
				fail("call after finalize");
			} catch (SvsClientException e) {
				assertEquals(-1013, e.getErrorCode());
			}
		} finally {
			stub.stop();
		}
	}
}
