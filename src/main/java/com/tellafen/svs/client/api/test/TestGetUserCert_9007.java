/*
 * Looks up a user certificate by CA name and serial number on the service. It prints the
 * certificate on result 0, or the service's message otherwise, and reports any exception.
 */
package com.tellafen.svs.client.api.test;

import com.tellafen.svs.client.SvsClientException;
import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.st.GetCertSt;
import com.tellafen.svs.client.st.THostInfoSt;

public class TestGetUserCert_9007 {
    public static void main(String args[]) {
        SvsClientHelper svsHelper = TestCommon.getSvsClientHelper();
        THostInfoSt hostInfo = null;

        String caName = "ROOTCAHBSM2CA";
        // The serial number is kept and sent as decimal text, so no numeric parsing happens on
        // this side.
        String sn = "8367407362822272579";

        try {
            GetCertSt sr = svsHelper.getUserCert(caName, sn, hostInfo);
            if (sr.getResult() == 0) {
                System.out.println("Success");
                System.out.println(sr.getCert());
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
