/*
 * Checked exception carrying an optional detail message; the no-argument constructor leaves that
 * message null.
 */
package com.tellafen.pki;

public class VerifyException extends Exception {
	public VerifyException()
	{
		
	}
	public VerifyException(String s)
	{
		super(s);
	}
}
