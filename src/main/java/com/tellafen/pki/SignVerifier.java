package com.tellafen.pki;

/**
 * 签名验证器接口。
 * 
 * <p><code>SignVerifier</code>的具体实现类通常是用来验证非对称保护中的签名消息。
 * 其操作为：传入证书、原文和签名，则验证签名。验证成功则表示该证书的持有者确实签署过该原文。</p>
 * 
 *
 */
public interface SignVerifier extends Verifier {

   /** 数字签名算法, MD2RSA */
    public static final int ALG_MD2RSA = 0;
    /** 数字签名算法, MD5RSA */
    public static final int ALG_MD5RSA = 1;
    /** 数字签名算法, SHA1RSA */
    public static final int ALG_SHA1RSA = 2;

}
