package com.tellafen.pki;

import java.util.Date;

/**
 * 验证证书的时间的类。
 * 包括证书是否还在有效期内。
 * 
 */
public class CertVerifier_Date implements CertVerifier {
	 /**
	  * 验证证书的时间
	  * 
	  * @param cert
	  *          待验证的证书
	  * @throws CertDateVerifyException
	  *           证书过有效期或尚未生效时抛出的异常
	  * @throws CertParsingException
	  *           无法解析证书时抛出的异常
	  */
	 public void verify(Cert cert) throws CertDateVerifyException, CertParsingException {

       // Validity is checked against the system clock at the moment of the call.
       CertParse cp = new CertParse(cert);
       Date dDate = new Date();
       // A certificate that is not yet valid fails here just like an expired one.
       cp.checkValidity(dDate);

	}
}
