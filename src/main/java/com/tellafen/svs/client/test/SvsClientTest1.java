/*
 * Command-line driver that configures the shared SvsClientHelper with the server given on the
 * command line, then runs seven requests in a fixed order and prints each result. The helper is
 * initialized once, and every request after that reuses the same THostInfoSt built from the
 * arguments. The first three tests print only an integer result code. Tests 4 to 7 return structs
 * that are null-checked and read further only when isOkOrWarning() holds. Tests 6 and 7 pass what
 * the server returned into a verify call, so each verify step runs only after its sign step
 * succeeded.
 */
package com.tellafen.svs.client.test;

import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.st.GetCertInfoSt;
import com.tellafen.svs.client.st.PKCS7DataSignSt;
import com.tellafen.svs.client.st.SignDataSt;
import com.tellafen.svs.client.st.THostInfoSt;
import com.tellafen.svs.client.st.VerifyTimeSt;

/**
 * A SvsClientTest Class
 *
 *
 */
public class SvsClientTest1 {

	/**
	 * Expects the server address, the port and a cipher flag, in that order; any arguments after
	 * the third are ignored.
	 */
	public static void main(String[] args) {

		// A null array or fewer than three arguments prints the usage line and exits with status
		// -1 before anything is parsed.
		if (args == null || args.length < 3) {
			System.out.println("USAGE: SvsClientTest1 SERVER_IP PORT CipherFlag");
			System.exit(-1);
		}

		String szIP = args[0];
		// This is parsed outside the try block, so a non-numeric port such as "80a" throws
		// NumberFormatException and ends the program before any request is sent.
		int nPort = Integer.parseInt(args[1]);
		// parseBoolean gives true only for "true", in any letter case. Values such as "yes", "1"
		// or a typo quietly give false rather than an error.
		boolean bCipher = Boolean.parseBoolean(args[2]);
		THostInfoSt hostInfo = new THostInfoSt();
		hostInfo.setSvrIP(szIP);
		hostInfo.setPort(nPort);

		// Runs once, before any request. The address and port are read back from hostInfo, the
		// same object every later call receives; the other numeric arguments are passed as they
		// stand.
		SvsClientHelper.getInstance().initialize(hostInfo.getSvrIP(), hostInfo.getPort(), 30 * 1000, bCipher, 3000);

		System.out.println ("Server IP: " + szIP);
		System.out.println ("Port:      " + nPort);
		System.out.println ("\r\n");

		// All seven tests share this one try block, so an exception in any of them skips every
		// later test and goes straight to the stack trace print.
		try {
			int nRet = 0;

			System.out.println ("Test 1: verifyCert");
			// getResult() is read directly from the returned object, and only the integer code is
			// printed.
			nRet = SvsClientHelper.getInstance().verifyCert("MIICTDCCAbWgAwIBAgIDYdBiMA0GCSqGSIb3DQEBBQUAMCAxDzANBgNVBAMTBktPQUxDQTENMAsGA1UEChMES09BTDAeFw0wMzAxMDMwNTQ2MjJaFw0wNjAxMDIwNTQ2MjJaMIGhMRQwEgYDVQQDEwsxOTIuMTY4LjEuNjEfMB0GA1UECBMWc2h5aWp1MDEwMDExMTExMTExMTExMTELMAkGA1UEChMCc2gxFzAVBgNVBAsTDnlpanUtQy0wMS1LLTAwMRUwEwYDVQQMEwwxMTExMTExMTExMTExFTATBgNVBAETDDExMTExMTExMTExMTEUMBIGA1UEBxMLMTkyLjE2OC4xLjYwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBANNRxWOJv4veP4bkXIugSX+LJZx762HAcranQgOdsvZmLrWtcXbBZhwBV/z4HGeU+d2nsi5lSfZ1P+FSK9hU+UAuDe5pe0Vs2zX7edvTXSKYqnSHUtxCWcIiX+rj+UYtRnbX8G9EdENzGKGq2ncnN2JffLdAcOY5SVvL65sZzQk/AgMBAAGjEjAQMA4GA1UdDwEBAAQEAwID+DANBgkqhkiG9w0BAQUFAAOBgQAlE3RR0SiSFRoQmsHhqk7KgzsWW4he2jCJ6fE3jiWIEgvcQOboFZV//1LRWjWF4MAGT9XlgQVUp1uxU4X8vzwz3pc7yOTth167jC8MTD3ZlZcykPWG6fkPJUQNy3+FeSjcziOs1UjetQl/hS8PlzA3w9C2XCFU8OgbEk/q0DTuxQ==", 0, 1, hostInfo).getResult();
			System.out.println ("verifyCert ret: " + nRet);
			System.out.println ("\r\n");

			System.out.println ("Test 2: verifySign");

			// The data bytes and their length both come from getBytes() on the same literal with
			// the default charset, so the length is a byte count that matches the array. For this
			// ASCII sentence that is one byte per character.
			nRet = SvsClientHelper.getInstance().verifySign(
					2, // signedDataIndex
					0, // verifySignFlag
					(new String("This is the origin data of the DataVerify System.")).getBytes(),
					(new String("This is the origin data of the DataVerify System.")).getBytes().length,
					"MIIBbjCB2KADAgECAgMDNGUwDQYJKoZIhvcNAQEFBQAwHDEMMAoGA1UEAxMDaWJtMQwwCgYDVQQKEwNpYm0wHhcNMDIwNjE4MDM1MTU3WhcNMDUwNjE3MDM1MTU3WjANMQswCQYDVQQDEwJmMTBcMA0GCSqGSIb3DQEBAQUAA0sAMEgCQQCz9p8tXg8zvf5kZkh9GG3UsMCErY3VclX8YLL9BhL6J3jnicx1JKarMGMXmuADJhbtp9Jb+j7IZa7AGO8+JxUpAgMBAAGjEjAQMA4GA1UdDwEBAAQEAwIGwDANBgkqhkiG9w0BAQUFAAOBgQBxZq2lGvAmNNk/Asfm/7omcWSEz4OcFt0yCOspxaAxTZWmTxTBQAgv4GusxdW+WfTWcz86V743oxIC4RnhwG1cPbx1Gh+dVrrqx54VxM0P2fAdmci4Ba3SkMjbAIRnGjZXn6sGqYQyx3nYc7NtkvcH/BQEExOpSBG1ggDLAv3N5A==",
					"RZqtuSpgWnfe6iUvHZUTtwrOm5SrCC4njxmq37sivapnIULfqJONSjtOan6HBY5DL5uVIUkMwJEOV6gGM3io6A==",
					hostInfo).getResult();
			System.out.println ("verifySign ret: " + nRet);
			System.out.println ("\r\n");

			System.out.println ("Test 3: verifyCertSign");
			// Takes the same argument shape as verifySign, with the certificate as Base64 text
			// followed by the signature and the flags -1, 0 and 1. Test 7 repeats these flags on a
			// freshly signed value.
			nRet = SvsClientHelper.getInstance().verifyCertSign(-1, 0, (new String("jdoe")).getBytes(), (new String("jdoe")).getBytes().length, "MIICdjCCAd+gAwIBAgIDYc9yMA0GCSqGSIb3DQEBBQUAMCAxDzANBgNVBAMTBktPQUxDQTENMAsGA1UEChMES09BTDAeFw0wMjExMjAwNTUxMjlaFw0wNTExMTkwNTUxMjlaMIHLMTEwLwYDVQQDEyhNa04xVEhkQ1RGSnRNVVk1VGpCRUswMDNPSHBoZERWSGVYZE5QUT09MQ0wCwYDVQQMEwRwdHlnMRQwEgYDVQQBEwtsaW56b25nZmFuZzEMMAoGA1UEFBMDMTIyMQswCQYDVQQKEwJzaDEPMA0GA1UEKhMGwdbX2re8MRMwEQYDVQQLEwp5aWp1Q0tfcGtpMTAwLgYJKoZIhvcNAQkBFiFsaW56ZkBuZXQua29hbC5jb20sbGluemZAa29hbC5jb20wgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBALKe9V0ifwpjEwckcAKDROjdSEdV3C+27SfpttI7p1afeGYTzytlFdTpL+OUHEXgB6EFRJM8M/DXETloWZEA8Sijof72ieFSXMlwTfZUAQsyQBMseDp2fK6j6sS93bkOw40erlgzROoXAsJW1cZq5PdKZBTbwMdO6YPJOoZAA1ttAgMBAAGjEjAQMA4GA1UdDwEBAAQEAwIGwDANBgkqhkiG9w0BAQUFAAOBgQBlKT4caFsyzwfUuSViA3ycNXkv2m4SjJohjej647fgdw6QUTZJikKY3KAA7mKlEY34jyAvhmd47Gu8rJqRjFlip8wuOhikI6QobJIhPYjhq5ORcaLK4cWdztC08WGXmycqxINhBV61TwCCo/DB2wvNNBAxE2cqYOchSw0BpwGBjQ==",
					"izfS2CXtq4Yit47AKViuIjnRtRThfGPBmPzHxJtUVVI0ygDakSdZR02yy2LespF3xPK7xAGl1QK574dh9aXrxr5gtChlhaiYbtFEdWxUuOB+JUUXjaAaNw7QPDG42PYN3gt0HzGIxNF4c8sLQ4/UXA1v78D9wU1R6RcWzdV2e08=",
					1, //verifyCertFlag
					hostInfo).getResult();
			System.out.println ("verifyCertSign ret: " + nRet);
			System.out.println ("\r\n");

			System.out.println ("Test 4: verifyTime");
			VerifyTimeSt verifyTimeStruct = SvsClientHelper.getInstance().verifyTime (
					"MIIBbjCB2KADAgECAgMDNGUwDQYJKoZIhvcNAQEFBQAwHDEMMAoGA1UEAxMDaWJtMQwwCgYDVQQKEwNpYm0wHhcNMDIwNjE4MDM1MTU3WhcNMDUwNjE3MDM1MTU3WjANMQswCQYDVQQDEwJmMTBcMA0GCSqGSIb3DQEBAQUAA0sAMEgCQQCz9p8tXg8zvf5kZkh9GG3UsMCErY3VclX8YLL9BhL6J3jnicx1JKarMGMXmuADJhbtp9Jb+j7IZa7AGO8+JxUpAgMBAAGjEjAQMA4GA1UdDwEBAAQEAwIGwDANBgkqhkiG9w0BAQUFAAOBgQBxZq2lGvAmNNk/Asfm/7omcWSEz4OcFt0yCOspxaAxTZWmTxTBQAgv4GusxdW+WfTWcz86V743oxIC4RnhwG1cPbx1Gh+dVrrqx54VxM0P2fAdmci4Ba3SkMjbAIRnGjZXn6sGqYQyx3nYc7NtkvcH/BQEExOpSBG1ggDLAv3N5A==",
					"MIIBGjADAgEAMIIBEQYJKoZIhvcNAQcCoIIBAgSB/zCB/AIBATEAMHwGCiqGSIb3DQEJEAGgbgRsMGoCAQEwSzAHBgUrDgMCGgRARZqtuSpgWnfe6iUvHZUTtwrOm5SrCC4njxmq37sivapnIULfqJONSjtOan6HBY5DL5uVIUkMwJEOV6gGM3io6AIEPSERwRgPMjAwMjA3MDIwMjM2NDlaAQEAMXcwdQIBADAUMA0xCzAJBgNVBAMTAmYxAgMDNGUwCQYFKw4DAhoFADANBgkqhkiG9w0BAQEFAARAOFnYKoyh+asHLzVzk1DDYGZzq+TyUFOjyJORAQ/1czGX08MDZg6OoJ8yxja1d5xpEVUYeRRok92ddo5ROeOXsg==",
					hostInfo);

			// The struct is null-checked, and its payload fields are read only when
			// isOkOrWarning() holds; for any other result only the code is printed.
			if (verifyTimeStruct != null) {
				System.out.println ("verifyTime ret: " + verifyTimeStruct.getResult());
				if (verifyTimeStruct.isOkOrWarning()) {
					System.out.println ("time: " + verifyTimeStruct.getTime());
					// The returned source bytes are decoded with the platform default charset, so
					// non-ASCII content can print differently from one machine to another.
					System.out.println ("src: " + (new String(verifyTimeStruct.getSrc())));
					System.out.println ("src len: " + verifyTimeStruct.getSrcLen());
				}
			} // if verifyTimeSt
			System.out.println ("\r\n");

			System.out.println ("Test 5: getCertInfo");
			// The certificate is sent together with a literal flag and a literal OID-style
			// parameter, and the reply is printed as plain text.
			GetCertInfoSt getCertInfoStruct = SvsClientHelper.getInstance().getCertInfo (
					"MIIDDzCCAnigAwIBAgIDZD2PMA0GCSqGSIb3DQEBBQUAMDYxFzAVBgNVBAMTDlBLSVRlc3RUcnVzdENBMQwwCgYDVQQKEwNQS0kxDTALBgNVBAsTBFRlc3QwHhcNMDIxMjI1MTExMDMyWhcNMDUxMjI0MTExMDMyWjCCAQAxMTAvBgNVBAMTKFduWlJjekJIT0c5TFVVbEZWSGRFY0hOT2VHMU1ibU1yTlVzNFBRPT0xGDAWBgNVBAcTD9K7vtYx0ru0pjHSu7/GMTELMAkGA1UEBhMCY24xCzAJBgNVBAwTAmt6MREwDwYDVQQBEwh0ZXN0X3B5bTEUMBIGA1UEFBMLMDIxNjI4OTExMDAxDDAKBgNVBAoTAzExMTERMA8GA1UEKhMIsuLK1NDVw/sxEjAQBgNVBAsTCXlpMUNjMUtrMTEcMBoGCSqGSIb3DQEJARYNdGVzdEBrb2FsLmNvbTEbMBkGA1UECBMSMTExeWkxYzFrMWt6MTExMjIyMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCdMN/cXhmjiJvHcUFpfo1Bqqc/hYq9UVbMoQhjRbnYvD1DFn61IEeFqXtuJKj5uaCKspDlZDKpZMsfHOzlJZW3EiX60H6X5ZQEv7/9O/NXlJeDUW13hg42P/dev/u1iFHxtjjT0gZQKgnRoBG305wUk2lb+dr3zSk+ylt1dbJ0IwIDAQABo18wXTAOBgNVHQ8BAQAEBAMCBsAwIAYJYIEcAdV4AQMBAQEABBAxMaHoMTKh6KHooeih6KHoMBEGCWCBHAHVeAEDAgEBAAQBMTAWBglggRwB1XgBAwMBAQAEBtfUtqjS5TANBgkqhkiG9w0BAQUFAAOBgQAZ4RqBJP+8ZK50WPNJOHm5Xk/DMExd2SMjKI6HSIkP0omQeq/RiwsewRDTlW7AaKPs8Gmjjm6mzoNoR2NA9oVTVyaLWpMCZNGwcRPDrnUhuYs4TljzQaPJZamr2dd9dOJL7AZEfLhPr2GV0af9UQ3TFKlHht3d3aZl0w9ctNSHJg==",
					2, // CertInfoFlag
					"2.16.156.1.11000.1.3.3", // CertInfoParam
					hostInfo);
			if (getCertInfoStruct != null) {
				System.out.println ("getCertInfo ret: " + getCertInfoStruct.getResult());
				if (getCertInfoStruct.isOkOrWarning()) {
					System.out.println ("cert info: " + getCertInfoStruct.getCertInfo());
				}
			} // if (getCertInfoStruct)
			System.out.println ("\r\n");

			System.out.println ("Test 6: PKCS7DataSign");
			// The length must be the byte length, not the 42-character string length. With UTF-8
			// as the default charset each of these characters takes 3 bytes, giving 126; with GBK
			// each takes 2, giving 84. Both getBytes() calls use the same charset, so the array
			// and its length agree.
			PKCS7DataSignSt pkcs7DataSignStruct = SvsClientHelper.getInstance().PKCS7DataSign("待签名数据原文待签名数据原文待签名数据原文待签名数据原文待签名数据原文待签名数据原文".getBytes(), //szOriginData
						"待签名数据原文待签名数据原文待签名数据原文待签名数据原文待签名数据原文待签名数据原文".getBytes().length, //nOriginDataLen
						hostInfo);
			if (pkcs7DataSignStruct != null) {
				System.out.println("PKCS7DataSign ret: " + pkcs7DataSignStruct.getResult());
				if (pkcs7DataSignStruct.isOkOrWarning()) {
					System.out.println("signed data: " + pkcs7DataSignStruct.getSignedData());
					// Verification runs only if signing succeeded. It passes the signed data back
					// unchanged, with null and 0 as the other two inputs.
					nRet = SvsClientHelper.getInstance().PKCS7DataVerify(pkcs7DataSignStruct.getSignedData(), null, 0, hostInfo).getResult();
					System.out.println("PKCS7DataVerify ret: " + nRet);
				}
			}// if (pkcs7DataSign
			System.out.println ("\r\n");

			System.out.println ("Test 7: signData");
			// The text is held in a variable because the same bytes are needed twice: once for
			// signing and again for verifying the result.
			String szOriginData = "待签名数据原文待签名数据原文待签名数据原文待签名数据原文待签名数据原文待签名数据原文";
			SignDataSt signDataStruct = SvsClientHelper.getInstance().signData(szOriginData.getBytes(), szOriginData.getBytes().length, hostInfo);
			if (signDataStruct != null)
			{
				System.out.println("signData ret: " + signDataStruct.getResult());
				if (signDataStruct.isOkOrWarning()) {
					System.out.println ("signed data: " + signDataStruct.getSignedData());
					System.out.println ("B64 cert: " + signDataStruct.getB64Cert());

					// This is a round trip: the certificate and signature returned by signData are
					// checked against the same original bytes. Changing szOriginData or the
					// charset between the two calls would make the check compare different data.
					nRet = SvsClientHelper.getInstance().verifyCertSign(-1, 0, szOriginData.getBytes(), szOriginData.getBytes().length, signDataStruct.getB64Cert(), signDataStruct.getSignedData(), 1, hostInfo).getResult();
					System.out.println ("verifyCertSign ret: " + nRet);
				}
			}

		} catch (Exception e) {
			// Errors are only printed. main then returns normally rather than calling System.exit,
			// so a failed test does not change the exit status.
			e.printStackTrace();
		}
	}
}
