package com.tellafen.pki;

/**
 * 验证证书状态时抛出的异常
 * 
 */
public class CertStatusVerifyException extends VerifyException {

}
