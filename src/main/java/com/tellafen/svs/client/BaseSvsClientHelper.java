package com.tellafen.svs.client;

import com.tellafen.svs.client.st.GetCertInfoSt;
import com.tellafen.svs.client.st.GetCertSt;
import com.tellafen.svs.client.st.GetServerCertSt;
import com.tellafen.svs.client.st.PKCS7DataSignSt;
import com.tellafen.svs.client.st.SignDataSt;
import com.tellafen.svs.client.st.THostInfoSt;
import com.tellafen.svs.client.st.UnEnvelopPKCS7St;
import com.tellafen.svs.client.st.VerifyPKCS7St;
import com.tellafen.svs.client.st.VerifyTimeSt;

import java.util.Date;
import java.util.Dictionary;

//SVS客户端Helper抽象基类
public abstract class BaseSvsClientHelper {
	//SVS客户端实例初始化
	public abstract boolean initialize(BaseSvsNode baseNode);

	//SVS客户端实例资源回收
	public abstract void finalize();

	//验证签名
	public abstract SvsResult verifySign(int nSignType, int nSignStyle, byte[] arrayOriginData, int nOriginLen, String szB64Cert, String szB64SignedData, THostInfoSt hostInfo) throws Exception;

	//验证证书
	public abstract SvsResult verifyCert(String szB64Cert, int nFlagOCSP, int nFlagCRL, THostInfoSt hostInfo) throws Exception;

	//验证域账户签名
	public abstract SvsResult verifyLdapSign(int nSignType, byte[] arrayOriginData, int nOriginLen, String szFilter, String szB64SignedData, int nCRLFlag, THostInfoSt hostInfo) throws Exception;

	//验证签名hash值
	public abstract SvsResult verifySignHash(int nVerifyCertFlag, String b64OriginDataHash, String szB64Cert, String szB64SignedData, THostInfoSt hostInfo) throws Exception;

	//验证证书签名
	public abstract SvsResult verifyCertSign(int nSignType, int nSignStyle, byte[] arrayOriginData, int nOriginLen, String szB64Cert, String szB64SignedData, int nFlagCRL, THostInfoSt hostInfo) throws Exception;

	//验证PKCS7
	public abstract SvsResult PKCS7DataVerify(String szPKCS7B64Data, byte[] arrayOriginData, int nOriginLen, THostInfoSt hostInfo) throws Exception;

	//验证Detach的PKCS7
	public abstract SvsResult PKCS7DataDetachVerify(String szPKCS7B64Data, byte[] arrayOriginData, int nOriginLen, THostInfoSt hostInfo) throws Exception;

	//验证某个时间的证书
	public abstract SvsResult verifyCertAtTime(String szB64Cert, Date time, THostInfoSt hostInfo) throws Exception;

	//验证证书的关键域
	public abstract SvsResult verifyCertItem(String szB64Cert, Date time, int item, THostInfoSt hostInfo) throws Exception;

	//获取证书的某个域
	public abstract GetCertInfoSt getCertInfo(String szB64Cert, int nType, String szItemName, THostInfoSt hostInfo) throws Exception;

	//验证时间戳
	public abstract VerifyTimeSt verifyTime(String szB64Cert, String szStampStr, THostInfoSt hostInfo) throws Exception;

	//PKCS7数据签名
	public abstract PKCS7DataSignSt PKCS7DataSign(byte[] arrayOriginData, int nOriginDataLen, THostInfoSt hostInfo) throws Exception;

	//PKCS7数据签名扩展
	public abstract PKCS7DataSignSt PKCS7DataSignEx(byte[] arrayOriginData, int nOriginDataLen, int signType, String signer, boolean chain, THostInfoSt hostInfo) throws Exception;

	//PKCS7分离签名
	public abstract PKCS7DataSignSt PKCS7DataDetachSign(byte[] arrayOriginData, int nOriginDataLen, THostInfoSt hostInfo) throws Exception;

	//PKCS7分离签名扩展
	public abstract PKCS7DataSignSt PKCS7DataDetachSignEx(byte[] arrayOriginData, int nOriginDataLen, int signType, String signer, boolean chain, THostInfoSt hostInfo) throws Exception;

	//数据签名
	public abstract SignDataSt signData(byte[] arrayOriginData, int nOriginDataLen, THostInfoSt hostInfo) throws Exception;

	//数据签名扩展
	public abstract SignDataSt signDataEx(byte[] arrayOriginData, int nOriginDataLen, int signType, String signer, THostInfoSt hostInfo) throws Exception;

	//测试是否有效
	public abstract SvsResult test(THostInfoSt hostInfo) throws Exception;

	//获取用户证书
	public abstract GetCertSt getCert(String caName, String sn, THostInfoSt hostInfo) throws Exception;

	//获取服务器证书
	public abstract GetServerCertSt getServerCert(String keyName, THostInfoSt hostInfo) throws Exception;

	//PKCS7解封签验证
	public abstract VerifyPKCS7St PKCS7UnEnvelopAndVerify(String keyName, String pkcs7Data, boolean verifyCert, THostInfoSt hostInfo) throws Exception;

	//PKCS7解封签验证扩展
	public abstract VerifyPKCS7St PKCS7UnEnvelopAndVerifyEx(String keyName, String pkcs7Data, boolean verifyCert, boolean bStore, Dictionary infoEx, THostInfoSt hostInfo) throws Exception;

	//PKCS7解封
	public abstract UnEnvelopPKCS7St PKCS7UnEnvelop(String keyName, String pkcs7Data, THostInfoSt hostInfo) throws Exception;
}
