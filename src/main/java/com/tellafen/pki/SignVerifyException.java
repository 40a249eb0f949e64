/*
 * Signals a failed signature check, optionally with a message passed to VerifyException.
 */
package com.tellafen.pki;

/**
 * 验证签名失败时抛出的异常
 * 
 */

public class SignVerifyException extends VerifyException {

  public SignVerifyException(){}
  /**
   * 指定详细信息的异常实例化接口
   * 
   * @param msg
   *          异常详细信息
   */
  public SignVerifyException(String msg) {
    super(msg);
  }
}
