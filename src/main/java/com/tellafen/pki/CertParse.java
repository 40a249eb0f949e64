/*
 * Parses one DER-encoded X.509 certificate through a JCA CertificateFactory and answers queries
 * about it. The constructor goes through set, which registers the BouncyCastle provider if it is
 * absent and parses with it; the overload taking a JceProvider uses that provider's name instead.
 * Every getter reads the one cert field that parse assigns, and DN lookups pass through the
 * mapping helpers inherited from AbstractParseBase.
 */
package com.tellafen.pki;

import com.tellafen.pki.provider.JceProvider;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 证书解析类。
 * 
 * <p>默认用 BouncyCastle 的 X.509 CertificateFactory 解析（支持 SM2 证书），
 * 也可由 JceProvider 指定 Provider。</p>
 *
 *        CertParse cp=new CertParse(new Cert(b64cert));<br>
 *        cp.getSubject(CertParse.DN_CN);<br>
 */
public class CertParse extends AbstractParseBase {

    public CertParse(Cert c) throws CertParsingException {
	this.set(c);
    }

    public void set(CertBase cb) throws CertParsingException {
	// CertificateFactory.getInstance below looks the provider up by name, so it must be registered
	// first or the lookup fails.
	if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME)==null) {
	    Security.addProvider(new BouncyCastleProvider());
	}
	parse(cb,BouncyCastleProvider.PROVIDER_NAME);
    }

    public void set(CertBase cb, JceProvider jp) throws CertParsingException {
	// Nothing is registered here, so jp's provider must already be installed in Security, or
	// parsing fails with a CertParsingException.
	parse(cb,jp.getName());
    }

    private void parse(CertBase cb,String provider) throws CertParsingException {
	byte[] der=cb.getDER();
	if (der==null) throw new CertParsingException("证书为空");
	try {
	    CertificateFactory cf=CertificateFactory.getInstance("X.509",provider);
	    cert=(X509Certificate)cf.generateCertificate(new ByteArrayInputStream(der));
	} catch (Exception e) {
	    // An unknown provider or malformed DER becomes a CertParsingException with only the
	    // original message, and cert keeps whatever it held before.
	    throw new CertParsingException("解析证书失败: "+e.getMessage());
	}
	if (cert==null) throw new CertParsingException("解析证书失败");
    }

    /** 主题，如 CN=..,C=..,O=..,OU=..,S=..,L=..,E=..,G=.. */
    public String getSubject() {
	return DNnameMapping(cert.getSubjectX500Principal().toString());
    }

    /** @param dn CertParse.DN_* */
    public String getSubject(String dn) {
	return findItem(cert.getSubjectX500Principal().toString(),dn);
    }

    /** @param index 见 dnIndextoString */
    public String getSubject(int index) {
	String dn=dnIndextoString(index);
	if (dn==null) return "";
	return getSubject(dn);
    }

    /** @param dn CertParse.DN_* */
    public String getIssuer(String dn) {
	return findItem(cert.getIssuerX500Principal().toString(),dn);
    }

    private String findItem(String dnstring,String dn) {
	// 映射后省份为 S
	return findSeg(AllDNnameMapping(dnstring),DN_STATE.equals(dn)?"S":dn);
    }

    public Date getNotBefore() {
	return cert.getNotBefore();
    }

    public Date getNotAfter() {
	return cert.getNotAfter();
    }

    public int getVersion() {
	return cert.getVersion();
    }

    public String getSigAlgName() {
	return cert.getSigAlgName();
    }

    public BigInteger getSerialNumber() {
	return cert.getSerialNumber();
    }

    public String getSerialNumberDecString() {
	// Decimal form of the serial, e.g. a serial of 0x1F gives "31".
	return cert.getSerialNumber().toString();
    }

    /** 密钥用法，证书中没有时为空数组 */
    public boolean[] getKeyUsage() {
	boolean[] usage=cert.getKeyUsage();
	return usage==null?new boolean[0]:usage;
    }

    public PublicKey getPublicKey() {
	return cert.getPublicKey();
    }

    /**
     * @exception CertDateVerifyException 证书在date时过有效期或尚未生效
     */
    public void checkValidity(Date date) throws CertDateVerifyException {
	try {
	    // Throws the expired or not-yet-valid subclass of CertificateException when date is
	    // outside notBefore..notAfter; either one becomes a CertDateVerifyException.
	    cert.checkValidity(date);
	} catch (CertificateException e) {
	    throw new CertDateVerifyException(e.getMessage());
	}
    }

    /**
     * Only parse sets this, and the sole constructor parses or throws, so it is non-null on any
     * instance.
     */
    X509Certificate cert=null;
}
