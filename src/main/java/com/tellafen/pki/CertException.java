package com.tellafen.pki;

/**
 * CertException is the Base Exception of most exceptions that could occur
 * when manipulating the components in this package
 *
 */
public class CertException extends Exception {
    /**
     * Without a message, getMessage() returns null.
     */
    public CertException() {
	super();
    }
    public CertException(String s) {
	super(s);
    }
}
