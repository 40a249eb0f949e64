/*
 * Drives the cluster client. main registers one node at localhost:5000 with the shared
 * SvsClusterClientHelper, starts ThreadCount worker threads, joins them, prints the elapsed
 * milliseconds and then calls finalize on the client. Each worker calls PKCS7UnEnvelopAndVerify
 * twice. It sleeps 5 seconds after each call that returns normally, so one thread whose calls both
 * succeed takes at least about 10 seconds.
 */
package com.tellafen.svs.client.test;

import com.tellafen.svs.client.SvsNode;
import com.tellafen.svs.client.cluster.SvsClusterClientHelper;

import java.util.ArrayList;
import java.util.List;

public class ClusterTest 
{
	public static SvsClusterClientHelper client = SvsClusterClientHelper.getInstance();

	public static final int ThreadCount = 1;
	public static int errors;

	public static class SvsClientThread extends Thread 
	{
		final ClusterTest outer;

		public SvsClientThread(ClusterTest test) {
			outer = test;
		}

		public void run() 
		{
			for (int i = 0; i < 2; ++i)
			{
				try {
					client.PKCS7UnEnvelopAndVerify(
							"tellafen.rsaKey", "", true, null);
					Thread.sleep(5000);
				} catch (Exception e) {
				}
			}
		}
	}

	public static void main(String argc[]) throws Exception 
	{
		List<SvsNode> nodes = new ArrayList<SvsNode>();
		nodes.add(new SvsNode("localhost", 5000));
		client.initialize(nodes);

		errors = 0;
		int i;
		SvsClientThread[] threads = new SvsClientThread[ThreadCount];
		ClusterTest t = new ClusterTest();
		long begin = System.currentTimeMillis();

		for (i = 0; i < ThreadCount; ++i) 
		{
			threads[i] = new SvsClientThread(t);
			threads[i].start();
		}
		for (i = 0; i < ThreadCount; ++i) 
		{
			// Joining every thread before reading the clock makes the printed cost cover all
			// workers.
			threads[i].join();
		}

		System.out.println("cost " + (System.currentTimeMillis() - begin));

		client.finalize();
	}
}
