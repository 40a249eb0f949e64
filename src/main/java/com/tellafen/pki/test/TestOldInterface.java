/*
 * Sends an original text, a Base64 signature and a Base64 certificate to a signature server on the
 * local host at port 5000 and prints the verification result. On an OK or warning result the
 * certificate is also parsed locally to print its decimal serial number and subject. Otherwise a
 * few known result codes are turned into readable messages. Any exception along the way is
 * printed, so main does not throw.
 */
package com.tellafen.pki.test;

import com.tellafen.pki.Cert;
import com.tellafen.pki.CertParse;
import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.st.THostInfoSt;

import java.io.PrintStream;

public class TestOldInterface {
    public static void main(String arg[]) {
        PrintStream out = System.out;
        THostInfoSt hostInfo = new THostInfoSt();
        hostInfo.setSvrIP("127.0.0.1");
        hostInfo.setPort(5000);

        String originData = "原文"; // 原文
        String signature = "rE+eE6rPEeqq2q3R4SWqQuDfu0kXO83yi7NKyQJXAzyk2DxaoFukO9o9ZojZLHoUp4VMGM64QMJq7yLNDvFvJDzMboMHIRObVfIEhTMg3uDlmP9ZgqdidqUSObHHinIecAca0q4dpZfR5W2vv4rMn7v26G/nh5QlfVrczaHWLXQ=";// 签名
        String cert = "MIIEUTCCA7qgAwIBAgIMeLzxSnoB6ZgTDn6ZMA0GCSqGSIb3DQEBBQUAMGIxCzAJBgNVBAYTAkNOMQ8wDQYDVQQIDAbmsrPljJcxEjAQBgNVBAcMCeefs+WutuW6hDEOMAwGA1UECgwFaGViY2ExDjAMBgNVBAsMBWhlYmNhMQ4wDAYDVQQDDAVoZWJjYTAeFw0xMDExMjYwMjEwMjhaFw0xMTExMjYwMjEwMjhaMIHlMQ0wCwYDVQQIHgRss1MXMRMwEQYDVQQKHgoAaABlAGIAYwBhMRMwEQYDVQQLHgoAaABlAGIAYwBhMRswGQYDVQQDHhJnTo1kljMANwA4ADIAOAA1ADExJzAlBgNVBAEeHgAxADMAMwAwADIANQA3ADkAMAA2ADEANQAyADAAMTENMAsGA1UEBh4ETi1W/TEPMA0GA1UEBx4Gd/Nbtl6EMQ8wDQYDVQQqHgZnTo1kljMxMzAxBgkqhkiG9w0BCQEeJABsAGkALgBjAGgAaQB5AGEAbgBnAEAAMQA2ADMALgBjAG8AbTCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAx6Ck3HBpiAtuL7bv3IoId6ByK2JfGAgbR8cV7YUJSpu9Ux8gtzKWXBTW5Vh92SRxdkCrPJ4xVLJa+LRU8RNZVVWDFlUijfM/at2R1jKxXzTMTMqH9sYt7Wl6RuVzrXkkVYmUuAhIlU5b0inAFlRbOismnT/dpWphuRd5zTGA4EMCAwEAAaOCAYYwggGCMA8GA1UdEwEBAAQFMAMBAQAwDgYDVR0PAQEABAQDAgDIMCAGA1UdJQEBAAQWMBQGCCsGAQUFBwMCBggrBgEFBQcDBDCBtgYDVR0fAQEABIGrMIGoMGWgY6BhpF8wXTEOMAwGA1UEChMFaGViY2ExHDAaBgNVBAsTE0NSTERpc3RyaWJ1dGVQb2ludHMxDjAMBgNVBAsTBWhlYmNhMR0wGwYDVQQDExRlbnRpdHlpZDEwZ3JvdXBpZDE2NDA/oD2gO4Y5aHR0cDovL2NybC5oZWJjYS5jb20vY3JsZG93bmxvYWQvZW50aXR5aWQxMGdyb3VwaWQxNjQuY3JsMIGDBggrBgEFBQcBAQEBAAR0MHIwNwYIKwYBBQUHMAKGK2h0dHA6Ly9jcmwuaGViY2EuY29tL2NybGRvd25sb2FkL1Jvb3RDQS5jZXIwNwYIKwYBBQUHMAKGK2h0dHA6Ly9jcmwuaGViY2EuY29tL2NybGRvd25sb2FkL1Jvb3RDQS5jZXIwDQYJKoZIhvcNAQEFBQADgYEAA19j5yBIpGLIeWWM5e9vxUvSEEsnVtQtGM8gDQbA6A9tObKHFQMS3GWap2Ip924ZCmkZAs0ySUZ6RMVoRNFMZSy83Rg8XzgAMvCOiLb5hG6rZ3NaohQKyer18AVOwNsM5s8dmCkvswIxnuVmfWkKDsRXWt/QWINNY9FYvewEXSk=";

        SvsResult result = null; // 验证结果
        String strMessage = ""; // 验证结果附加信息


        out.println("");
        out.println("-----证书验证和签名验证-----");
        out.println("");
        try {
            // 请求SVS服务器进行验证
            byte[] arrayOriginData = originData.getBytes();// 原文

            int nOriginDataLen = arrayOriginData.length;// 原文长度

            SvsClientHelper svsClient = SvsClientHelper.getInstance();
            // The helper comes from getInstance and is initialised before the request; the three
            // extra arguments are passed as given.
            svsClient.initialize(hostInfo.getSvrIP(), hostInfo.getPort(),
                    1000, false,
                    1000);

            // tempCertIndex,sourceCertIndex 设置为-1
            result = svsClient.verifyCertSign(-1, -1, arrayOriginData,
                    nOriginDataLen, cert, signature,
                    1, hostInfo);
            
            // The raw result code is printed before it is interpreted below.
            out.println(result.getResult());

            // 判断验证结果
            if (result.isOkOrWarning()) {
                // 验证通过
                out.println("验证成功");
                // The output mixes console text with literal <br/> tags, which are printed as
                // plain text.
                out.println("<br/>");
                out.println("<br/>");
                out.println("------获得证书信息------");
                // Local parsing happens only after the server accepts the signature, and it uses
                // the same certificate string that was sent.
                CertParse cp = new CertParse(new Cert(
                        cert));
                out.println("<br/>");
                out.println("<br/>");
                out.println("证书序列号:" + cp.getSerialNumberDecString());
                out.println("<br/>");
                out.println("<br/>");
                out.println("证书DN:" + cp.getSubject());
            } else {
                // 验证失败
                out.println("验证失败");

                // 错误码常见值解释
                switch (result.getResult()) {
                case -6805:
                    out.println("(无效的证书文件)");
                    break;
                case -6406:
                    out.println("(签名验证失败)");
                    break;
                case -1:
                    out.println("(无法连接svs服务器)");
                    break;
                default:
                    out.println("(错误码:" + result + ")");
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // strMessage keeps only the exception message, which may be null and then prints as
            // null.
            strMessage = e.getMessage();
            out.println(strMessage);
        }
    }
}
