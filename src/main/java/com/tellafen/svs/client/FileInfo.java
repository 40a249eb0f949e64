/*
 * Holds a file name and its content as a string; both are set once at construction and have no
 * setters.
 */
package com.tellafen.svs.client;

//文件类型的原文数据：文件名及内容
public class FileInfo {
	private String filename;

	private String content;

	public FileInfo(String filename, String content) {
		this.filename = filename;
		this.content = content;
	}

	public String getFilename() {
		return filename;
	}

	public String getContent() {
		return content;
	}
}
