/*
 * Copies the fields of a parsed certificate once, at construction, into a string map keyed by the
 * KEY_ constants, so callers can list fields or compare them by name. Version, serial number and
 * validity dates are stored as their toString text. Issuer and subject parts come from getIssuer
 * and getSubject with the DN codes, and key usage flags become a string of 1s and 0s. Because only
 * strings are stored, later changes to the CertParse are not seen here.
 */
package com.tellafen.pki;

import java.util.HashMap;
import java.util.Set;

/**
 *CertFieldMap is a Helper Class for searching certificate fields.
 * 
 *        CertParse cp=new CertParse(mycert);<br>
 *        CertFieldMap cfm=new CertFieldMap(cp);<br>
 *	  Set a=cfm.keySet();<br>
 *        Iterator i=a.iterator();<br>
 *        while(i.hasNext()) {<br>
 *	      System.out.println(i.next());<br>
 *        }<br>
 *	  cfm.get(CertFieldMap.KEY_SUBJECT_CN);<br>
 *        cfm.get("scn");<br>
 *        They are applicable.<br>
 */
public class CertFieldMap {
    /**
     * Each key is the literal string stored in the map, so a constant and its text, such as
     * KEY_SUBJECT_CN and "scn", find the same entry.
     */
    public static final String KEY_VERSION="version";
    public static final String KEY_SIGALGNAME="sigalgname";
    public static final String KEY_SERIAL="serial";
    public static final String KEY_ISSUER_CITY="icity";
    public static final String KEY_ISSUER_CN="icn";
    public static final String KEY_ISSUER_COUNTRY="icountry";
    public static final String KEY_ISSUER_EMAIL="iemail";
    public static final String KEY_ISSUER_GIVENNAME="iname";
    public static final String KEY_ISSUER_ORG="iorg";
    public static final String KEY_ISSUER_ORGUNIT="iorgunit";
    public static final String KEY_ISSUER_ALIAS="ialias";
    public static final String KEY_ISSUER_STATE="istate";
    public static final String KEY_SUBJECT_CITY="scity";
    public static final String KEY_SUBJECT_CN="scn";
    public static final String KEY_SUBJECT_COUNTRY="scountry";
    public static final String KEY_SUBJECT_EMAIL="semail";
    public static final String KEY_SUBJECT_GIVENNAME="sname";
    public static final String KEY_SUBJECT_ORG="sorg";
    public static final String KEY_SUBJECT_ORGUNIT="sorgunit";
    public static final String KEY_SUBJECT_ALIAS="salias";
    public static final String KEY_SUBJECT_STATE="sstate";
    public static final String KEY_NOTBEFORE="notbefore";
    public static final String KEY_NOTAFTER="notafter";
    public static final String KEY_USAGE="usage";

    /**
     * getSerialNumber, getNotBefore, getNotAfter and getKeyUsage must not return null, because the
     * constructor calls toString or length on their results directly.
     */
    public CertFieldMap(CertParse cp) {
	this.hm.put(CertFieldMap.KEY_VERSION,String.valueOf(cp.getVersion()));
	this.hm.put(CertFieldMap.KEY_SIGALGNAME,cp.getSigAlgName());
	this.hm.put(CertFieldMap.KEY_SERIAL,cp.getSerialNumber().toString());
	// Issuer and subject entries hold whatever getIssuer or getSubject returns for the code,
	// including an empty string when the attribute is absent.
	this.hm.put(CertFieldMap.KEY_ISSUER_CITY,cp.getIssuer(CertParse.DN_LOCATION));
	this.hm.put(CertFieldMap.KEY_ISSUER_CN,cp.getIssuer(CertParse.DN_CN));
	this.hm.put(CertFieldMap.KEY_ISSUER_COUNTRY,cp.getIssuer(CertParse.DN_COUNTRY));
	this.hm.put(CertFieldMap.KEY_ISSUER_EMAIL,cp.getIssuer(CertParse.DN_EMAIL));
	this.hm.put(CertFieldMap.KEY_ISSUER_GIVENNAME,cp.getIssuer(CertParse.DN_GIVENNAME));
	this.hm.put(CertFieldMap.KEY_ISSUER_ORG,cp.getIssuer(CertParse.DN_ORG));
	this.hm.put(CertFieldMap.KEY_ISSUER_ORGUNIT,cp.getIssuer(CertParse.DN_ORGUNIT));
	this.hm.put(CertFieldMap.KEY_ISSUER_ALIAS,cp.getIssuer(CertParse.DN_ALIAS));
	this.hm.put(CertFieldMap.KEY_ISSUER_STATE,cp.getIssuer(CertParse.DN_STATE));
	this.hm.put(CertFieldMap.KEY_SUBJECT_CITY,cp.getSubject(CertParse.DN_LOCATION));
	this.hm.put(CertFieldMap.KEY_SUBJECT_CN,cp.getSubject(CertParse.DN_CN));
	this.hm.put(CertFieldMap.KEY_SUBJECT_COUNTRY,cp.getSubject(CertParse.DN_COUNTRY));
	this.hm.put(CertFieldMap.KEY_SUBJECT_EMAIL,cp.getSubject(CertParse.DN_EMAIL));
	this.hm.put(CertFieldMap.KEY_SUBJECT_GIVENNAME,cp.getSubject(CertParse.DN_GIVENNAME));
	this.hm.put(CertFieldMap.KEY_SUBJECT_ORG,cp.getSubject(CertParse.DN_ORG));
	this.hm.put(CertFieldMap.KEY_SUBJECT_ORGUNIT,cp.getSubject(CertParse.DN_ORGUNIT));
	this.hm.put(CertFieldMap.KEY_SUBJECT_ALIAS,cp.getSubject(CertParse.DN_ALIAS));
	this.hm.put(CertFieldMap.KEY_SUBJECT_STATE,cp.getSubject(CertParse.DN_STATE));
	this.hm.put(CertFieldMap.KEY_NOTBEFORE,cp.getNotBefore().toString());
	this.hm.put(CertFieldMap.KEY_NOTAFTER,cp.getNotAfter().toString());
	boolean[] usage=cp.getKeyUsage();
	String fusage=new String();
	// Character i of the result is flag i; for example flags {true, false, true} give "101", and
	// an empty array gives "".
	for (int i=0;i<usage.length;i++) {
	    if (usage[i])
		fusage=new StringBuffer(fusage).append("1").toString();
	    else
		fusage=new StringBuffer(fusage).append("0").toString();

	}
	this.hm.put(CertFieldMap.KEY_USAGE,fusage);
	
    }
    public Set keySet() {
	return this.hm.keySet();
    }
    /**
     * Returns null for a key that is not in the map.
     */
    public String get(String key) {
	return (String)(this.hm.get(key));
    }
    /**Test if the key is value
     *@param key: CertFieldMap.KEY_*
     *@param value: the value wanted
     */
    public boolean test(String key,String value) {
	// An absent key matches only a null value; otherwise this is plain string equality, so a null
	// value against a stored string gives false.
	String act=this.get(key);
	if (act==null) {
	    if (value==null) return true;
	    else return false;
	}
	return act.equals(value);
    }
    /**
     * HashMap gives no fixed key order, and the set from keySet is a live view, so removing from
     * it removes fields here.
     */
    HashMap hm=new HashMap();
}
