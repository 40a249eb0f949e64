/*
 * Runs the failed-request recovery program against SvsStubServer on port 5000, with svs.db system
 * properties pointing at an in-memory H2 database built from svs-request-log.sql, and checks what
 * the program prints.
 */
package com.tellafen.svs.client.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tellafen.svs.stub.SvsStubServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PKCS7FailedCertIDRecoverTest {
	@Test
	public void sendsTheFailedRequestsOfTheLogAgain() throws Exception {
		SvsStubServer stub = new SvsStubServer("tellafenSoftEngine.rsaKey");
		stub.start(5000);
		System.setProperty("svs.db.driver", "org.h2.Driver");
		System.setProperty("svs.db.url", "jdbc:h2:mem:svslog;INIT=RUNSCRIPT FROM 'classpath:svs-request-log.sql'");
		System.setProperty("svs.db.user", "sa");
		System.setProperty("svs.db.password", "");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured so it can be matched; the finally block restores System.out and stops
		// the server even when main throws.
		System.setOut(new PrintStream(printed, true));
		try {
			PKCS7FailedCertIDRecover.main(new String[0]);
		} finally {
			System.setOut(out);
			stub.stop();
		}
		String text = printed.toString();
		// newest first; only failed (-6818) requests since 2017-01-10 that hold a request
		assertTrue(text.matches("(?s).*1--Request: [^\n]*<msg_id>9010</msg_id>.*\n1--Response: <msg>[^\n]*<error_no>0</error_no>[^\n]*<cert>MII[^\n]*</msg>\n.*"));
		assertTrue(text.matches("(?s).*2--Request: [^\n]*<msg_id>9006</msg_id>.*\n2--Response: <msg>[^\n]*<error_no>0</error_no>.*"));
		// A third numbered pair would mean that a request was resent that should not have been.
		assertFalse(text.contains("3--"));
	}
}
