/*
 * Asks the service for one named item from a Base64 certificate, using type 0 and the item name
 * "GivenName". On result 0 it prints Success and then the value beside the item name; otherwise it
 * prints the service's message. Exceptions from the call are caught, and their stack trace and
 * message are printed.
 */
package com.tellafen.svs.client.api.test;

import com.tellafen.svs.client.SvsClientException;
import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.st.GetCertInfoSt;
import com.tellafen.svs.client.st.THostInfoSt;

public class TestGetCertInfo_1004 {
    public static void main(String args[]) {
        SvsClientHelper svsHelper = TestCommon.getSvsClientHelper();
        THostInfoSt hostInfo = null;

        // 证书
        String b64Cert = "MIIC9DCCApigAwIBAgIIdB8AqgACdkMwDAYIKoEcz1UBg3UFADBmMQswCQYDVQQGEwJDTjEOMAwGA1UECAwFaGViZWkxFTATBgNVBAcMDHNoaWppYXpodWFuZzEOMAwGA1UECgwFaGViY2ExDjAMBgNVBAsMBWhlYmNhMRAwDgYDVQQDDAdIQlNNMkNBMB4XDTE0MDEwOTAyMDMxMFoXDTE1MDEwOTAyMDMxMFoweDELMAkGA1UEBhMCQ04xDjAMBgNVBAoMBWhlYmNhMQ4wDAYDVQQLDAVoZWJjYTEKMAgGA1UECwwBMDEYMBYGA1UEKgwP6K+46JGb5LquNDEzMjk1MQ8wDQYIKoEchu9KAQMMATAxEjAQBgNVBAMMCeivuOiRm+S6rjBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABIppX1llRfX6T3PS9D6gTAUpSzTz7ERSQvdOgYDD5Y1+ZJID35/h3/9hEBAijWv488p8KaQhPOvlB8SanMhJ6LyjggEaMIIBFjAMBgNVHRMEBTADAQEAMB0GA1UdJQQWMBQGCCsGAQUFBwMCBggrBgEFBQcDBDALBgNVHQ8EBAMCAMAwEQYJYIZIAYb4QgEBBAQDAgCAMB8GA1UdIwQYMBaAFHowvaXh9jXCrV0PZtV1Wbo+hZUdMD0GA1UdHwQ2MDQwMqAwoC6GLGh0dHA6Ly9jcmwuaGViY2EuY29tL2NybGRvd25sb2FkL0hCU00yQ0EuY3JsMEgGCCsGAQUFBwEBBDwwOjA4BggrBgEFBQcwAoYsaHR0cDovL2NybC5oZWJjYS5jb20vY3JsZG93bmxvYWQvSEJTTTJDQS5jZXIwHQYDVR0OBBYEFH4T4VuN+SA+nipYtLUHCe/H60ZGMAwGCCqBHM9VAYN1BQADSAAwRQIhAIKwEa+KN7QX9fGDoZquj5iawv6L/jzI/FABQWfjlGP0AiBiWtVEZfqrdI4DEulm/xHHKRmGxEE+twP683/tbDClWA==";
        // 获取证书项
        int nType = 0;
        // The same string is used both in the request and as the output label, so changing it here
        // keeps the two in step.
        String szItemName = "GivenName";

        try {
            // The type value 0 is sent unchanged; the helper decides how it combines with the item
            // name.
            GetCertInfoSt sr = svsHelper.getCertInfo(b64Cert, nType, szItemName, hostInfo);
            if (sr.getResult() == 0) {
                System.out.println("Success");
                // Output looks like "GivenName = <value>". Because the value is joined by string
                // concatenation, a null value prints as "null".
                System.out.println(szItemName + " = " + sr.getCertInfo());
            } else {
                System.out.println("Failure:\n" + sr.getMessage());
            }
        } catch (SvsClientException e) {
            e.printStackTrace();
            System.out.println("Failure:\n" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Failure:\n" + e.getMessage());
        }
    }
}
