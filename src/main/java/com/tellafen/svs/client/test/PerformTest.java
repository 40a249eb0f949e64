/*
 * Measures signing throughput of SvsClientHelper from several threads. main reads the server IP
 * and port, plus an optional thread count and per-thread loop count (defaults 10 and 5000). It
 * initializes the singleton helper, starts the threads, polls every 2 seconds until each thread
 * has set its end flag, and then prints each thread's elapsed seconds. Each thread's run executes
 * handle2, which calls signData repeatedly on a fixed eight-byte input. handle1 is a separate loop
 * that calls verifySign with a fixed base64 certificate and signed data.
 */
package com.tellafen.svs.client.test;

import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.st.SignDataSt;
import com.tellafen.svs.client.st.THostInfoSt;

public class PerformTest extends Thread
{
	private int id = 0;
	private int loopCount = 0;
	/**
	 * Volatile because main reads it from another thread while polling. It is written only after
	 * elapse, so elapse is visible once main sees true.
	 */
	private volatile boolean bEnd = false;
	public double elapse = 0.0;
	
	public PerformTest(int id, int loopCount)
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
		// handle1 is not called from run, so a thread times signData only.
		handle2();
	}
	
	public void handle1() 
	{
		byte[] arrayOriginData = "12345678".getBytes();
		int nOriginDataLen = arrayOriginData.length;
		
		String szB64Cert = "MIIC6jCCAlOgAwIBAgIMGz7Etv7hMgg/d9UaMA0GCSqGSIb3DQEBBQUAMDkxCzAJBgNVBAYTAkNOMQwwCgYDVQQKEwNQS0kxDTALBgNVBAsTBEtPQUwxDTALBgNVBAMTBFh1Q0EwHhcNMDMxMjA3MDQxNTUyWhcNMDQwNDA4MDQxNTUyWjCBoTEhMB8GA1UEAx4YAHcAdwB3AC4AawBvAGEAbAAuAGMAbwBtMTkwNwYDVQQKHjAASQBuAHQAZQByAG4AZQB0ACAAVwBpAGQAZwBpAHQAcwAgAFAAdAB5ACAATAB0AGQxEzARBgNVBAseCgBJAFQAVQAtAFQxHTAbBgNVBAgeFABTAG8AbQBlAC0AUwB0AGEAdABlMQ0wCwYDVQQGHgQAQwBOMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNtTzFiEkrz8NUdpujjSb41u54Hy42Usw9X9LDYtxLJ3Rrxz1FjCIhuUc/cgB7170zOt3iaQPUQ+ssXlqwI+XcHMPlWSMukN2yZbaxeVQ8wogYWAtVvKs+2GSPiTqk6tuwD0AjjraHazuJ0pDVyl+uxqHqUdkOl0UJcN7tzZbIuQIDAQABo4GNMIGKMAwGA1UdEwQFMAMBAQAwCwYDVR0PBAQDAgDwMG0GA1UdHwRmMGQwYqBgoF6kXDBaMQ8wDQYDVQQKEwZrb2FsY2ExHDAaBgNVBAsTE0NSTERpc3RyaWJ1dGVQb2ludHMxDTALBgNVBAsTBFh1Q0ExGjAYBgNVBAMTEWVudGl0eWlkN2dyb3VwaWQwMA0GCSqGSIb3DQEBBQUAA4GBABykoa4nro+R0N77ZGPejP1BUBvLAcuplAx9pbBLc9guRojFrXvAv8Z5vXDOCKRqvvjA3gF2jLrEoFatjoF7iTWQ274ShVJiPJKgFaZV9H1mdtkE3jq/6O+BL8c0fV9iH2e6GibXXMPwge3QmfCSItLZEsd0qfnObkyw9l89AeYp";
		String szB64SignedData = "RYGToEFtgmaWPcDsO7qmn07K/6BPPasIbrguTmzQPDNMCE86jRQ48Nc30Xbff3QwY3nqXWKIpHFz1yBbdsvY60ZZYNf+46I6A03rA9s6SDiLJxdG5grG4HuqpfspMsN9+MyBY0uHdWAwy6XkjPhxKX5KzkV89Lrj1VIoDLArYOU=";
		
		long nBegin = System.currentTimeMillis();
		
        for(int n = 0; n < this.loopCount; ++n)
        {
        	// A sequence number across threads; for example, thread 3 with 5000 loops numbers its
        	// calls 15000 to 19999. It is used only to decide when to print progress.
        	int nid = this.id * this.loopCount + n;
        	try {
        		int nRet = SvsClientHelper.getInstance().verifySign(
        				-1, -1, arrayOriginData, nOriginDataLen, 
        				szB64Cert, szB64SignedData, null).getResult();
        		if( (nid % 5000) == 0 )
        		{
        			System.out.println("No." + (nid) + ": " + nRet);
        		}
			} catch (Exception e) {
				System.out.println("No." + (nid) + ": failed. reason: " + e.getMessage());
			}
        }
        
        long nEnd = System.currentTimeMillis();
        // Wall-clock seconds for the whole loop, including calls that threw.
        this.elapse = (nEnd - nBegin)/1000.0;
        
        System.out.println( "No." + this.id + " End." );
        this.bEnd = true;
	}
	
	public void handle2() 
	{
		byte[] arrayOriginData = "12345678".getBytes();
		long nBegin = System.currentTimeMillis();
		
        for(int n = 0; n < this.loopCount; ++n)
        {
        	int nid = this.id * this.loopCount + n;
        	try {
        		SignDataSt signData = SvsClientHelper.getInstance().signData(arrayOriginData, arrayOriginData.length, null);
        		// One progress line is printed per 5000 ids. With the default loop count, only
        		// thread 0 prints, on its first call, because every other thread's range starts at
        		// a nonzero multiple of 5000.
        		if( (nid % 5000) == 0 )
        		{
        			System.out.println("No." + (nid) + ": " + signData.getResult() + " :signed: " + signData.getSignedData());
        		}
			} catch (Exception e) {
				System.out.println("No." + (nid) + ": failed. reason: " + e.getMessage());
			}
        }
        
        long nEnd = System.currentTimeMillis();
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
		
        int  nThread = 10;
        int  nLoopCount = 5000;
       
        THostInfoSt  hostInfo = new THostInfoSt();
        hostInfo.setSvrIP ( args[0] );
        hostInfo.setPort( Integer.parseInt(args[1]) );
        
        // Optional third and fourth arguments override the thread count and loop count, and a
        // non-numeric value makes parseInt throw out of main.
        if(args.length > 2) 
        {
        	nThread = Integer.parseInt(args[2]);
        	if(args.length > 3)
        	{
        		nLoopCount = Integer.parseInt(args[3]);
        	}
        }
        
        System.out.println("----------------------------------");
        System.out.println(" ip:     " + hostInfo.getSvrIP());
        System.out.println(" port:   " + hostInfo.getPort());
        System.out.println(" thread: " + nThread);
        System.out.println(" count:  " + nLoopCount);
        System.out.println("----------------------------------");
        System.out.println("");

        // The helper is initialized once, before any thread starts, so all threads share the same
        // configured helper.
        SvsClientHelper.getInstance().initialize(hostInfo.getSvrIP(), hostInfo.getPort(), 1000, false, 1000);
        
        PerformTest[]  hInsts = new PerformTest[nThread];
        for(int n = 0; n < nThread; ++n) {
        	hInsts[n] = new PerformTest(n, nLoopCount);
        	hInsts[n].start();
        };
        
        boolean  bExit = false;
        while(!bExit) 
        {
        	try {
				Thread.sleep(2000);
				
				// Reset to true each round and ANDed with each thread's flag, so the loop exits
				// only when every thread has finished.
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
