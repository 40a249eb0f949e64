/*
 * Command-line check that asks a verification server to validate a signature over a short text
 * together with the signer's certificate. The text's bytes and their length are passed to
 * verifyCertSign along with a Base64 certificate and a Base64 signature. A THostInfoSt is built
 * from the same svs.ip property and port 5000 that initialize uses. Only a result code of 0 prints
 * "Success"; other codes are silent and exceptions are printed as stack traces.
 */
package com.tellafen.pki.test;

import com.tellafen.svs.client.SvsClientException;
import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.st.THostInfoSt;

public class TestVerifySign {
	public static void main(String[] args) {
		// Per-call host details; svs.ip is read again here, so this and the initialize call
		// resolve to the same host unless the property changes in between.
		THostInfoSt hostInfo = new THostInfoSt();
		hostInfo.setSvrIP(System.getProperty("svs.ip", "192.168.15.52"));
		hostInfo.setPort(5000);
		SvsClientHelper h = new SvsClientHelper();
		String szB64Cert = null;
		int nType = 0;
		String szItemName = "CN";
		SvsClientHelper svsHelper = new SvsClientHelper();
		svsHelper.initialize(System.getProperty("svs.ip", "192.168.15.52"), 5000);
		String origData = "www.cert-authority.example";
		// getBytes uses the platform default charset; the text is plain ASCII, so any
		// ASCII-compatible default gives the same bytes the signature must cover.
		byte[] origBytes = origData.getBytes();
		// Passed separately as nOriginLen; here it equals the whole array length.
		int len = origBytes.length;
		try{
				// Following the base class parameter order, -1 goes to nSignType and nSignStyle
				// and 0 to nFlagCRL; the certificate and signature are inline Base64 passed
				// through undecoded.
				SvsResult sr = svsHelper.verifyCertSign(-1, -1, origBytes, len, "MIIELjCCAxagAwIBAgIIMkYFcgAGfjAwDQYJKoZIhvcNAQEFBQAwaTELMAkGA1UEBhMCQ04xDjAMBgNVBAgMBUhlYmVpMRUwEwYDVQQHDAxTaGlqaWF6aHVhbmcxDjAMBgNVBAoMBWhlYmNhMQ4wDAYDVQQLDAVoZWJjYTETMBEGA1UEAwwKSGVCZWlSU0FDQTAeFw0xMTA3MTMwMTE0NDZaFw0xNDA3MTIwMTE0NDZaMIGkMQswCQYDVQQGEwJDTjEbMBkGA1UEAQwSMTMwMTA0MTk3OTA4MjIwNjEyMRUwEwYDVQQqDAzlvpDovok1NDAyMzMxDjAMBgNVBAoMBWhlYmNhMRswGQYDVQQLDBLmtYvor5Xor4HkuabkuK3lv4MxDzANBgNVBAgMBuays+WMlzESMBAGA1UEBwwJ55+z5a625bqEMQ8wDQYDVQQDDAblvpDovokwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAMX0jT2P9a+LglEBpiwhV2SaezzV4riQAC1B4AmfSJZnDWxCWkib8yb244O7Q1QVxXF5AN2vP4qN2IYgz4gtX916TzNTi9z3/IHfCJR2r5O5i3S/6HJFSZbV5MJ8m8J3lkgYr6hVxpuS6GHBJUOLgjcrHUNX3VMhvCsQcZpGPfxDAgMBAAGjggEgMIIBHDAMBgNVHRMEBTADAQEAMB0GA1UdJQQWMBQGCCsGAQUFBwMCBggrBgEFBQcDBDALBgNVHQ8EBAMCAMAwEQYJYIZIAYb4QgEBBAQDAgCAMB8GA1UdIwQYMBaAFLfofAtXZoD2UZ5QJwf3AE+9bX5nMEAGA1UdHwQ5MDcwNaAzoDGGL2h0dHA6Ly9jcmwuaGViY2EuY29tL2NybGRvd25sb2FkL0hlQmVpUlNBQ0EuY3JsMEsGCCsGAQUFBwEBBD8wPTA7BggrBgEFBQcwAoYvaHR0cDovL2NybC5oZWJjYS5jb20vY3JsZG93bmxvYWQvSGVCZWlSU0FDQS5jZXIwHQYDVR0OBBYEFPFS/OZnhxj7RqhLU7sEMmRSVtlWMA0GCSqGSIb3DQEBBQUAA4IBAQBeFV00ppW4V0Gpc5q4PI4Ailqg8BIOIB05kn2rgCWvUtj+hGRaVIgQGVWGXh1Dz8NxRKvPDsREZhyGBsfOuYfcXmEZj4MK9GGQFUpkPjuc6834mXcJb1Zl2xMz8ABYlG/N6lb0t7XSIqwumoXyGt2UQCYP8bZM9ki+32Mxn4YgrFS8N+rwAvmx+xabgugGIGcef3LvHTb2v6/DIYGB+VjzMBYQG7dH1ufF5HDulZVKAiVQQJ6xxk29Tb5UmruiE5wVvG2d0dmUD8XaxoN2HAjumZ7idcZf7GqPFs3o++8x6wXk0u6CAI5F3gD9S30SAi/yWZHoAVv2/HtNajtJ3Za1", "AG/oMQ8OnVFpt2VloAhwSZZj7/hbMHBAsZB3uIgg2Xt4bvYPFgmnrANfSKBXk1+V3BzFHA83sZ74vc8KBvfmrN85bzr2ICcFngix5POAxO6v7y9QY7tkNKAe0seJXFDyr0JJdgjB0BWzIuaNN0usCkZ06zi4qnZEihK/GthtVC4=", 0, hostInfo);
				if(sr.getResult()==0){
					System.out.println("Success");
				}
			}catch(SvsClientException e){
				 e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}

	}

}
