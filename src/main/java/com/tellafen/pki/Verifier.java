package com.tellafen.pki;

import java.io.Serializable;

/**
 * 证书验证器接口。
 * 
 * <p><code>Verifier</code>用于实现对证书本身以及相关内容的验证，例如：<ul>
 * <li>验证证书是否已过期或尚未生效</li>
 * <li>验证证书签名</li>
 * </ul></p>
 * 
 * 
 * @see CertVerifier
 * @see SignVerifier 
 * 
 */
public interface Verifier extends Serializable{
  /**
   * 验证证书.
   * 
   * @param cert
   *          待验证的证书
   * @exception VerifyException
   *              验证失败抛出的异常
   */
  public void verify(Cert cert) throws VerifyException, CertException;
}
