/*
 * Parses one embedded Base64 certificate and prints what CertParse extracts from it: the whole
 * subject, subject items looked up by name and by number, and the validity start and end. It ends
 * by printing whether the subject text matches an expected string exactly, so the output is
 * checked by reading it rather than by an assertion.
 */
package com.tellafen.pki.test;

import com.tellafen.pki.Cert;
import com.tellafen.pki.CertParse;

public class TestCertParse {
    public static void test(String cert) throws Exception {
        // The Base64 text passes through Cert and then CertParse; anything either constructor
        // throws is not caught in test, because it declares throws Exception.
        CertParse cp = new CertParse(new Cert(cert));
        
        System.out.println(cp.getSubject());
        // Each lookup is printed as returned, so a null result shows as the word null.
        System.out.println(cp.getSubject("CN"));
        System.out.println(cp.getSubject("G"));
        System.out.println(cp.getSubject(16));
        System.out.println(cp.getSubject(17));
        System.out.println(cp.getSubject("DSGLJG"));
        System.out.println(cp.getSubject("DSCOMNO"));
        System.out.println(cp.getNotBefore());
        System.out.println(cp.getNotAfter());

        // String equals is exact, so this prints true only if every attribute, their order and the
        // comma separators without spaces all match.
        System.out
                .println(cp
                        .getSubject()
                        .equals(
                                        "CN=示例机械制造有限公司000000,C=中国,O=exampleca,OU=廊坊质监局受理点,S=河北,L=廊坊市,G=示例机械制造有限公司,ALIAS=000000000,PHONE=0000-0000000"));

    }

    public static void main(String argc[]) throws Exception {
    	String cert = "MIIEIDCCA8SgAwIBAgIIS7kAKwAABdswDAYIKoEcgUUBg3UFADAlMQswCQYDVQQGEwJDTjEWMBQGA1UEAwwNSGViY2FTdWJDQUVDQzAeFw0xMjAyMDQwMDE3MTZaFw0xNTAyMDMwMDE3MTZaMIIBCjELMAkGA1UEBhMCQ04xDzANBgNVBAgMBuays+WMlzESMBAGA1UEBwwJ55+z5a625bqEMQ4wDAYDVQQKDAVoZWJjYTEOMAwGA1UECwwFaGViY2ExGzAZBgNVBAsMEum5v+azieW4guWNq+eUn+WxgDEeMBwGCSqGSIb3DQEJARYPaGViY2FAaGViY2EuY29tMRIwEAYIKoEchu9KAQIMBDk5OTkxFjAUBggqgRyG70oBAQwIOTk5OTk5OTkxHjAcBgNVBCoMFeaVsOaNrua1i+ivleS6jDQ0MDA4MjETMBEGA1UEAQwKODg4ODg4ODg4MTEYMBYGA1UEAwwP5pWw5o2u5rWL6K+V5LqMMFkwEwYHKoZIzj0CAQYIKoEcgUUBgi0DQgAE47ssYqfxMxXC/4oB54szgGUS4EOamajgnSoSzXQ7jQZ4EZRGndqFVeO9GCJvTpadv/ZuScdnsjiVlT7VPubGWaOCAfMwggHvMAwGA1UdEwQFMAMBAQAwHQYDVR0lBBYwFAYIKwYBBQUHAwIGCCsGAQUFBwMEMAsGA1UdDwQEAwIAwDARBglghkgBhvhCAQEEBAMCAIAwHwYDVR0jBBgwFoAUWTzm5u0s7WkW7TW1+rLAMES0ytcwgbEGA1UdHwSBqTCBpjCBo6CBoKCBnYaBmmxkYXA6Ly8xOTIuMTY4LjIwMy41MDozODkvQ049SGViY2FTdWJDQUVDQyxDTj1IZWJjYVN1YkNBRUNDLG91PUNSTERpc3RyaWJ1dGVQb2ludHMsbz1oZWJjYT9jZXJ0aWZpY2F0ZVJldm9jYXRpb25MaXN0P2Jhc2U/b2JqZWN0Y2xhc3M9Y1JMRGlzdHJpYnV0aW9uUG9pbnQwgasGCCsGAQUFBwEBBIGeMIGbMIGYBggrBgEFBQcwAoaBi2xkYXA6Ly8xOTIuMTY4LjIwMy41MDozODkvQ049SGViY2FTdWJDQUVDQyxDTj1IZWJjYVN1YkNBRUNDLE9VPWNBQ2VydGlmaWNhdGVzLG89aGViY2E/Y0FDZXJ0aWZpY2F0ZT9iYXNlP29iamVjdENsYXNzPWNlcnRpZmljYXRpb25BdXRob3JpdHkwHQYDVR0OBBYEFFjzuWAnGwFzSvJvg6W0q1sS/PYkMAwGCCqBHIFFAYN1BQADSAAwRQIgJmKPziZwSZ5bTLP9IQV6iyV0diCoHFbpvHyfOv0N2swCIQCyhFahufDaYONpqJYJ3WQGgkMpfOZjWDqG6j5Rfzbr+g==";

        test(cert);

    }
}
