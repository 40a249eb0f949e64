/*
 * Client for a remote signing and verification server that turns each call into an XML request
 * string, sends it over a pooled TCP connection and reads fields back out of the XML reply. One
 * shared instance holds the connection settings, the pool factory and an initialized flag;
 * initialize must succeed before any remote method, since each one starts with initializeCheck.
 * Most remote methods follow the same path: optionally hash the input locally with MessageDigest,
 * Base64-encode binary data, wrap the values in a msg element whose header carries a numeric
 * msg_id, send it through sendWithEcho, then map the reply with parseResultFromSvrEcho and
 * getResultFromSvrEcho. Local helpers also compute SHA-1, MD5 or MD2 digests of files and byte
 * arrays, including a per-thread streaming digest, and the file sign and verify methods send
 * either the raw file content or its digest.
 */
package com.tellafen.svs.client;

import com.tellafen.svs.client.socket.SockConnPoolFactory;
import com.tellafen.svs.client.socket.TCPSockClient;
import com.tellafen.svs.client.st.GetCertInfoSt;
import com.tellafen.svs.client.st.GetCertSt;
import com.tellafen.svs.client.st.GetServerCertSt;
import com.tellafen.svs.client.st.PKCS7DataSignSt;
import com.tellafen.svs.client.st.SignDataSt;
import com.tellafen.svs.client.st.THostInfoSt;
import com.tellafen.svs.client.st.UnEnvelopPKCS7St;
import com.tellafen.svs.client.st.VerifyCertItemSt;
import com.tellafen.svs.client.st.VerifyPKCS7St;
import com.tellafen.svs.client.st.VerifyTimeSt;
import com.tellafen.svs.client.util.MyBase64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;

import org.apache.commons.pool.ObjectPool;

/**
 * Every remote method here needs the pool built by a successful initialize call; the host, timeout
 * and cipher fields are plain instance fields of the one shared object, so a later initialize
 * changes them for every caller.
 */
public class SvsClientHelper extends BaseSvsClientHelper{
	
	/**
	 * Algorithm ids for the local hashing code: MD2, MD5 and SHA1 map to the MessageDigest names
	 * "MD2", "MD5" and "SHA-1", and NONE (-1) means the original bytes are sent without hashing.
	 */
	public static final int DIGEST_ALGO_NONE	=-1;
	public static final int DIGEST_ALGO_MD2		= 0;
	public static final int DIGEST_ALGO_MD5		= 1;
	public static final int DIGEST_ALGO_SHA1	= 2;
	 /**
	  * 文件签名、验证操作时允许读入的原文的最大长度
	 */
	public static final int MAX_FILE_SIZE = 40960; //40K
	
	/**
	 * 单实例对象
	 */
	private static final SvsClientHelper hInst = new SvsClientHelper(); 
	
	/**
	 * 是否启用数据加密
	 */
	private boolean bDataCipher = false;
	
	/**
	 * 调用SVS服务器最大等待时间
	 */ 
	private int nMaxWaitTime = SvsNode.DEFAULT_MAX_WAIT_TIME;
	
	/**
	 * 读超时设置
	 */
	private int nSockTimeout = SvsNode.DEFAULT_SOCKECT_TIME_OUT;
	
	/**
	 * 摘要算法实现引擎
	 */
	private final ThreadLocal<MessageDigest> sAlga = new ThreadLocal<MessageDigest>();
	
	/**
	 * 调用者必须主动调用[initialize]方法对SVS客服端进行初始化
	 */
	private boolean bInitialized = false;
	
	/**
	 * SVS服务连接池工厂
	 */
	private SockConnPoolFactory poolFactory;
	
	/**
	 * 服务参数
	 */
	private final THostInfoSt hostInfo = new THostInfoSt();
	
	/**
	 * 获取单实例对象
	 * @return
	 */
	public static SvsClientHelper getInstance(){
		// Always returns the same object, created when the class loads; it is unusable for remote
		// calls until initialize succeeds on it.
		return hInst;
	}
	
	/**
	 * 客服端初始化
	 * 
	 * @param svrIP 服务器IP地址
	 * @param nPort 服务端口
 	 */
	public boolean initialize(String svrIP,int nPort){
		// Uses the SvsNode default wait time and socket timeout, with cipher transport turned off.
		return initialize(svrIP,nPort,SvsNode.DEFAULT_MAX_WAIT_TIME,false,SvsNode.DEFAULT_SOCKECT_TIME_OUT);
	}
		
	/**
	 * 客服端初始化
	 * 
	 * @param svrIP 服务器IP地址
	 * @param nPort 服务端口
	 * @param maxWaitTime 最大等待时间
	 * @param bCipher 是否使用加密传输
	 * @param sockTimeout 读超时
 	 */	
	public boolean initialize(String svrIP,int nPort,int maxWaitTime,boolean bCipher,int sockTimeout){
		// When already initialized with the same IP, port and cipher flag, this returns true at
		// once, so any new maxWaitTime and sockTimeout passed in are not applied and the existing
		// pool is kept.
		if(bInitialized){
			if(	(svrIP!=null) 
					&& svrIP.equals(hostInfo.getSvrIP())
					&& nPort==hostInfo.getPort()
					&& bCipher==bDataCipher){
				return true;
			}
		}		
		// The new settings are stored before the pool is built, so they stay in place even when
		// the pool creation below fails and the client ends up uninitialized.
		nMaxWaitTime = maxWaitTime;
		nSockTimeout = sockTimeout;
		bDataCipher = bCipher;
		hostInfo.setSvrIP(svrIP);
		hostInfo.setPort(nPort);
		
		try {			
			// The old pool is destroyed before a new one replaces it, so its connections are not
			// left open; if destroy throws, the catch below marks the client uninitialized and
			// returns false.
			if(poolFactory!=null){
				poolFactory.destroy();
				poolFactory = null;
			}
			poolFactory = new SockConnPoolFactory();
			// The pool receives IP, port, cipher flag and socket timeout; nMaxWaitTime is not
			// passed here, because sendWithEcho hands it to every single request.
			poolFactory.initialize(hostInfo.getSvrIP(),hostInfo.getPort(),bDataCipher, nSockTimeout);
			
			System.out.println(new StringBuffer("Initialize svs client successfully.(").append(hostInfo.getSvrIP()).append(":").append(hostInfo.getPort()).append(")").toString());
			// The flag is set only after the pool was built without an exception.
			bInitialized = true;
		} catch (Exception e) {
			// Any failure while building the pool leaves the client uninitialized, so every remote
			// call then fails with code -1013 until a later initialize succeeds.
			bInitialized = false;
			return false;
		}

		return bInitialized;
	}
	
	/**
	 * The cast means a BaseSvsNode that is not an SvsNode throws ClassCastException before any
	 * field changes.
	 */
	public boolean initialize(BaseSvsNode n){
		SvsNode node = (SvsNode)n;
		// Same short cut as the other overload: matching IP, port and cipher flag keep the current
		// pool, and the node's other settings are ignored.
		if(bInitialized){
			if(	(node.getIP()!=null) 
					&& node.getIP().equals(hostInfo.getSvrIP())
					&& node.getPort()==hostInfo.getPort()
					&& node.isCipher()==bDataCipher){
				return true;
			}
		}		
		// All settings come from the node; they overwrite the current ones before the pool is
		// rebuilt.
		nMaxWaitTime		= node.getMaxWaitTime();
		nSockTimeout 		= node.getSockTimeout();
		bDataCipher 		= node.isCipher();
		hostInfo.setSvrIP(node.getIP());
		hostInfo.setPort(node.getPort());
		
		try {			
			if(poolFactory!=null){
				poolFactory.destroy();
				poolFactory = null;
			}
			// Unlike the IP and port overload, this builds the factory with the node's own pool
			// parameters.
			poolFactory = new SockConnPoolFactory(node.getConnectPoolParams());
			poolFactory.initialize(hostInfo.getSvrIP(),hostInfo.getPort(),bDataCipher, nSockTimeout);
			
			System.out.println(new StringBuffer("Initialize svs client successfully.(").append(hostInfo.getSvrIP()).append(":").append(hostInfo.getPort()).append(")").toString());
			bInitialized = true;
		} catch (Exception e) {
			bInitialized = false;
			return false;
		}

		return bInitialized;
	}
	
	/**
	 * 反安装客服端
	 */
	public void finalize(){
		// Also overrides Object.finalize, so the garbage collector may call it as well; it does
		// nothing when the client was never initialized or was already finalized.
		if(!bInitialized){
			return;
		}
		try {
			// A failure while destroying the pool is swallowed, so the flag below is still cleared
			// and the client counts as uninitialized.
			if(poolFactory!=null){
				poolFactory.destroy();
				poolFactory = null;
			}
		} catch (Exception e) {
			//Ignore
		}
		
		System.out.println(new StringBuffer("finalize svs client successfully.(").append(hostInfo.getSvrIP()).append(":").append(hostInfo.getPort()).append(")").toString());
		// From here on, every remote method throws -1013 in initializeCheck until initialize is
		// called again.
		bInitialized =false;
	}
	
/**
 * Precondition checked at the start of every remote method; it throws SvsClientException with code
 * -1013 when initialize has not succeeded or finalize has run.
 */
private void initializeCheck() throws SvsClientException{
	 if(!bInitialized){
		 System.out.println("asdfsdf");
		 throw new SvsClientException("Svs client api not initialize.",-1013);
	 }
}

	/**
	 * 设置服务器最大回应时间(毫秒),与SOCKET的超时(Timeout)区别 
	 * @param nMaxTime
	 */
	public void setWaitTime(int nMaxTime){
		// Takes effect from the next request, because sendWithEcho reads nMaxWaitTime on each
		// call; the pool is not rebuilt.
		nMaxWaitTime = nMaxTime;
	}

	/**
	 * 设置SOCKET的超时时间(接收)(毫秒)
	 * @param nTimeout
	 */
	public void setTimeout(int nTimeout){
		// Only stored: in this class the socket timeout reaches the connections only when
		// initialize builds a new pool, and initialize skips the rebuild when IP, port and cipher
		// flag are unchanged.
		nSockTimeout = nTimeout;
	}

	/**
	 * getBytes uses the platform default charset; the result is the server reply, or null when all
	 * attempts failed.
	 */
	public String sendWithEcho(THostInfoSt hostInfo,String szData){
		byte[] data = szData.getBytes();
		return sendWithEcho(hostInfo, data, data.length);
	}
	
	/**
	 * Makes up to three attempts, each with a connection borrowed from the pool and a wait of at
	 * most nMaxWaitTime for the reply. A reply counts only if it ends with </msg>; then the
	 * connection goes back to the pool and the loop stops. A null or incomplete reply, or an
	 * exception, discards that connection and moves on to the next attempt, so after three
	 * failures the method returns null, which callers turn into CONNECT_ERROR.
	 */
	private String sendWithEcho(THostInfoSt hostInfo,byte[] data,int len){
		String szEcho =null;
		
		// poolFactory is set only by initialize, which is why every public caller runs
		// initializeCheck before reaching here.
		ObjectPool pool = poolFactory.getConnPool();
		TCPSockClient TCPClient = null;
		int i = 0;
		// Three tries at most; each try has its own borrowed connection.
		for(i=0;i<3;i++){
			try{	
				TCPClient = (TCPSockClient)pool.borrowObject();	
			}catch(Exception e){
			}
		 	try{
		 		szEcho = TCPClient.sendWithEcho(data,len, nMaxWaitTime);
		 		//对服务器的回应进行基本的判断
		 		if(szEcho==null){
		 			// invalidateObject removes the connection from the pool instead of returning
		 			// it, so a connection that gave no reply is not handed out again.
		 			pool.invalidateObject(TCPClient);
		 			continue;
		 		}	 		
		 		// The only completeness check on the reply: a reply cut short before its closing
		 		// msg tag is treated as a failure.
		 		if(szEcho.endsWith("</msg>")){
		 			pool.returnObject(TCPClient);
		 			break;
		 		}else{
		 			// Cleared so that, if this was the third attempt, the method returns null
		 			// rather than the incomplete reply.
		 			szEcho =null;
		 			pool.invalidateObject(TCPClient);
		 			continue;
		 		}

		 	}catch(Exception e){			 		
		 		// Any exception during the send discards the connection; a second failure while
		 		// discarding it is ignored, and the loop goes on to the next attempt.
		 		try {
		 			pool.invalidateObject(TCPClient);
				} catch (Exception e1) {}		 
		 		
		 	}	 
		}
	 	// Either a reply ending in </msg> or null after three failed attempts.
	 	return szEcho;
	}
	
	/** 验证PKCS#1签名串
     * @param nSignType: 签名值中所有原文信息经哈希算法哈希压缩的算法标识
     * @param nSignStyle：签名格式标识
     * @param arrayOriginData：待验证签名的原始数据或者原文数据哈希值
     * @param nOriginLen：待验证签名原文数据的长度
     * @param szB64Cert: base64格式签名者证书
     * @param szB64SignedData: base64格式签名信息
     * @return 
	 * @throws SvsClientException 
     */	
	public SvsResult verifySign ( 
			int nSignType, 
			int nSignStyle, 
            byte[] arrayOriginData,
            int nOriginLen,
			String szB64Cert, 
			String szB64SignedData,		
			THostInfoSt hostInfo
            ) throws SvsClientException{
		// Throws -1013 before any hashing or network work when the client is not initialized.
		initializeCheck();
        byte[] pDigest=null;
        
        // Only MD2, MD5 and SHA1 are hashed locally, by the private digest method; NONE leaves
        // pDigest null and sends the raw bytes.
        switch(nSignType){      
        case DIGEST_ALGO_MD2:
        case DIGEST_ALGO_MD5:
        case DIGEST_ALGO_SHA1:              
            pDigest = digest(arrayOriginData, nOriginLen, nSignType);
            break;
        default:
        }

        String szBase64OriginData =  null;       
        // A hashing type sends the Base64 text of the digest, while NONE sends the Base64 text of
        // the first nOriginLen bytes of the original data.
        if(nSignType!=DIGEST_ALGO_NONE){
        	szBase64OriginData = new String(MyBase64.encode(pDigest,pDigest.length));
        }else{
        	szBase64OriginData = new String(MyBase64.encode(arrayOriginData, nOriginLen));
        }
        
        StringBuffer sb = new StringBuffer();
        sb.append("<msg><msg_head><msg_type>0</msg_type><msg_id>1001</msg_id><msg_sn>0</msg_sn><version>1</version></msg_head>");
        sb.append("<msg_body>");
		// sign_type is sent as -1 whatever nSignType was, so the server learns nothing about the
		// hashing choice and sees only the Base64 text in origin_data.
		sb.append("<sign_type>-1</sign_type>");
		// The length counts Base64 characters, not raw bytes; with standard padded Base64, for
		// example, a 20-byte SHA-1 digest becomes 28 characters.
		sb.append(new StringBuffer("<origin_data_len>").append(szBase64OriginData.length()).append("</origin_data_len>").toString());
		sb.append(new StringBuffer("<origin_data>").append(szBase64OriginData).append("</origin_data>").toString());
		// Certificate and signature strings are inserted exactly as given, with no XML escaping of
		// their content.
		sb.append(new StringBuffer("<b64_cert>").append(szB64Cert).append("</b64_cert>").toString());
		sb.append(new StringBuffer("<signed_data>").append(szB64SignedData).append("</signed_data>").toString());
		sb.append(new StringBuffer("<sign_stytle>").append(nSignStyle).append("</sign_stytle>").toString());
		sb.append("</msg_body>");
		sb.append("</msg>");
		
		szBase64OriginData =  null;
		
		// The request bytes use the platform default charset.
		byte[] data = sb.toString().getBytes();
		String szEcho = sendWithEcho(hostInfo,data,data.length);
		// A null reply means all three send attempts failed, and it is reported as CONNECT_ERROR
		// rather than as an exception.
		if(szEcho==null){
			return SvsResult.CONNECT_ERROR;
		}
		// With no error_no element in the reply the result is OK; otherwise the reply's code and
		// message are returned.
		return parseResultFromSvrEcho(szEcho);
	}
	
	/**
	 * Built like verifySign but with msg_id 1009: the filter string goes where the certificate
	 * would be, and a CRL flag plus a fixed sign_algo of 0 replace the sign style.
	 */
	public SvsResult verifyLdapSign ( 
			int nSignType, 
            byte[] arrayOriginData,
            int nOriginLen,
            String szFilter,
			String szB64SignedData,		
			int nCRLFlag, 
			THostInfoSt hostInfo
            ) throws SvsClientException{
		initializeCheck();
        byte[] pDigest=null;
        
        // The same local hashing rule as verifySign: only the three known algorithm ids produce a
        // digest here.
        switch(nSignType){      
        case DIGEST_ALGO_MD2:
        case DIGEST_ALGO_MD5:
        case DIGEST_ALGO_SHA1:              
            pDigest = digest(arrayOriginData, nOriginLen, nSignType);
            break;
        default:
        }

        String szBase64OriginData =  null;       
        if(nSignType!=DIGEST_ALGO_NONE){
        	szBase64OriginData = new String(MyBase64.encode(pDigest,pDigest.length));
        }else{
        	szBase64OriginData = new String(MyBase64.encode(arrayOriginData, nOriginLen));
        }
        
        StringBuffer sb = new StringBuffer();
        sb.append("<msg><msg_head><msg_type>0</msg_type><msg_id>1009</msg_id><msg_sn>0</msg_sn><version>1</version></msg_head>");
        sb.append("<msg_body>");
		sb.append("<sign_type>-1</sign_type>");
		sb.append(new StringBuffer("<origin_data_len>").append(szBase64OriginData.length()).append("</origin_data_len>").toString());
		sb.append(new StringBuffer("<origin_data>").append(szBase64OriginData).append("</origin_data>").toString());
		// szFilter is sent inside the b64_cert element; the server reply alone decides how it is
		// used.
		sb.append(new StringBuffer("<b64_cert>").append(szFilter).append("</b64_cert>").toString());
		sb.append(new StringBuffer("<signed_data>").append(szB64SignedData).append("</signed_data>").toString());
		// nCRLFlag is sent as its decimal text.
		sb.append(new StringBuffer("<crl_flag>").append(nCRLFlag).append("</crl_flag>").toString());
		sb.append("<sign_algo>0</sign_algo>");
		sb.append("</msg_body>");
		sb.append("</msg>");
		
		szBase64OriginData =  null;
		
		byte[] data = sb.toString().getBytes();
		String szEcho = sendWithEcho(hostInfo,data,data.length);
		if(szEcho==null){
			return SvsResult.CONNECT_ERROR;
		}
		return parseResultFromSvrEcho(szEcho);
	}
	/**
	 * 验证签名（verifySignHash）
	 * @param nVerifyCertFlag  是否验证证书
	 * @param b64OriginDataHash  原文哈希（Base64编码）
	 * @param szB64Cert  签名证书（Base64编码）
	 * @param szB64SignedData  签名值（Base64编码）
	 * @param hostInfo  Svs服务端信息
	 * @return
	 * @throws Exception
	 */
    public SvsResult verifySignHash( 
    		int nVerifyCertFlag,
    		String b64OriginDataHash,
    		String szB64Cert,
    		String szB64SignedData,   
    		THostInfoSt hostInfo
    		)throws Exception{	
			// No local hashing: the caller supplies the hash already Base64-encoded, and it is
			// sent unchanged with msg_id 1020.
			initializeCheck();
			StringBuffer sb = new StringBuffer();
			// The XML declaration names gb2312, while the bytes are produced further down by
			// getBytes with the platform default charset.
			sb.append("<?xml version=\"1.0\" encoding=\"gb2312\"?><msg><msg_head><msg_type>0</msg_type><msg_id>1020</msg_id><msg_sn>0</msg_sn><version>1</version></msg_head>");
			sb.append("<msg_body>");
			sb.append(new StringBuffer("<origin_data_hash>").append(b64OriginDataHash).append("</origin_data_hash>").toString());
			sb.append(new StringBuffer("<b64_cert>").append(szB64Cert).append("</b64_cert>").toString());
			// The flag is sent as an integer, exactly as passed.
			sb.append(new StringBuffer("<verify_cert_flag>").append(nVerifyCertFlag).append("</verify_cert_flag>").toString());
			sb.append(new StringBuffer("<signed_data>").append(szB64SignedData).append("</signed_data>").toString());
			sb.append("</msg_body>");
			sb.append("</msg>");
			
			byte[] data = sb.toString().getBytes();
			// The client's own hostInfo field is passed here; the private sendWithEcho sends over
			// the pool built by initialize.
			String szEcho =sendWithEcho(this.hostInfo,data,data.length);
			if(szEcho==null){
				return SvsResult.CONNECT_ERROR;
			}
			return parseResultFromSvrEcho(szEcho);
    }
    /**
     * test成功返回值
     * @param hostInfo
     * @return
     * @throws Exception
     */
    public SvsResult test( 
    		THostInfoSt hostInfo
    		)throws Exception{	
			// A request with msg_id 9006 and an empty body; the call returns OK when the reply
			// carries no error_no element.
			initializeCheck();
			StringBuffer sb = new StringBuffer();
			sb.append("<?xml version=\"1.0\" encoding=\"gb2312\"?><msg><msg_head><msg_type>0</msg_type><msg_id>9006</msg_id><msg_sn>0</msg_sn><version>1</version></msg_head>");
			sb.append("<msg_body>");
			sb.append("</msg_body>");
			sb.append("</msg>");
			
			byte[] data = sb.toString().getBytes();
			String szEcho =sendWithEcho(this.hostInfo,data,data.length);
			if(szEcho==null){
				return SvsResult.CONNECT_ERROR;
			}
			return parseResultFromSvrEcho(szEcho);
    }
    /**
     * 获取SVS服务器证书链
     * @param keyName
     * @param hostInfo
     * @return
     * @throws Exception
     */
    public GetServerCertSt getServerCert(
    		String keyName,
    		THostInfoSt hostInfo
    		)throws Exception{	
			// Asks for the server certificate named by keyName with msg_id 9010; the reply's cert
			// and chain elements are copied into the result.
			initializeCheck();
			StringBuffer sb = new StringBuffer();
			sb.append("<?xml version=\"1.0\" encoding=\"gb2312\"?><msg><msg_head><msg_type>0</msg_type><msg_id>9010</msg_id><msg_sn>0</msg_sn><version>1</version></msg_head>");
			sb.append("<msg_body>");
			sb.append(new StringBuffer("<cert_name>").append(keyName).append("</cert_name>").toString());
			sb.append("</msg_body>");
			sb.append("</msg>");
			
			byte[] data = sb.toString().getBytes();
			String szEcho =sendWithEcho(this.hostInfo,data,data.length);
			GetServerCertSt ret = new GetServerCertSt();
			// On a failed send only the result code is set; cert and chain stay at whatever
			// GetServerCertSt starts with.
			if(szEcho==null){
				ret.setRet(SvsResult.CONNECT_ERROR);
				return ret;
			}
			// cert and chain are extracted even when the result is an error; getResultFromSvrEcho
			// yields null for any element the reply lacks.
			SvsResult nErrorNo = parseResultFromSvrEcho(szEcho);
			String cert = getResultFromSvrEcho(szEcho,"cert");
			String chain = getResultFromSvrEcho(szEcho,"chain");
			ret.setRet(nErrorNo);
			ret.setCert(cert);
			ret.setChain(chain);
			return ret;
    }
    /**
     * PKCS7 解包并验证接口
     * @param keyName
     * @param pkcs7Data
     * @param verifyCert
     * @param hostInfo
     * @return
     * @throws Exception
     */
    public VerifyPKCS7St PKCS7UnEnvelopAndVerify(
    		String keyName,
    		String pkcs7Data,
    		boolean verifyCert,
    		THostInfoSt hostInfo
    		)throws Exception{	
			// Sends the PKCS#7 text with msg_id 9023; verifyCert becomes "1" or "0".
			initializeCheck();
			StringBuffer sb = new StringBuffer();
			sb.append("<?xml version=\"1.0\" encoding=\"gb2312\"?><msg><msg_head><msg_type>0</msg_type><msg_id>9023</msg_id><msg_sn>0</msg_sn><version>1</version></msg_head>");
			sb.append("<msg_body>");
			sb.append(new StringBuffer("<key_name>").append(keyName).append("</key_name>").toString());
			sb.append(new StringBuffer("<pkcs7_data>").append(pkcs7Data).append("</pkcs7_data>").toString());
			sb.append(new StringBuffer("<verify_cert>").append(verifyCert?"1":"0").append("</verify_cert>").toString());
			sb.append("</msg_body>");
			sb.append("</msg>");
			
			byte[] data = sb.toString().getBytes();
			String szEcho =sendWithEcho(this.hostInfo,data,data.length);
			VerifyPKCS7St ret = new VerifyPKCS7St();
			if(szEcho==null){
				ret.setRet(SvsResult.CONNECT_ERROR);
				return ret;
			}
			SvsResult nErrorNo = parseResultFromSvrEcho(szEcho);
			// The unwrapped content comes back Base64-encoded in origin_data.
			String origin_data = getResultFromSvrEcho(szEcho,"origin_data");
			ret.setRet(nErrorNo);
			// Decoded only when present; the String length is used as the byte count, which holds
			// because Base64 text is ASCII.
			if(origin_data!=null)
				ret.setData(MyBase64.decode(origin_data.getBytes(),origin_data.length()));
			return ret;
    }
    
    /**
     * Same as PKCS7UnEnvelopAndVerify but with msg_id 9025 and optional extra key and value pairs.
     */
    public VerifyPKCS7St PKCS7UnEnvelopAndVerifyEx(
    		String keyName,
    		String pkcs7Data,
    		boolean verifyCert,
    		boolean bStore,
    		Dictionary infoEx,
    		THostInfoSt hostInfo
    		)throws Exception{	
			initializeCheck();
			StringBuffer sb = new StringBuffer();
			sb.append("<?xml version=\"1.0\" encoding=\"gb2312\"?><msg><msg_head><msg_type>0</msg_type><msg_id>9025</msg_id><msg_sn>0</msg_sn><version>1</version></msg_head>");
			sb.append("<msg_body>");
			sb.append(new StringBuffer("<key_name>").append(keyName).append("</key_name>").toString());
			sb.append(new StringBuffer("<pkcs7_data>").append(pkcs7Data).append("</pkcs7_data>").toString());
			sb.append(new StringBuffer("<verify_cert>").append(verifyCert?"1":"0").append("</verify_cert>").toString());
			
			// The infoex block is written only when bStore is true and the dictionary holds at
			// least one entry; otherwise the body matches the plain 9023 form apart from the
			// msg_id.
			if(bStore && infoEx!=null && infoEx.size()>0) {
				sb.append("<infoex>");
				Enumeration keys = infoEx.keys();
				while(keys.hasMoreElements()){
					// Both keys and values are cast to String, so any other type in the dictionary
					// throws ClassCastException before anything is sent.
					String key = (String)keys.nextElement();
					String keyValue = (String)infoEx.get(key);
					// Each pair becomes a value element with key and value attributes, unescaped;
					// the order follows the dictionary's enumeration order.
					sb.append(new StringBuffer("<value key=\"").append(key).append("\" value=\"").append(keyValue).append("\" />").toString());
				}
				sb.append("</infoex>");
			}
			
			sb.append("</msg_body>");
			sb.append("</msg>");
			
			byte[] data = sb.toString().getBytes();
			String szEcho =sendWithEcho(this.hostInfo,data,data.length);
			VerifyPKCS7St ret = new VerifyPKCS7St();
			if(szEcho==null){
				ret.setRet(SvsResult.CONNECT_ERROR);
				return ret;
			}
			SvsResult nErrorNo = parseResultFromSvrEcho(szEcho);
			String origin_data = getResultFromSvrEcho(szEcho,"origin_data");
			ret.setRet(nErrorNo);
			if(origin_data!=null)
				ret.setData(MyBase64.decode(origin_data.getBytes(),origin_data.length()));
			return ret;
    }
    
    /**
     * PKCS7 解包接口
     * @param keyName
     * @param pkcs7Data
     * @param hostInfo
     * @return
     * @throws Exception
     */
    public UnEnvelopPKCS7St PKCS7UnEnvelop(
    		String keyName,
    		String pkcs7Data,
    		THostInfoSt hostInfo
    		)throws Exception{	
			// Sends msg_id 9024, which unwraps without verification, so there is no verify_cert
			// element.
			initializeCheck();
			StringBuffer sb = new StringBuffer();
			sb.append("<?xml version=\"1.0\" encoding=\"gb2312\"?><msg><msg_head><msg_type>0</msg_type><msg_id>9024</msg_id><msg_sn>0</msg_sn><version>1</version></msg_head>");
			sb.append("<msg_body>");
			sb.append(new StringBuffer("<key_name>").append(keyName).append("</key_name>").toString());
			sb.append(new StringBuffer("<pkcs7_data>").append(pkcs7Data).append("</pkcs7_data>").toString());
			sb.append("</msg_body>");
			sb.append("</msg>");
			
			byte[] data = sb.toString().getBytes();
			String szEcho =sendWithEcho(this.hostInfo,data,data.length);
			UnEnvelopPKCS7St ret = new UnEnvelopPKCS7St();
			if(szEcho==null){
				ret.setRet(SvsResult.CONNECT_ERROR);
				return ret;
			}
			SvsResult nErrorNo = parseResultFromSvrEcho(szEcho);
			// This reply carries the content in a data element; the search includes the opening
			// angle bracket, so it cannot match inside an origin_data element.
			String origin_data = getResultFromSvrEcho(szEcho,"data");
			ret.setRet(nErrorNo);
			if(origin_data!=null)
				ret.setData(MyBase64.decode(origin_data.getBytes(),origin_data.length()));
			return ret;
    }
    /**
     * Sends a bare error_no element holding the id instead of a full msg request, and parses the
     * reply like any other.
     */
    public SvsResult concurrencyTest(int id)  throws SvsClientException{
		initializeCheck();
		String testData = new StringBuffer("<error_no>").append(id).append("</error_no>").toString();
		// The String overload encodes with the platform default charset.
		String szEcho = sendWithEcho(hostInfo,testData);
		if(szEcho==null){
			return SvsResult.CONNECT_ERROR;
		}
		return parseResultFromSvrEcho(szEcho);
    }
	/**
	 * 验证证书签名(verifySignCert)
	 * @param nSignType: 签名值中所有原文信息经哈希算法哈希压缩的算法标识
	 * @param nSignStyle：签名格式标识
	 * @param arrayOriginData：待验证签名的原始数据或者原文数据哈希值
	 * @param nOriginLen： 待验证签名原文数据的长度
	 * @param szB64Cert：base64格式签名者证书
	 * @param szB64SignedData：base64格式签名信息
	 * @param nFlagCRL：CRL查询标志
	 * @param hostInfo
	 * @return
	 * @throws Exception
	 */
	public SvsResult verifyCertSign ( 
			int nSignType, 
			int nSignStyle, 
            byte[] arrayOriginData,
            int nOriginLen,
			String szB64Cert, 
			String szB64SignedData, 
			int nFlagCRL,
			THostInfoSt hostInfo
            ) throws Exception{
       // Throws -1013 when the client is not initialized; verifyFile also reaches the network
       // through this method.
       initializeCheck();
       byte[] pDigest=null;
       
       // Same hashing rule as verifySign: only MD2, MD5 and SHA1 produce a local digest.
       switch(nSignType){      
       case DIGEST_ALGO_MD2:
       case DIGEST_ALGO_MD5:
       case DIGEST_ALGO_SHA1:              
           pDigest = digest(arrayOriginData, nOriginLen, nSignType);
           break;
       default:
       }

       String szBase64OriginData =  null;       
       // verifyFile always passes DIGEST_ALGO_NONE here, so the bytes it passes, raw file content
       // or a ready digest, are Base64-encoded without hashing again.
       if(nSignType!=DIGEST_ALGO_NONE){
       	szBase64OriginData = new String(MyBase64.encode(pDigest,pDigest.length));
       }else{
       	szBase64OriginData = new String(MyBase64.encode(arrayOriginData, nOriginLen));
       }
       StringBuffer sb = new StringBuffer();
       // msg_id 1002 differs from verifySign's 1001 by the crl_flag element below.
       sb.append("<msg><msg_head><msg_type>0</msg_type><msg_id>1002</msg_id><msg_sn>0</msg_sn><version>1</version></msg_head>");
       sb.append("<msg_body>");
       sb.append("<sign_type>-1</sign_type>");
       sb.append(new StringBuffer("<origin_data_len>").append(szBase64OriginData.length()).append("</origin_data_len>").toString());
       sb.append(new StringBuffer("<origin_data>").append(szBase64OriginData).append("</origin_data>").toString());
       sb.append(new StringBuffer("<b64_cert>").append(szB64Cert).append("</b64_cert>").toString());
       // nFlagCRL is sent as decimal text; verifyFile passes its nVerifyFlag here.
       sb.append(new StringBuffer("<crl_flag>").append(nFlagCRL).append("</crl_flag>").toString());
       sb.append(new StringBuffer("<signed_data>").append(szB64SignedData).append("</signed_data>").toString());
       sb.append(new StringBuffer("<sign_stytle>").append(nSignStyle).append("</sign_stytle>").toString());
       sb.append("</msg_body>");
       sb.append("</msg>");
       
       String szEcho = sendWithEcho(hostInfo, sb.toString());
       if(szEcho == null){
    	   return SvsResult.CONNECT_ERROR;
       }
       
       return parseResultFromSvrEcho(szEcho);
	}
	
	/**
	 * 验证PKCS#7签名(verifyPKCS7Sign)
	 * @param szPKCS7B64Data 签名值，DER格式，BASE64编码后的字符串
	 * @param arrayOriginData 待验证签名的原始数据
	 * @param nOriginLen 待验证签名原文数据的长度
	 * @param hostInfo SVS主机信息
	 * @return
	 * @throws Exception
	 */
	public SvsResult PKCS7DataVerify ( 
			String szPKCS7B64Data, 
            byte[] arrayOriginData,
            int nOriginLen,
            THostInfoSt hostInfo
            ) throws Exception{
		
		// No hashing: the whole original data is Base64-encoded and sent with the PKCS#7 signature
		// under msg_id 1006.
		initializeCheck();
		
       // Only the first nOriginLen bytes of the array are encoded.
       String szB64OriginData = new String(MyBase64.encode(arrayOriginData,nOriginLen));
              
       StringBuffer sb = new StringBuffer();
       sb.append("<msg><msg_head><msg_type>0</msg_type><msg_id>1006</msg_id><msg_sn>0</msg_sn><version>1</version></msg_head>");
       sb.append("<msg_body>");
       sb.append(new StringBuffer("<origin_data_len>").append(szB64OriginData.length()).append("</origin_data_len>").toString());
       sb.append(new StringBuffer("<origin_data>").append(szB64OriginData).append("</origin_data>").toString());
       sb.append(new StringBuffer("<signed_data>").append(szPKCS7B64Data).append("</signed_data>").toString());
       sb.append("</msg_body>");
       sb.append("</msg>");
       
       String szEcho = sendWithEcho(hostInfo, sb.toString());
       if(szEcho == null){
    	   return SvsResult.CONNECT_ERROR;
       }
       
       return parseResultFromSvrEcho(szEcho);
       
	}
	
	/**
	 * 验证PKCS#7分离式签名(verifyPKCS7DataDetachSign)，原文先经SHA1摘要后发送
	 * @param szPKCS7B64Data 签名值，DER格式，BASE64编码后的字符串
	 * @param arrayOriginData 待验证签名的原始数据
	 * @param nOriginLen 待验证签名原文数据的长度
	 * @param hostInfo SVS主机信息
	 * @return
	 * @throws Exception
	 */
	public SvsResult PKCS7DataDetachVerify ( 
			String szPKCS7B64Data, 
            byte[] arrayOriginData,
            int nOriginLen,
            THostInfoSt hostInfo
            ) throws Exception{
		
		// The original data is always hashed with SHA-1 here, and only the Base64 digest is sent,
		// with msg_id 1041.
		initializeCheck();
		
		byte[] pDigest=null;

		int nSignType = DIGEST_ALGO_SHA1;
		// The private digest rejects null data with -1004; any other failure while hashing comes
		// back as -1100.
		pDigest = digest(arrayOriginData, nOriginLen, nSignType);

        String szBase64OriginData =  null;       
        	szBase64OriginData = new String(MyBase64.encode(pDigest,pDigest.length));
              
       StringBuffer sb = new StringBuffer();
       sb.append("<msg><msg_head><msg_type>0</msg_type><msg_id>1041</msg_id><msg_sn>0</msg_sn><version>1</version></msg_head>");
       sb.append("<msg_body>");
       sb.append(new StringBuffer("<origin_data_len>").append(szBase64OriginData.length()).append("</origin_data_len>").toString());
       sb.append(new StringBuffer("<origin_data>").append(szBase64OriginData).append("</origin_data>").toString());
       sb.append(new StringBuffer("<signed_data>").append(szPKCS7B64Data).append("</signed_data>").toString());
       sb.append("</msg_body>");
       sb.append("</msg>");
       
       String szEcho = sendWithEcho(hostInfo, sb.toString());
       if(szEcho == null){
    	   return SvsResult.CONNECT_ERROR;
       }
       
       return parseResultFromSvrEcho(szEcho);
       
	}

	/**
	 * 验证证书,底层（verifyCert）
	 * @param szB64Cert：base64格式签名者证书
	 * @param nFlagOCSP：OCSP验证标志
	 * @param nFlagCRL：CRL验证标志
	 * @param hostInfo：SVS主机信息
	 * @return
	 * @throws Exception
	 */
	public SvsResult verifyCert (
			String szB64Cert,
            int nFlagOCSP,
            int nFlagCRL,
            THostInfoSt hostInfo
	) throws Exception{
		// Sends the certificate with its OCSP and CRL flags under msg_id 1000; both flags are sent
		// as decimal text.
		initializeCheck();
	
		StringBuffer sb = new StringBuffer();
		sb.append("<msg>");
		sb.append("<msg_head>");
		sb.append("<msg_type>0</msg_type>");
		sb.append("<msg_id>1000</msg_id>");
		sb.append("<msg_sn>0</msg_sn>");
		sb.append("<version>1</version>");
		sb.append("</msg_head>");
		sb.append("<msg_body>");
		sb.append(new StringBuffer("<ocsp_flag>").append(nFlagOCSP).append("</ocsp_flag>").toString());
		sb.append(new StringBuffer("<crl_flag>").append(nFlagCRL).append("</crl_flag>").toString());
		sb.append(new StringBuffer("<b64_cert>").append(szB64Cert).append("</b64_cert>").toString());
		sb.append("</msg_body>");
		sb.append("</msg>");
		
		String szEcho = sendWithEcho(hostInfo, sb.toString());
		if(szEcho == null){
			return SvsResult.CONNECT_ERROR;
		}
		
		return parseResultFromSvrEcho(szEcho);

	}

	/**
	 * 验证证书在指定时间的有效性
	 * @param szB64Cert：base64格式签名者证书
	 * @param time: 指定的时间
	 * @return
	 */
	public SvsResult verifyCertAtTime ( 
			String szB64Cert,
			Date time,
			THostInfoSt hostInfo
			) throws Exception{	
		// Checks the certificate against a given time with msg_id 9001.
		initializeCheck();
	
		StringBuffer sb = new StringBuffer();
		sb.append("<msg>");
		sb.append("<msg_head>");
		sb.append("<msg_type>0</msg_type>");
		sb.append("<msg_id>9001</msg_id>");
		sb.append("<msg_sn>0</msg_sn>");
		sb.append("<version>1</version>");
		sb.append("</msg_head>");
		sb.append("<msg_body>");
		sb.append(new StringBuffer("<b64_cert>").append(szB64Cert).append("</b64_cert>").toString());
		// DateFormat.getDateTimeInstance uses the JVM's default locale and style, so the time text
		// differs between machines, unlike the fixed pattern in verifyCertItem.
		sb.append(new StringBuffer("<time>").append(DateFormat.getDateTimeInstance().format(time)).append("</time>").toString());
		sb.append("</msg_body>");
		sb.append("</msg>");
		
		String szEcho = sendWithEcho(hostInfo,sb.toString());
		if(szEcho==null){
			return SvsResult.CONNECT_ERROR;
		}
		return parseResultFromSvrEcho(szEcho);
	}

	/**
	 * 证书验证函数(增强的证书有效性检查函数)
	 * @param  szB64Cert：base64格式签名者证书
	 * @param  time: 验证的参考时间
     * @param  item: 验证项位标志（1：DATE，2：CHAIN，4：STATUS，8：LIMIT）
     * @return
	 */
	public SvsResult verifyCertItem ( 
			String szB64Cert,		
    		Date time,
            int item,
			THostInfoSt hostInfo
	) throws Exception{
		// Sends the certificate, a time and a list of item names built from bit flags, under
		// msg_id 9022.
		initializeCheck();
		
		StringBuffer sb = new StringBuffer();
        sb.append("<msg>");
        sb.append("<msg_head>");
        sb.append("<msg_type>0</msg_type>");
        sb.append("<msg_id>9022</msg_id>");
        sb.append("<msg_sn>0</msg_sn>");
        sb.append("<version>1</version>");
        sb.append("</msg_head>");
        sb.append("<msg_body>");
        sb.append(new StringBuffer("<b64_cert>").append(szB64Cert).append("</b64_cert>").toString());
        // A new SimpleDateFormat is made on each call, since SimpleDateFormat instances are not
        // thread-safe and this object is shared by all callers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sb.append(new StringBuffer("<time>").append(sdf.format(time)).append("</time>").toString());
        StringBuffer items = new StringBuffer();
        // Each set bit adds a name followed by a semicolon; bits above 8 are ignored.
        if((item&1) == 1){
        	items.append("DATE;");
        }
        if((item&2) == 2){
        	items.append("CHAIN;");
        }
        if((item&4) == 4){
        	items.append("STATUS;");
        }
        if((item&8) == 8){
        	items.append("LIMIT;");
        }
        // The trailing semicolon is removed: for example item 5 sets bits 1 and 4, giving
        // "DATE;STATUS;", and then "DATE;STATUS" is sent; item 0 sends an empty items element.
        if(items.length() != 0){
        	sb.append(new StringBuffer("<items>").append(items.substring(0,items.length()-1)).append("</items>").toString());
        }else{
        	sb.append("<items></items>");
        }
        sb.append("</msg_body>");
        sb.append("</msg>");
        
        String szEcho = sendWithEcho(hostInfo, sb.toString());
        // The method is declared to return SvsResult but returns a VerifyCertItemSt, so callers
        // have to cast to reach the detail.
        VerifyCertItemSt ret = new VerifyCertItemSt();
        if(szEcho == null){
    	   ret.setRet(SvsResult.CONNECT_ERROR);
    	   ret.setVerifyCertDetail(null);
    	   return ret;
        }
  
        SvsResult nErrorNo = parseResultFromSvrEcho(szEcho);
        ret.setRet(nErrorNo);
        // The whole raw reply is kept as the detail; no field is extracted from it here.
        ret.setVerifyCertDetail(szEcho);
        return ret;
	}
	
    /**
     * 取证书信息域
     * @param szB64Cert 签名者证书，BASE64编码格式
     * @param nType 类型
     * @param szItemName 证书项
     * */
	public GetCertInfoSt getCertInfo ( 
			String szB64Cert, 
			int nType, 
			String szItemName,
			THostInfoSt hostInfo
            )throws Exception{
		// Asks for one certificate field with msg_id 1004; nType and szItemName are sent as given.
		initializeCheck();
        
        StringBuffer sb = new StringBuffer();
        sb.append("<msg>");
        sb.append("<msg_head>");
        sb.append("<msg_type>0</msg_type>");
        sb.append("<msg_id>1004</msg_id>");
        sb.append("<msg_sn>0</msg_sn>");
        sb.append("<version>1</version>");
        sb.append("</msg_head>");
        sb.append("<msg_body>");
        sb.append(new StringBuffer("<type>").append(nType).append("</type>").toString());
        sb.append(new StringBuffer("<item_name>").append(szItemName).append("</item_name>").toString());
        sb.append(new StringBuffer("<b64_cert>").append(szB64Cert).append("</b64_cert>").toString());
        sb.append("</msg_body>");
        sb.append("</msg>");
        
        String szEcho = sendWithEcho(hostInfo, sb.toString());
        GetCertInfoSt ret = new GetCertInfoSt();
        if(szEcho == null){
    	   ret.setRet(SvsResult.CONNECT_ERROR);
    	   ret.setCertInfo(null);
    	   return ret;
        }
  
        SvsResult nErrorNo = parseResultFromSvrEcho(szEcho);
        // cert_info is null when the reply does not contain that element, for example on an error
        // reply.
        String szCertInfo = getResultFromSvrEcho(szEcho, "cert_info"); 
        
        ret.setRet(nErrorNo);
        ret.setCertInfo(szCertInfo);
        return ret;
	}
	
	/**
	 * 验证时间戳(检验时间戳签名并输出签名中的原文数据)
     * @param szB64Cert 证书
     * @param szStampStr 时间戳签名值
     * @return 原文及时间
	 */
	public VerifyTimeSt verifyTime(
			String szB64Cert,
			String szStampStr,
			THostInfoSt hostInfo
	)throws Exception{
		// Checks a timestamp signature with msg_id 1003 and returns the signed content and time.
		initializeCheck();
		
		StringBuffer sb = new StringBuffer();
        sb.append("<msg>");
        sb.append("<msg_head>");
        sb.append("<msg_type>0</msg_type>");
        sb.append("<msg_id>1003</msg_id>");
        sb.append("<msg_sn>0</msg_sn>");
        sb.append("<version>1</version>");
        sb.append("</msg_head>");
        sb.append("<msg_body>");
        sb.append(new StringBuffer("<signed_time>").append(szStampStr).append("</signed_time>").toString());
        sb.append(new StringBuffer("<b64_cert>").append(szB64Cert).append("</b64_cert>").toString());
        sb.append("</msg_body>");
        sb.append("</msg>");
        
		String szEcho = sendWithEcho(hostInfo, sb.toString());
		VerifyTimeSt ret = new VerifyTimeSt();
		if(szEcho == null){
			ret.setRet(SvsResult.CONNECT_ERROR);			
			ret.setSrc(null);
			ret.setSrcLen(0);
			ret.setTime(null);
			return ret;
		}
  
		SvsResult nErrorNo = parseResultFromSvrEcho(szEcho);
		// On an error result the content and time fields are cleared and the method returns
		// without reading them.
		if(nErrorNo.isError()){
			ret.setRet(nErrorNo);
			ret.setSrc(null);
			ret.setSrcLen(0);
			ret.setTime(null);
			return ret;
		}
        // Both values are read by plain tag search; the time is returned as the server's text, not
        // parsed.
        String szTime = getResultFromSvrEcho(szEcho, "time"); 
		String szOriginData = getResultFromSvrEcho(szEcho, "origin_data"); 
		
		// origin_data is Base64 text; the decoded length becomes srcLen, so srcLen always equals
		// the length of the returned array.
		byte[] tmp = szOriginData.getBytes();
		byte[] szSrcData =MyBase64.decode(tmp, tmp.length);
		int nSrcDataLen = szSrcData.length;
  
		ret.setRet(nErrorNo);	
		ret.setSrc(szSrcData);
		ret.setSrcLen(nSrcDataLen);
		ret.setTime(szTime);
		return ret;
	}

	/**
	 * PKCS#7对数据原文进行签名
     * @param arrayOriginData 原文数据
     * @param nOriginDataLen 原文长度
     * @return 签名结果
	 */
	public PKCS7DataSignSt PKCS7DataSign ( 
           byte[] arrayOriginData,
           int nOriginDataLen,
           THostInfoSt hostInfo
           )throws Exception{
		
		// Signs the raw data with msg_id 1005; only the first nOriginDataLen bytes are encoded.
		initializeCheck();
        
        StringBuffer sb = new StringBuffer();
        sb.append("<msg>");
        sb.append("<msg_head>");
        sb.append("<msg_type>0</msg_type>");
        sb.append("<msg_id>1005</msg_id>");
        sb.append("<msg_sn>0</msg_sn>");
        sb.append("<version>1</version>");
        sb.append("</msg_head>");
        sb.append("<msg_body>");
        String szB64OriginData =  new String(MyBase64.encode(arrayOriginData,nOriginDataLen));
		sb.append(new StringBuffer("<origin_data_len>").append(szB64OriginData.length()).append("</origin_data_len>").toString());
		sb.append(new StringBuffer("<origin_data>").append(szB64OriginData).append("</origin_data>").toString());
        sb.append("</msg_body>");
        sb.append("</msg>");
        
        String szEcho = sendWithEcho(hostInfo, sb.toString());
        PKCS7DataSignSt ret = new PKCS7DataSignSt();
        if(szEcho == null){
    	   ret.setRet(SvsResult.CONNECT_ERROR);
    	   ret.setSignedData(null);
    	   return ret;
        }
  
        // signed_data is read even when the result is an error; it is then usually null because
        // the element is missing.
        SvsResult nErrorNo = parseResultFromSvrEcho(szEcho);
        String szSignedData = getResultFromSvrEcho(szEcho, "signed_data"); 
        
        ret.setRet(nErrorNo);
        ret.setSignedData(szSignedData);
        return ret;
       
	}
	
	/**
	 * Like PKCS7DataSign but with msg_id 9002 and explicit sign type, signer name and a chain flag
	 * sent as "1" or "0".
	 */
	public PKCS7DataSignSt PKCS7DataSignEx ( 
           byte[] arrayOriginData,
           int nOriginDataLen,
           int signType,
           String signer,
           boolean chain,
           THostInfoSt hostInfo
           )throws Exception{
		
		initializeCheck();
        
        StringBuffer sb = new StringBuffer();
        sb.append("<msg>");
        sb.append("<msg_head>");
        sb.append("<msg_type>0</msg_type>");
        sb.append("<msg_id>9002</msg_id>");
        sb.append("<msg_sn>0</msg_sn>");
        sb.append("<version>1</version>");
        sb.append("</msg_head>");
        sb.append("<msg_body>");
        String szB64OriginData =  new String(MyBase64.encode(arrayOriginData,nOriginDataLen));
        // signType is sent as an integer here, unlike the fixed -1 in the verify requests.
        sb.append(new StringBuffer("<sign_type>").append(signType).append("</sign_type>").toString());
		sb.append(new StringBuffer("<origin_data_len>").append(szB64OriginData.length()).append("</origin_data_len>").toString());
		sb.append(new StringBuffer("<origin_data>").append(szB64OriginData).append("</origin_data>").toString());
		sb.append(new StringBuffer("<signer>").append(signer).append("</signer>").toString());
		sb.append(new StringBuffer("<chain>").append(chain?"1":"0").append("</chain>").toString());
        sb.append("</msg_body>");
        sb.append("</msg>");
        
        String szEcho = sendWithEcho(hostInfo, sb.toString());
        PKCS7DataSignSt ret = new PKCS7DataSignSt();
        if(szEcho == null){
    	   ret.setRet(SvsResult.CONNECT_ERROR);
    	   ret.setSignedData(null);
    	   return ret;
        }
  
        SvsResult nErrorNo = parseResultFromSvrEcho(szEcho);
        String szSignedData = getResultFromSvrEcho(szEcho, "signed_data"); 
        
        ret.setRet(nErrorNo);
        ret.setSignedData(szSignedData);
        return ret;
	}
	
	/**
	 * PKCS#7对数据原文进行分离式签名，原文先经SHA1摘要后发送
     * @param arrayOriginData 原文数据
     * @param nOriginDataLen 原文长度
     * @return 签名结果
	 */
	public PKCS7DataSignSt PKCS7DataDetachSign ( 
           byte[] arrayOriginData,
           int nOriginDataLen,
           THostInfoSt hostInfo
           )throws Exception{
		
		// Hashes the data with SHA-1 locally and asks for a detached PKCS#7 signature over the
		// digest with msg_id 1040.
		initializeCheck();
		
		byte[] pDigest=null;
		
		int nSignType = DIGEST_ALGO_SHA1;
		// Null data fails with -1004 in the private digest.
		pDigest = digest(arrayOriginData, nOriginDataLen, nSignType);

        String szBase64OriginData =  null;       
        	szBase64OriginData = new String(MyBase64.encode(pDigest,pDigest.length));
        
        StringBuffer sb = new StringBuffer();
        sb.append("<msg>");
        sb.append("<msg_head>");
        sb.append("<msg_type>0</msg_type>");
        sb.append("<msg_id>1040</msg_id>");
        sb.append("<msg_sn>0</msg_sn>");
        sb.append("<version>1</version>");
        sb.append("</msg_head>");
        sb.append("<msg_body>");
		sb.append(new StringBuffer("<origin_data_len>").append(szBase64OriginData.length()).append("</origin_data_len>").toString());
		sb.append(new StringBuffer("<origin_data>").append(szBase64OriginData).append("</origin_data>").toString());
        sb.append("</msg_body>");
        sb.append("</msg>");
        
        String szEcho = sendWithEcho(hostInfo, sb.toString());
        PKCS7DataSignSt ret = new PKCS7DataSignSt();
        if(szEcho == null){
        	ret.setRet(SvsResult.CONNECT_ERROR);
        	ret.setSignedData(null);
        	return ret;
        }
  
        SvsResult nErrorNo = parseResultFromSvrEcho(szEcho);
        String szSignedData = getResultFromSvrEcho(szEcho, "signed_data"); 
        
        ret.setRet(nErrorNo);
        ret.setSignedData(szSignedData);
        return ret;
       
	}
	
	/**
	 * signType is only sent to the server as sign_type; the local hash below is always SHA-1
	 * whatever its value.
	 */
	public PKCS7DataSignSt PKCS7DataDetachSignEx ( 
           byte[] arrayOriginData,
           int nOriginDataLen,
           int signType,
           String signer,
           boolean chain,
           THostInfoSt hostInfo
           )throws Exception{
		
		initializeCheck();
		
		byte[] pDigest=null;
		
		int nSignType = DIGEST_ALGO_SHA1;
		// A fixed SHA-1 digest, matching PKCS7DataDetachSign.
		pDigest = digest(arrayOriginData, nOriginDataLen, nSignType);

        String szBase64OriginData =  null;       
        	szBase64OriginData = new String(MyBase64.encode(pDigest,pDigest.length));
        
        StringBuffer sb = new StringBuffer();
        sb.append("<msg>");
        sb.append("<msg_head>");
        sb.append("<msg_type>0</msg_type>");
        sb.append("<msg_id>9003</msg_id>");
        sb.append("<msg_sn>0</msg_sn>");
        sb.append("<version>1</version>");
        sb.append("</msg_head>");
        sb.append("<msg_body>");
        sb.append(new StringBuffer("<sign_type>").append(signType).append("</sign_type>").toString());
		sb.append(new StringBuffer("<origin_data_len>").append(szBase64OriginData.length()).append("</origin_data_len>").toString());
		sb.append(new StringBuffer("<origin_data>").append(szBase64OriginData).append("</origin_data>").toString());
		sb.append(new StringBuffer("<signer>").append(signer).append("</signer>").toString());
		sb.append(new StringBuffer("<chain>").append(chain?"1":"0").append("</chain>").toString());
        sb.append("</msg_body>");
        sb.append("</msg>");
        
        String szEcho = sendWithEcho(hostInfo, sb.toString());
        PKCS7DataSignSt ret = new PKCS7DataSignSt();
        if(szEcho == null){
        	ret.setRet(SvsResult.CONNECT_ERROR);
        	ret.setSignedData(null);
        	return ret;
        }
  
        SvsResult nErrorNo = parseResultFromSvrEcho(szEcho);
        String szSignedData = getResultFromSvrEcho(szEcho, "signed_data"); 
        
        ret.setRet(nErrorNo);
        ret.setSignedData(szSignedData);
        return ret;
       
	}
	
    /**
     * 对原文进行签名
     * @param arrayOriginData 原文数据
     * @param nOriginDataLen 原文长度
     * @return 签名值及签名证书
     */
	public SignDataSt signData (
			byte[] arrayOriginData,
			int nOriginDataLen,
			THostInfoSt hostInfo
			) throws Exception{
		// Signs the raw data with msg_id 1007; the reply gives both the signature and the signer
		// certificate.
		initializeCheck();
		
        StringBuffer sb = new StringBuffer();
        sb.append("<msg>");
        sb.append("<msg_head>");
        sb.append("<msg_type>0</msg_type>");
        sb.append("<msg_id>1007</msg_id>");
        sb.append("<msg_sn>0</msg_sn>");
        sb.append("<version>1</version>");
        sb.append("</msg_head>");
        sb.append("<msg_body>");
        String szB64OriginData =  new String(MyBase64.encode(arrayOriginData,nOriginDataLen));
		sb.append(new StringBuffer("<origin_data_len>").append(szB64OriginData.length()).append("</origin_data_len>").toString());
		sb.append(new StringBuffer("<origin_data>").append(szB64OriginData).append("</origin_data>").toString());
        sb.append("</msg_body>");
        sb.append("</msg>");
        
        String szEcho = sendWithEcho(hostInfo, sb.toString());
        SignDataSt ret = new SignDataSt();
        if(szEcho == null){
    	   ret.setRet(SvsResult.CONNECT_ERROR);
    	   ret.setB64Cert(null);
    	   ret.setSignedData(null);
    	   return ret;
        }
  
        SvsResult nErrorNo = parseResultFromSvrEcho(szEcho);
        // Each value is read separately, so a reply carrying only one of them leaves the other
        // null.
        String szSignedData = getResultFromSvrEcho(szEcho, "signed_data"); 
        String szB64Cert = getResultFromSvrEcho(szEcho, "b64_cert"); 
        
        ret.setRet(nErrorNo);
        ret.setB64Cert(szB64Cert);
        ret.setSignedData(szSignedData);
        return ret;
       
	}

	/**
	 * Like signData but with msg_id 9004 and an explicit sign type and signer name.
	 */
	public SignDataSt signDataEx (
			byte[] arrayOriginData,
			int nOriginDataLen,
			int signType,
			String signer,
			THostInfoSt hostInfo
			) throws Exception{
		initializeCheck();
		
        StringBuffer sb = new StringBuffer();
        sb.append("<msg>");
        sb.append("<msg_head>");
        sb.append("<msg_type>0</msg_type>");
        sb.append("<msg_id>9004</msg_id>");
        sb.append("<msg_sn>0</msg_sn>");
        sb.append("<version>1</version>");
        sb.append("</msg_head>");
        sb.append("<msg_body>");
        String szB64OriginData =  new String(MyBase64.encode(arrayOriginData,nOriginDataLen));
        sb.append(new StringBuffer("<sign_type>").append(signType).append("</sign_type>").toString());
		sb.append(new StringBuffer("<origin_data_len>").append(szB64OriginData.length()).append("</origin_data_len>").toString());
		sb.append(new StringBuffer("<origin_data>").append(szB64OriginData).append("</origin_data>").toString());
		sb.append(new StringBuffer("<signer>").append(signer).append("</signer>").toString());
        sb.append("</msg_body>");
        sb.append("</msg>");
        
        String szEcho = sendWithEcho(hostInfo, sb.toString());
        SignDataSt ret = new SignDataSt();
        if(szEcho == null){
    	   ret.setRet(SvsResult.CONNECT_ERROR);
    	   ret.setB64Cert(null);
    	   ret.setSignedData(null);
    	   return ret;
        }
  
        SvsResult nErrorNo = parseResultFromSvrEcho(szEcho);
        String szSignedData = getResultFromSvrEcho(szEcho, "signed_data"); 
        String szB64Cert = getResultFromSvrEcho(szEcho, "b64_cert"); 
        
        ret.setRet(nErrorNo);
        ret.setB64Cert(szB64Cert);
        ret.setSignedData(szSignedData);
        return ret;
       
	}
	
	
	  /**
     * 获取证书
     */
	public GetCertSt getCert(
			String caName,
			String sn,
			THostInfoSt hostInfo
			) throws Exception{
		// Looks up a certificate by CA name and serial number with msg_id 9007.
		initializeCheck();
		
        StringBuffer sb = new StringBuffer();
        sb.append("<msg>");
        sb.append("<msg_head>");
        sb.append("<msg_type>0</msg_type>");
        sb.append("<msg_id>9007</msg_id>");
        sb.append("<msg_sn>0</msg_sn>");
        sb.append("<version>1</version>");
        sb.append("</msg_head>");
        sb.append("<msg_body>");
        sb.append(new StringBuffer("<ca_name>").append(caName).append("</ca_name>").toString());
        sb.append(new StringBuffer("<sn>").append(sn).append("</sn>").toString());
        sb.append("</msg_body>");
        sb.append("</msg>");
        
        String szEcho = sendWithEcho(hostInfo, sb.toString());
        GetCertSt ret = new GetCertSt();
        if(szEcho == null){
    	   ret.setRet(SvsResult.CONNECT_ERROR);
    	   return ret;
        }
  
        SvsResult nErrorNo = parseResultFromSvrEcho(szEcho);   
        String cert = getResultFromSvrEcho(szEcho,"cert");
        ret.setRet(nErrorNo);
        ret.setCert(cert);
		return ret;
	}

	/**
	 * Purely local, so no initialization is needed; the file is hashed in 1024-byte reads and the
	 * 20-byte SHA-1 value is returned.
	 */
	public byte[] digestWithSha1(String szFileName) throws SvsClientException{
		byte[] pDigest = null;
		
        // A null name fails early with -1000, the same code as a missing file.
        if(szFileName==null){
            throw new SvsClientException(new StringBuffer("Cann't find the file: ").append(szFileName).toString(),
                    -1000);
        }
        
        File file = null;
        FileInputStream fis = null;
        
        byte buff[] = new byte[1024];
        
        try{
			MessageDigest alga = MessageDigest.getInstance("SHA-1");			
			file = new File(szFileName);
			fis = new FileInputStream(file);
			int len = 0;
			// InputStream.read returns -1 at the end of the file; a 1024-byte buffer never gets 0,
			// so the loop ends on -1.
			while((len = fis.read(buff))!=0&&len!=-1){
			    alga.update(buff, 0 , len);
			}
			
			// The stream is closed here and again in finally; closing a FileInputStream twice has
			// no effect.
			fis.close();
			pDigest = alga.digest();
        }
        catch (FileNotFoundException e1) {
            // The error codes are: -1000 missing file, -1001 read failure, -1003 SHA-1
            // unavailable, -1100 anything else.
            throw new SvsClientException(new StringBuffer("Can't find the file '").append(szFileName).append("'").toString(),-1000);
        }
        catch (IOException e2) {
            throw new SvsClientException("Failed to read the file.",-1001);
        }
        catch (NoSuchAlgorithmException e3) {
            throw new SvsClientException("The SHA1 algorithm not supported.",-1003);
        }catch (Exception e4) {
            throw new SvsClientException(new StringBuffer("Failed to digest. reason: ").append(e4.toString()).toString()
            		,-1100);
        }
        finally{
            if(fis!=null){
                try{
                    fis.close();
                }catch(Exception e){}
                }
            }
        return pDigest;
	}

	/**
	 * Null data or a zero length fails with -1004, so an empty input cannot be hashed here; a
	 * length beyond the array fails in update and comes back as -1100.
	 */
	public byte[] digestWithSha1(byte[] srcData,int srcLen) throws SvsClientException{
		byte[] pDigest=null;     
        if(srcData==null||srcLen==0){
           throw new SvsClientException("Invalid input data",-1004);
        }
        try{
			MessageDigest alga = MessageDigest.getInstance("SHA-1");			
			alga.update(srcData,0,srcLen);			
			pDigest = alga.digest();
        }
        catch (NoSuchAlgorithmException e3) {
            throw new SvsClientException("The SHA1 algorithm not supported.",-1003);
        }catch (Exception e4) {
            throw new SvsClientException(new StringBuffer("Failed to digest. reason: ").append(e4.toString()).toString()
            		,-1100);
        }
        return pDigest;
	}

	//初始化摘要
	public void beginDigest(int nAlgo) throws SvsClientException{
		// Starts a per-thread digest: beginDigest stores a fresh MessageDigest in the ThreadLocal,
		// update and digest use the calling thread's instance, and endDigest removes it. An
		// unknown nAlgo leaves the name empty, which getInstance cannot resolve, giving -1007.
		String algoName = "";
		try{			
			switch(nAlgo){
			case DIGEST_ALGO_MD2:
				algoName = "MD2";
				break;
			case DIGEST_ALGO_MD5:
				algoName ="MD5";
				break;
			case DIGEST_ALGO_SHA1:
				algoName = "SHA-1";
				break;
			default:
				algoName = "";
			}
			// Replaces any digest already set for this thread, dropping whatever partial data it
			// held.
			sAlga.set(MessageDigest.getInstance(algoName));			
		}
		catch (NoSuchAlgorithmException e3) {
            throw new SvsClientException(new StringBuffer("The ").append(algoName).append(" algorithm not supported.").toString(),-1007);
        }	 
	}
	
	//更新摘要数据
	public void update(byte[] srcData,int srcLen) throws SvsClientException{
		try{					
			// Without a prior beginDigest on this thread, get returns null and the resulting
			// NullPointerException is wrapped as -1100.
			sAlga.get().update(srcData,0,srcLen);			
		}
		catch(Exception e4) {
            throw new SvsClientException(new StringBuffer("Failed to digest. reason: ").append(e4.toString()).toString()
            		,-1100);
        }
	}
	
	//生成摘要
	public byte[] digest() throws SvsClientException{
		byte[] pDigest = null;
	    try{
		    // MessageDigest.digest also resets the instance, so later update calls start a new
		    // hash with the same algorithm until endDigest.
		    pDigest = sAlga.get().digest();
	    }
	    catch(Exception e4) {
	        throw new SvsClientException(new StringBuffer("Failed to digest. reason: ").append(e4.toString()).toString()
	        ,-1100);
	    }
	   return pDigest;
	}
	
	//结束摘要
	public void endDigest(){
		// Removing the instance frees it for this thread; on pooled threads this keeps a later
		// task from finding a leftover digest.
		sAlga.remove();
	}

	public byte[] digestFile(String szFileName,int nAlgo) throws SvsClientException{
		// Like the file form of digestWithSha1, but for any of the three algorithms.
		byte[] pDigest = null;
		
        if(szFileName==null){
            throw new SvsClientException(new StringBuffer("Can't find the file: ").append(szFileName).toString(),
                    -1000);
        }

        // Checked before the file is opened, so an unsupported id fails with -1007 even if the
        // file is missing.
        if(nAlgo !=DIGEST_ALGO_SHA1&&nAlgo !=DIGEST_ALGO_MD5&&nAlgo!=DIGEST_ALGO_MD2){
        	throw new SvsClientException("The digest algorithm not supported.",-1007);
        }
        
        File file = null;
        FileInputStream fis = null;
        byte buff[] = new byte[1024];
        
        try{
        	MessageDigest alga = null;
        	// Each algorithm has its own error code: -1003 SHA-1, -1005 MD5, -1010 MD2.
        	if(nAlgo==DIGEST_ALGO_SHA1){
        		try{
					alga = MessageDigest.getInstance("SHA-1");
				}catch(NoSuchAlgorithmException e3) {
		            throw new SvsClientException("The SHA1 algorithm not supported.",-1003);
				}
        	}else if(nAlgo==DIGEST_ALGO_MD5){
        		try{
					alga = MessageDigest.getInstance("MD5");	
				}catch(NoSuchAlgorithmException e3) {
		            throw new SvsClientException("The MD5 algorithm not supported.",-1005);
				}
        	}else if(nAlgo==DIGEST_ALGO_MD2){
        		try{
					alga = MessageDigest.getInstance("MD2");	
				}catch(NoSuchAlgorithmException e3) {
		            throw new SvsClientException("The MD2 algorithm not supported.",-1010);
				}
        	}
			file = new File(szFileName);
			fis = new FileInputStream(file);
			int len = 0;
			// Reads in 1024-byte chunks until read returns -1, so files of any size are hashed
			// without loading them whole.
			while((len = fis.read(buff))!=0&&len!=-1){
			    alga.update(buff, 0 , len);
			}
			
			fis.close();
			pDigest = alga.digest();
        }
        catch (FileNotFoundException e1) {
            throw new SvsClientException(new StringBuffer("Can't find the file '").append(szFileName).append("'").toString(),-1000);
        }
        catch (IOException e2) {
            throw new SvsClientException("Failed to read the file.",-1001);
        }catch (Exception e4) {
            throw new SvsClientException(new StringBuffer("Failed to digest. reason: ").append(e4.toString()).toString()
            		,-1100);
        }
        finally{
            if(fis!=null){
                try{
                    fis.close();
                }catch(Exception e){}
                }
            }
        return pDigest;
	}

	/**
	 * Used by the verify and detach-sign methods: it hashes the first srcLen bytes with the chosen
	 * algorithm, rejects null data with -1004 and ids other than MD2, MD5 and SHA1 with -1007.
	 */
	private byte[] digest(byte[] srcData,int srcLen,int nAlgo) throws SvsClientException{
		byte pDigest[] = null;

         if(srcData==null){
           throw new SvsClientException("Invalid input data",-1004);
         }
         
         if(nAlgo !=DIGEST_ALGO_SHA1&&nAlgo !=DIGEST_ALGO_MD5&&nAlgo!=DIGEST_ALGO_MD2){
         	throw new SvsClientException("The digest algorithm not supported.",-1007);
         }
        
         try{
        	MessageDigest alga = null;
        	if(nAlgo==DIGEST_ALGO_SHA1){
        		try{
					alga = MessageDigest.getInstance("SHA-1");
				}catch(NoSuchAlgorithmException e3) {
		            throw new SvsClientException("The SHA1 algorithm not supported.",-1003);
				}
        	}else if(nAlgo==DIGEST_ALGO_MD5){
        		try{
					alga = MessageDigest.getInstance("MD5");	
				}catch(NoSuchAlgorithmException e3) {
		            throw new SvsClientException("The MD5 algorithm not supported.",-1005);
				}
        	}else if(nAlgo==DIGEST_ALGO_MD2){
        		try{
					alga = MessageDigest.getInstance("MD2");	
				}catch(NoSuchAlgorithmException e3) {
		            // MD2 failure here reports -1005, while digestFile uses -1010 for the same
		            // case.
		            throw new SvsClientException("The MD2 algorithm not supported.",-1005);
				}
        	}else{
        		throw new SvsClientException("The algorithm is not supproted",-1007);
        	}					
			// A srcLen larger than the array makes update throw, which the catch below turns into
			// -1100.
			alga.update(srcData,0,srcLen);			
			pDigest = alga.digest();
        }catch (Exception e4) {
            throw new SvsClientException(new StringBuffer("Failed to digest. reason: ").append(e4.toString()).toString()
            		,-1100);
        }
        return pDigest;
	}
	
	/**
	 * Does not check initialization itself; signData does that before sending.
	 */
	public SignDataSt signFile(
			int nSignType,
			String szFileName,
			int nSignAlgo,
			THostInfoSt hostInfo
			)throws Exception{
		FileInputStream fis = null;
		byte[] buff  = null;

        // NONE reads the whole file into memory and signs its bytes; any other nSignType signs a
        // digest of the file.
        if(nSignType==DIGEST_ALGO_NONE){	    
                File file = null;
                 fis = null;
                 buff = new byte[MAX_FILE_SIZE];
                try{			
                    file = new File(szFileName);
                    // File.length returns 0 for a missing file, so a missing file passes this
                    // check and fails when the stream is opened.
                    if(file.length()>MAX_FILE_SIZE){
                    	throw new SvsClientException("The file size exceeds the max size",-1009);
                    }
                    
                    fis = new FileInputStream(file);
                    int len = 0;
                    int nOff = 0;
                    //读取 文件
                    while((len = fis.read(buff,nOff,MAX_FILE_SIZE-nOff))!=0&&len!=-1){
                    	nOff += len;
                    }
                    
                    fis.close();
                    
                    // nOff is the count actually read, so the unused tail of the buffer is not
                    // sent.
                    return signData(buff,nOff,hostInfo);
				}
				catch (FileNotFoundException e1) {
				throw new SvsClientException(new StringBuffer("Can't find the file '").append(szFileName).append("'").toString(),
											-1000);
				}
				catch (IOException e2) {
				throw new SvsClientException("Failed to read the file.",-1001);
				}
				catch (Exception e4) {
				throw new SvsClientException(new StringBuffer("Failed to digest. reason: ").append(e4.toString()).toString(),
										-1100);
				}
				finally{
				if(fis!=null){
					try{
						fis.close();
					}catch(Exception e){}
					}
            } 
        }
        
	    // digestFile accepts only MD2, MD5 and SHA1 here and throws -1007 for any other nSignType.
	    byte pDigest[] = digestFile(szFileName,nSignType);
	
        // nSignAlgo only picks the error message when no digest came back; it is not sent to the
        // server by signFile.
        if(pDigest==null){
        	if(nSignAlgo==DIGEST_ALGO_SHA1){
			throw new SvsClientException("SHA1 algorithm failed",-1002);        		
        	}else if(nSignAlgo==DIGEST_ALGO_MD5){
			throw new SvsClientException("MD5 algorithm failed",-1006);  	        		
        	}
        }       
		// The digest bytes are signed as if they were the original data; signData Base64-encodes
		// them into origin_data.
		return  signData(pDigest, pDigest.length, hostInfo);	
	}

	/**
	 * Does not check initialization itself; verifyCertSign does that before sending.
	 */
	public SvsResult verifyFile(
			int nSignType,
			int nSignAlgo,
			String szFileName,
			String szB64Cert,
			String szB64SignedData,
			int nVerifyFlag,
			THostInfoSt hostInfo
			)throws Exception{

        // NONE sends the raw file content, at most MAX_FILE_SIZE bytes; otherwise a local digest
        // of the file is sent.
        if(nSignType==DIGEST_ALGO_NONE){
                File file = null;
                FileInputStream fis = null;
                byte buff[] = new byte[MAX_FILE_SIZE];
     
				try{			
				   file = new File(szFileName);
				   if(file.length()>MAX_FILE_SIZE){
				   	throw new SvsClientException("The file size exceeds the max size",-1009);
				   }
				   fis = new FileInputStream(file);
				   int len = 0;
				//循环读文件
				   int nOff = 0;
				   // The same loop as signFile: it stops at end of file or once the buffer holds
				   // MAX_FILE_SIZE bytes.
				   while((len = fis.read(buff,nOff,MAX_FILE_SIZE-nOff))!=0&&len!=-1){
				  		nOff +=len;
				   }
				    
				   fis.close();
				    
				   // DIGEST_ALGO_NONE stops verifyCertSign from hashing again; nSignAlgo travels
				   // as the sign style and nVerifyFlag as the CRL flag.
				   return verifyCertSign(DIGEST_ALGO_NONE,nSignAlgo,buff,nOff,
				   					szB64Cert,szB64SignedData,nVerifyFlag, hostInfo);
				    }
				    catch (FileNotFoundException e1) {
				    throw new SvsClientException(new StringBuffer("Can't find the file '").append(szFileName).append("'").toString(),
				    							-1000);
				    }
				    catch (IOException e2) {
				     throw new SvsClientException("Failed to read the file.",-1001);
				    }
				    catch (Exception e4) {
				    throw new SvsClientException(new StringBuffer("Failed to digest. reason: ").append(e4.toString()).toString(),
				    				-1100);
				    }
				      finally{
				    if(fis!=null){
				       try{
				        fis.close();
				      }catch(Exception e){}
				     }
				    } 
		}
        // nSignType picks the local hash; anything other than MD2, MD5 or SHA1 throws -1007.
        byte pDigest[] = digestFile(szFileName,nSignType);
        
        if(pDigest==null){
        if(nSignAlgo==DIGEST_ALGO_SHA1){
 			throw new SvsClientException("SHA1 algorithm failed",-1002);        		
         }else if(nSignAlgo==DIGEST_ALGO_MD5){
 			throw new SvsClientException("MD5 algorithm failed",-1006);  	        		
         }
     }       
		// The file digest is passed with DIGEST_ALGO_NONE, so it is sent as computed and not
		// hashed a second time.
		return  verifyCertSign(DIGEST_ALGO_NONE,nSignAlgo,pDigest,pDigest.length,szB64Cert,szB64SignedData,nVerifyFlag, hostInfo);
	}															

	/**
	 * Encodes the first len bytes with MyBase64; no initialization is needed.
	 */
	public byte[] base64Encode(byte[] originData,int len){
		return MyBase64.encode(originData,len);
	}
	
	/**
	 * Decodes the first len bytes of Base64 input with MyBase64.
	 */
	public byte[] base64Decode(byte[] base64Data,int len){
		return MyBase64.decode(base64Data, len);
	}
	
	/**
	 * Returns the text between the first opening tag of the field and the next matching closing
	 * tag, for example "ABC" from a reply containing <cert>ABC</cert> when the field is cert. The
	 * search is by plain text, so tags with attributes or nested elements of the same name are not
	 * handled.
	 */
	private String getResultFromSvrEcho(String szEcho,String szField){
		if(szEcho==null||szField==null){
			return null;
		}
		
		String szFieldValue = null;
		String beginTag = new StringBuffer("<").append(szField).append(">").toString();
		String endTag = new StringBuffer("</").append(szField).append(">").toString();
		
		try{
			int nBeginIndex = szEcho.indexOf(beginTag);
			// A missing opening tag gives null, which callers store as the field's value.
			if(nBeginIndex==-1){
				szFieldValue = null;
			}else{
				nBeginIndex += beginTag.length();
				
				int nEndIndex = szEcho.indexOf(endTag,nBeginIndex);
				
				// A missing closing tag makes indexOf return -1, so substring throws and the catch
				// returns null.
				szFieldValue = szEcho.substring(nBeginIndex,nEndIndex);			
			}
		}catch(Exception e){
			szFieldValue = null;			
		}
		return szFieldValue;
	}
	
	/**
	 * Turns a reply into an SvsResult: a null reply gives CLIENT_ERROR, a reply without error_no
	 * gives OK, and otherwise the code and message are read from the reply.
	 */
	private SvsResult parseResultFromSvrEcho(String szEcho){
		if(szEcho==null){
			return SvsResult.CLIENT_ERROR;
		}

		int nRet = SvsResult.CLIENT_ERROR.getResult();
		
		try{
			int nBeginIndex = szEcho.indexOf("<error_no>");
			// The absence of an error_no element is the only condition for success; nothing else
			// in the reply is checked.
			if(nBeginIndex==-1)
				return SvsResult.OK;
			nBeginIndex +="<error_no>".length();			
			int nEndIndex = szEcho.indexOf("</error_no>",nBeginIndex);
			
			// parseInt rejects surrounding spaces or any non-numeric text, and the catch then
			// gives CLIENT_ERROR.
			nRet = Integer.parseInt(szEcho.substring(nBeginIndex,nEndIndex));			
			
			String message = "";
			nBeginIndex = szEcho.indexOf("<error_msg>");
			// If error_msg is missing, indexOf gives -1 and adding its 11 characters gives 10; the
			// closing tag search then returns -1, substring throws, and CLIENT_ERROR is returned.
			nBeginIndex +="<error_msg>".length();			
			nEndIndex = szEcho.indexOf("</error_msg>",nBeginIndex);
			
			message = szEcho.substring(nBeginIndex,nEndIndex);			
			
			// Any code that was read, including 0, produces a new SvsResult with its message
			// rather than OK.
			return new SvsResult(nRet,message,true); 
		}catch(Exception e){
			return SvsResult.CLIENT_ERROR;
		}
	}
}
