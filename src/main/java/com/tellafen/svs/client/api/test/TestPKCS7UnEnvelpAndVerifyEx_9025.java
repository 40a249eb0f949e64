/*
 * Runs one PKCS7UnEnvelopAndVerifyEx call on the helper from TestCommon, passing a fixed Base64
 * input, a key name, two true flags and a one-entry dictionary, then prints Success for result 0
 * and the result message otherwise. Any exception from the call or from reading the result is
 * printed with its stack trace and message, and main itself returns normally either way.
 */
package com.tellafen.svs.client.api.test;

import com.tellafen.svs.client.SvsClientException;
import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.st.THostInfoSt;

import java.util.Dictionary;
import java.util.Hashtable;

public class TestPKCS7UnEnvelpAndVerifyEx_9025 {
	public static void main(String[] args) {
		SvsClientHelper svsHelper = TestCommon.getSvsClientHelper();

		// Stays null for the whole run and is handed unchanged to the helper as the last argument;
		// how a null host is treated is decided inside the helper.
		THostInfoSt hostInfo = null;

		// The pieces are compile-time string constants joined with +, so they form one literal
		// with nothing inserted between them; changing any piece changes the whole input that is
		// sent.
		String p7SignedDataWithOrgAndChain = "MIII6QYJKoZIhvcNAQcDoIII2jCCCNYCAQExggEOMIIBCgIBATB1MGkxCzAJBgNVBAYTAkNOMQ4wDAYDVQQIDAVIZWJlaTEVMBMGA1UEBwwMU2hpamlhemh1YW5nMQ4wDAYDVQQKDAVoZWJjYTEOMAwGA1UECwwF" +
				"aGViY2ExEzARBgNVBAMMCkhlQmVpUlNBQ0ECCHMSANkABTAVMAsGCSqGSIb3DQEBAQSBgJUcQVO+0nG+GterWgoEtWKGMJJWQ06loYWKQubg1epp+geeJAW4WULEPjp+0nfAqCOuPr6IkqCDA76oxmSitrAqM+uyx/80CRfFM7zYqJf" +
				"poFzo/y2/CGmDpixaAMElQR8Eo9lKEVL34d9B5pofYaOtf5NDhPbLCCzyZlKaDZ51MIIHvQYJKoZIhvcNAQcBMBQGCCqGSIb3DQMHBAhv9SOHA0JaxICCB5iIhiuQAj+8oM9MNtm8+hXutU+17O/pMoj5+IXCrf/z5qZiiXGrAh5zktgeyP" +
				"qriy5BHmHBvJ22u4fuo0cR64Kd7aqyJqRyLo/ut6xWS/AKCZOmLGLfLOtQgmwJJ18zdAlSPbqBNBml/dDkL3rmFhJmPuNPF6FTgdJHhoU/U0cug7PDiDbo05DUhR4N6lMOv36YCH+WD/J0LsUhNCkaRwW3g0zY76PMfxc2+PqBcPVKb+0yOs" +
				"3PsBr27CtQSlryM1idQBRJjAXdCL0N8rNc3MLnvYtW/Eh98FNwgctIf56POa23gJ+h5IlMkSOw8GD+wL22xCqZCk8Kpo7Fct00WVxGCS5lkiKbOtGAudyFdcuj4DZRDx+8/pLCDplItorD5a1s9Tsmx0NWCpvvN6p2cvGo21mllcjBtkAI9mafS" +
				"PRqP0ZLzlX43vRY69vgLImI81uRg5TkNq4UpJezvGAOeH31Bgg4VEHFWDr9nbIBevu+I3BRgsjsU0i4SYaz+xfwO9hvXOY33NIbS5cNK/sYWLnfn+nm27WSIuGkigJm4GKFLwMaL0MLKR9Id7BUYVAfARSh4/M/uNZinZYCJlghxYne1eG" +
				"Ubh41G0EDIHUDdBUUlFYHmaAg9mNFBmobobT+YRvdch5C6/PjULCRDVykTq2imNjS7MNxHgbOZaPMFlxWw/hJefBUCzqDcU/nHxd8NNFl8oSCK2NaVE2w8Y5xFHqZcwQCWwm5dR3wyKOO+ItG7nWKTN6quCSkSNf2aChGyMnASCozBdY6emh" +
				"Q4vBPS6CNu7pkn66mbg3mbagRujC0+qXAGuQGlaGZKK8quq/p5wn2agLkyHdRoETOJe8XMIipf1LMUYIH5jJgiHAtr+IzduHfxBU4IXX8Abau5eAN8EgHJJP+YPay5som7H8qpehSmsOmmCNncCXhJgTyGnSMugVD7yjLc8awyVe3IThc" +
				"VckYl/P+aqGhm0GDp5aAKC254d7SHvKwPuPbqEi4beHS1VL2b+hrhsY7iDWeZi3G3zfYsH6U6yYTy+0dV8JSWu1Y+NQ31p+7fB5SiRmWAUD9/M7Y626ac9pRFfzAbxCCkThJ7mchCeCgeJ0AKQRfXgeJNMKVwuqw5+BA1X6MDtby7X" +
				"Je1XY6c5Jvf/SjhQ59AJas3fu3DBThV2qNh489rkCyJvSBM4Nw0BOKXY40Z5/jrvIashar/MDZXwMWC6jIQQ3RNh19xsCqFV9cz7No+TPm+e+JViagX4ZbuMiwj1A+3Sx24ZKtE4w9FOOjFUdDUIAq6Yybxb/ZbokOjVYwOmlYI" +
				"PorgLIsaOyqfVoMQ6lt5YK3Xnx8IwYtukNf8AS3PcS9BLFbOpKQEmQCjvxSRXBIwSRmsFSaJNvv7G6FPWFnHrFRbrkCvqkVrc8ySEfSvweHNYssdwfU+dcsFE3qXRiyf8PLLB/hnWAj0AKI8oEVsRMSiexMTvBLyZsb1hfE/Fxx3Pz" +
				"Dz7tbwM8k0MGj5QZZ/O2ucgJ1IUsnW2BlRNSCjXDWd2O/Q8retSFSiiCQPe+XRcQmB0diMFW5ST3nFExXubeBslAAFLJqLoERH/JqU56uDaOwZSmuKVAL2geGYqOCyQGuFau93I6lqQKX6tg6v7PJtBuB3RzeRxW+iN5Sd1p7/Dn7L" +
				"pQe7PFkSJFaFemE09NGQk9luOW3660qDkP5X4iKh4BA/YF9rQoJpWwKPYkY0HwTVolKHZN0g0FuNYxoMcO2dcd0uL/xAhVwm0gBmDnyWW8GJwSX6WjtWBZniAp3Yfge6O085DOv1nGVtKxSzjKd2EHMFy9pqizlO9/AV4h+jwBBTq3ZTkb" +
				"W3/b2gWN3BNyR/i3riVE8sXIASFYd+TBhQOAMSunWNda5R6zcKqjcz4fEXhpDgDuMwEADR2lWFv1qsQ8+yyWw3Oya/MacSc+FZrm0UgDbrnckvaz3CbYSRYEjPrQrc6F5IWlBOirFt+u6kS+KWd/ramqipZGliTet3+5CNyIsG4BsHHNYogFv" +
				"UAUjGBRoQTYuaqs0CjaiTYr2HGzYG9zfprUpQ6W55hbHahQp5opTap7kRuS4re94WB2MuU3iEJOE1N+C/1ZoD+eAMeTT1RmYdRVmbRsUbxYaS4b1uZe2nULvonctuDs9JQeLjIMllsmkcfoH1+EecrdvMdkNQsdatgD6KjXfYu+tUg0C" +
				"oPxAbqLBd2nNzBwtvossXI0ipWVg2D2eTCYUqNCrbd/0aCB+1hECS5eIX2Y7O83ddCHzn/Lt7dyaDtcwRTQ34TqmcJnfVd5LI61vOdhZHUAK878bvBpRNWagW/xBVlOeY5NxuzVZTukddlWMavjZae4nSs8bn3chydTZZAvlPMHBCtcSVx" +
				"E23v+5aXq6xBTlQxdYqP+Jh97vfZIEJPx8YvXYhOGZNLFK2ZOUTusRZkpq/truwGZVd8lDzbe0DBqigaZZUUB7zSlQK0QCW37rZMIur8zOj8a6oodTSAheH3eOX0V0AVbPX+7sHM7MlFOc1AeTSp3f4/ITCH3lxfx08J6gLFHQrPyHb" +
				"RWeVvszR8FtYFX7SYTeYsbd5dOHXBL4QROavqoB+unn0USALCqxiqc=";
		String keyName = "tellafenSoftEngine.rsaKey";
		// Both flags are forwarded unchanged as the third and fourth arguments.
		boolean bVerifyCert = true;
		boolean bStore = true;
		// Hashtable rejects null keys and null values, so any entry added here must be non-null or
		// put throws NullPointerException before the call is made.
		Dictionary<String, String> dicInfoEx = new Hashtable<String, String>();
		// This placeholder pair is the only extra entry the dictionary carries into the call.
		dicInfoEx.put("test", "test");

		try {
			SvsResult sr = svsHelper.PKCS7UnEnvelopAndVerifyEx(keyName,
					p7SignedDataWithOrgAndChain, bVerifyCert, bStore, dicInfoEx, hostInfo);

			// Only a result of exactly 0 counts as success; every other code, positive or
			// negative, takes the else branch and prints getMessage.
			if (sr.getResult() == 0)
				System.out.println("Success");
			else
				System.out.println("Failure:\n" + sr.getMessage());
		} catch (SvsClientException e) {
			// Both handlers print the stack trace and then the message, so the console output does
			// not show which of the two caught the failure.
			e.printStackTrace();
			System.out.println("Failure:\n" + e.getMessage());
		} catch (Exception e) {
			// Also catches runtime failures raised here, for example a NullPointerException if the
			// helper returned null and sr.getResult() was called on it.
			e.printStackTrace();
			System.out.println("Failure:\n" + e.getMessage());
		}
	}
}
