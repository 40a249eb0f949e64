/*
 * Sends the service-code 9006 test request through the client helper from TestCommon with a null
 * host info, and prints Success when the result code is 0, or else the result's message or the
 * exception's message.
 */
package com.tellafen.svs.client.api.test;

import com.tellafen.svs.client.SvsClientException;
import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.st.THostInfoSt;

public class TestTest_9006 {

	public static void main(String[] args) {
//		1．  指定接口：	                 Test	
//		2．	服务码：		               9006
//		3．	功能描述： 	测试服务
//		（测试接口性能）
//		4．	请求消息：
//		THostInfoSt*             pHostInfo                   //指定主机信息, 可传null								
//		5．	响应消息：
//		SvsResult*                 pSvsResult               //返回结果
		
		SvsClientHelper svsHelper = TestCommon.getSvsClientHelper();
		
		THostInfoSt hostInfo = null;
		
		try {
			SvsResult sr = svsHelper.test(hostInfo);
			
			// Only result code 0 counts as success, and every non-zero code prints the message
			// carried by the result.
			if (sr.getResult() == 0) {
				System.out.println("Success");
			} else {
				String msg = sr.getMessage();
				System.out.println("Failure:\n"+msg);
			}
			
		} catch (SvsClientException e1) {
			// Both catch branches print a stack trace and then a Failure line, so the program ends
			// normally whichever exception is thrown.
			e1.printStackTrace();
			System.out.println("Failure:\n"+e1.getMessage());
		}catch(Exception e2){
			e2.printStackTrace();
			System.out.println("Failure:\n"+e2.getMessage());
		}
		
	}
}
