/*
 * Asks a signature server for one item of a certificate and prints the outcome. The helper is
 * initialised with an address from the svs.ip system property, which defaults to a fixed address,
 * and port 5000. getCertInfo is then called with type 0 and item name CN. A null reply, an OK or
 * warning result, a failing code and an exception each print their own line.
 */
package com.tellafen.pki.test;

import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.st.GetCertInfoSt;
import com.tellafen.svs.client.st.THostInfoSt;

public class TestGetCertInfo {
    /**
     * Prints the prefix and a colon with no newline; the content and a trailing "? " follow only
     * when the content is non-null and non-empty.
     */
    public static void writeString(String prefixMessage, String content) {
        System.out.print(prefixMessage + ": ");
        if (content != null && content.length() > 0) {
            System.out.print(content);
            System.out.print("? ");
        }
    }
    public static void main(String []args) {
        THostInfoSt hostInfo = new THostInfoSt();
        hostInfo.setSvrIP(System.getProperty("svs.ip", "192.168.15.30"));
        hostInfo.setPort(5000);
 
        new SvsClientHelper();
        
    	String szB64Cert = null;
        // 测试getCertInfo接口
        GetCertInfoSt ret = null;
        int nType = 0;
        String szItemName = "CN";
        SvsClientHelper svsHelper = new SvsClientHelper();  svsHelper.initialize(System.getProperty("svs.ip", "192.168.15.30"), 5000);
    
        System.out.println("");
        System.out.println("getCertInfoTest function test: ");
        System.out.println("---------------------------------------------");
        // Passing null prints just the label, and the next result line continues on the same line.
        writeString("Base64 Cert", null);

        try {
            szB64Cert = "MIICJjCCAcqgAwIBAgIIS7v/3VRVBnUwDAYIKoEcz1UBg3UFADBmMQswCQYDVQQGEwJDTjEOMAwGA1UECAwFaGViZWkxFTATBgNVBAcMDHNoaWppYXpodWFuZzEOMAwGA1UECgwFaGViY2ExDjAMBgNVBAsMBWhlYmNhMRAwDgYDVQQDDAdTTTJST09UMB4XDTEyMTExNDA4NDAxM1oXDTMyMTEwOTA4NDAxM1owaTELMAkGA1UEBhMCQ04xDjAMBgNVBAgMBWhlYmVpMRUwEwYDVQQHDAxzaGlqaWF6aHVhbmcxDjAMBgNVBAoMBWhlYmNhMQ4wDAYDVQQLDAVoZWJjYTETMBEGA1UEAwwKSGVCZWlTTTJDQTBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABKtb2zdtBHF3bx3/GwBuKqxEx5OqKaWshDp20dKy2yShmuBZh+BCWcEQ6Kx907OcOezRaflnukh97PlsGGyqNwyjXTBbMAsGA1UdDwQEAwIAhjAMBgNVHRMEBTADAQH/MB8GA1UdIwQYMBaAFNMYwTxpulJL0AkmDNE48fNS7mflMB0GA1UdDgQWBBTbvkKWXhLQo5GSHMOkrUhEZHwdFTAMBggqgRzPVQGDdQUAA0gAMEUCIQC9KUBsbQpaRGGHlyyIJbdn7BbH7i6ZiBAykDz+flHZnAIgdejtpx14cpUnleweWuWFNOahxxA7XWk4NDZDsFD09+o=";
        } catch (Exception e) {}
        
        try {
            ret = svsHelper.getCertInfo(szB64Cert, nType, szItemName, null);
            if (ret == null) {
                System.out
                        .println("The function test failed with unknown reason");
            } else if (ret.isOkOrWarning()) {
                System.out.println("The cert item: " + ret.getCertInfo());
            } else {
                System.out.println("The function test failed. errorcode: "
                        + ret.getResult());
            }
        } catch (Exception e) {
        // capture any exception thrown and print the error message        
            System.out.println("The function test failed. reason: "
                        + e.getMessage());
        }
    
    }
}
