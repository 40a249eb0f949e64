package com.tellafen.pki;

/**
 * 供用户验证证书的类
 * 
 *
 */

public final class Verify {
	private Verify() {
	}

	/**
	 * 实际验证证书
	 * 
	 * @param cert
	 *            待验证的证书
	 * @param verifier
	 *            验证器
	 * @exception VerifyException
	 *                验证失败时抛出的异常
	 */

	public static void doVerify(Cert cert, Verifier verifier)
			throws VerifyException, CertException {
		// Passing a Verifiers runs several checks in one call.
		verifier.verify(cert);
	}
}
