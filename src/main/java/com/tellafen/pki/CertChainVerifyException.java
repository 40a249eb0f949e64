/*
 * VerifyException subtype for certificate chain failures, with optional message.
 */
package com.tellafen.pki;

public class CertChainVerifyException extends VerifyException {
    public CertChainVerifyException() {
    }
    public CertChainVerifyException(String s) {
	super(s);
    }
}
