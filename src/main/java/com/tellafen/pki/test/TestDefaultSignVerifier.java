/*
 * JUnit 3 test that checks a fixed signature against a fixed certificate with DefaultSignVerifier.
 * setUp builds a new verifier and certificate and gives the verifier its original bytes. Each test
 * then sets the algorithm and the decoded signature and calls verify, and the test passes when
 * verify returns without an exception.
 */
package com.tellafen.pki.test;

import com.tellafen.pki.Cert;
import com.tellafen.pki.DefaultSignVerifier;
import com.tellafen.svs.client.util.MyBase64;

import junit.framework.TestCase;

/**
 * 签名验证测试
 */
public class TestDefaultSignVerifier extends TestCase {

    private DefaultSignVerifier defaultSignVerifier = null;

    private Cert c = null;

    /*
     * (non-Javadoc)
     * 
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() throws Exception {
        super.setUp();
        // JUnit runs setUp before every test method, so each test starts with a fresh verifier and
        // certificate.
        defaultSignVerifier = new DefaultSignVerifier();
        c = new Cert(
                        "MIIESTCCA7KgAwIBAgIMWvQ3tJiPwiucJ+lDMA0GCSqGSIb3DQEBBQUAMGIxCzAJBgNVBAYTAkNOMQ8wDQYDVQQIDAbmsrPljJcxEjAQBgNVBAcMCeefs+WutuW6hDEOMAwGA1UECgwFaGViY2ExDjAMBgNVBAsMBWhlYmNhMQ4wDAYDVQQDDAVoZWJjYTAeFw0wNjA3MjAwMjM5MjRaFw0wNzA3MjEwMjM5MjRaMIHhMQ0wCwYDVQQIHgRss1MXMRMwEQYDVQQKHgoAaABlAGIAYwBhMRMwEQYDVQQLHgoAaABlAGIAYwBhMRkwFwYDVQQDHhBfIFWGADUANgA0ADQAMQA2MS0wKwYDVQQBHiQAMQAzADAAMQAwADQAMQA5ADgANAAwADMAMQAzADEANQAzADkxDTALBgNVBAYeBE4tVv0xDzANBgNVBAceBnfzW7ZehDENMAsGA1UEKh4EXyBVhjEtMCsGCSqGSIb3DQEJAR4eAGgAZQBiAGUAaQBjAGEAQAAxADYAMwAuAGMAbwBtMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD7Q3F6dIiVXMgmolngcyvnjqkbXJzVCDo+QGhzFDdNKxUGOoNarwWqa4ON9ju7lGkPv/+MjXCRHXC9KKuRNNnYG0zNS7XYPWHmHymunb3sysqde25MK9VAbzeHF77dTMqIBb2PJt7oCFTiny2Ix0TuChwGM+ioMip2goMeLm2WIwIDAQABo4IBgjCCAX4wDwYDVR0TAQEABAUwAwEBADAOBgNVHQ8BAQAEBAMCAMgwIAYDVR0lAQEABBYwFAYIKwYBBQUHAwIGCCsGAQUFBwMEMIGyBgNVHR8BAQAEgacwgaQwY6BhoF+kXTBbMQ4wDAYDVQQKEwVoZWJjYTEcMBoGA1UECxMTQ1JMRGlzdHJpYnV0ZVBvaW50czEOMAwGA1UECxMFaGViY2ExGzAZBgNVBAMTEmVudGl0eWlkMTBncm91cGlkMDA9oDugOYY3aHR0cDovL2NybC5oZWJjYS5jb20vY3JsZG93bmxvYWQvZW50aXR5aWQxMGdyb3VwaWQwLmNybDCBgwYIKwYBBQUHAQEBAQAEdDByMDcGCCsGAQUFBzAChitodHRwOi8vY3JsLmhlYmNhLmNvbS9jcmxkb3dubG9hZC9ST09UQ0EuY2VyMDcGCCsGAQUFBzAChitodHRwOi8vY3JsLmhlYmNhLmNvbS9jcmxkb3dubG9hZC9ST09UQ0EuY2VyMA0GCSqGSIb3DQEBBQUAA4GBAGEQ5M3e3MQXTN/0OgcUFtlK6byTXH/9/j7EkE59kpQQ6I55jenYnCpHcy0OYC5M+7ZBuvVIb1Gxh5Ktf4wBtnXIZagCqmW5xyguXZWZsSHylOBhG6jCfSOUFnkacSCXrqONqJMXlXVTqLXytDFw/fznLC1Jiemlp928ZUS1j85Q");
        orig1 = "www.signer.example";
        // The original bytes come from getBytes with the platform default charset; the text is
        // plain ASCII, so the bytes are the same under any ASCII-compatible charset.
        defaultSignVerifier.SetOrig(orig1.getBytes());
    }

    /*
     * (non-Javadoc)
     * 
     * @see junit.framework.TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
        defaultSignVerifier = null;
        super.tearDown();
    }

    String orig1 = null;

    public void testVerifyOk() throws Exception {
        String signature1 = "XvMWbzsvuoSKDiwhiqw+2sR3xNNuDVy6GERnzodw4IGQfwB+j09zHKr0/J1CnKMiwywCzEh9vy5K9GNl9x3FfgBRFdGofzA+yySfe226WF3VHkird4dlbNX6TC7bMCaoBk+03PQryMCkSQcZA90a8BFTXzfGQRxECUZ6BH1iBEo=";
        byte[] s = signature1.getBytes();
        defaultSignVerifier.SetAlg(2);
        // The signature is Base64 text; MyBase64.decode takes its bytes and their length and
        // returns the raw signature that the verifier gets.
        defaultSignVerifier.SetSignature(MyBase64.decode(s,s.length));
        // 成功
        defaultSignVerifier.verify(c);
    }

    public void test10000Times() throws Exception {
        // The loop runs inside one test method, so setUp runs only once: all 10000 calls reuse the
        // same verifier, certificate and original, and each call resets only the algorithm and
        // signature.
        for (int i = 0; i < 10000; i++) {
            testVerifyOk();
        }
    }

}
