package com.tellafen.svs.client.api.test;

import com.tellafen.svs.client.SvsClientException;
import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.st.THostInfoSt;

public class TestVerifyLdapSign_9005 {

	public static void main(String[] args) {
//		1．  指定接口：	             VerifyLdapSign	
//		2．	服务码：		             9005
//		3．	功能描述： 	通过LDAP验证签名证书和P7 签名包	
//		4．	请求消息：
//		int nAlgID		//摘要算法
//		unsigned char * pOrgData	//原始数据（非Base64）
//		int nOrgDataLen	//原始数据长度
//		char * pszCAServerName	// CA中心名称（传入字符串"0"，"1"等）
//		char * pszCertSN	//证书序列号
//		char * pMsg		//摘要签名包（非Base64）
//		int nMsgLen		//摘要签名包长度
//		int nFlag		//P7签名标记位
//	
//		5．	响应消息：
//		SvsResult* pSvsResult;     //返回结果	
		
		SvsClientHelper svsHelper = TestCommon.getSvsClientHelper();
		
		THostInfoSt hostInfo = null;
		
		byte[] origData = "www.sample-ca.example".getBytes();
		// The length is taken from the array itself, which is 21 bytes for this ASCII text.
		int origLen = origData.length;
		String b64SignedData = "AG/oMQ8OnVFpt2VloAhwSZZj7/hbMHBAsZB3uIgg2Xt4bvYPFgmnrANfSKBXk1+V3BzFHA83sZ74vc8KBvfmrN85bzr2ICcFngix5POAxO6v7y9QY7tkNKAe0seJXFDyr0JJdgjB0BWzIuaNN0usCkZ06zi4qnZEihK/GthtVC4=";
		String caName = "";
		String sn = "123456";
		int nCrlFlag = 0;
		
		try {
			
			// The arguments are: algorithm -1, data and its length, CA name, certificate serial
			// number, signature package, flag, then host info.
			SvsResult sr = svsHelper.verifyLdapSign(-1, origData, origLen, caName, sn, b64SignedData, nCrlFlag, hostInfo);
			
			if (sr.getResult() == 0) {
				System.out.println("Success");
			} else {
				System.out.println("Failure:\n"+sr.getMessage());
			}
		} catch (SvsClientException e1) {
			// Keep this handler before the catch-all Exception handler, which would otherwise make
			// it unreachable.
			e1.printStackTrace();
			System.out.println("Failure:\n"+e1.getMessage());
		}catch(Exception e2){
			e2.printStackTrace();
			System.out.println("Failure:\n"+e2.getMessage());
		}
		
	} 
	
   
}
