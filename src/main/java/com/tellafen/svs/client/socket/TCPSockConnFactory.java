/*
 * Acts as the commons-pool factory that makes and destroys TCPSockClient connections.
 * setConfigProps must run before the pool asks for objects; otherwise a null IP and port 0 are
 * used.
 */
package com.tellafen.svs.client.socket;

import com.tellafen.svs.client.SvsClientException;

import org.apache.commons.pool.BasePoolableObjectFactory;

/**
 * Creates and destroys pooled TCPSockClient instances.
 * 
 */
public class TCPSockConnFactory extends  BasePoolableObjectFactory  {
	private String ip = null;
	private int port = 0;
	private boolean bCipher = false;
	private int nSockTimeout = 1000;
	
	public void setConfigProps(String szIP, int nPort, boolean bCipher, int nSockTimeout)
	{
		this.ip = szIP;
		this.port = nPort;
		this.bCipher = bCipher;
		this.nSockTimeout = nSockTimeout;
	}
	
	@Override
	public Object makeObject() throws Exception
	{
		  TCPSockClient cTCPSockClient = new TCPSockClient(ip,port, bCipher, nSockTimeout);
		  if( ! cTCPSockClient.init() ) {
			  // Throwing, with code -1014, lets the pool see that the connection could not be
			  // opened rather than lend out an unconnected client.
			  throw new SvsClientException("Failed to initialize socket client." , -1014);
		  }
		  
		  return cTCPSockClient;
	}


	@Override
    public void activateObject(Object obj)throws Exception{
		;
	}
	
    @Override
	public void destroyObject(Object obj)throws Exception
	{
		if(obj instanceof TCPSockClient)
		{
			TCPSockClient cTCPSockClient = (TCPSockClient) obj;
			// Closes the streams and socket when the pool discards the client.
			cTCPSockClient.close();
		}
   }
   
    @Override
    public void passivateObject(Object obj)
    	throws Exception{
    	;
    }
    
    @Override
    public boolean validateObject(Object obj){
       // Every idle client counts as valid, so a pooled connection is never checked for liveness
       // before it is reused.
       return true;
    }
}

//end of TCPSockConnFactory
