package com.tellafen.pki.provider;

/**
 * Supplies a JCE provider name; each implementation decides which provider that is.
 */
public interface JceProvider {

	/**
	 * 获取 JCE　Provider 名称。
	 * @return Provider 名称。
	 */
	String getName();

}
