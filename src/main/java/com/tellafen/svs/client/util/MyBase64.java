package com.tellafen.svs.client.util;

import java.util.Arrays;
import java.util.Base64;

//Base64编码工具
public class MyBase64 {
	/**
	 * 编码data的前len个字节（不分行）
	 * @param data 原文，为null时返回空数组
	 * @param len 长度
	 * @return Base64编码
	 */
	public static byte[] encode(byte[] data, int len) {
		if (data == null) {
			return new byte[0];
		}
		return Base64.getEncoder().encode(Arrays.copyOf(data, len));
	}

	/**
	 * 解码data的前len个字节，跳过换行及其他非Base64字符
	 * @param data Base64编码
	 * @param len 长度
	 * @return 原文
	 */
	public static byte[] decode(byte[] data, int len) {
		return Base64.getMimeDecoder().decode(Arrays.copyOf(data, len));
	}
}
