package com.tellafen.svs.client.cluster;

import com.tellafen.svs.client.BaseSvsNode;
import com.tellafen.svs.client.SvsClientException;
import com.tellafen.svs.client.SvsNode;
import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.request.GetCertInfoRequest;
import com.tellafen.svs.client.cluster.request.GetCertRequest;
import com.tellafen.svs.client.cluster.request.GetServerCertRequest;
import com.tellafen.svs.client.cluster.request.PKCS7DataSignRequest;
import com.tellafen.svs.client.cluster.request.PKCS7DataVerifyRequest;
import com.tellafen.svs.client.cluster.request.PKCS7UnEnvelopAndVerifyExRequest;
import com.tellafen.svs.client.cluster.request.PKCS7UnEnvelopAndVerifyRequest;
import com.tellafen.svs.client.cluster.request.PKCS7UnEnvelopRequest;
import com.tellafen.svs.client.cluster.request.SignDataRequest;
import com.tellafen.svs.client.cluster.request.SvsRequest;
import com.tellafen.svs.client.cluster.request.VerifyCertAtTimeRequest;
import com.tellafen.svs.client.cluster.request.VerifyCertItemRequest;
import com.tellafen.svs.client.cluster.request.VerifyCertRequst;
import com.tellafen.svs.client.cluster.request.VerifyCertSignRequest;
import com.tellafen.svs.client.cluster.request.VerifyLdapSignRequest;
import com.tellafen.svs.client.cluster.request.VerifySignHashRequest;
import com.tellafen.svs.client.cluster.request.VerifySignRequst;
import com.tellafen.svs.client.cluster.request.VerifyTimeRequest;
import com.tellafen.svs.client.st.GetCertInfoSt;
import com.tellafen.svs.client.st.GetCertSt;
import com.tellafen.svs.client.st.GetServerCertSt;
import com.tellafen.svs.client.st.PKCS7DataSignSt;
import com.tellafen.svs.client.st.SignDataSt;
import com.tellafen.svs.client.st.THostInfoSt;
import com.tellafen.svs.client.st.UnEnvelopPKCS7St;
import com.tellafen.svs.client.st.VerifyPKCS7St;
import com.tellafen.svs.client.st.VerifyTimeSt;

import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.List;
import java.util.Properties;

/**
 * Process-wide entry point over one SvsClusterManager. Every call goes through doRequest, which
 * moves on to another node when a connection fails.
 */
public class SvsClusterClientHelper {
	/**
	 * Created eagerly. getInstance always returns this object, so all callers share one node list
	 * and one chooser.
	 */
	private static final SvsClusterClientHelper hInst = new SvsClusterClientHelper();

	private SvsClusterManager manager = new SvsClusterManager();
	private boolean bInitialized;
	private SvsHeartBeatThread heartBeatThread;

	public static SvsClusterClientHelper getInstance() {
		return hInst;
	}

	/**
	 * Defaults to round-robin, the same chooser the Properties form picks when svs.chooser is
	 * absent.
	 */
	public boolean initialize(List nodes) {
		return this.initialize(nodes, new SequenceSvsNodeChooser());
	}

	/**
	 * 初始化SVSAPI
	 * 
	 * @param nodes
	 * @param chooser
	 * @return
	 * @see com.tellafen.svs.client.cluster.SvsClusterManager#initialize()
	 */
	public boolean initialize(List nodes, SvsNodeChooser chooser) {
		// 如果已经初始化过,不再重复
		if (bInitialized)
			return true;

		// Only the first successful call takes effect. Later calls return true and ignore their
		// nodes and chooser.
		manager.setSvsNodes(nodes);
		manager.setChooser(chooser);

		bInitialized = manager.initialize();

		// Heart Beat process
		heartBeatThread = new SvsHeartBeatThread(manager);
		// The heartbeat thread is started even when manager.initialize returned false.
		heartBeatThread.start();

		return bInitialized;
	}

	/**
	 * 根据属性文件初始化SVS引擎
	 * 
	 * svs.count : svs的数量
	 * 
	 * svs.{n}.ip : svs机器地址 svs.{n}.port : 端口 svs.{n}.maxWaitTime : 单次请求超时时间 svs.{n}.sockTimeout : 读取返回结果超时时间
	 * 
	 * svs.{n}.cp.xxx : 链接池参数
	 * 
	 * svs.chooser : sequence(default)/random/scale/responseTime
	 * 
	 * 
	 * @param config
	 * @return
	 */
	public boolean initialize(Properties config) {
		List nodes = new ArrayList();
		SvsNodeChooser chooser = null;

		// svs.count is required. A missing or non-numeric value makes parseInt throw
		// NumberFormatException instead of returning false.
		int count = Integer.parseInt(config.getProperty("svs.count"));

		// A zero or negative count fails before the manager is touched.
		if (count <= 0)
			return false;

		// Node keys are 1-based, from svs.1 to svs.{count}.
		for (int i = 1; i <= count; i++) {
			String v = null;
			BaseSvsNode svsNode = null;

			v = config.getProperty("svs." + i + ".type");

			// An absent type is accepted. A present type must end with "Service", or the whole
			// initialization fails, even if earlier nodes were fine.
			if (v != null && !v.endsWith("Service")) {
				return false;
			} else {
				SvsNode n = new SvsNode();

				v = config.getProperty("svs." + i + ".ip");
				// An entry without ip is skipped silently, so the node list can be shorter than
				// svs.count, or even empty.
				if (v != null) {
					n.setIP(v);

					v = config.getProperty("svs." + i + ".port");
					if (v == null) {
						// Only the port has an explicit fallback. Every other setting below keeps
						// the node's own value when its key is absent.
						n.setPort(SvsNode.DEFAULT_PORT);
					} else {
						// Bad numbers here and below throw NumberFormatException rather than
						// returning false.
						n.setPort(Integer.parseInt(v));
					}

					v = config.getProperty("svs." + i + ".maxWaitTime");
					if (v != null) {
						n.setMaxWaitTime(Integer.parseInt(v));
					}

					v = config.getProperty("svs." + i + ".sockTimeout");
					if (v != null) {
						n.setSockTimeout(Integer.parseInt(v));
					}

					v = config.getProperty("svs." + i + ".cp.maxIdle");
					if (v != null) {
						n.getConnectPoolParams().setMaxIdle(Integer.parseInt(v));
					}

					v = config.getProperty("svs." + i + ".cp.maxActive");
					if (v != null) {
						n.getConnectPoolParams().setMaxActive(Integer.parseInt(v));
					}

					v = config.getProperty("svs." + i + ".cp.maxWait");
					if (v != null) {
						n.getConnectPoolParams().setMaxWait(Integer.parseInt(v));
					}

					v = config.getProperty("svs." + i + ".cp.whenExhaustedAction");
					if (v != null) {
						// Parsed as a byte, so the value must lie in -128..127.
						n.getConnectPoolParams().setWhenExhaustedAction(Byte.parseByte(v));
					}

					v = config.getProperty("svs." + i + ".cp.testOnBorrow");
					if (v != null) {
						// parseBoolean gives true only for "true" in any letter case. Any other
						// text, typos included, gives false.
						n.getConnectPoolParams().setTestOnBorrow(Boolean.parseBoolean(v));
					}

					v = config.getProperty("svs." + i + ".cp.testOnReturn");
					if (v != null) {
						n.getConnectPoolParams().setTestOnReturn(Boolean.parseBoolean(v));
					}

					v = config.getProperty("svs." + i + ".cp.testWhileIdle");
					if (v != null) {
						n.getConnectPoolParams().setTestWhileIdle(Boolean.parseBoolean(v));
					}

					v = config.getProperty("svs." + i + ".cp.timeBetweenEvictionRunsMillis");
					if (v != null) {
						n.getConnectPoolParams().setTimeBetweenEvictionRunsMillis(Long.parseLong(v));
					}

					v = config.getProperty("svs." + i + ".cp.numTestsPerEvictionRun");
					if (v != null) {
						n.getConnectPoolParams().setNumTestsPerEvictionRun(Integer.parseInt(v));
					}

					v = config.getProperty("svs." + i + ".cp.minEvictableIdleTimeMillis");
					if (v != null) {
						n.getConnectPoolParams().setMinEvictableIdleTimeMillis(Long.parseLong(v));
					}

					svsNode = n;

					// 集群相关的属性值
					// scale
					v = config.getProperty("svs." + i + ".cluster.scale");
					if (v != null) {
						// ScaleSvsNodeChooser divides request counts by this value, so 0 makes its
						// choose throw ArithmeticException.
						svsNode.getClusterParams().setScale(Integer.parseInt(v));
					}

					nodes.add(svsNode);
				}
			}
		}

		// 选择选择器
		String chooserName = config.getProperty("svs.chooser");

		// Names are matched case-sensitively. Absent means sequence, and an unrecognised name
		// fails initialization.
		if (chooserName == null || chooserName.equals("sequence")) {
			chooser = new SequenceSvsNodeChooser();
		} else if (chooserName.equals("random")) {
			chooser = new RandomSvsNodeChooser();
		} else if (chooserName.equals("scale")) {
			chooser = new ScaleSvsNodeChooser();
		} else if (chooserName.equals("responseTime")) {
			chooser = new ResponseTimeSvsNodeChooser();
		} else {
			return false;
		}

		// Nodes are parsed before the chooser, so a bad chooser name still fails before anything
		// is initialized.
		return initialize(nodes, chooser);
	}

	/**
	 * 反初始化SVSAPI
	 */
	public void finalize() {
		// Does nothing unless initialization succeeded.
		if (bInitialized) {
			// The stop flag is set before the interrupt, so a blocked thread is woken only after
			// the flag already holds.
			heartBeatThread.setStop(true);
			heartBeatThread.interrupt();
			manager.finalize();
			// Clearing the flag makes doRequest reject calls and lets a later initialize run
			// again.
			bInitialized = false;
		}
	}

	/**
	 * 获取SvsClient链接池管理对象
	 * 
	 * @return
	 */
	public SvsClusterManager getManager() {
		return manager;
	}

	/**
	 * 根据请求进行远程调用
	 * 
	 * @param req
	 * @return
	 * @throws SvsClientException
	 */
	public SvsResult doRequest(SvsRequest req) throws Exception {
		if (!bInitialized)
			throw new SvsClientException("Svs client api not initialize.", -1013);

		SvsNodeStatus node = null;
		// Nodes whose connection failed during this call. The loop ends only on a connected result
		// or a null node, so it relies on these not being chosen again.
		List exceptNodes = new ArrayList();

		while (true) {
			node = manager.getNextSvsNode(exceptNodes);
			// No node left to try: the caller gets a CONNECT_ERROR result, not an exception.
			if (node == null) {
				// nodes has not available.
				return req.createResult(SvsResult.CONNECT_ERROR);
			}

			// The cost covers the whole remote call, connection included.
			// ResponseTimeSvsNodeChooser averages these values.
			long beginTime = System.currentTimeMillis();

			SvsResult result = req.doRequest(node);

			// for SVSCluster
			result.setNode(node.getNode()); // 简化调用

			long endTime = System.currentTimeMillis();

			// Reported for every attempt, failed ones included, before deciding whether to retry.
			// The shown choosers count only connected results in their statistics.
			manager.returnSvsNode(node, result, (endTime - beginTime));

			// Only a connection failure triggers another node. Any other outcome of a connected
			// call is returned as is.
			if (result.isConnectOk()) {
				// request is ok, then return to user
				return result;
			} else {
				// connect error: 1. add node to except nodes
				exceptNodes.add(node);
			}
		}
	}

	/**
	 * SVS 签名/P7签名/P1签名验证
	 * 
	 * @param nSignType 签名类型
	 * @param nSignStyle 签名算法
	 * @param arrayOriginData 原文
	 * @param nOriginLen 原文长度
	 * @param szB64Cert 证书
	 * @param szB64SignedData 签名后的数据
	 * @param hostInfo 名单列表等帐户信息
	 * @return SvsResult
	 * @throws SvsClientException
	 */
	public SvsResult verifySign(int nSignType, int nSignStyle, byte[] arrayOriginData, int nOriginLen, String szB64Cert, String szB64SignedData, THostInfoSt hostInfo)
			throws Exception {
		return this.doRequest(new VerifySignRequst(nSignType, nSignStyle, arrayOriginData, nOriginLen, szB64Cert, szB64SignedData, hostInfo));
	}

	/**
	 * 证书验证
	 * 
	 * @param szB64Cert 证书
	 * @param nFlagOCSP CRL验证标志OCSP
	 * @param nFlagCRL CRL验证标志
	 * @param hostInfo 名单列表等帐户信息
	 * @return SvsResult
	 * @throws SvsClientException
	 */
	public SvsResult verifyCert(String szB64Cert, int nFlagOCSP, int nFlagCRL, THostInfoSt hostInfo) throws Exception {
		return this.doRequest(new VerifyCertRequst(szB64Cert, nFlagOCSP, nFlagCRL, hostInfo));
	}

	/**
	 * @param nSignType 签名类型
	 * @param arrayOriginData 原文
	 * @param nOriginLen 原文长度
	 * @param szFilter 查询ldap地址的语句
	 * @param szB64SignedData 签名后的数据
	 * @param nCRLFlag CRL验证标志
	 * @param hostInfo 名单列表等帐户信息
	 * @return SvsResult
	 * @throws SvsClientException
	 */
	public SvsResult verifyLdapSign(int nSignType, byte[] arrayOriginData, int nOriginLen, String szFilter, String szB64SignedData, int nCRLFlag, THostInfoSt hostInfo)
			throws Exception {
		return this.doRequest(new VerifyLdapSignRequest(nSignType, arrayOriginData, nOriginLen, szFilter, szB64SignedData, nCRLFlag, hostInfo));
	}

	/**
	 * 验证P1签名时杂凑的签名值
	 * 
	 * @param nVerifyCertFlag
	 * @param b64OriginDataHash 原文的hash值
	 * @param szB64Cert 证书
	 * @param szB64SignedData 签名后的数据
	 * @param hostInfo 名单列表等帐户信息
	 * @return SvsResult
	 * @throws SvsClientException
	 */
	public SvsResult verifySignHash(int nVerifyCertFlag, String b64OriginDataHash, String szB64Cert, String szB64SignedData, THostInfoSt hostInfo) throws Exception {
		return this.doRequest(new VerifySignHashRequest(nVerifyCertFlag, b64OriginDataHash, szB64Cert, szB64SignedData, hostInfo));
	}

	/**
	 * 证书签名验证
	 * 
	 * @param nSignType 签名类型
	 * @param nSignStyle 签名算法
	 * @param arrayOriginData 原文
	 * @param nOriginLen 原文长度
	 * @param szB64Cert 证书
	 * @param szB64SignedData 签名后的数据
	 * @param nFlagCRL CRL验证flag
	 * @param hostInfo 名单列表等帐户信息
	 * @return SvsResult
	 * @throws SvsClientException
	 */
	public SvsResult verifyCertSign(int nSignType, int nSignStyle, byte[] arrayOriginData, int nOriginLen, String szB64Cert, String szB64SignedData, int nFlagCRL, THostInfoSt hostInfo)
			throws Exception {
		return this.doRequest(new VerifyCertSignRequest(nSignType, nSignStyle, arrayOriginData, nOriginLen, szB64Cert, szB64SignedData, nFlagCRL, hostInfo));
	}

	/**
	 * SVS_PKCS7DataVerify 用于验证PKCS7数据签名合法性及证书有效性。将原始数据和签名数据传入SVS，SVS首先验证原始数据与签名的一致性，接着提取签名用户证书，验证证书的有效性。
	 * 
	 * @param szPKCS7B64Data 签名后的数据
	 * @param arrayOriginData 原始数据
	 * @param nOriginLen 原始数据长度
	 * @param hostInfo 名单列表等帐户信息
	 * @return
	 * @throws SvsClientException
	 */
	public SvsResult PKCS7DataVerify(String szPKCS7B64Data, byte[] arrayOriginData, int nOriginLen, THostInfoSt hostInfo) throws Exception {
		return this.doRequest(new PKCS7DataVerifyRequest(szPKCS7B64Data, arrayOriginData, nOriginLen, hostInfo));
	}

	/**
	 * 用于分离的PKCS7签名数据验证。PKCS7DataVerify用于验证未分离的PKCS7数据签名合法性及证书有效性。
	 * 
	 * @param szPKCS7B64Data 签名后的数据
	 * @param arrayOriginData 原始数据
	 * @param nOriginLen 原始数据长度
	 * @param hostInfo 名单列表等帐户信息
	 * @return
	 * @throws SvsClientException
	 */
	public SvsResult PKCS7DataDetachVerify(String szPKCS7B64Data, byte[] arrayOriginData, int nOriginLen, THostInfoSt hostInfo) throws Exception {
		// Identical to PKCS7DataVerify except for the extra true argument.
		return this.doRequest(new PKCS7DataVerifyRequest(szPKCS7B64Data, arrayOriginData, nOriginLen, true, hostInfo));
	}

	/**
	 * 验证证书在某一时刻的有效性
	 * 
	 * @param szB64Cert 证书
	 * @param time 验证证书在某一时刻的有效性 的时间
	 * @param hostInfo 名单列表等帐户信息
	 * @return
	 * @throws SvsClientException
	 */
	public SvsResult verifyCertAtTime(String szB64Cert, Date time, THostInfoSt hostInfo) throws Exception {
		return this.doRequest(new VerifyCertAtTimeRequest(szB64Cert, time, hostInfo));
	}

	/**
	 * 获取证书扩展信息
	 * 
	 * @param szB64Cert Base64编码的证书
	 * @param nType 获取方式
	 * @param szItemName 获取某一项的标识
	 * @param hostInfo 名单列表等帐户信息
	 * @return GetCertInfoSt
	 * @throws SvsClientException
	 */
	public GetCertInfoSt getCertInfo(String szB64Cert, int nType, String szItemName, THostInfoSt hostInfo) throws Exception {
		// The cast holds only if this request builds a GetCertInfoSt for every outcome, including
		// the connect-error result from createResult. Otherwise it throws ClassCastException. The
		// same holds for the casting methods below.
		return (GetCertInfoSt) this.doRequest(new GetCertInfoRequest(szB64Cert, nType, szItemName, hostInfo));
	}

	/**
	 * 校验时间戳
	 * 
	 * @param szB64Cert Base64编码的证书
	 * @param szStampStr 源时间戳
	 * @param hostInfo 名单列表等帐户信息
	 * @return VerifyTimeSt
	 * @throws SvsClientException
	 */
	public VerifyTimeSt verifyTime(String szB64Cert, String szStampStr, THostInfoSt hostInfo) throws Exception {
		return (VerifyTimeSt) this.doRequest(new VerifyTimeRequest(szB64Cert, szStampStr, hostInfo));
	}

	/**
	 * VerifyCertItem 验证证书某一项是否合法有效
	 * 
	 * @param szB64Cert Base64编码的证书
	 * @param time 时间
	 * @param item int型量,标识扩展项(如 证书验证是否过有效期,扩展输入时间)
	 * @param hostInfo 名单列表等帐户信息
	 * @return
	 * @throws SvsClientException
	 */
	public SvsResult verifyCertItem(String szB64Cert, Date time, int item, THostInfoSt hostInfo) throws Exception {
		return this.doRequest(new VerifyCertItemRequest(szB64Cert, time, item, hostInfo));
	}

	/**
	 * PKCS7DataSign 用于对原文进行PKCS7数据签名。原文和PKCS7签名被打包成PKCS7数据包的形式返回，原文和签名都可被输出出来。
	 * 
	 * @param arrayOriginData 原文
	 * @param nOriginDataLen 原文长度
	 * @param hostInfo 名单列表等帐户信息
	 * @return PKCS7DataSignSt
	 * @throws SvsClientException
	 */
	public PKCS7DataSignSt PKCS7DataSign(byte[] arrayOriginData, int nOriginDataLen, THostInfoSt hostInfo) throws Exception {
		return (PKCS7DataSignSt) this.doRequest(new PKCS7DataSignRequest(arrayOriginData, nOriginDataLen, hostInfo));
	}

	/**
	 * PKCS7DataSign 用于对原文进行PKCS7数据签名。原文和PKCS7签名被打包成PKCS7数据包的形式返回，原文和签名都可被输出出来。
	 * 
	 * @param arrayOriginData 原文
	 * @param nOriginDataLen 原文长度
	 * @param signType 签名类型
	 * @param signer 签名者
	 * @param chain 是否包含证书链
	 * @param hostInfo 名单列表等帐户信息
	 * @return PKCS7DataSignSt
	 * @throws SvsClientException
	 */
	public PKCS7DataSignSt PKCS7DataSignEx(byte[] arrayOriginData, int nOriginDataLen, int signType, String signer, boolean chain, THostInfoSt hostInfo) throws Exception {
		// The false here is the only difference from PKCS7DataDetachSignEx, which passes true.
		return (PKCS7DataSignSt) this.doRequest(new PKCS7DataSignRequest(arrayOriginData, nOriginDataLen, signType, signer, chain, false, hostInfo));
	}

	/**
	 * PKCS7DataDetachSign 用于对原文进行分离的PKCS7数据签名 。签名被打包成PKCS7数据包的形式返回。
	 * 
	 * @param arrayOriginData 原文
	 * @param nOriginDataLen 原文长度
	 * @param hostInfo 名单列表等帐户信息
	 * @return PKCS7DataSignSt
	 * @throws SvsClientException
	 */
	public PKCS7DataSignSt PKCS7DataDetachSign(byte[] arrayOriginData, int nOriginDataLen, THostInfoSt hostInfo) throws Exception {
		// Passes -1 and null for signType and signer, as signData does, with chain false.
		return (PKCS7DataSignSt) this.doRequest(new PKCS7DataSignRequest(arrayOriginData, nOriginDataLen, -1, null, false, true, hostInfo));
	}

	/**
	 * PKCS7DataDetachSign 用于对原文进行分离的PKCS7数据签名 。签名被打包成PKCS7数据包的形式返回。
	 * 
	 * @param arrayOriginData 原文
	 * @param nOriginDataLen 原文长度
	 * @param signType 签名类型
	 * @param signer 签名者
	 * @param chain 是否包含证书链
	 * @param hostInfo 名单列表等帐户信息
	 * @return PKCS7DataSignSt
	 * @throws SvsClientException
	 */
	public PKCS7DataSignSt PKCS7DataDetachSignEx(byte[] arrayOriginData, int nOriginDataLen, int signType, String signer, boolean chain, THostInfoSt hostInfo) throws Exception {
		return (PKCS7DataSignSt) this.doRequest(new PKCS7DataSignRequest(arrayOriginData, nOriginDataLen, signType, signer, chain, true, hostInfo));
	}

	/**
	 * SignData
	 * 
	 * @param arrayOriginData 原文
	 * @param nOriginDataLen 原文长度
	 * @param hostInfo 名单列表等帐户信息
	 * @return SignDataSt
	 * @throws SvsClientException
	 */
	public SignDataSt signData(byte[] arrayOriginData, int nOriginDataLen, THostInfoSt hostInfo) throws Exception {
		// -1 and null fill signType and signer. signDataEx takes both from the caller.
		return (SignDataSt) this.doRequest(new SignDataRequest(arrayOriginData, nOriginDataLen, -1, null, hostInfo));
	}

	/**
	 * SignData
	 * 
	 * @param arrayOriginData 原文
	 * @param nOriginDataLen 原文长度
	 * @param signType 签名类型
	 * @param signer 签名者
	 * @param hostInfo 名单列表等帐户信息
	 * @return SignDataSt
	 * @throws SvsClientException
	 */
	public SignDataSt signDataEx(byte[] arrayOriginData, int nOriginDataLen, int signType, String signer, THostInfoSt hostInfo) throws Exception {
		return (SignDataSt) this.doRequest(new SignDataRequest(arrayOriginData, nOriginDataLen, signType, signer, hostInfo));
	}

	/**
	 * GetCert 根据序列号和发证机构从证书目录服务器下载证书。
	 * 
	 * @param caName 发证机构名称
	 * @param sn 证书序列号
	 * @param hostInfo 名单列表等帐户信息
	 * @return GetCertSt
	 * @throws SvsClientException
	 */
	public GetCertSt getCert(String caName, String sn, THostInfoSt hostInfo) throws Exception {
		return (GetCertSt) this.doRequest(new GetCertRequest(caName, sn, hostInfo));
	}

	/**
	 * GetServerCert 根据证书密钥时获取加密证书。
	 * 
	 * @param keyName 证书密钥名称
	 * @param hostInfo 名单列表等帐户信息
	 * 
	 * @return GetServerCertSt
	 * @throws SvsClientException
	 */
	public GetServerCertSt getServerCert(String keyName, THostInfoSt hostInfo) throws Exception {
		return (GetServerCertSt) this.doRequest(new GetServerCertRequest(keyName, hostInfo));
	}

	/**
	 * 解密并验证PKCS7数据
	 * 
	 * @param keyName 加密证书密钥名
	 * @param pkcs7Data PKCS7加密的数据
	 * @param verifyCert 是否验证解密出的签名证书
	 * @param hostInfo 名单列表等帐户信息
	 * @return VerifyPKCS7St
	 * @throws SvsClientException
	 */
	public VerifyPKCS7St PKCS7UnEnvelopAndVerify(String keyName, String pkcs7Data, boolean verifyCert, THostInfoSt hostInfo) throws Exception {
		return (VerifyPKCS7St) this.doRequest(new PKCS7UnEnvelopAndVerifyRequest(keyName, pkcs7Data, verifyCert, hostInfo));
	}

	/**
	 * 解密并验证PKCS7数据
	 * 
	 * @param keyName 加密证书密钥名
	 * @param pkcs7Data PKCS7加密的数据
	 * @param verifyCert 是否验证解密出的签名证书
	 * @param bStore
	 * @param infoEx
	 * @param hostInfo 名单列表等帐户信息
	 * @return VerifyPKCS7St
	 * @throws SvsClientException
	 */
	public VerifyPKCS7St PKCS7UnEnvelopAndVerifyEx(String keyName, String pkcs7Data, boolean verifyCert, boolean bStore, Dictionary infoEx, THostInfoSt hostInfo)
			throws Exception {
		return (VerifyPKCS7St) this.doRequest(new PKCS7UnEnvelopAndVerifyExRequest(keyName, pkcs7Data, verifyCert, bStore, infoEx, hostInfo));
	}

	/**
	 * 解密PKCS7数据
	 * 
	 * @param keyName 加密证书密钥名
	 * @param pkcs7Data PKCS7加密的数据
	 * @param hostInfo 名单列表等帐户信息
	 * @return UnEnvelopPKCS7St
	 * @throws SvsClientException
	 */
	public UnEnvelopPKCS7St PKCS7UnEnvelop(String keyName, String pkcs7Data, THostInfoSt hostInfo) throws Exception {
		return (UnEnvelopPKCS7St) this.doRequest(new PKCS7UnEnvelopRequest(keyName, pkcs7Data, hostInfo));
	}

}
