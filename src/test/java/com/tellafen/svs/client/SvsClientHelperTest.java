/*
 * Runs each SvsClientHelper operation against one SvsStubServer holding the key named KEY. It
 * checks success codes and the stub's error codes for wrong data, unknown keys, absent
 * certificates, and expired or untrusted certificates. The singleton is initialized once per
 * class, and one signData result is shared by the tests as the server certificate and a reference
 * signature. Some checks decode or build data locally with the JDK and Bouncy Castle to confirm
 * the formats exchanged.
 */
package com.tellafen.svs.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tellafen.pki.Cert;
import com.tellafen.pki.CertParse;
import com.tellafen.pki.DefaultSignVerifier;
import com.tellafen.pki.SignVerifier;
import com.tellafen.svs.client.st.GetCertSt;
import com.tellafen.svs.client.st.GetServerCertSt;
import com.tellafen.svs.client.st.PKCS7DataSignSt;
import com.tellafen.svs.client.st.SignDataSt;
import com.tellafen.svs.client.st.UnEnvelopPKCS7St;
import com.tellafen.svs.client.st.VerifyCertItemSt;
import com.tellafen.svs.client.st.VerifyPKCS7St;
import com.tellafen.svs.client.st.VerifyTimeSt;
import com.tellafen.svs.stub.SvsStubServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.Hashtable;

import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SvsClientHelperTest {
	static final String KEY = "tellafenSoftEngine.rsaKey";
	// expired certificate (2010-2011) of pki.test.TestOldInterface
	static final String OLD_CERT = "MIIEUTCCA7qgAwIBAgIMeLzxSnoB6ZgTDn6ZMA0GCSqGSIb3DQEBBQUAMGIxCzAJBgNVBAYTAkNOMQ8wDQYDVQQIDAbmsrPljJcxEjAQBgNVBAcMCeefs+WutuW6hDEOMAwGA1UECgwFaGViY2ExDjAMBgNVBAsMBWhlYmNhMQ4wDAYDVQQDDAVoZWJjYTAeFw0xMDExMjYwMjEwMjhaFw0xMTExMjYwMjEwMjhaMIHlMQ0wCwYDVQQIHgRss1MXMRMwEQYDVQQKHgoAaABlAGIAYwBhMRMwEQYDVQQLHgoAaABlAGIAYwBhMRswGQYDVQQDHhJnTo1kljMANwA4ADIAOAA1ADExJzAlBgNVBAEeHgAxADMAMwAwADIANQA3ADkAMAA2ADEANQAyADAAMTENMAsGA1UEBh4ETi1W/TEPMA0GA1UEBx4Gd/Nbtl6EMQ8wDQYDVQQqHgZnTo1kljMxMzAxBgkqhkiG9w0BCQEeJABsAGkALgBjAGgAaQB5AGEAbgBnAEAAMQA2ADMALgBjAG8AbTCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAx6Ck3HBpiAtuL7bv3IoId6ByK2JfGAgbR8cV7YUJSpu9Ux8gtzKWXBTW5Vh92SRxdkCrPJ4xVLJa+LRU8RNZVVWDFlUijfM/at2R1jKxXzTMTMqH9sYt7Wl6RuVzrXkkVYmUuAhIlU5b0inAFlRbOismnT/dpWphuRd5zTGA4EMCAwEAAaOCAYYwggGCMA8GA1UdEwEBAAQFMAMBAQAwDgYDVR0PAQEABAQDAgDIMCAGA1UdJQEBAAQWMBQGCCsGAQUFBwMCBggrBgEFBQcDBDCBtgYDVR0fAQEABIGrMIGoMGWgY6BhpF8wXTEOMAwGA1UEChMFaGViY2ExHDAaBgNVBAsTE0NSTERpc3RyaWJ1dGVQb2ludHMxDjAMBgNVBAsTBWhlYmNhMR0wGwYDVQQDExRlbnRpdHlpZDEwZ3JvdXBpZDE2NDA/oD2gO4Y5aHR0cDovL2NybC5oZWJjYS5jb20vY3JsZG93bmxvYWQvZW50aXR5aWQxMGdyb3VwaWQxNjQuY3JsMIGDBggrBgEFBQcBAQEBAAR0MHIwNwYIKwYBBQUHMAKGK2h0dHA6Ly9jcmwuaGViY2EuY29tL2NybGRvd25sb2FkL1Jvb3RDQS5jZXIwNwYIKwYBBQUHMAKGK2h0dHA6Ly9jcmwuaGViY2EuY29tL2NybGRvd25sb2FkL1Jvb3RDQS5jZXIwDQYJKoZIhvcNAQEFBQADgYEAA19j5yBIpGLIeWWM5e9vxUvSEEsnVtQtGM8gDQbA6A9tObKHFQMS3GWap2Ip924ZCmkZAs0ySUZ6RMVoRNFMZSy83Rg8XzgAMvCOiLb5hG6rZ3NaohQKyer18AVOwNsM5s8dmCkvswIxnuVmfWkKDsRXWt/QWINNY9FYvewEXSk=";
	/**
	 * A year of 365 days in milliseconds, used to move a check past the stub certificate's
	 * validity.
	 */
	static final long YEAR = 365L * 24 * 3600 * 1000;

	static SvsStubServer stub;
	static SvsClientHelper svs = SvsClientHelper.getInstance();
	static byte[] data = "待签名数据 origin data".getBytes();
	static SignDataSt signed;

	@BeforeClass
	public static void startStub() throws Exception {
		stub = new SvsStubServer(KEY);
		assertTrue(svs.initialize("127.0.0.1", stub.start(0)));
		// This signature and its Base64 certificate are reused by later tests, so a failure here
		// makes them fail too.
		signed = svs.signData(data, data.length, null);
		assertEquals(0, signed.getResult());
	}

	@AfterClass
	public static void stopStub() throws Exception {
		// Returns the shared singleton to the uninitialized state before the stub goes away.
		svs.finalize();
		stub.stop();
	}

	@Test
	public void verifyCertOfServerAndOfExpiredCertificate() throws Exception {
		// The server's own certificate passes, the expired OLD_CERT gives CERT_DATE, and Base64
		// that is not a certificate gives INVALID_CERT.
		assertEquals(0, svs.verifyCert(signed.getB64Cert(), 0, 1, null).getResult());
		assertEquals(SvsStubServer.CERT_DATE, svs.verifyCert(OLD_CERT, 0, 1, null).getResult());
		assertEquals(SvsStubServer.INVALID_CERT, svs.verifyCert("bm8gY2VydA==", 0, 1, null).getResult());
		Date now = new Date();
		assertEquals(0, svs.verifyCertAtTime(signed.getB64Cert(), now, null).getResult());
		// Two years ahead lies past the stub certificate's validity, so the date check fails.
		// OLD_CERT at a time its date check accepts still fails, because the stub does not trust
		// its issuer.
		assertEquals(SvsStubServer.CERT_DATE, svs.verifyCertAtTime(signed.getB64Cert(), new Date(now.getTime() + 2 * YEAR), null).getResult());
		assertEquals(SvsStubServer.UNTRUSTED_ISSUER, svs.verifyCertAtTime(OLD_CERT, new Date(1300000000000L), null).getResult());
	}

	@Test
	public void verifyCertItemAnswersEachItem() throws Exception {
		// The item flags are bits, so 15 asks for all four items shown in the detail; the cast is
		// needed because the declared return type is the general result.
		VerifyCertItemSt r = (VerifyCertItemSt) svs.verifyCertItem(signed.getB64Cert(), new Date(), 15, null);
		assertEquals(0, r.getResult());
		assertTrue(r.getVerifyCertDetail().contains("<DATE>0</DATE><CHAIN>0</CHAIN><STATUS>0</STATUS><LIMIT>0</LIMIT>"));
		// 1 | 2 asks for date and chain only: the date item is 0 and the chain item carries a
		// failure code.
		r = (VerifyCertItemSt) svs.verifyCertItem(OLD_CERT, new Date(1300000000000L), 1 | 2, null);
		assertEquals(SvsStubServer.UNTRUSTED_ISSUER, r.getResult());
		assertTrue(r.getVerifyCertDetail().contains("<DATE>0</DATE><CHAIN>-6807</CHAIN>"));
		// A request with no item bit set is a bad request.
		assertEquals(SvsStubServer.BAD_REQUEST, svs.verifyCertItem(signed.getB64Cert(), new Date(), 0, null).getResult());
	}

	@Test
	public void signatureOfSignDataVerifiesOnServerAndLocally() throws Exception {
		String cert = signed.getB64Cert();
		String sig = signed.getSignedData();
		byte[] other = "other data".getBytes();
		// The same signature passes for the signed data and fails for other data, through both
		// verifySign and verifyCertSign.
		assertEquals(0, svs.verifySign(-1, 0, data, data.length, cert, sig, null).getResult());
		assertEquals(SvsStubServer.SIGN_FAILED, svs.verifySign(-1, 0, other, other.length, cert, sig, null).getResult());
		assertEquals(0, svs.verifyCertSign(-1, 0, data, data.length, cert, sig, 1, null).getResult());
		assertEquals(SvsStubServer.SIGN_FAILED, svs.verifyCertSign(-1, 0, other, other.length, cert, sig, 1, null).getResult());
		// verifySignHash takes the Base64 of the 20-byte SHA-1 digest instead of the data itself.
		String hash = new String(svs.base64Encode(svs.digestWithSha1(data, data.length), 20));
		String otherHash = new String(svs.base64Encode(svs.digestWithSha1(other, other.length), 20));
		assertEquals(0, svs.verifySignHash(1, hash, cert, sig, null).getResult());
		assertEquals(SvsStubServer.SIGN_FAILED, svs.verifySignHash(1, otherHash, cert, sig, null).getResult());
		// The LDAP lookup finds the certificate by a CN filter. The form without parentheses also
		// finds it, since it fails with SIGN_FAILED for the other data rather than NOT_FOUND.
		assertEquals(0, svs.verifyLdapSign(-1, data, data.length, "(CN=" + KEY + ")", sig, 0, null).getResult());
		assertEquals(SvsStubServer.SIGN_FAILED, svs.verifyLdapSign(-1, other, other.length, "CN=" + KEY, sig, 0, null).getResult());
		assertEquals(SvsStubServer.NOT_FOUND, svs.verifyLdapSign(-1, data, data.length, "(CN=nobody)", sig, 0, null).getResult());

		// Locally, the Base64-decoded server signature verifies as SHA1withRSA over the data with
		// the returned certificate.
		new DefaultSignVerifier(SignVerifier.ALG_SHA1RSA, data, svs.base64Decode(sig.getBytes(), sig.length())).verify(new Cert(cert));
	}

	@Test
	public void signDataExFollowsSignTypeAndSigner() throws Exception {
		// Sign type 2 with KEY succeeds; an unknown key gives UNKNOWN_KEY and sign type 0 gives
		// UNSUPPORTED_SIGN_TYPE.
		SignDataSt r = svs.signDataEx(data, data.length, 2, KEY, null);
		assertEquals(0, r.getResult());
		assertEquals(0, svs.verifyCertSign(-1, 0, data, data.length, r.getB64Cert(), r.getSignedData(), 1, null).getResult());
		assertEquals(SvsStubServer.UNKNOWN_KEY, svs.signDataEx(data, data.length, 1, "nokey", null).getResult());
		assertEquals(SvsStubServer.UNSUPPORTED_SIGN_TYPE, svs.signDataEx(data, data.length, 0, KEY, null).getResult());
	}

	@Test
	public void pkcs7SignAndVerify() throws Exception {
		PKCS7DataSignSt p7 = svs.PKCS7DataSign(data, data.length, null);
		assertEquals(0, p7.getResult());
		// The attached PKCS7 carries the data, so verification passes with the data or with null
		// and length 0, and fails for different data.
		assertEquals(0, svs.PKCS7DataVerify(p7.getSignedData(), data, data.length, null).getResult());
		assertEquals(0, svs.PKCS7DataVerify(p7.getSignedData(), null, 0, null).getResult());
		assertEquals(SvsStubServer.SIGN_FAILED, svs.PKCS7DataVerify(p7.getSignedData(), "x".getBytes(), 1, null).getResult());
		PKCS7DataSignSt p7ex = svs.PKCS7DataSignEx(data, data.length, 2, KEY, true, null);
		assertEquals(0, p7ex.getResult());
		assertEquals(0, svs.PKCS7DataVerify(p7ex.getSignedData(), data, data.length, null).getResult());
		assertEquals(SvsStubServer.UNKNOWN_KEY, svs.PKCS7DataSignEx(data, data.length, 2, "nokey", true, null).getResult());

		// verifyTime returns the signed content and a time shaped as year-month-day
		// hour:minute:second; checked against OLD_CERT the same message gives SIGN_FAILED.
		VerifyTimeSt t = svs.verifyTime(signed.getB64Cert(), p7.getSignedData(), null);
		assertEquals(0, t.getResult());
		assertArrayEquals(data, t.getSrc());
		assertTrue(t.getTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(SvsStubServer.SIGN_FAILED, svs.verifyTime(OLD_CERT, p7.getSignedData(), null).getResult());
	}

	@Test
	public void pkcs7DetachedSignAndVerify() throws Exception {
		byte[] other = "other data".getBytes();
		// The plain and Ex detached signatures carry no content, so verification needs the data
		// and fails for other data.
		for (PKCS7DataSignSt p7 : new PKCS7DataSignSt[] { svs.PKCS7DataDetachSign(data, data.length, null),
				svs.PKCS7DataDetachSignEx(data, data.length, 1, KEY, true, null) }) {
			assertEquals(0, p7.getResult());
			assertEquals(0, svs.PKCS7DataDetachVerify(p7.getSignedData(), data, data.length, null).getResult());
			assertEquals(SvsStubServer.SIGN_FAILED, svs.PKCS7DataDetachVerify(p7.getSignedData(), other, other.length, null).getResult());
		}
	}

	@Test
	public void getCertInfoItems() throws Exception {
		String cert = signed.getB64Cert();
		// Type 0 reads the subject, 1 the issuer and 2 an extension by OID, here key usage,
		// returned as Base64; a subject field the certificate lacks gives NOT_FOUND.
		assertEquals(KEY, svs.getCertInfo(cert, 0, "CN", null).getCertInfo());
		assertEquals("SVS Stub CA", svs.getCertInfo(cert, 1, "CN", null).getCertInfo());
		assertEquals("AwIF4A==", svs.getCertInfo(cert, 2, "2.5.29.15", null).getCertInfo());
		assertEquals(SvsStubServer.NOT_FOUND, svs.getCertInfo(cert, 0, "E", null).getResult());
	}

	@Test
	public void serverCertThenCertBySerial() throws Exception {
		GetServerCertSt sc = svs.getServerCert(KEY, null);
		assertEquals(0, sc.getResult());
		// The server certificate for KEY is the one signData used; its decimal serial together
		// with the issuer CN finds the same certificate again.
		assertEquals(signed.getB64Cert(), sc.getCert());
		assertNotNull(sc.getChain());
		String sn = new CertParse(new Cert(sc.getCert())).getSerialNumberDecString();
		GetCertSt c = svs.getCert("SVS Stub CA", sn, null);
		assertEquals(0, c.getResult());
		assertEquals(sc.getCert(), c.getCert());
		assertEquals(SvsStubServer.NOT_FOUND, svs.getCert("SVS Stub CA", "12345", null).getResult());
		assertEquals(SvsStubServer.UNKNOWN_KEY, svs.getServerCert("nokey", null).getResult());
	}

	@Test
	public void unEnvelopAndVerify() throws Exception {
		GetServerCertSt sc = svs.getServerCert(KEY, null);
		X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(sc.getCert())));
		// Enveloped for the server certificate's public key, so the server opens it with KEY and
		// returns the original bytes.
		String envelopedData = envelop(cert, data);
		UnEnvelopPKCS7St u = svs.PKCS7UnEnvelop(KEY, envelopedData, null);
		assertEquals(0, u.getResult());
		assertArrayEquals(data, u.getData());
		assertEquals(SvsStubServer.UNKNOWN_KEY, svs.PKCS7UnEnvelop("nokey", envelopedData, null).getResult());

		byte[] p7 = Base64.getDecoder().decode(svs.PKCS7DataSign(data, data.length, null).getSignedData());
		String envelopedSigned = envelop(cert, p7);
		// This envelope holds a PKCS7 signed message, which the server opens and verifies before
		// returning the signed data.
		VerifyPKCS7St v = svs.PKCS7UnEnvelopAndVerify(KEY, envelopedSigned, true, null);
		assertEquals(0, v.getResult());
		assertArrayEquals(data, v.getData());
		// Extra information for the Ex call is passed as a Hashtable of names to values.
		Hashtable infoEx = new Hashtable();
		infoEx.put("user", "u1");
		v = svs.PKCS7UnEnvelopAndVerifyEx(KEY, envelopedSigned, true, true, infoEx, null);
		assertEquals(0, v.getResult());
		assertArrayEquals(data, v.getData());
		// An envelope around plain data instead of a signed message gives BAD_REQUEST.
		assertEquals(SvsStubServer.BAD_REQUEST, svs.PKCS7UnEnvelopAndVerify(KEY, envelopedData, false, null).getResult());
	}

	private static String envelop(X509Certificate cert, byte[] content) throws Exception {
		// Uses key transport to the certificate's key and AES-128-CBC content encryption; the
		// result is Base64 of the DER encoding.
		CMSEnvelopedDataGenerator gen = new CMSEnvelopedDataGenerator();
		gen.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(cert));
		return Base64.getEncoder().encodeToString(gen.generate(new CMSProcessableByteArray(content),
				new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES128_CBC).build()).getEncoded());
	}

	@Test
	public void signFileAndVerifyFile() throws Exception {
		File f = File.createTempFile("svs", ".txt");
		f.deleteOnExit();
		FileOutputStream out = new FileOutputStream(f);
		out.write("file content".getBytes());
		out.close();
		// Signing and verifying a file work with both DIGEST_ALGO_NONE and DIGEST_ALGO_SHA1, and
		// the shared signature over other data fails against the file.
		for (int type : new int[] { SvsClientHelper.DIGEST_ALGO_NONE, SvsClientHelper.DIGEST_ALGO_SHA1 }) {
			SignDataSt s = svs.signFile(type, f.getPath(), 0, null);
			assertEquals(0, s.getResult());
			assertEquals(0, svs.verifyFile(type, 0, f.getPath(), s.getB64Cert(), s.getSignedData(), 1, null).getResult());
			assertEquals(SvsStubServer.SIGN_FAILED, svs.verifyFile(type, 0, f.getPath(), s.getB64Cert(), signed.getSignedData(), 1, null).getResult());
		}
	}

	@Test
	public void concurrencyTestEchoesItsId() throws Exception {
		// The stub answers the concurrency test with the id it was given, so the result is 4711.
		assertEquals(4711, svs.concurrencyTest(4711).getResult());
	}
}
