/*
 * VerifyException subtype for certificate date failures, with optional message.
 */
package com.tellafen.pki;

public class CertDateVerifyException extends VerifyException {
    public CertDateVerifyException() {
    }
    public CertDateVerifyException(String s) {
	super(s);
    }
}
