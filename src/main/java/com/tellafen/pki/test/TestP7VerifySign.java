/*
 * Command-line check that sends one Base64-encoded certificate to a verification server and
 * reports the outcome. main builds a helper and points it at the host from the svs.ip system
 * property on port 5000. It then calls verifyCert and prints the result code and "Success" only
 * when the code is 0. Any exception is printed as a stack trace and nothing else is reported.
 */
package com.tellafen.pki.test;

import com.tellafen.svs.client.SvsClientException;
import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.SvsResult;

public class TestP7VerifySign {
	/**
	 * Prints the label, then prints the value and a trailing separator only when the value is
	 * non-null and non-empty; no newline is written, so consecutive calls run together on one
	 * line.
	 */
	public static void writeString(String info,String s) {
        System.out.print(info + ": " );
        if(s != null && s.length() > 0) {
          System.out.print(s);
          System.out.print("? ");
        }
      }
	public static void main(String[] args) {
		SvsClientHelper h = new SvsClientHelper();
		String szB64Cert="MIIElDCCA3ygAwIBAgIIcxIAUQAJVaUwDQYJKoZIhvcNAQEFBQAwaTELMAkGA1UEBhMCQ04xDjAMBgNVBAgMBUhlYmVpMRUwEwYDVQQHDAxTaGlqaWF6aHVhbmcxDjAMBgNVBAoMBWhlYmNhMQ4wDAYDVQQLDAVoZWJjYTETMBEGA1UEAwwKSGVCZWlSU0FDQTAeFw0xNDA3MDIxNjAwMDFaFw0xNTA3MjAxNTU5NTlaMIIBCTELMAkGA1UEBhMCQ04xEjAQBgNVBAgMCeays+WMl+ecgTEOMAwGA1UECgwFaGViY2ExDjAMBgNVBAsMBWhlYmNhMREwDwYDVQQLDAgxNjc3NzQ3MzE5MDcGA1UEKgww55+z5a625bqE5rKb5piH5oi/5Zyw5Lqn5byA5Y+R5pyJ6ZmQ5YWs5Y+4ODc0MTAyMRIwEAYDVQQBDAk1NzgyNDE1NjQxFzAVBggqgRyG70oBAgwJMDEwODM2NjI2MRYwFAYIKoEchu9KAQMMCDE2Nzc3NDczMTMwMQYDVQQDDCrnn7PlrrbluoTmspvmmIfmiL/lnLDkuqflvIDlj5HmnInpmZDlhazlj7gwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAOYiN6bkSh5t48nYGs0EavVumOxPB1Gsy1rbextfzt7UTDguhCUPLJLZ4vpbFxf4ocPHa8v2rMkWHbYQhYm2piPyIk9sGjzYWbIwX/LljALkl0dA0S39UR+Cn+kepg5iPLweAf84GdKFBSYNYoNjSOYa8gCTJxHcSRereDxA0OmdAgMBAAGjggEgMIIBHDAMBgNVHRMEBTADAQEAMB0GA1UdJQQWMBQGCCsGAQUFBwMCBggrBgEFBQcDBDALBgNVHQ8EBAMCAMAwEQYJYIZIAYb4QgEBBAQDAgCAMB8GA1UdIwQYMBaAFLfofAtXZoD2UZ5QJwf3AE+9bX5nMEAGA1UdHwQ5MDcwNaAzoDGGL2h0dHA6Ly9jcmwuaGViY2EuY29tL2NybGRvd25sb2FkL0hlQmVpUlNBQ0EuY3JsMEsGCCsGAQUFBwEBBD8wPTA7BggrBgEFBQcwAoYvaHR0cDovL2NybC5oZWJjYS5jb20vY3JsZG93bmxvYWQvSGVCZWlSU0FDQS5jZXIwHQYDVR0OBBYEFBmiv31uRPS1XYpZR9kB521pfufgMA0GCSqGSIb3DQEBBQUAA4IBAQDU0+bmuTg36/NbMKd4kkPxgLu/qJfiC1GmArnxLsaTx+2jMOY2kSdQ6Kt3q7YpxBvPPycu00CQNE4BEomxa6qiaOIpwm8yk+wwjHgRLUfMGZx///x/0mgi7EE+z6+cmECnWuuJvzgkYRKvodaDaIod/HFkuupdSFPGcp+7gJhu3t04xxj6c0RQ+zF2TkzqP9pRHXQYJost46EQjZwrPPdydP0UV0kp5RVc5LhuFiH8Aqh1kEebbt5c17rf4zthNR/gC2ai0gRYXZvUR6QfFxgRDo3tdhl5qNhGGR74njOFDQgV2QKt/b2YJX7nP9j4q5VVuxBJkCzXGyB12DPw6C5Z";
		SvsClientHelper svsHelper = new SvsClientHelper();
		// initialize runs before verifyCert; the host can be overridden with -Dsvs.ip, otherwise a
		// built-in default is used.
		svsHelper.initialize(System.getProperty("svs.ip", "203.0.113.10"), 5000);
		try{
				// Per the base class declaration, 0 goes to nFlagOCSP and 1 to nFlagCRL; null is
				// passed for the per-call host info, so the host given to initialize is the only
				// address this program supplies.
				SvsResult sr = svsHelper.verifyCert(szB64Cert, 0, 1, null);
				// Non-zero codes print nothing, so only success produces output.
				if(sr.getResult()==0){
					System.out.println(sr.getResult());
					System.out.println("Success");
				}
			}catch(SvsClientException e){
				 e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}

	}

}
