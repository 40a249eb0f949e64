/*
 * Load-tests SvsClientHelper.concurrencyTest from many threads. Each thread sends loopCount
 * distinct ids and reports any reply whose result differs from the id sent. main initializes the
 * singleton helper and starts 50 threads of 50000 calls each. It then polls every 2 seconds until
 * all threads have set their end flag, and prints each thread's elapsed seconds.
 */
package com.tellafen.svs.client.test;

import com.tellafen.svs.client.SvsClientHelper;

public class ConcurrencyTest extends Thread
{
	private int id = 0;
	private int loopCount = 0;
	/**
	 * Volatile so the polling loop in main, running on another thread, sees the write made at the
	 * end of run.
	 */
	private volatile boolean bEnd = false;
	public double elapse = 0.0;
	
	public ConcurrencyTest(int id, int loopCount)
	{
		this.id = id;
		this.loopCount = loopCount;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public boolean isEnd() {
		return this.bEnd;
	}
	
	@Override
	public void run() 
	{
		long nBegin = System.currentTimeMillis();
		
		for(int n = 0; n < loopCount; ++n)
        {
        	// This gives each call an id unique across threads; for example, thread 2 with 50000
        	// loops uses 100000 to 149999.
        	int nid = this.id * loopCount + n;
        	try {
        		int nRet = SvsClientHelper.getInstance().concurrencyTest(nid).getResult();
        		if(nRet != nid) {
        			System.out.println("No." + (nid) + ": " + nRet + " - ERROR!!!");
        		}
			} catch (Exception e) {
				System.out.println("No." + (nid) + ": failed. reason: " + e.getMessage());
			}
        }
		
		long nEnd = System.currentTimeMillis();
		
        // Milliseconds are converted to seconds, so 2500 ms becomes 2.5, and failed calls are
        // included in the time.
        this.elapse = (nEnd - nBegin)/1000.0;
        System.out.println( "No." + this.id + " End." );
        
        this.bEnd = true;
	}

	public static void main(String[] args) 
	{
		if(args.length < 2)
		{
			System.out.println("USAGE: PerformTest ip port");
			System.exit(-1);
		}
		
        int  nThread = 50;
        int  nLoopCount = 50000;
       
        String szIP = args[0];
        int    nPort = Integer.parseInt(args[1]);

        SvsClientHelper.getInstance().initialize(szIP, nPort, 1000, false, 1000);
        
        ConcurrencyTest[]  hInsts = new ConcurrencyTest[nThread];
        for(int n = 0; n < nThread; ++n) {
        	hInsts[n] = new ConcurrencyTest(n, nLoopCount);
        	hInsts[n].start();
        };
        
        boolean  bExit = false;
        while(!bExit) 
        {
        	try {
				Thread.sleep(2000);
				
				// This starts true each round and is ANDed with every thread's flag, so the loop
				// ends only when all threads have finished.
				bExit = true;
				for(int n = 0; n < nThread; ++n) {
					bExit &= hInsts[n].isEnd();
				}
			} catch (Exception e) {
			}
        }
        
        for(int n = 0; n < nThread; ++n) {
         	System.out.println("ID: " + hInsts[n].getName() + 
         			" Elapse: " + hInsts[n].elapse);
         };
	}
}
