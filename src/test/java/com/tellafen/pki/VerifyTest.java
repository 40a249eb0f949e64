/*
 * Tests DefaultSignVerifier with byte and stream input, and the Verifiers list run by
 * Verify.doVerify with a date check before the signature check. It also covers DN parsing,
 * printing and equality.
 */
package com.tellafen.pki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.security.KeyPair;
import java.util.Date;

import org.junit.Test;

public class VerifyTest {
	private final byte[] data = "www.signer.example".getBytes();

	@Test
	public void signatureVerifiesLocallyAndFailsForOtherData() throws Exception {
		KeyPair kp = TestCerts.rsaKeyPair();
		Cert cert = new Cert(TestCerts.selfSigned("CN=signer", kp).getEncoded());
		byte[] sig = TestCerts.sign("SHA1withRSA", kp.getPrivate(), data);

		// The signature is made with SHA1withRSA, so ALG_SHA1RSA verifies it both over the bytes
		// and over a stream of the same bytes.
		new DefaultSignVerifier(SignVerifier.ALG_SHA1RSA, data, sig).verify(cert);
		new DefaultSignVerifier(SignVerifier.ALG_SHA1RSA, new ByteArrayInputStream(data), sig).verify(cert);
		// Changed data, the MD5 algorithm code or the unknown code 9 all end in
		// SignVerifyException.
		expectSignFailure(new DefaultSignVerifier(SignVerifier.ALG_SHA1RSA, "other".getBytes(), sig), cert);
		expectSignFailure(new DefaultSignVerifier(SignVerifier.ALG_MD5RSA, data, sig), cert);
		expectSignFailure(new DefaultSignVerifier(9, data, sig), cert);
	}

	private void expectSignFailure(DefaultSignVerifier v, Cert cert) throws Exception {
		try {
			v.verify(cert);
			fail("signature accepted");
		} catch (SignVerifyException e) {
		}
	}

	@Test
	public void verifiersCheckDateThenSignature() throws Exception {
		KeyPair kp = TestCerts.rsaKeyPair();
		byte[] sig = TestCerts.sign("SHA1withRSA", kp.getPrivate(), data);
		Verifiers vs = new Verifiers();
		vs.add(new CertVerifier_Date());
		vs.add(new DefaultSignVerifier(SignVerifier.ALG_SHA1RSA, data, sig));

		// Valid dates and a matching signature pass both verifiers.
		Verify.doVerify(new Cert(TestCerts.selfSigned("CN=valid", kp).getEncoded()), vs);

		long now = System.currentTimeMillis();
		// The signature still matches this key pair, so the failure here can only come from the
		// date verifier.
		Cert expired = new Cert(TestCerts.selfSigned("CN=expired", kp, new Date(now - 10 * TestCerts.DAY), new Date(now - TestCerts.DAY), null).getEncoded());
		try {
			Verify.doVerify(expired, vs);
			fail("expired certificate accepted");
		} catch (CertDateVerifyException e) {
		}
		Cert notYet = new Cert(TestCerts.selfSigned("CN=later", kp, new Date(now + TestCerts.DAY), new Date(now + 10 * TestCerts.DAY), null).getEncoded());
		try {
			// doVerify also takes a single verifier; a notBefore in the future fails as well.
			Verify.doVerify(notYet, new CertVerifier_Date());
			fail("certificate not yet valid accepted");
		} catch (CertDateVerifyException e) {
		}
	}

	@Test
	public void dnParsesPrintsAndComparesByCommonName() {
		String str = "CN=张三707087,C=中国,O=exampleca,OU=测试证书中心,S=河北,L=石家庄,E=a@b.cn,G=张三,ALIAS=1101,T=经理,SN=张,PHONE=123";
		DN dn = new DN(str);
		assertEquals("河北", dn.getStateOrProvinceName());
		assertEquals("1101", dn.getAlias());
		assertEquals("123", dn.getTelephoneNumber());
		// toString gives back the input string unchanged, including field order and the short
		// names S, G, ALIAS, T, SN and PHONE.
		assertEquals(str, dn.toString());
		// The OID.2.5.4.1 form is read as the alias.
		assertEquals("1101", new DN("OID.2.5.4.1=1101").getAlias());
		// Equality holds with only the CN in common, fails for another CN or when the other side
		// lacks a CN, and ignores field order between two DNs without a CN.
		assertEquals(dn, new DN("CN=张三707087"));
		assertFalse(dn.equals(new DN("CN=李四")));
		assertFalse(dn.equals(new DN("C=中国")));
		assertEquals(new DN("C=中国,O=x"), new DN("O=x,C=中国"));
		assertFalse(dn.equals(null));
	}
}
