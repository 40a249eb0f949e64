/*
 * Exercises the node choosers of the cluster package through choose(list, excepted) and
 * returnResult(status, result, time). Each test builds fresh SvsNodeStatus lists and then checks
 * round-robin order, that dead and excepted nodes are skipped, when connect errors mark a node
 * dead, the scale ratio and the preference for faster answers.
 */
package com.tellafen.svs.client.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tellafen.svs.client.SvsNode;
import com.tellafen.svs.client.SvsResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class SvsNodeChooserTest {
	private static List nodes(int n) {
		List l = new ArrayList();
		for (int i = 0; i < n; i++) {
			SvsNodeStatus s = new SvsNodeStatus();
			s.setNode(new SvsNode("127.0.0.1", 5000 + i));
			l.add(s);
		}
		return l;
	}

	@Test
	public void sequenceGoesRoundAndSkipsDeadAndExceptedNodes() {
		List l = nodes(3);
		SvsNodeChooser c = new SequenceSvsNodeChooser();
		// The chooser keeps its position between calls, so three picks go 0, 1, 2 and the fourth
		// wraps to 0.
		assertSame(l.get(0), c.choose(l, null));
		assertSame(l.get(1), c.choose(l, null));
		assertSame(l.get(2), c.choose(l, null));
		assertSame(l.get(0), c.choose(l, null));

		((SvsNodeStatus) l.get(1)).setAlive(false);
		for (int i = 0; i < 4; i++) {
			assertTrue(c.choose(l, null) != l.get(1));
		}
		// With node 0 excepted and node 1 dead, only node 2 is left, wherever the rotation stands.
		assertSame(l.get(2), c.choose(l, Arrays.asList(l.get(0))));
		// a dead node is still taken when no other is left
		assertSame(l.get(1), c.choose(l, Arrays.asList(l.get(0), l.get(2))));
		assertNull(c.choose(l, l));
		for (int i = 0; i < 3; i++) {
			((SvsNodeStatus) l.get(i)).setAlive(false);
		}
		assertNotNull(c.choose(l, Collections.EMPTY_LIST));
	}

	@Test
	public void nodeIsDeadAfterMoreThanThreeConnectErrorsUntilItAnswers() {
		SvsNodeStatus s = (SvsNodeStatus) nodes(1).get(0);
		SvsNodeChooser c = new RandomSvsNodeChooser();
		for (int i = 0; i < 3; i++) {
			// Three connect errors still leave the node alive; the fourth marks it dead.
			c.returnResult(s, SvsResult.CONNECT_ERROR, 1);
		}
		assertTrue(s.isAlive());
		c.returnResult(s, SvsResult.CONNECT_ERROR, 1);
		assertFalse(s.isAlive());
		// Any other result, here an error code that is not a connect error, revives the node and
		// clears its error count.
		c.returnResult(s, new SvsResult(-6406, "", false), 1);
		assertTrue(s.isAlive());
		assertEquals(0, s.getLastErrorCount());
	}

	@Test
	public void randomPicksOnlyValidNodes() {
		List l = nodes(3);
		((SvsNodeStatus) l.get(0)).setAlive(false);
		SvsNodeChooser c = new RandomSvsNodeChooser();
		for (int i = 0; i < 20; i++) {
			Object n = c.choose(l, Arrays.asList(l.get(1)));
			assertSame(l.get(2), n);
		}
	}

	@Test
	public void scaleFollowsTheScaleRatio() {
		List l = nodes(2);
		((SvsNodeStatus) l.get(0)).getNode().getClusterParams().setScale(2);
		SvsNodeChooser c = new ScaleSvsNodeChooser();
		int first = 0;
		for (int i = 0; i < 30; i++) {
			SvsNodeStatus s = c.choose(l, null);
			if (s == l.get(0)) {
				first++;
			}
			c.returnResult(s, SvsResult.OK, 1);
		}
		// Scale 2 on the first node against the untouched second one: the test expects a 2:1
		// split, 20 of 30 picks.
		assertEquals(20, first);
		// connect errors are not counted
		SvsNodeStatus s = c.choose(l, null);
		c.returnResult(s, SvsResult.CONNECT_ERROR, 1);
		assertSame(s, c.choose(l, null));
	}

	@Test
	public void responseTimePrefersTheFasterNode() {
		List l = nodes(2);
		SvsNodeChooser c = new ResponseTimeSvsNodeChooser();
		assertSame(l.get(0), c.choose(l, null));
		// 501 rounds report 50 for node 0 and 5 for node 1, after which node 1 must be chosen.
		for (int i = 0; i <= 500; i++) {
			c.returnResult((SvsNodeStatus) l.get(0), SvsResult.OK, 50);
			c.returnResult((SvsNodeStatus) l.get(1), SvsResult.OK, 5);
		}
		assertSame(l.get(1), c.choose(l, null));
		assertSame(l.get(0), c.choose(l, Arrays.asList(l.get(1))));
	}
}
