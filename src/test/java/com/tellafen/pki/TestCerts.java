/*
 * Builds fresh RSA key pairs, self-signed X.509 certificates and raw signatures for the pki and
 * client tests. selfSigned uses one name as both subject and issuer and signs with the pair's own
 * private key.
 */
package com.tellafen.pki;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

//测试用的RSA密钥、证书与签名
public class TestCerts {
	/**
	 * One day in milliseconds.
	 */
	public static final long DAY = 24L * 3600 * 1000;

	public static KeyPair rsaKeyPair() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		// Uses 1024-bit keys; each call generates a new pair.
		g.initialize(1024);
		return g.generateKeyPair();
	}

	/** 自签名证书，keyUsage 为 null 时不加密钥用法扩展 */
	public static X509Certificate selfSigned(String dn, KeyPair kp, Date notBefore, Date notAfter, KeyUsage keyUsage) throws Exception {
		X500Name name = new X500Name(dn);
		// Every certificate gets serial 4660, so serial alone cannot tell two test certificates
		// apart.
		JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(4660), notBefore, notAfter, name, kp.getPublic());
		if (keyUsage != null) {
			// The extension is marked critical.
			b.addExtension(Extension.keyUsage, true, keyUsage);
		}
		return new JcaX509CertificateConverter().getCertificate(b.build(new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate())));
	}

	public static X509Certificate selfSigned(String dn, KeyPair kp) throws Exception {
		long now = System.currentTimeMillis();
		// Valid from one day ago to 365 days ahead, so checks at the current time pass.
		return selfSigned(dn, kp, new Date(now - DAY), new Date(now + 365 * DAY), null);
	}

	public static byte[] sign(String alg, PrivateKey key, byte[] data) throws Exception {
		Signature s = Signature.getInstance(alg);
		s.initSign(key);
		s.update(data);
		return s.sign();
	}
}
