/*
 * Runs an SVS-protocol server on 127.0.0.1. The constructor generates an RSA CA and a server key
 * with a certificate signed by that CA. Once started, the server handles each accepted connection
 * on its own daemon thread. serve buffers bytes until the text ends with </msg> or is a bare
 * <error_no> element, then passes it to handle, which reads msg_id and calls dispatch. dispatch
 * picks fields by tag, signs or verifies with the JDK and BouncyCastle, and appends result tags to
 * a buffer. handle turns an SvsError, or any other exception as -6001, into a reply holding
 * error_no, a GBK Base64 error_msg and the collected fields. The copy constructor shares keys and
 * certificates, so instances on different ports answer alike, and stop closes the listener and
 * every tracked connection.
 */
package com.tellafen.svs.stub;

/*
 * STAND-IN SVS SERVER (stubs/). Not the Tellafen SVS product: a small working replacement, written from
 * what com.tellafen.svs.client.SvsClientHelper sends and reads (see ../shared/PROTOCOL.md), so that the
 * client library, its tests and its console programs can run here. It does the real work with
 * BouncyCastle and the JDK: its own CA (self-signed RSA), one server key and certificate under a key name,
 * real RSA signing and verifying, CMS SignedData (attached and detached) and EnvelopedData.
 * It trusts its own CA only and keeps no revocation list. It prints one line per request.
 *
 * Start: SvsStubServer [port] [key name], defaults 5000 and tellafenSoftEngine.rsaKey, bound to 127.0.0.1.
 *
 * Error codes:
 *      0  success
 *  -6001  bad request: a field is missing or does not parse
 *  -6002  unknown message id
 *  -6003  unsupported sign type (0, SM3withSM2: this stand-in holds no SM2 key)
 *  -6406  signature verification failed
 *  -6805  invalid certificate: does not parse
 *  -6806  certificate expired or not yet valid
 *  -6807  certificate not issued by the trusted CA
 *  -6901  unknown key name or signer
 *  -6902  not found (certificate, certificate item)
 */

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.DefaultCMSSignatureAlgorithmNameGenerator;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationVerifier;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientId;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.DefaultSignatureAlgorithmIdentifierFinder;
import org.bouncycastle.operator.DigestCalculator;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

public class SvsStubServer {
	public static final int OK = 0;
	public static final int BAD_REQUEST = -6001;
	public static final int UNKNOWN_MESSAGE = -6002;
	public static final int UNSUPPORTED_SIGN_TYPE = -6003;
	public static final int SIGN_FAILED = -6406;
	public static final int INVALID_CERT = -6805;
	public static final int CERT_DATE = -6806;
	public static final int UNTRUSTED_ISSUER = -6807;
	public static final int UNKNOWN_KEY = -6901;
	public static final int NOT_FOUND = -6902;

	private static final String BC = BouncyCastleProvider.PROVIDER_NAME;
	private static final String CA_NAME = "SVS Stub CA";
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private final String keyName;
	private final KeyPair caKey;
	private final X509Certificate caCert;
	private final KeyPair serverKey;
	private final X509Certificate serverCert;
	private ServerSocket server;
	private final Set<Socket> clients = Collections.synchronizedSet(new HashSet<Socket>());

	/** an error answer: error_no and its message */
	static class SvsError extends Exception {
		final int code;

		SvsError(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	public SvsStubServer(String keyName) throws Exception {
		if (Security.getProvider(BC) == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
		this.keyName = keyName;
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		caKey = g.generateKeyPair();
		serverKey = g.generateKeyPair();
		long now = System.currentTimeMillis();
		X500Name ca = new X500Name("CN=" + CA_NAME + ",O=SVS Stub,C=CN");
		caCert = issue(ca, BigInteger.ONE, ca, caKey, new Date(now - 86400000L), new Date(now + 3650 * 86400000L), true);
		serverCert = issue(new X500Name("CN=" + keyName + ",OU=SVS,O=SVS Stub,C=CN"), BigInteger.valueOf(now), ca, serverKey,
				new Date(now - 86400000L), new Date(now + 365 * 86400000L), false);
	}

	/** another node with the same CA, key and certificates, as the nodes of one SVS cluster share them */
	public SvsStubServer(SvsStubServer same) {
		keyName = same.keyName;
		caKey = same.caKey;
		caCert = same.caCert;
		serverKey = same.serverKey;
		serverCert = same.serverCert;
	}

	private X509Certificate issue(X500Name subject, BigInteger sn, X500Name issuer, KeyPair subjectKey, Date notBefore, Date notAfter, boolean isCa)
			throws Exception {
		JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(issuer, sn, notBefore, notAfter, subject, subjectKey.getPublic());
		b.addExtension(Extension.basicConstraints, true, new BasicConstraints(isCa));
		b.addExtension(Extension.keyUsage, true, new KeyUsage(isCa ? KeyUsage.keyCertSign | KeyUsage.cRLSign
				: KeyUsage.digitalSignature | KeyUsage.nonRepudiation | KeyUsage.keyEncipherment));
		X509CertificateHolder h = b.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKey.getPrivate()));
		return new JcaX509CertificateConverter().setProvider(BC).getCertificate(h);
	}

	/** binds 127.0.0.1:port (0: a free port) and serves in the background; returns the port */
	public int start(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					synchronized (clients) {
						if (server.isClosed()) {
							s.close();
							continue;
						}
						clients.add(s);
					}
					Thread t = new Thread(() -> serve(s));
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
					// closed
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		System.out.println("SVS stand-in server on 127.0.0.1:" + server.getLocalPort() + ", key " + keyName);
		return server.getLocalPort();
	}

	/** stops listening and closes every open connection */
	public void stop() throws IOException {
		synchronized (clients) {
			server.close();
			for (Socket s : clients) {
				s.close();
			}
			clients.clear();
		}
	}

	/** one connection: request after request, each complete when it ends with </msg> (or </error_no>) */
	private void serve(Socket s) {
		try {
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int n;
			while ((n = in.read(b)) > 0) {
				buf.write(b, 0, n);
				String req = new String(buf.toByteArray()).trim();
				if (req.endsWith("</msg>") || (req.startsWith("<error_no>") && req.endsWith("</error_no>"))) {
					out.write(handle(req).getBytes());
					out.flush();
					buf.reset();
				}
			}
		} catch (IOException e) {
			// connection closed
		} finally {
			clients.remove(s);
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	String handle(String req) {
		String id = field(req, "msg_id");
		StringBuffer body = new StringBuffer();
		int code = OK;
		String message = "OK";
		try {
			if (id == null) {
				// concurrencyTest: the error_no is echoed back
				code = Integer.parseInt(required(req, "error_no").trim());
				message = "echo";
			} else {
				code = dispatch(Integer.parseInt(id.trim()), req, body);
				message = code == OK ? "OK" : "certificate item check failed";
			}
		} catch (SvsError e) {
			code = e.code;
			message = e.getMessage();
			body.setLength(0);
		} catch (Exception e) {
			code = BAD_REQUEST;
			message = "bad request: " + e.getMessage();
			body.setLength(0);
		}
		System.out.println("msg_id " + id + " error_no " + code + (code == OK ? "" : " " + message));
		String head = "<msg_head><msg_type>1</msg_type><msg_id>" + id + "</msg_id><msg_sn>0</msg_sn><version>1</version></msg_head>";
		try {
			message = Base64.getEncoder().encodeToString(message.getBytes("GBK"));
		} catch (IOException e) {
			message = "";
		}
		return "<msg>" + head + "<msg_body><error_no>" + code + "</error_no><error_msg>" + message + "</error_msg>" + body + "</msg_body></msg>";
	}

	/** answers the fields of one message into out; returns error_no, or throws SvsError */
	private int dispatch(int id, String req, StringBuffer out) throws Exception {
		X509Certificate c;
		CMSSignedData sd;
		switch (id) {
		case 1000: // verifyCert
			checkCert(cert(req, "b64_cert"), new Date());
			break;
		case 1001: // verifySign
			verifySignature(cert(req, "b64_cert"), data(req, "origin_data"), data(req, "signed_data"));
			break;
		case 1002: // verifyCertSign
			c = cert(req, "b64_cert");
			checkCert(c, new Date());
			verifySignature(c, data(req, "origin_data"), data(req, "signed_data"));
			break;
		case 1003: // verifyTime
			c = cert(req, "b64_cert");
			sd = verifySigned(data(req, "signed_time"), null, c, false);
			SignerInformation si = sd.getSignerInfos().getSigners().iterator().next();
			Attribute t = si.getSignedAttributes() == null ? null : si.getSignedAttributes().get(CMSAttributes.signingTime);
			if (t == null) {
				throw new SvsError(NOT_FOUND, "no signing time");
			}
			Date time = Time.getInstance(t.getAttrValues().getObjectAt(0)).getDate();
			put(out, "time", new SimpleDateFormat(TIME_FORMAT).format(time));
			put(out, "origin_data", b64((byte[]) sd.getSignedContent().getContent()));
			break;
		case 1004: // getCertInfo
			put(out, "cert_info", certInfo(cert(req, "b64_cert"), Integer.parseInt(required(req, "type").trim()), required(req, "item_name")));
			break;
		case 1005: // PKCS7DataSign
			put(out, "signed_data", b64(sign(-1, data(req, "origin_data"), false, null)));
			break;
		case 9002: // PKCS7DataSignEx
			checkSigner(req);
			put(out, "signed_data", b64(sign(signType(req), data(req, "origin_data"), "1".equals(field(req, "chain")), null)));
			break;
		case 1040: // PKCS7DataDetachSign
			put(out, "signed_data", b64(sign(-1, new byte[0], false, new Sha1Given(data(req, "origin_data")))));
			break;
		case 9003: // PKCS7DataDetachSignEx
			checkSigner(req);
			int type = signType(req);
			if (type == 2) {
				throw new SvsError(UNSUPPORTED_SIGN_TYPE, "a detached signature here is over the SHA-1 the client sends");
			}
			put(out, "signed_data", b64(sign(type, new byte[0], "1".equals(field(req, "chain")), new Sha1Given(data(req, "origin_data")))));
			break;
		case 1006: // PKCS7DataVerify
			byte[] orig = data(req, "origin_data");
			sd = verifySigned(data(req, "signed_data"), null, null, true);
			if (orig.length > 0 && !java.util.Arrays.equals(orig, (byte[]) sd.getSignedContent().getContent())) {
				throw new SvsError(SIGN_FAILED, "origin data differs from the signed content");
			}
			break;
		case 1041: // PKCS7DataDetachVerify
			verifySigned(data(req, "signed_data"), new Sha1Given(data(req, "origin_data")), null, false);
			break;
		case 1007: // signData
			signData(-1, data(req, "origin_data"), out);
			break;
		case 9004: // signDataEx
			checkSigner(req);
			signData(signType(req), data(req, "origin_data"), out);
			break;
		case 1009: // verifyLdapSign
			verifySignature(findByFilter(required(req, "b64_cert")), data(req, "origin_data"), data(req, "signed_data"));
			break;
		case 1020: // verifySignHash
			c = cert(req, "b64_cert");
			if ("1".equals(field(req, "verify_cert_flag"))) {
				checkCert(c, new Date());
			}
			verifyHashSignature(c, data(req, "origin_data_hash"), data(req, "signed_data"));
			break;
		case 9001: // verifyCertAtTime
			checkCert(cert(req, "b64_cert"), parseTime(required(req, "time")));
			break;
		case 9006: // test
			break;
		case 9007: // getCert
			put(out, "cert", b64(findBySerial(required(req, "ca_name"), new BigInteger(required(req, "sn").trim())).getEncoded()));
			break;
		case 9010: // getServerCert
			if (!keyName.equals(field(req, "cert_name"))) {
				throw new SvsError(UNKNOWN_KEY, "unknown key name");
			}
			put(out, "cert", b64(serverCert.getEncoded()));
			put(out, "chain", b64(caCert.getEncoded()));
			break;
		case 9022: // verifyCertItem
			return verifyCertItems(cert(req, "b64_cert"), new SimpleDateFormat(TIME_FORMAT).parse(required(req, "time")), required(req, "items"), out);
		case 9023: // PKCS7UnEnvelopAndVerify
		case 9025: // PKCS7UnEnvelopAndVerifyEx
			sd = verifySigned(unenvelop(req), null, null, "1".equals(field(req, "verify_cert")));
			if (id == 9025) {
				Matcher m = Pattern.compile("<value key=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(req);
				while (m.find()) {
					System.out.println("infoex " + m.group(1) + "=" + m.group(2));
				}
			}
			put(out, "origin_data", b64((byte[]) sd.getSignedContent().getContent()));
			break;
		case 9024: // PKCS7UnEnvelop
			put(out, "data", b64(unenvelop(req)));
			break;
		default:
			throw new SvsError(UNKNOWN_MESSAGE, "unknown message " + id);
		}
		return OK;
	}

	// ---- request fields

	private static String field(String req, String tag) {
		int b = req.indexOf("<" + tag + ">");
		if (b < 0) {
			return null;
		}
		b += tag.length() + 2;
		int e = req.indexOf("</" + tag + ">", b);
		return e < 0 ? null : req.substring(b, e);
	}

	private static String required(String req, String tag) throws SvsError {
		String v = field(req, tag);
		if (v == null) {
			throw new SvsError(BAD_REQUEST, "missing " + tag);
		}
		return v;
	}

	private static byte[] data(String req, String tag) throws SvsError {
		try {
			return Base64.getMimeDecoder().decode(required(req, tag));
		} catch (IllegalArgumentException e) {
			throw new SvsError(BAD_REQUEST, tag + " is not Base64");
		}
	}

	private static X509Certificate cert(String req, String tag) throws SvsError {
		try {
			return parseCert(Base64.getMimeDecoder().decode(required(req, tag)));
		} catch (IllegalArgumentException | GeneralSecurityException e) {
			throw new SvsError(INVALID_CERT, "invalid certificate");
		}
	}

	private static X509Certificate parseCert(byte[] der) throws GeneralSecurityException {
		X509Certificate c = (X509Certificate) CertificateFactory.getInstance("X.509", BC).generateCertificate(new java.io.ByteArrayInputStream(der));
		if (c == null) {
			throw new GeneralSecurityException("empty");
		}
		return c;
	}

	private static String b64(byte[] b) {
		return Base64.getEncoder().encodeToString(b);
	}

	private static void put(StringBuffer out, String tag, String value) {
		out.append('<').append(tag).append('>').append(value).append("</").append(tag).append('>');
	}

	private static Date parseTime(String s) throws SvsError {
		try {
			return DateFormat.getDateTimeInstance().parse(s);
		} catch (ParseException e) {
			try {
				return new SimpleDateFormat(TIME_FORMAT).parse(s);
			} catch (ParseException e1) {
				throw new SvsError(BAD_REQUEST, "bad time " + s);
			}
		}
	}

	// ---- certificates

	private void checkDate(X509Certificate c, Date at) throws SvsError {
		try {
			c.checkValidity(at);
		} catch (GeneralSecurityException e) {
			throw new SvsError(CERT_DATE, "certificate expired or not yet valid");
		}
	}

	private void checkIssuer(X509Certificate c) throws SvsError {
		try {
			if (!c.getIssuerX500Principal().equals(caCert.getSubjectX500Principal())) {
				throw new GeneralSecurityException("other issuer");
			}
			c.verify(caCert.getPublicKey());
		} catch (GeneralSecurityException e) {
			throw new SvsError(UNTRUSTED_ISSUER, "certificate not issued by the trusted CA");
		}
	}

	private void checkCert(X509Certificate c, Date at) throws SvsError {
		checkDate(c, at);
		checkIssuer(c);
	}

	/** one result per item (DATE;CHAIN;STATUS;LIMIT); returns the first that failed, or OK */
	private int verifyCertItems(X509Certificate c, Date at, String items, StringBuffer out) {
		int first = OK;
		for (String item : items.split(";")) {
			int code = OK;
			try {
				if (item.equals("DATE")) {
					checkDate(c, at);
				} else if (item.equals("CHAIN") || item.equals("STATUS")) {
					// STATUS: no revocation list is kept, a certificate of the trusted CA counts as good
					checkIssuer(c);
				} else if (item.equals("LIMIT")) {
					boolean[] ku = c.getKeyUsage();
					if (ku != null && !ku[0] && !ku[1]) {
						throw new SvsError(NOT_FOUND, "key usage does not allow signing");
					}
				} else {
					throw new SvsError(BAD_REQUEST, "unknown item " + item);
				}
			} catch (SvsError e) {
				code = e.code;
			}
			put(out, item, String.valueOf(code));
			if (first == OK) {
				first = code;
			}
		}
		return first;
	}

	private String certInfo(X509Certificate c, int type, String item) throws SvsError {
		String v = null;
		if (type == 0 || type == 1) {
			X500Name n = X500Name.getInstance((type == 0 ? c.getSubjectX500Principal() : c.getIssuerX500Principal()).getEncoded());
			RDN[] rdns = n.getRDNs(attribute(item));
			if (rdns.length > 0) {
				v = IETFUtils.valueToString(rdns[0].getFirst().getValue());
			}
		} else if (type == 2) {
			byte[] ext = c.getExtensionValue(item);
			if (ext != null) {
				v = b64(ASN1OctetString.getInstance(ext).getOctets());
			}
		} else {
			throw new SvsError(BAD_REQUEST, "unknown type " + type);
		}
		if (v == null) {
			throw new SvsError(NOT_FOUND, "no item " + item);
		}
		return v;
	}

	private static ASN1ObjectIdentifier attribute(String name) throws SvsError {
		try {
			return BCStyle.INSTANCE.attrNameToOID(name.trim());
		} catch (RuntimeException e) {
			throw new SvsError(NOT_FOUND, "unknown item " + name);
		}
	}

	/** the directory of certificates: the ones this stand-in holds */
	private X509Certificate[] directory() {
		return new X509Certificate[] { caCert, serverCert };
	}

	/** the certificate of the directory that an LDAP-style filter such as (CN=name) names */
	private X509Certificate findByFilter(String filter) throws SvsError {
		String f = filter.trim();
		if (f.startsWith("(") && f.endsWith(")")) {
			f = f.substring(1, f.length() - 1);
		}
		int eq = f.indexOf('=');
		if (eq <= 0) {
			throw new SvsError(BAD_REQUEST, "bad filter " + filter);
		}
		ASN1ObjectIdentifier oid = attribute(f.substring(0, eq));
		String value = f.substring(eq + 1).trim();
		for (X509Certificate c : directory()) {
			for (RDN rdn : X500Name.getInstance(c.getSubjectX500Principal().getEncoded()).getRDNs(oid)) {
				if (IETFUtils.valueToString(rdn.getFirst().getValue()).equals(value)) {
					return c;
				}
			}
		}
		throw new SvsError(NOT_FOUND, "no certificate for " + filter);
	}

	private X509Certificate findBySerial(String caName, BigInteger sn) throws SvsError {
		for (X509Certificate c : directory()) {
			if (c.getSerialNumber().equals(sn) && caName.equals(IETFUtils.valueToString(
					X500Name.getInstance(c.getIssuerX500Principal().getEncoded()).getRDNs(BCStyle.CN)[0].getFirst().getValue()))) {
				return c;
			}
		}
		throw new SvsError(NOT_FOUND, "no certificate " + sn + " of " + caName);
	}

	// ---- signatures

	private void verifySignature(X509Certificate c, byte[] data, byte[] sig) throws SvsError {
		for (String alg : new String[] { "SHA1withRSA", "SHA256withRSA" }) {
			try {
				Signature s = Signature.getInstance(alg);
				s.initVerify(c.getPublicKey());
				s.update(data);
				if (s.verify(sig)) {
					return;
				}
			} catch (GeneralSecurityException e) {
				// not this algorithm
			}
		}
		throw new SvsError(SIGN_FAILED, "signature verification failed");
	}

	private void verifyHashSignature(X509Certificate c, byte[] hash, byte[] sig) throws Exception {
		ASN1ObjectIdentifier alg = hash.length == 20 ? OIWObjectIdentifiers.idSHA1 : hash.length == 32 ? NISTObjectIdentifiers.id_sha256 : null;
		if (alg == null) {
			throw new SvsError(BAD_REQUEST, "hash is neither SHA-1 nor SHA-256");
		}
		try {
			Signature s = Signature.getInstance("NONEwithRSA");
			s.initVerify(c.getPublicKey());
			s.update(new DigestInfo(new AlgorithmIdentifier(alg, DERNull.INSTANCE), hash).getEncoded());
			if (s.verify(sig)) {
				return;
			}
		} catch (GeneralSecurityException e) {
			// fails below
		}
		throw new SvsError(SIGN_FAILED, "signature verification failed");
	}

	private void checkSigner(String req) throws SvsError {
		if (!keyName.equals(field(req, "signer"))) {
			throw new SvsError(UNKNOWN_KEY, "unknown signer " + field(req, "signer"));
		}
	}

	private static int signType(String req) throws SvsError {
		return Integer.parseInt(required(req, "sign_type").trim());
	}

	/** sign_type: -1 automatic (SHA1withRSA for the RSA key), 0 SM3withSM2, 1 SHA1withRSA, 2 SHA256withRSA */
	private static String algorithm(int signType) throws SvsError {
		switch (signType) {
		case -1:
		case 1:
			return "SHA1withRSA";
		case 2:
			return "SHA256withRSA";
		case 0:
			throw new SvsError(UNSUPPORTED_SIGN_TYPE, "no SM2 key for SM3withSM2");
		default:
			throw new SvsError(UNSUPPORTED_SIGN_TYPE, "unknown sign type " + signType);
		}
	}

	private void signData(int signType, byte[] data, StringBuffer out) throws Exception {
		Signature s = Signature.getInstance(algorithm(signType));
		s.initSign(serverKey.getPrivate());
		s.update(data);
		put(out, "signed_data", b64(s.sign()));
		put(out, "b64_cert", b64(serverCert.getEncoded()));
	}

	/** CMS SignedData by the server key: attached, or detached over a given SHA-1 (digests not null) */
	private byte[] sign(int signType, byte[] data, boolean chain, DigestCalculatorProvider digests) throws Exception {
		CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
		if (digests == null) {
			digests = new JcaDigestCalculatorProviderBuilder().setProvider(BC).build();
		}
		gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(digests)
				.build(new JcaContentSignerBuilder(algorithm(signType)).build(serverKey.getPrivate()), serverCert));
		gen.addCertificate(new JcaX509CertificateHolder(serverCert));
		if (chain) {
			gen.addCertificate(new JcaX509CertificateHolder(caCert));
		}
		return gen.generate(new CMSProcessableByteArray(data), !(digests instanceof Sha1Given)).getEncoded("DER");
	}

	/**
	 * verifies every signer of a SignedData: attached, or detached against a given SHA-1 (digests not null);
	 * with the given certificate, else with the signer's certificate in the message (checked when checkCerts)
	 */
	private CMSSignedData verifySigned(byte[] p7, DigestCalculatorProvider digests, X509Certificate given, boolean checkCerts) throws Exception {
		CMSSignedData sd;
		try {
			sd = digests == null ? new CMSSignedData(p7) : new CMSSignedData(new CMSProcessableByteArray(new byte[0]), p7);
		} catch (CMSException | RuntimeException e) {
			throw new SvsError(BAD_REQUEST, "not a PKCS#7 SignedData");
		}
		if (digests == null) {
			if (sd.getSignedContent() == null) {
				throw new SvsError(BAD_REQUEST, "no content in the SignedData");
			}
			digests = new JcaDigestCalculatorProviderBuilder().setProvider(BC).build();
		}
		if (sd.getSignerInfos().size() == 0) {
			throw new SvsError(SIGN_FAILED, "no signer");
		}
		for (SignerInformation si : sd.getSignerInfos().getSigners()) {
			X509Certificate c = given;
			if (c == null) {
				java.util.Collection<X509CertificateHolder> found = sd.getCertificates().getMatches(si.getSID());
				if (found.isEmpty()) {
					throw new SvsError(NOT_FOUND, "signer certificate not in the message");
				}
				c = parseCert(found.iterator().next().getEncoded());
				if (checkCerts) {
					checkCert(c, new Date());
				}
			}
			SignerInformationVerifier v = new SignerInformationVerifier(new DefaultCMSSignatureAlgorithmNameGenerator(),
					new DefaultSignatureAlgorithmIdentifierFinder(), new JcaContentVerifierProviderBuilder().setProvider(BC).build(c), digests);
			try {
				if (!si.verify(v)) {
					throw new CMSException("bad signature");
				}
			} catch (CMSException e) {
				throw new SvsError(SIGN_FAILED, "signature verification failed");
			}
		}
		return sd;
	}

	/** hands on a SHA-1 that the client computed, in place of digesting the content */
	static class Sha1Given implements DigestCalculatorProvider, DigestCalculator {
		private final byte[] hash;

		Sha1Given(byte[] hash) throws SvsError {
			if (hash.length != 20) {
				throw new SvsError(BAD_REQUEST, "origin_data is not a SHA-1");
			}
			this.hash = hash;
		}

		public DigestCalculator get(AlgorithmIdentifier algorithm) {
			return this;
		}

		public AlgorithmIdentifier getAlgorithmIdentifier() {
			return new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1, DERNull.INSTANCE);
		}

		public OutputStream getOutputStream() {
			return new ByteArrayOutputStream();
		}

		public byte[] getDigest() {
			return hash.clone();
		}
	}

	// ---- envelopes

	private byte[] unenvelop(String req) throws Exception {
		if (!keyName.equals(field(req, "key_name"))) {
			throw new SvsError(UNKNOWN_KEY, "unknown key name");
		}
		CMSEnvelopedData ed;
		try {
			ed = new CMSEnvelopedData(data(req, "pkcs7_data"));
		} catch (CMSException | RuntimeException e) {
			throw new SvsError(BAD_REQUEST, "not a PKCS#7 EnvelopedData");
		}
		RecipientInformation ri = ed.getRecipientInfos().get(new JceKeyTransRecipientId(serverCert));
		if (ri == null) {
			throw new SvsError(UNKNOWN_KEY, "not enveloped for key " + keyName);
		}
		return ri.getContent(new JceKeyTransEnvelopedRecipient(serverKey.getPrivate()).setProvider(BC));
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 5000;
		String keyName = args.length > 1 ? args[1] : "tellafenSoftEngine.rsaKey";
		new SvsStubServer(keyName).start(port);
		Thread.currentThread().join();
	}
}
