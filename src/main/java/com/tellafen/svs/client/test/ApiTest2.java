/*
 * Starts 100 threads, 300 ms apart, and each one initializes the shared SvsClientHelper singleton
 * with the server address from the command line, calls verifyCert once, and prints its thread id
 * with the result code.
 */
package com.tellafen.svs.client.test;

import com.tellafen.svs.client.SvsClientHelper;

public class ApiTest2 extends Thread 
{
	private static String szIP = null;
	private static int nPort = 0;

	private int m_nThreadId = 0;

	public ApiTest2(int nThreadId)
	{
		m_nThreadId = nThreadId;
	}
	
	@Override
	public void run()
	{
		// This stays -1 if initialize or verifyCert throws, because the catch block is empty and
		// the print still runs.
		int nRet = -1;
		
		try 
		{
			// Every thread repeats initialize on the same singleton, using the static szIP and
			// nPort that main sets before starting any thread.
			SvsClientHelper.getInstance().initialize(szIP, nPort, 30000, false, 3000);
			nRet = SvsClientHelper.getInstance().verifyCert("ThreadId: " + m_nThreadId, 0, 1, null).getResult();
		} 
		catch (Exception e) 
		{
		}
		
		System.out.println("ThreadId: " + m_nThreadId + "|" + "verifyCert ret: " + nRet);
	}
	
	public static void main(String[] args) 
	{
		if(null == args || args.length < 2)
		{
			System.out.println("USAGE: SvsClientTest1 SERVER_IP PORT");
			
			System.exit(-1);
		}
		
		// These statics must be set before the loop below starts threads, since run reads them.
		ApiTest2.szIP = args[0];
		ApiTest2.nPort = Integer.parseInt(args[1]);
		
		System.out.println("Server IP: " + szIP);
		System.out.println("Port:      " + nPort);
		
		System.out.println("\r\n");
		
		try 
		{
			for(int i = 0; i < 100; ++i)
			{
				ApiTest2 obj = new ApiTest2(i);
				obj.start();
                Thread.sleep(300);
			}
			
			System.out.println("Active Thread Count: " + Thread.activeCount());
			
            Thread.sleep(1000);
		} 
		catch (Exception e) 
		{
		}
	}

}
