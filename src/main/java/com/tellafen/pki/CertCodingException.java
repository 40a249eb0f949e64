/*
 * Thrown by the set methods when certificate data cannot be read or decoded.
 */
package com.tellafen.pki;

public class CertCodingException extends CertException {
    public CertCodingException() {
    }
    public CertCodingException(String s) {
	super(s);
    }
}
