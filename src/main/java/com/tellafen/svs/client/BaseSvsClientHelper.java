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
	public abstract SvsResult verifySign(int iType, int iCertType, byte[] OrigData, int initialCapacity, String Cert, String SerialNumber, THostInfoSt tHostInfoSt) throws Exception;

	//验证证书
	public abstract SvsResult verifyCert(String Cert, int validType, int certItemNo, THostInfoSt tHostInfoSt) throws Exception;

	//验证域账户签名
	public abstract SvsResult verifyLdapSign(int iSigBase64, byte[] OrigData, int initialCapacity, String szUID, String szSigObjectValue, int iSigTime, THostInfoSt tHostInfoSt) throws Exception;

	//验证签名hash值
	public abstract SvsResult verifySignHash(int iType, String OrigData, String szCert, String SerialNumber, THostInfoSt tHostInfoSt) throws Exception;

	//验证证书签名
	public abstract SvsResult verifyCertSign(int iSigCertType, int iSignTimeValue, byte[] OrigData, int initialCapacity, String szCert, String szSignValue, int iSignType, THostInfoSt tHostInfoSt) throws Exception;

	//验证PKCS7
	public abstract SvsResult PKCS7DataVerify(String szP7Data, byte[] OrigData, int initialCapacity, THostInfoSt tHostInfoSt) throws Exception;

	//验证Detach的PKCS7
	public abstract SvsResult PKCS7DataDetachVerify(String szP7Data, byte[] OrigData, int initialCapacity, THostInfoSt tHostInfoSt) throws Exception;

	//验证某个时间的证书
	public abstract SvsResult verifyCertAtTime(String Cert, Date setTime, THostInfoSt tHostInfoSt) throws Exception;

	//验证证书的关键域
	public abstract SvsResult verifyCertItem(String Cert, Date setTime, int certItem, THostInfoSt tHostInfoSt) throws Exception;

	//获取证书的某个域
	public abstract GetCertInfoSt getCertInfo(String Cert, int certItem, String szUserID, THostInfoSt tHostInfoSt) throws Exception;

	//验证时间戳
	public abstract VerifyTimeSt verifyTime(String szOrigData, String szSigValue, THostInfoSt tHostInfoSt) throws Exception;

	//PKCS7数据签名
	public abstract PKCS7DataSignSt PKCS7DataSign(byte[] OrigData, int signIndex, THostInfoSt tHostInfoSt) throws Exception;

	//PKCS7数据签名扩展
	public abstract PKCS7DataSignSt PKCS7DataSignEx(byte[] OrigData, int signIndex, int iLen, String szPIN, boolean bDetach, THostInfoSt tHostInfoSt) throws Exception;

	//PKCS7分离签名
	public abstract PKCS7DataSignSt PKCS7DataDetachSign(byte[] OrigData, int signIndex, THostInfoSt tHostInfoSt) throws Exception;

	//PKCS7分离签名扩展
	public abstract PKCS7DataSignSt PKCS7DataDetachSignEx(byte[] origData, int signIndex, int externUIType, String pin, boolean isBase64, THostInfoSt tHostInfoSt) throws Exception;

	//数据签名
	public abstract SignDataSt signData(byte[] origData, int signIndex, THostInfoSt tHostInfoSt) throws Exception;

	//数据签名扩展
	public abstract SignDataSt signDataEx(byte[] OrigData, int signIndex, int bBase64, String szP7Data, THostInfoSt tHostInfoSt) throws Exception;

	//测试是否有效
	public abstract SvsResult test(THostInfoSt tHostInfoSt) throws Exception;

	//获取用户证书
	public abstract GetCertSt getCert(String szUserID, String szPIN, THostInfoSt tHostInfoSt) throws Exception;

	//获取服务器证书
	public abstract GetServerCertSt getServerCert(String szServerID, THostInfoSt tHostInfoSt) throws Exception;

	//PKCS7解封签验证
	public abstract VerifyPKCS7St PKCS7UnEnvelopAndVerify(String szP7Data, String szP7CertID, boolean bDetach, THostInfoSt tHostInfoSt) throws Exception;

	//PKCS7解封签验证扩展
	public abstract VerifyPKCS7St PKCS7UnEnvelopAndVerifyEx(String szP7Data, String szP7CertID, boolean bOut, boolean bDetach, Dictionary objContent, THostInfoSt tHostInfoSt) throws Exception;

	//PKCS7解封
	public abstract UnEnvelopPKCS7St PKCS7UnEnvelop(String szP7Data, String szP7CertID, THostInfoSt tHostInfoSt) throws Exception;
}
