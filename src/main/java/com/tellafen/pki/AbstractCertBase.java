/*
 * Holds one certificate as binary DER bytes in the field cert, filled by one of the set methods
 * and read back as DER or as MIME Base64 text. Text input is stripped of outer line breaks, dashes
 * and the subclass's begin and end labels, then decoded with the MIME decoder. Byte input whose
 * first byte is 48 (0x30, the DER SEQUENCE tag) is kept as is, and other bytes go through the text
 * path. Stream input is read fully and then handled as bytes. Subclasses supply the labels through
 * getBegin and getEnd.
 */
package com.tellafen.pki;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

import java.util.Base64;

public abstract class AbstractCertBase implements CertBase {
    public AbstractCertBase() {

    }
    public AbstractCertBase(String c)throws CertCodingException {
	this.set(c);
    }
    public AbstractCertBase(byte[] c)throws CertCodingException {
	this.set(c);
    }
    public AbstractCertBase(InputStream in) throws CertCodingException {
	this.set(in);
    }
    /**
     * Removes only CR and LF characters from both ends; spaces and tabs stay, and an empty string
     * comes back empty.
     */
    private String trimBeginAndEndLines(String c) {
	while (c.startsWith("\n")||c.startsWith("\r")) {
	    c=c.substring(1);
	}
	while (c.endsWith("\n")||c.endsWith("\r"))
	    {
		c=c.substring(0,c.length()-1);
	    }
	return c;
    }
    /**
     * Strips leading dashes, the begin label, then dashes again, and does the same at the tail
     * with the end label before dropping outer line breaks. For example "-----BEGIN
     * CERTIFICATE-----\r\nMIIB\r\n-----END CERTIFICATE-----" becomes "MIIB".
     */
    private String trimBeginAndEnd(String c) {
	StringBuffer sb = new StringBuffer(c);
	String begin=this.getBegin();
	String end = this.getEnd();
	while(sb.charAt(0)=='-') sb.deleteCharAt(0);
	if (sb.length()>=begin.length()) {
	    if (sb.substring(0,begin.length()).equals(begin))
		sb.delete(0,begin.length());
	}
	while(sb.charAt(0)=='-') sb.deleteCharAt(0);
	while(sb.charAt(sb.length()-1)=='-') sb.deleteCharAt(sb.length()-1);
	if (sb.length()>=end.length()) {
	    if (sb.substring(sb.length()-end.length()).equals(end))
		sb.delete(sb.length()-end.length(),sb.length());
	}
	while(sb.charAt(sb.length()-1)=='-') sb.deleteCharAt(sb.length()-1);
	return trimBeginAndEndLines(sb.toString());
    }
    /**
     * Joins the pieces between CR and LF characters, so every line break is dropped and nothing
     * else changes.
     */
    private String trimLines(String c) {
	StringTokenizer st=new StringTokenizer(c,"\n\r",false);
	StringBuffer s=new StringBuffer();
	while (st.hasMoreTokens()) {
	    s.append(st.nextToken());
	}
	return s.toString();
    }
    private String trim(String c) {
	// Line breaks go first so that the dash check in trimBeginAndEnd sees a leading dash rather
	// than a newline.
	String t=trimBeginAndEndLines(c);
	t=trimBeginAndEnd(t);
	return t;
    }
    private byte[] trim(byte[] c) {
	// Uses the platform default charset both to build the string and to turn it back into bytes.
	String cstring=new String(c);
	return trim(cstring).getBytes();
    }
    /**
     * In this operation，we do not check if the string available is really a certificate or not.
     *
     */
    public void set(String c) throws CertCodingException {
	c=trim(c);
	try {
	    // The MIME decoder skips characters outside the Base64 alphabet, so line breaks inside the
	    // body do no harm.
	    Base64.Decoder coder=Base64.getMimeDecoder();
	    cert=coder.decode(c);
	} catch (IllegalArgumentException e) {
	    // Bad padding or length makes the decoder throw IllegalArgumentException, which is
	    // reported as CertCodingException with the same message.
	    throw new CertCodingException(e.getMessage());
	}
    }
    /**
     * In this operation，we do not check if the byte[] is really a certificate or not.
     *
     */
    public void set(byte[] c) throws CertCodingException {
	// Null or empty input returns at once and leaves any earlier cert in place.
	if (c==null||c.length==0) return;
	if (c[0]==48) {
	    //like a binarycertificate
	    cert=c;
	} else {
	    c=trim(c);
	    Base64.Decoder coder = Base64.getMimeDecoder();
	    try {
		cert=coder.decode(c);
	    } catch (IllegalArgumentException ex){
		throw new CertCodingException(ex.getMessage());
	    }
	}
    }
    /**
     * In this operation，we do not check if the InputStream is really a certificate or not.
     *
     */
    public void set(InputStream in) throws CertCodingException {
	// Copies the stream in 4096-byte chunks, closes it, then passes the bytes to set(byte[]), so a
	// stream may carry either DER or Base64 text.
	byte[] c=null;
	try {
	    ByteArrayOutputStream bos=new ByteArrayOutputStream();
	    byte[] buf=new byte[4096];
	    int n;
	    while ((n=in.read(buf))!=-1) bos.write(buf,0,n);
	    c = bos.toByteArray();
	    in.close();
	} catch (IOException ex) {
	    throw new CertCodingException(ex.getMessage());
	}
	this.set(c);
    }
    public String getPEM() {
	// With nothing set, this returns an empty string rather than null.
	if (cert==null) return "";
	// The MIME encoder breaks output into lines of 76 characters separated by CRLF.
	Base64.Encoder coder = Base64.getMimeEncoder();
	return coder.encodeToString(cert);
    }
    public  String getPEMWithoutLines() {
	// Gives the same Base64 text as getPEM on one line, with every CRLF removed.
	return this.trimLines(this.getPEM());
    }
    public String getPEMWithBeginAndEnd() {
	// Header and footer are joined to the body with CRLF; with no cert the body between them is
	// empty.
	String begin=new StringBuffer("-----").
	    append(this.getBegin()).append("-----\r\n").toString();
	String end=new StringBuffer("\r\n-----").
	    append(this.getEnd()).append("-----").toString();
	return new StringBuffer().
	    append(begin).append(this.getPEM()).append(end).toString();
    }
    abstract protected String getBegin();
    abstract protected String getEnd();
    public byte[] getDER() {
	if (cert==null) return null;
	// Returns the stored array itself, so changing the returned bytes changes this object's
	// certificate.
	return cert;
    }
    /**
     * Package-visible DER bytes; null until a set call stores something.
     */
    byte[] cert=null;
}
