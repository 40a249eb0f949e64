package com.tellafen.pki;

import java.io.InputStream;

/**
 * Holds one certificate. In AbstractCertBase the set methods store decoded DER bytes without
 * checking they form a certificate. getPEM gives their Base64, getDER the bytes themselves, and
 * empty byte input keeps the previous value.
 */
public interface CertBase {
    /**
     * set certificate from strings. The format should be <br>
     * like this:<br>
     * -----BEGIN CERTIFICATE-------<br>
     * [...certificate code, with or without lines]<br>
     * -----END CERTIFICATE-------<br>
     * or [...certificate code, with or without lines]

     * @param  c the string
     * @exception CertCodingException if the string cann't be certainty <br>
     * converted to a real certificate
     *
     */
    void set(String c) throws CertCodingException;
    /**
     * set certificate from the string in CERBINARY or CERB64 type.
     *
     * @param  c the byte array
     * @exception CertCodingException if byte can't be certainly converted to a
     * real certificate
     * 
     *
     */
    void set(byte[] c) throws CertCodingException;
    /**
     * set certificate from InputStream. Similar to set(String)
     * 
     *
     *
     * @param  in
     * @exception CertCodingException
     */
    void set(InputStream in) throws CertCodingException;
    /**
     * return the certificate data in standard PEM format.
     * 
     * @return String
     */
    String getPEM();
    /**
     * return the certificate data without lines.
     *
     * @return String
     */
    String getPEMWithoutLines();
    /**
     * return PEM format string with -----BEGIN CERTIFICATE------ and <br>
     * -----END CERTIFICATE------ at the beginning and the end.
     *
     * @return String
     */
    String getPEMWithBeginAndEnd();

    /**
     * return the certificate data in binary format.
     *
     *
     *
     * @return byte[]
     */
    byte[] getDER();
    

}
