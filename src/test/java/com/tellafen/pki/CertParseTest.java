/*
 * Tests CertParse against a self-signed RSA certificate built with TestCerts and against a fixed
 * SM2 certificate given in Base64. It covers subject and issuer fields read by name and by index,
 * the serial, dates, public key and key usage. It also checks the CertFieldMap view of the same
 * values, reading DER from a split stream, and rejection of input that is not a certificate.
 */
package com.tellafen.pki;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x509.KeyUsage;
import org.junit.Test;

public class CertParseTest {
	/**
	 * Subject DN for the RSA test; the ST, GIVENNAME and numeric-OID attributes come back under
	 * other names from getSubject(), as the first assertion shows.
	 */
	private static final String RSA_DN = "CN=张三,C=CN,O=exampleca,OU=测试中心,ST=河北,L=石家庄,E=zs@example.com,GIVENNAME=三,2.5.4.1=110101,2.5.4.20=0311-1234567";

	// SM2 certificate of pki.test.TestCertParse
	private static final String SM2_CERT = "MIIEIDCCA8SgAwIBAgIIS7kAKwAABdswDAYIKoEcgUUBg3UFADAlMQswCQYDVQQGEwJDTjEWMBQGA1UEAwwNSGViY2FTdWJDQUVDQzAeFw0xMjAyMDQwMDE3MTZaFw0xNTAyMDMwMDE3MTZaMIIBCjELMAkGA1UEBhMCQ04xDzANBgNVBAgMBuays+WMlzESMBAGA1UEBwwJ55+z5a625bqEMQ4wDAYDVQQKDAVoZWJjYTEOMAwGA1UECwwFaGViY2ExGzAZBgNVBAsMEum5v+azieW4guWNq+eUn+WxgDEeMBwGCSqGSIb3DQEJARYPaGViY2FAaGViY2EuY29tMRIwEAYIKoEchu9KAQIMBDk5OTkxFjAUBggqgRyG70oBAQwIOTk5OTk5OTkxHjAcBgNVBCoMFeaVsOaNrua1i+ivleS6jDQ0MDA4MjETMBEGA1UEAQwKODg4ODg4ODg4MTEYMBYGA1UEAwwP5pWw5o2u5rWL6K+V5LqMMFkwEwYHKoZIzj0CAQYIKoEcgUUBgi0DQgAE47ssYqfxMxXC/4oB54szgGUS4EOamajgnSoSzXQ7jQZ4EZRGndqFVeO9GCJvTpadv/ZuScdnsjiVlT7VPubGWaOCAfMwggHvMAwGA1UdEwQFMAMBAQAwHQYDVR0lBBYwFAYIKwYBBQUHAwIGCCsGAQUFBwMEMAsGA1UdDwQEAwIAwDARBglghkgBhvhCAQEEBAMCAIAwHwYDVR0jBBgwFoAUWTzm5u0s7WkW7TW1+rLAMES0ytcwgbEGA1UdHwSBqTCBpjCBo6CBoKCBnYaBmmxkYXA6Ly8xOTIuMTY4LjIwMy41MDozODkvQ049SGViY2FTdWJDQUVDQyxDTj1IZWJjYVN1YkNBRUNDLG91PUNSTERpc3RyaWJ1dGVQb2ludHMsbz1oZWJjYT9jZXJ0aWZpY2F0ZVJldm9jYXRpb25MaXN0P2Jhc2U/b2JqZWN0Y2xhc3M9Y1JMRGlzdHJpYnV0aW9uUG9pbnQwgasGCCsGAQUFBwEBBIGeMIGbMIGYBggrBgEFBQcwAoaBi2xkYXA6Ly8xOTIuMTY4LjIwMy41MDozODkvQ049SGViY2FTdWJDQUVDQyxDTj1IZWJjYVN1YkNBRUNDLE9VPWNBQ2VydGlmaWNhdGVzLG89aGViY2E/Y0FDZXJ0aWZpY2F0ZT9iYXNlP29iamVjdENsYXNzPWNlcnRpZmljYXRpb25BdXRob3JpdHkwHQYDVR0OBBYEFFjzuWAnGwFzSvJvg6W0q1sS/PYkMAwGCCqBHIFFAYN1BQADSAAwRQIgJmKPziZwSZ5bTLP9IQV6iyV0diCoHFbpvHyfOv0N2swCIQCyhFahufDaYONpqJYJ3WQGgkMpfOZjWDqG6j5Rfzbr+g==";

	@Test
	public void parsesRsaCertificateFromPem() throws Exception {
		KeyPair kp = TestCerts.rsaKeyPair();
		Date nb = new Date(1500000000000L), na = new Date(4100000000000L);
		X509Certificate x = TestCerts.selfSigned(RSA_DN, kp, nb, na, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyEncipherment));
		Cert cert = new Cert();
		// Round-trips the DER through PEM with header lines and Cert.set, so parsing here goes
		// through the PEM path rather than raw DER.
		cert.set(new Cert(x.getEncoded()).getPEMWithBeginAndEnd());
		CertParse cp = new CertParse(cert);

		assertEquals("CN=张三,C=CN,O=exampleca,OU=测试中心,S=河北,L=石家庄,E=zs@example.com,G=三,ALIAS=110101,PHONE=0311-1234567", cp.getSubject());
		assertEquals("河北", cp.getSubject(CertParse.DN_STATE));
		assertEquals("zs@example.com", cp.getSubject(CertParse.DN_EMAIL));
		// Indexes select fields too: 15 gives the PHONE value and 0 the CN. An index with no
		// field, such as 99, or an absent attribute such as the title, gives an empty string
		// rather than null.
		assertEquals("0311-1234567", cp.getSubject(15));
		assertEquals("张三", cp.getSubject(0));
		assertEquals("", cp.getSubject(99));
		assertEquals("", cp.getSubject(CertParse.DN_TITLE));
		// The certificate is self-signed, so issuer fields equal the subject's.
		assertEquals("exampleca", cp.getIssuer(CertParse.DN_ORG));
		// 4660 is the fixed serial that TestCerts gives every certificate; its decimal string form
		// is checked as well.
		assertEquals(BigInteger.valueOf(4660), cp.getSerialNumber());
		assertEquals("4660", cp.getSerialNumberDecString());
		assertEquals(3, cp.getVersion());
		// Upper-cased so the check does not depend on how the provider spells the SHA256withRSA
		// algorithm that TestCerts signs with.
		assertEquals("SHA256WITHRSA", cp.getSigAlgName().toUpperCase());
		assertEquals(nb, cp.getNotBefore());
		assertEquals(na, cp.getNotAfter());
		assertEquals(kp.getPublic(), cp.getPublicKey());
		// Bit 0 is digitalSignature and bit 2 keyEncipherment, the two usages set when building
		// the certificate; bit 1 stays clear.
		assertTrue(cp.getKeyUsage()[0] && !cp.getKeyUsage()[1] && cp.getKeyUsage()[2]);

		CertFieldMap cfm = new CertFieldMap(cp);
		assertEquals("张三", cfm.get(CertFieldMap.KEY_SUBJECT_CN));
		assertEquals("河北", cfm.get(CertFieldMap.KEY_ISSUER_STATE));
		assertEquals("4660", cfm.get(CertFieldMap.KEY_SERIAL));
		// The usage matches the digit string 101000000, one digit per usage bit, with 1 at bits 0
		// and 2; an unknown key tested against null passes.
		assertTrue(cfm.test(CertFieldMap.KEY_USAGE, "101000000"));
		assertTrue(cfm.test("nokey", null));
	}

	@Test
	public void certificateWithoutKeyUsageGivesEmptyUsage() throws Exception {
		// The two-argument selfSigned adds no key usage extension, so getKeyUsage gives an empty
		// array rather than null, and the field map renders it as an empty string.
		CertParse cp = new CertParse(new Cert(TestCerts.selfSigned("CN=a", TestCerts.rsaKeyPair()).getEncoded()));
		assertArrayEquals(new boolean[0], cp.getKeyUsage());
		assertEquals("", new CertFieldMap(cp).get(CertFieldMap.KEY_USAGE));
	}

	@Test
	public void readsTheWholeCertificateFromAStream() throws Exception {
		byte[] der = TestCerts.selfSigned("CN=a", TestCerts.rsaKeyPair()).getEncoded();
		// available() answers only the first part
		Cert cert = new Cert(new SequenceInputStream(new ByteArrayInputStream(der, 0, 100), new ByteArrayInputStream(der, 100, der.length - 100)));
		// getDER must return every byte even though the DER arrives through two streams split
		// after byte 100.
		assertArrayEquals(der, cert.getDER());
	}

	@Test
	public void parsesSm2Certificate() throws Exception {
		CertParse cp = new CertParse(new Cert(SM2_CERT));
		// Index 16 and DN_DS_GLJG read the same attribute of this certificate.
		assertEquals("数据测试二", cp.getSubject(CertParse.DN_CN));
		assertEquals("数据测试二440082", cp.getSubject(CertParse.DN_GIVENNAME));
		assertEquals("99999999", cp.getSubject(16));
		assertEquals("99999999", cp.getSubject(CertParse.DN_DS_GLJG));
		assertEquals("9999", cp.getSubject(CertParse.DN_DS_COM_NO));
		assertEquals("8888888881", cp.getSubject(CertParse.DN_ALIAS));
		assertTrue(cp.getSubject().startsWith("CN=数据测试二,C=CN,O=hebca,"));
		assertEquals("HebcaSubCAECC", cp.getIssuer(CertParse.DN_CN));
		assertEquals(new Date(1328314636000L), cp.getNotBefore());
		assertEquals(new Date(1422922636000L), cp.getNotAfter());
		// A time inside the validity window passes; the current time lies after notAfter, so
		// checkValidity throws CertDateVerifyException.
		cp.checkValidity(new Date(1400000000000L));
		try {
			cp.checkValidity(new Date());
			fail("expired");
		} catch (CertDateVerifyException e) {
		}
	}

	@Test(expected = CertParsingException.class)
	public void textThatIsNoCertificateIsRejected() throws Exception {
		// The Base64 text decodes to bytes that do not parse as a certificate, so construction
		// throws CertParsingException.
		new CertParse(new Cert("bm90IGEgY2VydGlmaWNhdGU="));
	}
}
