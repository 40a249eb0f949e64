/*
 * Asks the server to produce a PKCS#7 signature over a text string with a named server key and a
 * key value string. The call uses signType -1 (auto-detect), attached content (detach false),
 * certificates included and a null timestamp. It prints the result code whenever a response object
 * exists. The signed data is printed only when isOkOrWarning holds.
 */
package com.tellafen.svs.client.api.test;

import com.tellafen.svs.client.SvsClientException;
import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.st.PKCS7DataSignSt;
import com.tellafen.svs.client.st.THostInfoSt;

public class TestPKCS7DataSign_9026 {
    public static void main(String args[]) {
        SvsClientHelper svsHelper = TestCommon.getSvsClientHelper();
        THostInfoSt hostInfo = null;

        // 签名算法类型。 -1-自动判断(输入Base64时默认采用国密), 0-国密SM3withSM2, 1-SHA1withRSA, 2-SHA256withRSA
        int signType = -1;

        String signer = "tellafenSoftEngine.rsaKey";
        String keyValue = "12345678";
        String origData = "www.certvendor.example";

        // 签名结果是否附带证书
        boolean hasChain = true;
        // 是否独立签名
        boolean detach = false;
        // 时间戳
        String timestamp = null;

        try {
            PKCS7DataSignSt sret = svsHelper.PKCS7DataSign(signType, origData, signer, keyValue, hasChain, detach,
                    timestamp, hostInfo);
            // A null return skips all output.
            if (sret != null) {
                System.out.println("PKCS7DataSign ret: " + sret.getResult());

                // This test decides success with isOkOrWarning rather than the result == 0 check
                // the other tests use.
                if (sret.isOkOrWarning()) {
                    System.out.println("signed data: " + sret.getSignedData());
                }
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
