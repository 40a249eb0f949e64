package com.tellafen.pki;

import java.security.SecureRandom;
import java.util.Random;

public class RandomGen {
	String strRandom = "";
	String strChar = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUWXYZ";

	/**
	 * The value is fixed once the object is built.
	 */
	public String getstrRandom() {
		return strRandom;
	}

	public RandomGen() {
		Random rd = new SecureRandom();
		// Ten characters drawn with SecureRandom from the 54 in strChar.
		for (int i = 0; i < 10; i++) {
			int p = rd.nextInt(strChar.length());
			strRandom += strChar.charAt(p);
		}

	}

}
