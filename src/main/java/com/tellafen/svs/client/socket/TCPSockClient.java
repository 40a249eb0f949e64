/*
 * Opens a plain TCP connection to a fixed host and port, writes request text, and reads reply text
 * until a closing "</msg>" marker arrives. init must succeed before send, sendWithEcho, recv or
 * isClosed are used, because only init creates the socket and its streams. Every recv reuses one
 * shared 8192-byte buffer field.
 */
package com.tellafen.svs.client.socket;

import com.tellafen.svs.client.SvsClientException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class TCPSockClient {
	private String m_szIP = null;
	private int m_nPort = 0;
	private Socket m_sockFd = null;
	private OutputStream m_os = null;
	private InputStream m_is = null;
	
	// timeout for socket.setSoTimeout
	private int m_nSockTimeout = 3000;
	private boolean bCipher = false;
	/**
	 * Each read fills at most 8192 bytes, so a longer reply takes several passes of the recv loop.
	 */
	private final byte recvBuffer[] = new byte[8192];

	public TCPSockClient(String szIP, int nPort) {
		m_szIP = szIP;
		m_nPort = nPort;
	}
	
	public TCPSockClient(String szIP, int nPort, boolean bCipher, int nSockTimeout) {
		m_szIP = szIP;
		m_nPort = nPort;
		this.bCipher = bCipher;
		this.m_nSockTimeout = nSockTimeout;
	}

	/**
	 * Initialization
	 * 
	 * @return true or false
	 */
	public boolean init() {	
		boolean bRet = false;
		try {
			// The Socket constructor connects at once. An unknown host or a refused connection
			// lands in the catch and makes init return false instead of throwing.
			m_sockFd = new Socket(m_szIP, m_nPort);
			// Each later read blocks for at most this many milliseconds (3000 unless the
			// four-argument constructor set another value) before it throws.
			m_sockFd.setSoTimeout(m_nSockTimeout);
			m_os = m_sockFd.getOutputStream();
			m_is = m_sockFd.getInputStream();
			bRet = true;
		} catch (Exception e) {
			return false;
		}
		
		return bRet;
	}

	public void close() {
		// Any exception is swallowed, so close never throws, and it ends at the first step that
		// fails.
		try {
			m_os.flush();
			m_os.close();
			m_is.close();
			m_sockFd.close();
		} catch (Exception e) {
		}
	}

	public void send(final String data) throws SvsClientException {
		try {
			if (data != null) {
				// Bytes use the platform default charset. A null data string writes nothing.
				m_os.write(data.getBytes());
			}
		} catch (IOException e) {
			throw new SvsClientException();
		}
	}
	
	/**
	 * 
	 * 
	 * @return null or the string
	 * @throws SvsClientException 
	 */
	public String sendWithEcho(final String data, final int nWait) throws SvsClientException {
		return sendWithEcho(data.getBytes(), data.getBytes().length, nWait);
	}
	
	/**
	 * 
	 * 
	 * @return null or the string
	 * @throws SvsClientException 
	 */
	public String sendWithEcho(final byte[] data, final int len, final int nWait) throws SvsClientException {
		String szEcho = null;
		try {
			// write data
			if (data != null) {
				// Exactly len bytes go out, and then the call blocks in recv until the reply is
				// complete or reading stops. A null array skips both steps and returns null.
				m_os.write(data,0,len);
				szEcho = recv(nWait);
			}
		} catch (Exception e){
			szEcho = null;
			// A write failure surfaces only as a bare SvsClientException.
			throw new SvsClientException();
		}
		return szEcho;
	}
	
	public String recv(int nWait)
	{
		StringBuffer szRet = new StringBuffer();
		int nLen = 0;
		// The loop stops when the accumulated text contains "</msg>", or when a read times out,
		// fails or hits end of stream. In those cases it returns whatever was gathered, possibly
		// "". For example, chunks "<msg>ab" and "c</msg>" take two reads and return
		// "<msg>abc</msg>".
		do
		{
			
			try 
			{
				nLen = m_is.read(recvBuffer);
			}
			catch (Exception e)
			{
				break;
			}

			if (nLen > 0) 
			{	
				// Each chunk is decoded on its own with the default charset.
				szRet.append(new String(recvBuffer,0,nLen));
			}else{
				break;
			}
			
		} while (szRet.lastIndexOf("</msg>") == -1);
		
		return szRet.toString();
	}

	public boolean isClosed() {
		return m_sockFd.isClosed();

	}

	public int getPort() {
		return m_nPort;
	}

	public String getIP() {
		return m_szIP;
	}
	public void setPort(int nPort) {
		m_nPort = nPort;
	}

	public void setIP(String szIP) {
		m_szIP = szIP;
	}


}
