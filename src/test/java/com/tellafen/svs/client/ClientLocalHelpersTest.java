/*
 * Tests client helpers that need no server: OriginData reading of tagged segments, MyBase64 across
 * line breaks, and SvsClientHelper digests of bytes, files and chunks, together with their error
 * codes.
 */
package com.tellafen.svs.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.tellafen.svs.client.util.MyBase64;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

import org.junit.Test;

public class ClientLocalHelpersTest {
	@Test
	public void readsDataAndFilesInOrder() {
		// getData and getFile each read the next segment in order. A getFile that finds no file
		// segment returns null and leaves that segment for the following getData, which is why
		// segment 3 still yields x.
		OriginData od = new OriginData("<1>5Y6f5paH</1><2><filename>a.txt</filename><content>aGk=</content></2><3>eA==</3>");
		assertEquals("原文", od.getData());
		FileInfo f = od.getFile();
		assertEquals("a.txt", f.getFilename());
		// File content stays Base64, unlike the text that getData returns.
		assertEquals("aGk=", f.getContent());
		assertNull(od.getFile());
		assertEquals("x", od.getData());
		assertNull(od.getData());
	}

	@Test
	public void fileWithoutContentIsNotRead() {
		// A filename without content is not taken as a file.
		OriginData od = new OriginData("<1><filename>a.txt</filename></1>");
		assertNull(od.getFile());
	}

	@Test
	public void base64RoundTripSkipsLineBreaks() {
		byte[] data = new byte[200];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		// 100 bytes encode to 136 characters. With CRLF after 60 and a trailing LF the input is
		// 139 bytes, and the decoder must skip the breaks to give back 100 bytes.
		String b64 = new String(MyBase64.encode(data, 100));
		String folded = b64.substring(0, 60) + "\r\n" + b64.substring(60) + "\n";
		byte[] back = MyBase64.decode(folded.getBytes(), folded.length());
		assertEquals(100, back.length);
		assertArrayEquals(java.util.Arrays.copyOf(data, 100), back);
		assertEquals(0, MyBase64.encode(null, 0).length);
	}

	@Test
	public void digestsOfDataAndFilesAgree() throws Exception {
		SvsClientHelper svs = SvsClientHelper.getInstance();
		byte[] data = "digest me".getBytes();
		File f = File.createTempFile("digest", ".txt");
		f.deleteOnExit();
		FileOutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();
		byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data);
		assertArrayEquals(sha1, svs.digestWithSha1(data, data.length));
		assertArrayEquals(sha1, svs.digestWithSha1(f.getPath()));
		assertArrayEquals(sha1, svs.digestFile(f.getPath(), SvsClientHelper.DIGEST_ALGO_SHA1));
		assertArrayEquals(MessageDigest.getInstance("MD5").digest(data), svs.digestFile(f.getPath(), SvsClientHelper.DIGEST_ALGO_MD5));
		svs.beginDigest(SvsClientHelper.DIGEST_ALGO_SHA1);
		// The first 3 bytes and then 6 more give the same SHA-1 as the whole message; update
		// follows beginDigest, and endDigest comes after digest.
		svs.update(data, 3);
		svs.update("est me".getBytes(), 6);
		assertArrayEquals(sha1, svs.digest());
		svs.endDigest();

		// Zero length gives -1004, a missing file -1000, and DIGEST_ALGO_NONE gives -1007 for both
		// digestFile and beginDigest.
		expectError(-1004, () -> svs.digestWithSha1(data, 0));
		expectError(-1000, () -> svs.digestWithSha1(f.getPath() + ".none"));
		expectError(-1000, () -> svs.digestFile(f.getPath() + ".none", SvsClientHelper.DIGEST_ALGO_SHA1));
		expectError(-1007, () -> svs.digestFile(f.getPath(), SvsClientHelper.DIGEST_ALGO_NONE));
		expectError(-1007, () -> svs.beginDigest(SvsClientHelper.DIGEST_ALGO_NONE));
	}

	/**
	 * Lets lambdas throw the checked SvsClientException.
	 */
	interface Call {
		void run() throws SvsClientException;
	}

	private static void expectError(int code, Call call) {
		try {
			call.run();
			fail("no error " + code);
		} catch (SvsClientException e) {
			assertEquals(code, e.getErrorCode());
		}
	}
}
