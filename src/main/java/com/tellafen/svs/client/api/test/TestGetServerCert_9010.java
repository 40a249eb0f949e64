/*
 * Fetches the certificate and chain that the server holds under a named key. It prints both on
 * result 0, or the service's message otherwise, and catches and reports any exception.
 */
package com.tellafen.svs.client.api.test;

import com.tellafen.svs.client.SvsClientException;
import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.st.GetServerCertSt;
import com.tellafen.svs.client.st.THostInfoSt;

public class TestGetServerCert_9010 {
    public static void main(String args[]) {
        SvsClientHelper svsHelper = TestCommon.getSvsClientHelper();
        THostInfoSt hostInfo = null;

        String keyName = "tellafenSoftEngine.rsaKey";

        try {
            GetServerCertSt sr = svsHelper.getServerCert(keyName, hostInfo);

            if (sr.getResult() == 0) {
                System.out.println("Success");
                // Concatenation turns a null certificate or chain into the text "null" instead of
                // throwing.
                System.out.println("Cert = " + sr.getCert());
                System.out.println("Chain = " + sr.getChain());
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
