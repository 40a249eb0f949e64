package com.tellafen.pki;

/**
 * CertException subtype for failures while parsing a certificate, with optional message.
 */
public class CertParsingException extends CertException {
    public CertParsingException() {
    }
    public CertParsingException(String s) {
	super(s);
    }
}
