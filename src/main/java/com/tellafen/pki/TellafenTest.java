/*
 * Requests a PKCS#7 sign-and-envelope operation through TellafenVerify and prints the enveloped
 * data that comes back. The static init is called with a properties path before getInstance, and
 * the returned instance makes the single P7SignAndEnvelop call. That call passes the bytes of
 * "123", a server key name, a second byte array and a Base64 recipient certificate string. The
 * declared throws Exception lets any failure end main with the JVM's default stack trace, since
 * nothing here catches it.
 */
package com.tellafen.pki;

import com.tellafen.svs.client.st.P7SignAndEnvelopSt;

public class TellafenTest {
    public static void main(String args[]) throws Exception {
        TellafenVerify.init("c:\\hebca.properties");
        TellafenVerify verifier = TellafenVerify.getInstance();

        // P7加密
        String EnvelopCert = "MIIENzCCAx+gAwIBAgIIcxIANwAHKdQwDQYJKoZIhvcNAQEFBQAwaTELMAkGA1UEBhMCQ04xDjAMBgNVBAgMBUhlYmVpMRUwEwYDVQQHDAxTaGlqaWF6aHVhbmcxDjAMBgNVBAoMBWhlYmNhMQ4wDAYDVQQLDAVoZWJjYTETMBEGA1UEAwwKSGVCZWlSU0FDQTAeFw0xMzExMTkwMjE0MjBaFw0xNjExMTkwMTM2MDBaMIHLMQswCQYDVQQGEwJDTjESMBAGA1UECAwJ5rKz5YyX55yBMRUwEwYDVQQHDAznn7PlrrbluoTluIIxDjAMBgNVBAoMBWhlYmNhMQ4wDAYDVQQLDAVoZWJjYTEVMBMGA1UECwwM5rWL6K+V6aG555uuMRgwFgYDVQQqDA/lvKDmsLjlvLoyMjU2MTQxGzAZBgNVBAEMEjEzMDUyODE5ODYwNTIwMTk1WDEPMA0GCCqBHIbvSgEDDAEwMRIwEAYDVQQDDAnlvKDmsLjlvLowgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBALofFz2UfSjZhbnwLJkJp+G7H5641ai+t6yjXonkm5tOY4wmAou3fFAtqOxbnuQJbf1/AdYsKxvMd5jNEyfcmvEakHAAcGDoZEDy7HlQT0xI0Ie01beKrbLgrPYLBoug9mypo/UM9m9/r9Wg8W492/m22ugGzC4LK/ii38eIpQHvAgMBAAGjggECMIH/MAwGA1UdEwQFMAMBAQAwEwYDVR0lBAwwCgYIKwYBBQUHAwQwCwYDVR0PBAQDAgA4MB8GA1UdIwQYMBaAFLfofAtXZoD2UZ5QJwf3AE+9bX5nMEAGA1UdHwQ5MDcwNaAzoDGGL2h0dHA6Ly9jcmwuaGViY2EuY29tL2NybGRvd25sb2FkL0hlQmVpUlNBQ0EuY3JsMEsGCCsGAQUFBwEBBD8wPTA7BggrBgEFBQcwAoYvaHR0cDovL2NybC5oZWJjYS5jb20vY3JsZG93bmxvYWQvSGVCZWlSU0FDQS5jZXIwHQYDVR0OBBYEFOy2xNRRvMXZNWugSKXijVZ/Dm43MA0GCSqGSIb3DQEBBQUAA4IBAQCCJCF/FKPJbXKPHrNoq4uYRk25pZllPH4WTf1tQZXd8Q2I7ycFUEO+MCKJhvHccZedzz78XdarpEgzhSPrUCZikhTEeXf12SQwgfJUANUnWBTj985Y46+ZX3iSOvLFXkwSQePfyOYuIK3vBK+2XpXC1KS3qKAn7/aO2Kvn4HeNK59xLSBoBisDZz93mZSL8fnafiT1c51GjrtAye7U2Dn3WpvftvrgnkFdG8QtRdzNvGIMMPf58eh3bIRUhyhmnAhm10lBghluQd9Ep9fI9EkjqFeGGiB4RUqiFTZ75DwJmyZbC9ojBi9zA1cT1OtNC9uvkbcb/i788xXBOKki+r4x";
        // The third argument is the default-charset bytes of the Base64 text itself; it is not
        // decoded first, so changing it to decoded bytes would send different input.
        P7SignAndEnvelopSt envelopSt = verifier.P7SignAndEnvelop("123".getBytes(), "tellafenSoftEngine.rsaKey", "MTIzNDU2Nzg=".getBytes(), EnvelopCert);
        // Only the enveloped data is printed; any other fields of the returned structure are not
        // read here.
        System.out.println(envelopSt.getEnvelopedData());
        
        System.out.println("本地解析-获取证书唯一项：");
    }
}
