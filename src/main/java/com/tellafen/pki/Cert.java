/*
 * Certificate holder whose text form is framed by BEGIN CERTIFICATE and END CERTIFICATE labels;
 * all decoding and encoding comes from AbstractCertBase.
 */
package com.tellafen.pki;

import java.io.InputStream;

public class Cert extends AbstractCertBase{
    public Cert() {
	super();
    }
    public Cert(String c) throws CertCodingException {
	super(c);
    }
    public Cert(byte[] c) throws CertCodingException {
	super(c);
    }
    public Cert(InputStream in) throws CertCodingException {
	super(in);
    }
    protected String getBegin() {
	return "BEGIN CERTIFICATE";
    }
    protected String getEnd() {
	return "END CERTIFICATE";
    }
}
