package com.tellafen.pki;

import com.tellafen.pki.provider.JceProvider;

/**
 * PKI 公共类
 *
 */

public interface ParseBase {
    /** 设置装配后的AC
     * @param cb 要设置的CA
     * @exception CertParsingException 解析证书失败时抛出的异常
     */
    public void set(CertBase cb) throws CertParsingException;
    /** 设置装配后的AC
     * @param cb 要设置的CA
     * @param jp 要设置的Provider
     * @exception CertParsingException 解析证书失败时抛出的异常
     */
    public void set(CertBase cb, JceProvider jp) throws CertParsingException;

}
