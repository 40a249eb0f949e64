/*
 * Calls TellafenVerify.getInstance once and prints only the message of any exception.
 */
package com.tellafen.pki.test;

import com.tellafen.pki.TellafenVerify;

public class TestTellafenVerify {
	public static void main(String argc[]) {
		try {
			TellafenVerify.getInstance();
		} catch (Exception e)
		{
			System.out.print(e.getMessage());
		}
	}
}
