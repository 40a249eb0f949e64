package com.tellafen.svs.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tellafen.svs.client.util.MyBase64;

import org.junit.Test;

public class OriginDataTest {
	@Test
	public void readsDataAndFilesInOrder() {
		OriginData od = new OriginData("<1>5Y6f5paH</1><2><filename>a.txt</filename><content>aGk=</content></2><3>eA==</3>");
		assertEquals("原文", od.getData());
		FileInfo f = od.getFile();
		assertEquals("a.txt", f.getFilename());
		assertEquals("aGk=", f.getContent());
		assertNull(od.getFile());
		assertEquals("x", od.getData());
		assertNull(od.getData());
	}

	@Test
	public void fileWithoutContentIsNotRead() {
		OriginData od = new OriginData("<1><filename>a.txt</filename></1>");
		assertNull(od.getFile());
	}

	@Test
	public void base64RoundTripSkipsLineBreaks() {
		byte[] data = new byte[200];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		String b64 = new String(MyBase64.encode(data, 100));
		String folded = b64.substring(0, 60) + "\r\n" + b64.substring(60) + "\n";
		byte[] back = MyBase64.decode(folded.getBytes(), folded.length());
		assertEquals(100, back.length);
		assertArrayEquals(java.util.Arrays.copyOf(data, 100), back);
		assertEquals(0, MyBase64.encode(null, 0).length);
	}
}
