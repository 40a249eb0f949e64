/*
 * Submits a fixed Base64 certificate to verifyCert (service code 1000) through the client helper
 * from TestCommon, with flags set for offline-only checking and no host info. It prints Success
 * when the result code is 0 and the failure message otherwise. Exceptions from the call are caught
 * and reported the same way as a failed result, with a stack trace added.
 */
package com.tellafen.svs.client.api.test;

import com.tellafen.svs.client.SvsClientException;
import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.st.THostInfoSt;

public class TestVerifyCert_1000 {

	public static void main(String[] args) {

//		1．  指定接口：	VerifyCert	
//		2．	服务码：		1000
//		3．	功能描述： 	验证证书
//		4．	请求消息：
//		const char* pszCert  //待验证证书
//		int nFlagOCSP   //是否只在线验证：0-否；1-是
//		int nFlagCRL    //是否只离线验证：0-否；1-是
//		THostInfoSt* pHostInfo  //指定主机信息	
//		5．	响应消息：
//		SvsResult* pSvsResult  //返回结果					
		
		SvsClientHelper svsHelper = TestCommon.getSvsClientHelper();
		
		THostInfoSt hostInfo = null;
		
		String b64CertExpire = "MIIELjCCAxagAwIBAgIIMkYFcgAGfjAwDQYJKoZIhvcNAQEFBQAwaTELMAkGA1UEBhMCQ04xDjAMBgNVBAgMBUhlYmVpMRUwEwYDVQQHDAxTaGlqaWF6aHVhbmcxDjAMBgNVBAoMBWhlYmNhMQ4wDAYDVQQLDAVoZWJjYTETMBEGA1UEAwwKSGVCZWlSU0FDQTAeFw0xMTA3MTMwMTE0NDZaFw0xNDA3MTIwMTE0NDZaMIGkMQswCQYDVQQGEwJDTjEbMBkGA1UEAQwSMTMwMTA0MTk3OTA4MjIwNjEyMRUwEwYDVQQqDAzlvpDovok1NDAyMzMxDjAMBgNVBAoMBWhlYmNhMRswGQYDVQQLDBLmtYvor5Xor4HkuabkuK3lv4MxDzANBgNVBAgMBuays+WMlzESMBAGA1UEBwwJ55+z5a625bqEMQ8wDQYDVQQDDAblvpDovokwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAMX0jT2P9a+LglEBpiwhV2SaezzV4riQAC1B4AmfSJZnDWxCWkib8yb244O7Q1QVxXF5AN2vP4qN2IYgz4gtX916TzNTi9z3/IHfCJR2r5O5i3S/6HJFSZbV5MJ8m8J3lkgYr6hVxpuS6GHBJUOLgjcrHUNX3VMhvCsQcZpGPfxDAgMBAAGjggEgMIIBHDAMBgNVHRMEBTADAQEAMB0GA1UdJQQWMBQGCCsGAQUFBwMCBggrBgEFBQcDBDALBgNVHQ8EBAMCAMAwEQYJYIZIAYb4QgEBBAQDAgCAMB8GA1UdIwQYMBaAFLfofAtXZoD2UZ5QJwf3AE+9bX5nMEAGA1UdHwQ5MDcwNaAzoDGGL2h0dHA6Ly9jcmwuaGViY2EuY29tL2NybGRvd25sb2FkL0hlQmVpUlNBQ0EuY3JsMEsGCCsGAQUFBwEBBD8wPTA7BggrBgEFBQcwAoYvaHR0cDovL2NybC5oZWJjYS5jb20vY3JsZG93bmxvYWQvSGVCZWlSU0FDQS5jZXIwHQYDVR0OBBYEFPFS/OZnhxj7RqhLU7sEMmRSVtlWMA0GCSqGSIb3DQEBBQUAA4IBAQBeFV00ppW4V0Gpc5q4PI4Ailqg8BIOIB05kn2rgCWvUtj+hGRaVIgQGVWGXh1Dz8NxRKvPDsREZhyGBsfOuYfcXmEZj4MK9GGQFUpkPjuc6834mXcJb1Zl2xMz8ABYlG/N6lb0t7XSIqwumoXyGt2UQCYP8bZM9ki+32Mxn4YgrFS8N+rwAvmx+xabgugGIGcef3LvHTb2v6/DIYGB+VjzMBYQG7dH1ufF5HDulZVKAiVQQJ6xxk29Tb5UmruiE5wVvG2d0dmUD8XaxoN2HAjumZ7idcZf7GqPFs3o++8x6wXk0u6CAI5F3gD9S30SAi/yWZHoAVv2/HtNajtJ3Za1";
		
		// By the flag table above, an OCSP flag of 0 and a CRL flag of 1 ask for offline CRL
		// verification only; swapping the two values would request online-only verification
		// instead.
		int nFlagOCSP = 0;
		int nFlagCRL = 1;
		try {
			SvsResult sr = svsHelper.verifyCert(b64CertExpire, nFlagOCSP, nFlagCRL, hostInfo);
			
			if (sr.getResult() == 0) {
				System.out.println("Success");
			} else {
				// A non-zero code prints the result's message, while a thrown exception prints its
				// own message after the stack trace, so both failure paths begin with the same
				// Failure line.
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
