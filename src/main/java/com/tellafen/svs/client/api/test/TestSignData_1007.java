/*
 * Signs a fixed byte string with signData, which takes no sign type, using a named signer and key
 * value, and prints the result code, and the signed data and certificate on an OK or warning
 * result.
 */
package com.tellafen.svs.client.api.test;

import com.tellafen.svs.client.SvsClientException;
import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.st.SignDataSt;
import com.tellafen.svs.client.st.THostInfoSt;

public class TestSignData_1007 {

	public static void main(String[] args) {
		SvsClientHelper svsHelper = TestCommon.getSvsClientHelper();

		THostInfoSt hostInfo = null;

		String signer = "tellafenSoftEngine.rsa";
		String keyValue = "12345678";
		// 21 bytes for this ASCII text; the explicit length argument must match the array.
		byte[] origData = "www.sample-ca.example".getBytes();
		SignDataSt sret = null;

		try {
			sret = svsHelper.signData(origData, origData.length, signer,
					keyValue, hostInfo);
			// A null result is skipped silently, with no failure message.
			if (sret != null) {
				System.out.println("signData ret: " + sret.getResult());
				// When the result is neither OK nor a warning, only the result-code line above is
				// printed.
				if (sret.isOkOrWarning()) {
					System.out.println("signed data: " + sret.getSignedData());
					System.out.println("B64 cert: " + sret.getB64Cert());
					System.out.println("signData ret: " + sret.getResult());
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
