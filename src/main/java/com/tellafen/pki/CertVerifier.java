package com.tellafen.pki;

/**
 * 证书验证器接口。
 * 
 * <p><code>CertVerifier</code>的具体实现类通常是用来验证客户端X.509证书的有效性，
 * 例如验证待验证的证书是否已过有效期或还尚未生效。</p>
 * 
 * @see CertVerifier_Date
 * @see Verify
 * 
 */
public interface CertVerifier extends Verifier{
}
