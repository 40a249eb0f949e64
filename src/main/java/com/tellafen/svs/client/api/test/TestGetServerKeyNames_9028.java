/*
 * Lists the server's key names for one key type, where 1 selects SM2 per the inline comment.
 * Unlike the other tests, it checks only that the returned object is non-null. It then prints the
 * result code and the names whatever that code is.
 */
package com.tellafen.svs.client.api.test;

import com.tellafen.svs.client.SvsClientException;
import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.st.GetServerKeyNamesSt;
import com.tellafen.svs.client.st.THostInfoSt;

public class TestGetServerKeyNames_9028 {
    public static void main(String args[]) {
        SvsClientHelper svsHelper = TestCommon.getSvsClientHelper();
        THostInfoSt hostInfo = null;

        // 密钥类型; 0-RSA，1-SM2
        int keyType = 1;

        try {
            GetServerKeyNamesSt sret = svsHelper.getServerKeyNames(keyType, hostInfo);
            // A null return prints nothing at all. A non-null return with a failure code still
            // prints its key-name field.
            if (sret != null) {
                System.out.println("getServerKeyNames ret: " + sret.getResult());

                System.out.println("keyNames: " + sret.getKeyNames());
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
