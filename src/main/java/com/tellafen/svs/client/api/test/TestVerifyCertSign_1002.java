/*
 * Verifies a Base64 signature over a fixed byte string against a fixed Base64 certificate through
 * verifyCertSign (service code 1002), with OCSP checking requested. The original bytes and their
 * length are computed first. They are then passed to the client helper from TestCommon together
 * with the certificate, the signed data, the algorithm and flag values, and a null host info. The
 * result is typed as SvsResult, and the user ID is printed only when a successful result is the
 * VerifyCertSignSt subtype.
 */
package com.tellafen.svs.client.api.test;

import com.tellafen.svs.client.SvsClientException;
import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.st.THostInfoSt;
import com.tellafen.svs.client.st.VerifyCertSignSt;

public class TestVerifyCertSign_1002 {

	public static void main(String[] args) {
//		1．  指定接口：	             VerifyCertSign	
//		2．	服务码：		             1002
//		3．	功能描述： 	验证证书签名 (支持SHA1/sha256/sha384/sha512);
//		4．	请求消息：
//		int nAlgID		//摘要算法
//		int nFlag		//P7签名标记位
//		unsigned char * pOrgData	//原始数据（非Base64）
//		int nOrgDataLen	//原始数据长度
//		const char* pszCert		//用户证书
//		const char* pMsg		//摘要签名包（非Base64）
//		int nMsgLen		//摘要签名包长度
//		BOOL isVerifyOCSP	//是否OCSP验证
//		THostInfoSt* pHostInfo	//指定主机信息	
		
//		nAlgID ：
//			SECOID_ALGORITHM_SHA1= 0,  SHA-1
//			SECOID_ALGORITHM_SHA256= 1,  SHA-256
//			SECOID_ALGORITHM_SHA384= 2,  SHA-384
//			SECOID_ALGORITHM_SHA512= 3,  SHA-512
//		
//		nFlag ：
//			SVSTOOL_FLAG_UNINCLUDE_CONTENT = 1,  //签名结果不含原文
//			SVSTOOL_FLAG_NOT_BASE64_ENCODE = 2,  //签名结果不进行Base64编码
//			SVSTOOL_FLAG_INCLUDE_SIGNING_TIME = 4, //签名包中包含签名时间
		
//		5．	响应消息：
//		SvsResult* pSvsResult	//返回结果		,此处也使用VerifyCertSignSt
	
		SvsClientHelper svsHelper = TestCommon.getSvsClientHelper();
		
		THostInfoSt hostInfo = null;
		
		byte[] origData = "www.sample-ca.example".getBytes();
		// The length is taken from the byte array, not from the string, so it matches exactly what
		// is sent; the text is ASCII, giving 21 bytes under any ASCII-compatible default charset.
		int origLen = origData.length;
		
		String b64Cert = "MIIELjCCAxagAwIBAgIIMkYFcgAGfjAwDQYJKoZIhvcNAQEFBQAwaTELMAkGA1UEBhMCQ04xDjAMBgNVBAgMBUhlYmVpMRUwEwYDVQQHDAxTaGlqaWF6aHVhbmcxDjAMBgNVBAoMBWhlYmNhMQ4wDAYDVQQLDAVoZWJjYTETMBEGA1UEAwwKSGVCZWlSU0FDQTAeFw0xMTA3MTMwMTE0NDZaFw0xNDA3MTIwMTE0NDZaMIGkMQswCQYDVQQGEwJDTjEbMBkGA1UEAQwSMTMwMTA0MTk3OTA4MjIwNjEyMRUwEwYDVQQqDAzlvpDovok1NDAyMzMxDjAMBgNVBAoMBWhlYmNhMRswGQYDVQQLDBLmtYvor5Xor4HkuabkuK3lv4MxDzANBgNVBAgMBuays+WMlzESMBAGA1UEBwwJ55+z5a625bqEMQ8wDQYDVQQDDAblvpDovokwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAMX0jT2P9a+LglEBpiwhV2SaezzV4riQAC1B4AmfSJZnDWxCWkib8yb244O7Q1QVxXF5AN2vP4qN2IYgz4gtX916TzNTi9z3/IHfCJR2r5O5i3S/6HJFSZbV5MJ8m8J3lkgYr6hVxpuS6GHBJUOLgjcrHUNX3VMhvCsQcZpGPfxDAgMBAAGjggEgMIIBHDAMBgNVHRMEBTADAQEAMB0GA1UdJQQWMBQGCCsGAQUFBwMCBggrBgEFBQcDBDALBgNVHQ8EBAMCAMAwEQYJYIZIAYb4QgEBBAQDAgCAMB8GA1UdIwQYMBaAFLfofAtXZoD2UZ5QJwf3AE+9bX5nMEAGA1UdHwQ5MDcwNaAzoDGGL2h0dHA6Ly9jcmwuaGViY2EuY29tL2NybGRvd25sb2FkL0hlQmVpUlNBQ0EuY3JsMEsGCCsGAQUFBwEBBD8wPTA7BggrBgEFBQcwAoYvaHR0cDovL2NybC5oZWJjYS5jb20vY3JsZG93bmxvYWQvSGVCZWlSU0FDQS5jZXIwHQYDVR0OBBYEFPFS/OZnhxj7RqhLU7sEMmRSVtlWMA0GCSqGSIb3DQEBBQUAA4IBAQBeFV00ppW4V0Gpc5q4PI4Ailqg8BIOIB05kn2rgCWvUtj+hGRaVIgQGVWGXh1Dz8NxRKvPDsREZhyGBsfOuYfcXmEZj4MK9GGQFUpkPjuc6834mXcJb1Zl2xMz8ABYlG/N6lb0t7XSIqwumoXyGt2UQCYP8bZM9ki+32Mxn4YgrFS8N+rwAvmx+xabgugGIGcef3LvHTb2v6/DIYGB+VjzMBYQG7dH1ufF5HDulZVKAiVQQJ6xxk29Tb5UmruiE5wVvG2d0dmUD8XaxoN2HAjumZ7idcZf7GqPFs3o++8x6wXk0u6CAI5F3gD9S30SAi/yWZHoAVv2/HtNajtJ3Za1";
		String b64SignedData = "AG/oMQ8OnVFpt2VloAhwSZZj7/hbMHBAsZB3uIgg2Xt4bvYPFgmnrANfSKBXk1+V3BzFHA83sZ74vc8KBvfmrN85bzr2ICcFngix5POAxO6v7y9QY7tkNKAe0seJXFDyr0JJdgjB0BWzIuaNN0usCkZ06zi4qnZEihK/GthtVC4=";
		
		try {
			// Arguments follow the request order listed above: the algorithm and P7 flag (both -1
			// here), the data and its length, the certificate, the signature package, a message
			// length of 0, and true for OCSP verification.
			SvsResult sr = svsHelper.verifyCertSign(-1,-1,  origData, origLen, b64Cert, b64SignedData, 0, true, hostInfo);
			
			if (sr.getResult() == 0) {
				System.out.println("Success");
				// The helper's return type is SvsResult, so this subtype check guards the cast; a
				// successful result that is a plain SvsResult prints Success with no user ID.
				if(sr instanceof VerifyCertSignSt){
					System.out.println("UserID="+((VerifyCertSignSt)sr).getUserID());
				}
			} else {
				System.out.println("Failure:\n"+sr.getMessage());
			}
		} catch (SvsClientException e1) {
			e1.printStackTrace();
			System.out.println("Failure:\n"+e1.getMessage());
		}catch(Exception e2){
			e2.printStackTrace();
			System.out.println("Failure:\n"+e2.getMessage());
		}
		
	} 
		
		
}
