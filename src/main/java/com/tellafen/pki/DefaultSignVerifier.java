/*
 * Checks an RSA signature over original data, using the public key that CertParse takes from the
 * certificate. The algorithm code, the signature and the data are set through constructors or
 * setters before verify is called. The data can be a byte array or a stream, and the array wins
 * when both are set. Failures of the algorithm lookup, the key, the stream read or the check
 * itself are reported as SignVerifyException.
 */
package com.tellafen.pki;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;

public class DefaultSignVerifier implements SignVerifier {
  int alg;
  byte[] orig;
  //原文流
  InputStream origStream;
  byte[] signature;

  /**
   * Only the algorithm gets a default; the data and the signature must still be set.
   */
  public DefaultSignVerifier() {
    alg = ALG_SHA1RSA;
  }

  public DefaultSignVerifier(int alg, byte[] orig, byte[] signature) {

	  this.alg = alg;
	  this.orig = orig;
	  this.signature = signature;
  }
  
  public DefaultSignVerifier(int alg, InputStream origStream, byte[] signature) {

	  this.alg = alg;
	  this.origStream = origStream;
	  this.signature = signature;
  }
  
  /**
   * 设置签名算法
   * 
   * @param alg
   *          签名算法
   */
  public void SetAlg(int alg) {
    this.alg = alg;
  }

  /**
   * 获取签名算法
   * 
   * @return 签名算法
   */
  public int GetAlg() {
    return alg;
  }

  /**
   * 设置原文
   * 
   * @param ba
   *          原文
   */
  public void SetOrig(byte[] ba) {
    orig = ba;
  }

  /**
   * 获取原文
   * 
   * @return 原文
   */
  public byte[] GetOrig() {
    return orig;
  }
  /**
   * 设置签名
   * 
   * @param ba
   *          签名
   */

  public void SetSignature(byte[] ba) {
	  signature = ba;
  }

  /**
   * 获取签名
   * 
   * @return 签名
   */
  public byte[] GetSignature() {
    return signature;
  }
//原文流
  public InputStream getOrigStream() {
	return origStream;
}

public void setOrigStream(InputStream origStream) {
	this.origStream = origStream;
}

public void verify(Cert c) throws VerifyException, CertException {

    CertParse cp = new CertParse(c);

    try {
      String actalg = "";
      // Maps the SignVerifier codes 0, 1 and 2 to JCA names. Any other code, such as 5, throws
      // NoSuchAlgorithmException, which is rethrown below as SignVerifyException.
      if (alg == ALG_MD2RSA) {
        actalg = "MD2WithRSA";
      }
      else if (alg == ALG_MD5RSA) {
        actalg = "MD5WithRSA";
      } else if(alg == ALG_SHA1RSA) {
        actalg = "SHA1WithRSA";
      } else {
        throw new NoSuchAlgorithmException("算法不支持");
      }
      Signature sig = Signature.getInstance(actalg);
      sig.initVerify(cp.getPublicKey());
      if(orig != null){
    	  sig.update(orig);
      }else{
          // Here origStream must be non-null. It is read in 4096-byte chunks until end of stream
          // and is then closed, even on a read failure.
          byte[] buffer = new byte[4096];
          int count;
          try {
            while ( (count = origStream.read(buffer)) > 0)
              sig.update(buffer, 0, count);
          }
          catch (IOException ex) {
        	  throw new SignVerifyException("获取原文失败");
          }
          finally{
			try {
				origStream.close();
			} catch (IOException e) {
			}
          }
      }

      // A false result is also turned into SignVerifyException, so a normal return means the
      // signature matched.
      if (!sig.verify(signature)) {
        throw new SignVerifyException("验证签名失败");
      }
    }
    catch (NoSuchAlgorithmException e) {
      throw new SignVerifyException(e.getMessage());
    }
    catch (InvalidKeyException e) {
      throw new SignVerifyException(e.getMessage());
    }
    catch (SignatureException e) {
      throw new SignVerifyException(e.getMessage());
    }

  }
}
