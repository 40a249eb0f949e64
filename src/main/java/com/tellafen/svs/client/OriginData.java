/*
 * Reads original data from a tag-wrapped string whose entries are numbered <1>, <2> and so on. A
 * cursor starting at 1 is shared by getData and getFile, so calls can be mixed and each consumes
 * the next numbered entry. getData Base64-decodes the entry as text, while getFile splits it into
 * nested filename and content tags. A missing tag returns null without advancing.
 */
package com.tellafen.svs.client;

import com.tellafen.svs.client.util.MyBase64;

/**
 * 
 * 原文帮助类
 *
 */
public class OriginData {

	//构造方法
	public OriginData(String xmlData) {
		fullData = xmlData;
		index = 1;
	}
	
	//获取简单类型的原文数据，没有更多数据时返回null
	public String getData() {
		String tag = String.valueOf(index);
		String data64 = getTagValue(fullData, tag);
		if (data64 != null) index++;
		else return null;
		
		// Decoded bytes become a String in the platform default charset.
		byte[] tmp = MyBase64.decode(data64.getBytes(), data64.length());
		return (new String(tmp));
	}
	
	//获取文件类型的原文数据
	public FileInfo getFile() {
		String tag = String.valueOf(index);
		String tmpData = getTagValue(fullData, tag);
		if (tmpData == null) return null;
		
		String filename = getTagValue(tmpData, "filename");
		if (filename == null) return null;
		
		String content = getTagValue(tmpData, "content");
		if (content == null) return null;
		
		index++;
		return (new FileInfo(filename, content));
	}
	
	//根据标签获取标签内的数据
	private String getTagValue(String source, String tag) {
		String startTag = (new StringBuffer("<")).append(tag).append(">").toString();
		String endTag = (new StringBuffer("</")).append(tag).append(">").toString();
		
		// Only the first match is used: in "<1>a</1><1>b</1>" tag 1 yields "a".
		int start = source.indexOf(startTag);
		if (start == -1) return null;
		start += startTag.length();
		
		int end = source.indexOf(endTag, start);
		if (end == -1) return null;
		
		return source.substring(start, end);
	}
	
	//内部变量
	String fullData;
	int index;
}
