/*
 * Gives parsing subclasses helpers for distinguished-name strings: short attribute codes as
 * constants, lookup of one attribute in a comma-separated DN, and rewriting of a DN's attribute
 * names into those codes. Rewriting is driven by two static insertion-ordered maps whose keys are
 * names as they appear in an input DN and whose values are the codes written out. Output follows
 * map order, not input order, and attributes missing from the map are dropped. all_dnnamemap holds
 * the same entries as dnnamemap plus two OID.1.2.156 keys.
 */
package com.tellafen.pki;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public abstract class AbstractParseBase implements ParseBase{

    /**
     * These codes are what callers pass to findSeg and what the mapping methods write, except that
     * state is written as S rather than ST.
     */
    public static final String DN_EMAIL="E";        /* 邮箱    */
    public static final String DN_GIVENNAME="G";   /* 用户名  */ 
    public static final String DN_LOCATION="L";     /* 地点    */   
    public static final String DN_COUNTRY="C";     /* 国家代码 C */
    public static final String DN_ALIAS="ALIAS";    /* 主体别名  */
    public static final String DN_CN="CN";          /* 通用名    */
    public static final String DN_ORGUNIT="OU";   /* 部门名称  */ 
    public static final String DN_ORG="O";          /* 单位名称  */
    public static final String DN_STATE="ST";       /* 省份   */  
    public static final String DN_PHONE="PHONE";    /* 电话号码  */
    public static final String DN_SURNAME="SN";   /*  SN  */ 
    public static final String DN_TITLE="T";   /*  title  */ 
    public static final String DN_DS_COM_NO="DSCOMNO";   /*  DSCOMNO  */ 
    public static final String DN_DS_GLJG="DSGLJG";   /*  DSGLJG  */ 

    /**
     * Splits on commas, trims each piece and returns the text after "dn=" in the first piece that
     * starts with it, or "" when none does. With s "CN=Test, O=Org" and dn "O" the result is
     * "Org"; dn "C" does not match "CN=Test" because "C=" is required. A comma inside a value
     * splits that value.
     */
    protected String findSeg(String s,String dn) {
	StringTokenizer st = new StringTokenizer(s,",",false);
	String token;
	while (st.hasMoreTokens()) {
	    token=st.nextToken().trim();
	    if (token.startsWith(new StringBuffer(String.valueOf(dn)).append("=").toString())) return token.substring(dn.length()+1);

	}
	return "";
    }
    protected String DNnameMapping(String dnstring)
    {
	StringBuffer sb = new StringBuffer();
	StringTokenizer st = new StringTokenizer(dnstring,",",false);
	// Each piece is split at its first '='; pieces with no '=' or starting with '=' are skipped,
	// and a repeated key keeps its last value.
	Map dnbuffer= new HashMap();
	while (st.hasMoreTokens()) {
	    String token=st.nextToken();
	    token=token.trim();
		int index=token.indexOf("=");
		if (index>0) {
		    String key=token.substring(0,index);
		    String value=token.substring(index+1,token.length());
		    dnbuffer.put(key,value);
		}
	}
	// Walking the map rather than the input fixes the output order. For example "OU=Dev, CN=X,
	// ST=Y" gives "CN=X,OU=Dev,S=Y".
	Set s=dnnamemap.keySet();
	Iterator i=s.iterator();
	String key=null,value=null;
	while (i.hasNext()) {
	    key=(String)i.next();
	    value=(String)dnbuffer.get(key);
	    if (value!=null) {
		String c=(String)dnnamemap.get(key);
		sb.append(c).append("=").append(value).append(",");
	    }
	}
	String r=sb.toString();
	// Removes the single trailing comma; when no key matched the result is an empty string.
	if (r.endsWith(",")) r=r.substring(0,r.length()-1);
	return r;
    }
    /**
     * Works like DNnameMapping but uses all_dnnamemap, so the two OID.1.2.156 attributes also come
     * through, as DSCOMNO and DSGLJG.
     */
    protected String AllDNnameMapping(String dnstring) {
	StringBuffer sb = new StringBuffer();
	StringTokenizer st = new StringTokenizer(dnstring,",",false);
	Map dnbuffer= new HashMap();
	while (st.hasMoreTokens()) {
	    String token=st.nextToken();
	    token=token.trim();
		int index=token.indexOf("=");
		if (index>0) {
		    String key=token.substring(0,index);
		    String value=token.substring(index+1,token.length());
		    dnbuffer.put(key,value);
		}
	}
	Set s=all_dnnamemap.keySet();
	Iterator i=s.iterator();
	String key=null,value=null;
	while (i.hasNext()) {
	    key=(String)i.next();
	    value=(String)dnbuffer.get(key);
	    if (value!=null) {
		String c=(String)all_dnnamemap.get(key);
		sb.append(c).append("=").append(value).append(",");
	    }
	}
	String r=sb.toString();
	if (r.endsWith(",")) r=r.substring(0,r.length()-1);
	return r;
    }
    /**
     * Maps a numeric index to an attribute code; indexes 11 to 14, and any index outside 0 to 17,
     * give null.
     */
    protected String dnIndextoString(int index) {
	String dn=null;
	switch (index) {
	case 0: dn=CertParse.DN_CN; break;
	case 1: dn=CertParse.DN_COUNTRY;break;
	case 2: dn=CertParse.DN_ORG;break;
	case 3: dn=CertParse.DN_ORGUNIT; break;
	case 4: dn=CertParse.DN_STATE; break;
	case 5: dn=CertParse.DN_LOCATION; break;
	case 6: dn=CertParse.DN_EMAIL; break;
	case 7: dn=CertParse.DN_GIVENNAME; break;
	case 8: dn=CertParse.DN_ALIAS;break;
	case 9: dn=CertParse.DN_TITLE;break;
	case 10: dn=CertParse.DN_SURNAME;break;
	case 15: dn=CertParse.DN_PHONE;break;
	case 16: dn=CertParse.DN_DS_GLJG;break;
	case 17: dn=CertParse.DN_DS_COM_NO;break;
	default: dn=null; break;
	}
	return dn;
    }
    /**
     * Static and shared by every instance; LinkedHashMap keeps insertion order, which sets the
     * attribute order of the mapped output.
     */
    static protected Map all_dnnamemap=new LinkedHashMap();
    /**
     * Same entries and order as all_dnnamemap minus the two OID.1.2.156 keys.
     */
    static protected Map dnnamemap=new LinkedHashMap();
    static {
	all_dnnamemap.put(AbstractParseBase.DN_CN,AbstractParseBase.DN_CN);
	all_dnnamemap.put(AbstractParseBase.DN_COUNTRY,AbstractParseBase.DN_COUNTRY);
	all_dnnamemap.put(AbstractParseBase.DN_ORG,AbstractParseBase.DN_ORG);
	all_dnnamemap.put(AbstractParseBase.DN_ORGUNIT,AbstractParseBase.DN_ORGUNIT);
	all_dnnamemap.put(AbstractParseBase.DN_STATE,"S");
	all_dnnamemap.put(AbstractParseBase.DN_LOCATION,AbstractParseBase.DN_LOCATION);
	// For email, given name, alias, surname and phone the key is the spelled-out or OID name from
	// the input DN, and the value is the short code.
	all_dnnamemap.put("EMAILADDRESS",AbstractParseBase.DN_EMAIL);
	all_dnnamemap.put("GIVENNAME",AbstractParseBase.DN_GIVENNAME);
	all_dnnamemap.put("OID.2.5.4.1",AbstractParseBase.DN_ALIAS);
	all_dnnamemap.put(AbstractParseBase.DN_TITLE,AbstractParseBase.DN_TITLE);
	all_dnnamemap.put("SURNAME",AbstractParseBase.DN_SURNAME);
	all_dnnamemap.put("OID.2.5.4.20",AbstractParseBase.DN_PHONE);
	all_dnnamemap.put("OID.1.2.156.112586.1.2",AbstractParseBase.DN_DS_COM_NO);
	all_dnnamemap.put("OID.1.2.156.112586.1.1",AbstractParseBase.DN_DS_GLJG);
	dnnamemap.put(AbstractParseBase.DN_CN,AbstractParseBase.DN_CN);
	dnnamemap.put(AbstractParseBase.DN_COUNTRY,AbstractParseBase.DN_COUNTRY);
	dnnamemap.put(AbstractParseBase.DN_ORG,AbstractParseBase.DN_ORG);
	dnnamemap.put(AbstractParseBase.DN_ORGUNIT,AbstractParseBase.DN_ORGUNIT);
	dnnamemap.put(AbstractParseBase.DN_STATE,"S");
	dnnamemap.put(AbstractParseBase.DN_LOCATION,AbstractParseBase.DN_LOCATION);
	dnnamemap.put("EMAILADDRESS",AbstractParseBase.DN_EMAIL);
	dnnamemap.put("GIVENNAME",AbstractParseBase.DN_GIVENNAME);
	dnnamemap.put("OID.2.5.4.1",AbstractParseBase.DN_ALIAS);
	dnnamemap.put(AbstractParseBase.DN_TITLE,AbstractParseBase.DN_TITLE);
	dnnamemap.put("SURNAME",AbstractParseBase.DN_SURNAME);
	dnnamemap.put("OID.2.5.4.20",AbstractParseBase.DN_PHONE);

    }


}
