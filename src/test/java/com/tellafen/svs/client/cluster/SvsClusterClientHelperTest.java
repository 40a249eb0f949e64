/*
 * Tests SvsClusterClientHelper and SvsClusterManager over several SvsStubServer nodes that share
 * one CA and key, so a signature from one node verifies on any other. It covers node choice and
 * failover, the typed result and answering node of every call, and heartbeat detection of dead and
 * revived nodes. It also covers configuration from Properties with each chooser name. Each test
 * starts its own stubs through node(), and the @After method finalizes the singleton cluster and
 * stops every stub the test started.
 */
package com.tellafen.svs.client.cluster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tellafen.pki.Cert;
import com.tellafen.pki.CertParse;
import com.tellafen.svs.client.SvsNode;
import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.st.GetCertInfoSt;
import com.tellafen.svs.client.st.GetCertSt;
import com.tellafen.svs.client.st.GetServerCertSt;
import com.tellafen.svs.client.st.PKCS7DataSignSt;
import com.tellafen.svs.client.st.SignDataSt;
import com.tellafen.svs.client.st.UnEnvelopPKCS7St;
import com.tellafen.svs.client.st.VerifyCertItemSt;
import com.tellafen.svs.client.st.VerifyPKCS7St;
import com.tellafen.svs.client.st.VerifyTimeSt;
import com.tellafen.svs.stub.SvsStubServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class SvsClusterClientHelperTest {
	static final String KEY = "tellafenSoftEngine.rsaKey";
	/**
	 * Holds the shared key and CA; it is not started itself, and node stubs are built from it.
	 */
	static SvsStubServer keys;
	static SvsClusterClientHelper cluster = SvsClusterClientHelper.getInstance();
	static byte[] data = "cluster data".getBytes();
	/**
	 * Stubs started by the current test, stopped in stop().
	 */
	List<SvsStubServer> stubs = new ArrayList<SvsStubServer>();

	@BeforeClass
	public static void makeKeys() throws Exception {
		keys = new SvsStubServer(KEY);
	}

	@After
	public void stop() throws Exception {
		cluster.finalize();
		for (SvsStubServer s : stubs) {
			s.stop();
		}
	}

	/** a node of the cluster: a stub sharing the same CA and key */
	private SvsNode node() throws Exception {
		SvsStubServer s = new SvsStubServer(keys);
		stubs.add(s);
		return new SvsNode("127.0.0.1", s.start(0));
	}

	private static int freePort() throws Exception {
		// The port is freed at once, so it can stand for a dead node and later take a stub started
		// on it.
		ServerSocket s = new ServerSocket(0);
		s.close();
		return s.getLocalPort();
	}

	@Test
	public void signOnOneNodeVerifyOnTheOther() throws Exception {
		List nodes = new ArrayList();
		nodes.add(node());
		nodes.add(node());
		assertTrue(cluster.initialize(nodes));
		SignDataSt s = cluster.signData(data, data.length, null);
		assertEquals(0, s.getResult());
		SvsResult v = cluster.verifyCertSign(-1, 0, data, data.length, s.getB64Cert(), s.getSignedData(), 1, null);
		assertEquals(0, v.getResult());
		// With the default chooser the first call goes to the first node and the next to the
		// second; verification still succeeds there because the nodes share keys.
		assertSame(nodes.get(0), s.getNode());
		assertSame(nodes.get(1), v.getNode());
	}

	@Test
	public void failoverToAnotherNodeThenConnectErrorWhenAllAreDown() throws Exception {
		List nodes = new ArrayList();
		nodes.add(node());
		nodes.add(node());
		assertTrue(cluster.initialize(nodes));
		assertEquals(0, cluster.signData(data, data.length, null).getResult());
		// With the second node stopped, each following call fails over to the first node and still
		// succeeds.
		stubs.get(1).stop();
		for (int i = 0; i < 3; i++) {
			SignDataSt s = cluster.signData(data, data.length, null);
			assertEquals(0, s.getResult());
			assertSame(nodes.get(0), s.getNode());
		}
		stubs.get(0).stop();
		SignDataSt s = cluster.signData(data, data.length, null);
		// With all nodes down the result is -1 and isConnectOk is false, and the typed
		// verifyCertItem result also reports -1.
		assertEquals(-1, s.getResult());
		assertFalse(s.isConnectOk());
		assertEquals(-1, ((VerifyCertItemSt) cluster.verifyCertItem("", new Date(), 1, null)).getResult());
	}

	@Test
	public void everyCallReturnsTheNodesTypedResult() throws Exception {
		List nodes = new ArrayList();
		nodes.add(node());
		// With one node, the random chooser has to pick it, so every result names node 0.
		assertTrue(cluster.initialize(nodes, new RandomSvsNodeChooser()));
		SignDataSt s = cluster.signData(data, data.length, null);
		String cert = s.getB64Cert();
		String sig = s.getSignedData();
		String hash = java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-1").digest(data));
		SignDataSt ex = cluster.signDataEx(data, data.length, 2, KEY, null);
		PKCS7DataSignSt p7 = cluster.PKCS7DataSign(data, data.length, null);
		PKCS7DataSignSt p7ex = cluster.PKCS7DataSignEx(data, data.length, 1, KEY, true, null);
		PKCS7DataSignSt det = cluster.PKCS7DataDetachSign(data, data.length, null);
		PKCS7DataSignSt detEx = cluster.PKCS7DataDetachSignEx(data, data.length, 1, KEY, false, null);
		GetServerCertSt sc = cluster.getServerCert(KEY, null);
		GetCertInfoSt info = cluster.getCertInfo(cert, 0, "CN", null);
		VerifyTimeSt time = cluster.verifyTime(cert, p7.getSignedData(), null);
		GetCertSt gc = cluster.getCert("SVS Stub CA", new CertParse(new Cert(cert)).getSerialNumberDecString(), null);
		SvsResult[] ok = { s, ex, p7, p7ex, det, detEx, sc, info, time, gc,
				cluster.verifySign(-1, 0, data, data.length, cert, sig, null),
				cluster.verifyCert(cert, 0, 1, null),
				cluster.verifyLdapSign(-1, data, data.length, "(CN=" + KEY + ")", sig, 0, null),
				cluster.verifySignHash(1, hash, cert, sig, null),
				cluster.verifyCertSign(-1, 0, data, data.length, cert, ex.getSignedData(), 1, null),
				cluster.PKCS7DataVerify(p7ex.getSignedData(), data, data.length, null),
				cluster.PKCS7DataDetachVerify(detEx.getSignedData(), data, data.length, null),
				cluster.PKCS7DataDetachVerify(det.getSignedData(), data, data.length, null),
				cluster.verifyCertAtTime(cert, new Date(), null),
				cluster.verifyCertItem(cert, new Date(), 15, null) };
		// Checks 20 calls covering each operation; the message carries the index of a failing
		// call.
		for (int i = 0; i < ok.length; i++) {
			assertEquals("call " + i, 0, ok[i].getResult());
			assertSame(nodes.get(0), ok[i].getNode());
		}
		assertEquals(KEY, info.getCertInfo());
		assertArrayEquals(data, time.getSrc());
		assertEquals(cert, gc.getCert());
		// Error results still carry the node: an unknown key gives UNKNOWN_KEY, and empty envelope
		// input with KEY gives BAD_REQUEST.
		UnEnvelopPKCS7St u = cluster.PKCS7UnEnvelop("nokey", "", null);
		VerifyPKCS7St v = cluster.PKCS7UnEnvelopAndVerify(KEY, "", true, null);
		VerifyPKCS7St vx = cluster.PKCS7UnEnvelopAndVerifyEx(KEY, "", true, false, null, null);
		assertEquals(SvsStubServer.UNKNOWN_KEY, u.getResult());
		assertEquals(SvsStubServer.BAD_REQUEST, v.getResult());
		assertEquals(SvsStubServer.BAD_REQUEST, vx.getResult());
		assertSame(nodes.get(0), vx.getNode());
	}

	@Test
	public void heartBeatMarksNodesDeadAndAliveAgain() throws Exception {
		int port = freePort();
		List nodes = new ArrayList();
		nodes.add(node());
		nodes.add(new SvsNode("127.0.0.1", port));
		SvsClusterManager manager = new SvsClusterManager();
		manager.setSvsNodes(nodes);
		manager.setChooser(new SequenceSvsNodeChooser());
		assertTrue(manager.initialize());
		// The heartbeat probes the manager's nodes every 20. The node on the free port must turn
		// dead, and once a stub starts on that port it must turn alive again with its error count
		// reset to 0.
		SvsHeartBeatThread hb = new SvsHeartBeatThread(manager, 20);
		hb.start();
		try {
			SvsNodeStatus live = (SvsNodeStatus) manager.getSvsNodeStatus().get(0);
			SvsNodeStatus down = (SvsNodeStatus) manager.getSvsNodeStatus().get(1);
			assertTrue(waitFor(down, false));
			assertTrue(live.isAlive());
			SvsStubServer back = new SvsStubServer(keys);
			stubs.add(back);
			back.start(port);
			assertTrue(waitFor(down, true));
			assertEquals(0, down.getLastErrorCount());
		} finally {
			// The stop flag and the interrupt together end the thread before the manager is
			// finalized.
			hb.setStop(true);
			hb.interrupt();
			manager.finalize();
		}
	}

	@Test
	public void heartBeatEndsWhenInterrupted() throws Exception {
		SvsHeartBeatThread hb = new SvsHeartBeatThread(new SvsClusterManager(), 20);
		hb.start();
		// An interrupt alone, without setStop, must end the thread within the 2000 ms join.
		hb.interrupt();
		hb.join(2000);
		assertFalse(hb.isAlive());
	}

	private static boolean waitFor(SvsNodeStatus s, boolean alive) throws InterruptedException {
		// Polls up to 250 times at 20 ms, about 5 seconds, until the node's alive state matches.
		for (int i = 0; i < 250 && s.isAlive() != alive; i++) {
			Thread.sleep(20);
		}
		return s.isAlive() == alive;
	}

	@Test
	public void initializeFromProperties() throws Exception {
		Properties p = new Properties();
		// Keys are numbered from 1 up to svs.count; each node gets its address, timeouts, pool
		// settings and a scale equal to its number.
		p.setProperty("svs.count", "2");
		for (int i = 1; i <= 2; i++) {
			SvsNode n = node();
			p.setProperty("svs." + i + ".ip", n.getIP());
			p.setProperty("svs." + i + ".port", String.valueOf(n.getPort()));
			p.setProperty("svs." + i + ".maxWaitTime", "3000");
			p.setProperty("svs." + i + ".sockTimeout", "3000");
			p.setProperty("svs." + i + ".cp.maxActive", "4");
			p.setProperty("svs." + i + ".cp.testOnBorrow", "true");
			p.setProperty("svs." + i + ".cluster.scale", String.valueOf(i));
		}
		String[] names = { "sequence", "random", "scale", "responseTime" };
		Class[] types = { SequenceSvsNodeChooser.class, RandomSvsNodeChooser.class, ScaleSvsNodeChooser.class, ResponseTimeSvsNodeChooser.class };
		// Each chooser name maps to its class. Node 2's settings are checked, and a call must
		// succeed before finalize clears the cluster for the next round.
		for (int i = 0; i < names.length; i++) {
			p.setProperty("svs.chooser", names[i]);
			assertTrue(cluster.initialize(p));
			assertSame(types[i], cluster.getManager().getChooser().getClass());
			List status = cluster.getManager().getSvsNodeStatus();
			SvsNode second = (SvsNode) ((SvsNodeStatus) status.get(1)).getNode();
			assertEquals(2, second.getClusterParams().getScale());
			assertEquals(3000, second.getSockTimeout());
			assertEquals(4, second.getConnectPoolParams().getConfig().maxActive);
			assertTrue(second.getConnectPoolParams().getConfig().testOnBorrow);
			assertEquals(0, cluster.signData(data, data.length, null).getResult());
			cluster.finalize();
		}
		// An unknown chooser name, or a count of 0, makes initialize return false.
		p.setProperty("svs.chooser", "fastest");
		assertFalse(cluster.initialize(p));
		p.setProperty("svs.chooser", "sequence");
		p.setProperty("svs.count", "0");
		assertFalse(cluster.initialize(p));
	}
}
