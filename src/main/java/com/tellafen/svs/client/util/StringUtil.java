/*
 * Prints a byte array to standard output as uppercase hex pairs, sixteen per line, with the last
 * line ending in a newline.
 */
package com.tellafen.svs.client.util;

//字符串工具
public class StringUtil {
	//以十六进制打印字节，每行16个字节
	public static void printHex(byte[] data) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			sb.append(String.format("%02X", data[i] & 0xff));
			sb.append((i % 16 == 15 || i == data.length - 1) ? "\n" : " ");
		}
		System.out.print(sb.toString());
	}
}
