/*
 * Calls verifyCertItem (service code 9022) on a fixed Base64 certificate to check its validity at
 * a parsed date and to fetch one data item, here the full certificate information. The date is
 * parsed before the call, and then the certificate, date, item index and null host info go to the
 * client helper from TestCommon. The returned VerifyCertItemSt carries both the result code and
 * the requested detail. On code 0 the detail text is printed after Success; otherwise the result's
 * message or the exception's message is printed.
 */
package com.tellafen.svs.client.api.test;

import com.tellafen.svs.client.SvsClientException;
import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.st.THostInfoSt;
import com.tellafen.svs.client.st.VerifyCertItemSt;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TestVerifyCertItem_9022 {

	public static void main(String[] args) {
//		1．	指定函数：		VerifyCertItem	
//		2．	服务码：		       9022
//		3．       描述：                                验证证书在指定时间是否在有效期内，并获得指定数据项
//		4．	请求消息：						
//		const char*          pszCert                         //待验证证书
//		DateTime              dateTime                    //指定时间
//		int                           nItem                        //要获得的证书数据项索引：
//			1: Subject			//使用者
//			2: SerialNumber		//序列号
//			3: NotBefore			//生效时间
//			4: NotAfter			//失效时间
//			5: Issuer			//颁发者
//			6: GetCertInfo		//其他
//			7: KeyUsage		      //密钥用法
//			8: ExKeyUsage	//扩展密钥用法
//			9: PolicyID			//证书策略
//			10: Version		//证书版本号
//			11: CertSource		//证书来源
//			12: PublicKey	//公钥信息
//			13: SignatureAlgorithm//证书签名算法
//			14: IdentifyForSoftKey		//证书身份标识
//			15: GetEntireCertInfo		//输出全部证书信息
//		THostInfoSt*            pHostInfo                   //指定主机信息, 可传null									
//		5．	响应消息：	
//		VerifyCertItemSt*     pSvsResult               //返回结果	
		
		SvsClientHelper svsHelper = TestCommon.getSvsClientHelper();
		
		THostInfoSt hostInfo = null;
		
		String b64CertOK = "MIIETzCCAzegAwIBAgIIcxIA1AAIzpswDQYJKoZIhvcNAQEFBQAwaTELMAkGA1UEBhMCQ04xDjAMBgNVBAgMBUhlYmVpMRUwEwYDVQQHDAxTaGlqaWF6aHVhbmcxDjAMBgNVBAoMBWhlYmNhMQ4wDAYDVQQLDAVoZWJjYTETMBEGA1UEAwwKSGVCZWlSU0FDQTAeFw0xMzAyMTgwMTA2NTNaFw0xNjAyMTgwODE4MDBaMIHFMQswCQYDVQQGEwJDTjEPMA0GA1UECAwG5rKz5YyXMRIwEAYDVQQHDAnnn7PlrrbluoQxDjAMBgNVBAoMBWhlYmNhMQ4wDAYDVQQLDAVoZWJjYTEVMBMGA1UECwwM5rWL6K+V6aG555uuMRgwFgYDVQQqDA/pnI3ngrPkuJw1NDYyOTAxGzAZBgNVBAEMEjEzMzAyOTE5ODAwMjAyMDAxNTEPMA0GCCqBHIbvSgEDDAEwMRIwEAYDVQQDDAnpnI3ngrPkuJwwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAK1tGqNs62DcTNEM9gOr7aY0kYxHEK8Ja2nJ20rJcqpA/GH6dz+BJ7iSYX82EfzUk/agnqkePJIsSMolXMECS0J6guR3NKFtEboMaZ+X3TxYCxTxNm4KXp1YhMdOo1LRcWbcx6i0C3Y7lg5FHpX/xGmm8xxiTJJ99ADtlwMXdUTzAgMBAAGjggEgMIIBHDAMBgNVHRMEBTADAQEAMB0GA1UdJQQWMBQGCCsGAQUFBwMCBggrBgEFBQcDBDALBgNVHQ8EBAMCAMAwEQYJYIZIAYb4QgEBBAQDAgCAMB8GA1UdIwQYMBaAFLfofAtXZoD2UZ5QJwf3AE+9bX5nMEAGA1UdHwQ5MDcwNaAzoDGGL2h0dHA6Ly9jcmwuaGViY2EuY29tL2NybGRvd25sb2FkL0hlQmVpUlNBQ0EuY3JsMEsGCCsGAQUFBwEBBD8wPTA7BggrBgEFBQcwAoYvaHR0cDovL2NybC5oZWJjYS5jb20vY3JsZG93bmxvYWQvSGVCZWlSU0FDQS5jZXIwHQYDVR0OBBYEFL8/sjRHQx4wXunxpS8kEVT6VUq2MA0GCSqGSIb3DQEBBQUAA4IBAQAw24Gjd49RIZUN42adQZZXdNeVncBqEQMVefOBhEOOG++uc07Eaez4TxnXqeEETTGBP9wkVLLPXo5i+9Sz57yss/A3lm1K45NvE+/4FlvetW0XyMohYiaFK8B0Sto3pvC2jWBgEJzhZrBQtjqsOpWCha4qvuxB7j6SyYJ6psJQ/OxnxbROn32yFb7AWlPHlufg88Y3rIE9e00sHYrZHhb+/HRpNrrk64YSuv+SCRhxFk3jrjyOioB0j6k+AfjmsC7GPzwjOJfD026zkZNmtTkWHEg0bnw1j5gFML4amimjGYI9yKp22To8HfTxITMhdp9E9l8UYtDEb+mqn0r6iEKF";
		// Index 15 selects the whole certificate information in the item table above; by that
		// table, setting it to 2 would instead return only the serial number through the same
		// getVerifyCertDetail call.
		int nItem = 15;//GetEntireCertInfo
		
		// If parsing throws, date stays null and is still passed to verifyCertItem, because the
		// catch only prints the message.
		Date date = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
			date= sdf.parse("2004-02-05");
		} catch (Exception e1) {
			System.out.println(e1.getMessage());
		}

		// This call returns VerifyCertItemSt directly rather than SvsResult, so
		// getVerifyCertDetail can be read without a cast.
		try {
			VerifyCertItemSt sr = svsHelper.verifyCertItem(b64CertOK, date, nItem, hostInfo);
			
			if (sr.getResult() == 0) {
				System.out.println("Success");
				// The detail is read only on success, so a failed verification shows just its
				// message and no detail at all.
				System.out.println("VerifyCertDetail:\n"+sr.getVerifyCertDetail());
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
