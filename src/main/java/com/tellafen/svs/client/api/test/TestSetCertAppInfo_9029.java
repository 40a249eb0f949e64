/*
 * Sends the same application-info map twice through setCertAppInfo, first under a fixed name and
 * then under that name with a random number appended, printing Success or the failure message for
 * each call. Each call has its own try block, so the second still runs when the first fails.
 */
package com.tellafen.svs.client.api.test;

import com.tellafen.svs.client.SvsClientException;
import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.st.THostInfoSt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class TestSetCertAppInfo_9029 {
	public static void main(String[] args) {
		SvsClientHelper svsHelper = TestCommon.getSvsClientHelper();

		THostInfoSt hostInfo = null;

		// LinkedHashMap keeps insertion order, so the entries reach the helper in the order they
		// are put below.
		Map<String, String> appInfo = new LinkedHashMap<String, String>();
		Random r = new Random();

		appInfo.put("companyName", "示例公司");
		appInfo.put("username", "示例公司");
		appInfo.put("taxCode", "0311123456");
		// nextInt(100) yields 0 to 99, for example 42 becomes "42"; the value is drawn once and
		// both calls send it.
		appInfo.put("status", String.valueOf(r.nextInt(100)));
		appInfo.put("requestMode", "0");
		appInfo.put("checkFailedMessage", "");
		try {
			SvsResult sr = svsHelper.setCertAppInfo("测试CN", appInfo, hostInfo);

			if (sr.getResult() == 0)
				System.out.println("Success");
			else
				System.out.println("Failure:\n" + sr.getMessage());
		} catch (SvsClientException e) {
			e.printStackTrace();
			System.out.println("Failure:\n" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Failure:\n" + e.getMessage());
		}

		try {
			// nextInt(101) yields 0 to 100, so the name ends in a number such as "7" or "100",
			// usually differing from the first call's name.
			SvsResult sr = svsHelper.setCertAppInfo("测试CN"
					+ String.valueOf(r.nextInt(101)), appInfo, hostInfo);

			if (sr.getResult() == 0)
				System.out.println("Success");
			else
				System.out.println("Failure:\n" + sr.getMessage());
		} catch (SvsClientException e) {
			e.printStackTrace();
			System.out.println("Failure:\n" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Failure:\n" + e.getMessage());
		}
	}
}
