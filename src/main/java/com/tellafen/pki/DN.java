/*
 * Holds the attributes of a certificate subject name and converts between them and a
 * comma-separated KEY=value string. The string constructor passes the text to parse, which fills
 * only the fields it recognizes. toString rebuilds a string from the non-empty fields in a fixed
 * key order. equals compares CN values when both sides have one, and compares the rebuilt strings
 * when neither does. main prints true/false checks of this parse, rebuild and compare cycle.
 */
package com.tellafen.pki;

/**
 * DN类，用于解析和创建证书的通用主题(DN项)
 * 
 */
public class DN {
	
	
	private String commonName;
	private String countryName;
	private String organizationName;
	private String organizationalUnitname;
	private String stateOrProvinceName;
	private String localityName;
	private String title;
	private String surname;
	private String givenName;
	private String email;
	private String telephoneNumber;
	//证书别名
	private String alias;
	
	public DN(){
	}
	
	public DN(String dn){
		parse(dn);
	}
		
	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getCommonName() {
		return commonName;
	}

	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getLocalityName() {
		return localityName;
	}

	public void setLocalityName(String localityName) {
		this.localityName = localityName;
	}

	public String getOrganizationalUnitname() {
		return organizationalUnitname;
	}

	public void setOrganizationalUnitname(String organizationalUnitname) {
		this.organizationalUnitname = organizationalUnitname;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getStateOrProvinceName() {
		return stateOrProvinceName;
	}

	public void setStateOrProvinceName(String stateOrProvinceName) {
		this.stateOrProvinceName = stateOrProvinceName;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Output order is always CN, C, O, OU, S, L, E, G, ALIAS, T, SN, PHONE, whatever the input
	 * order was, and null or empty fields are skipped. Each present field appends a trailing
	 * comma, and the last one is trimmed below. For example, with only commonName "x" and email
	 * "y" set, the result is "CN=x,E=y".
	 */
	public String toString(){
		String dn = "";
		if(commonName != null && commonName.length() != 0)
		dn += "CN=" + commonName + ",";
		if(countryName != null && countryName.length() != 0)
        dn += "C=" + countryName + ",";
		if(organizationName != null && organizationName.length() != 0)
        dn += "O=" + organizationName + ",";
		if(organizationalUnitname != null && organizationalUnitname.length() != 0)
        dn += "OU=" + organizationalUnitname + ",";
		if(stateOrProvinceName != null && stateOrProvinceName.length() != 0)
        dn += "S=" + stateOrProvinceName + ",";
		if(localityName != null && localityName.length() != 0)
        dn += "L=" + localityName + ",";
		if(email != null && email.length() != 0)
        dn += "E=" + email + ",";
		if(givenName != null && givenName.length() != 0)
        dn += "G=" + givenName + ",";
		if(alias != null && alias.length() != 0)
        dn += "ALIAS=" + alias + ",";
		if(title != null && title.length() != 0)
        dn += "T=" + title + ",";
		if(surname != null && surname.length() != 0)
        dn += "SN=" + surname + ",";
		if(telephoneNumber != null && telephoneNumber.length() != 0)
        dn += "PHONE=" + telephoneNumber + ",";
		// The trim is skipped when nothing was appended, because charAt(length-1) would throw on
		// an empty string.
		if(dn != "" && dn.charAt(dn.length()-1) == ','){
			dn = dn.substring(0,dn.length()-1);
		}
		return dn;
	}
	
	/**
	 * Keys match case-sensitively. Unknown keys, and items with an empty key or value, are
	 * ignored. A repeated key keeps its last value, and OID.2.5.4.1 and ALIAS both set alias. For
	 * " CN = a , X=b,OU=" only commonName is set, to "a".
	 */
	private void parse(String dn){
		String[] nodes = dn.split(",");
		for(int i=0; i<nodes.length; i++){
			String s1 = nodes[i].trim();
			// split drops trailing empty strings, so "CN=" gives one part and is skipped. "CN=a=b"
			// gives three parts and is also skipped, and a comma always ends a value.
			String[] n1 = s1.split("=");
			if(n1.length == 2){
				n1[0] = n1[0].trim();
				n1[1] = n1[1].trim();
				if(n1[0].length() != 0 && n1[1].length() != 0){
					if(n1[0].equals("CN"))
					    commonName = n1[1];
					else if(n1[0].equals("C"))
					    countryName = n1[1];
					else if(n1[0].equals("O"))
					    organizationName = n1[1];
					else if(n1[0].equals("OU"))
					    organizationalUnitname = n1[1];
					else if(n1[0].equals("S"))
					    stateOrProvinceName = n1[1];
					else if(n1[0].equals("L"))
					    localityName = n1[1];
					else if(n1[0].equals("E"))
					    email = n1[1];
					else if(n1[0].equals("G"))
					    givenName = n1[1];
					else if(n1[0].equals("OID.2.5.4.1") || n1[0].equals("ALIAS"))
						alias = n1[1];
					else if(n1[0].equals("T"))
						title = n1[1];
					else if(n1[0].equals("SN"))
						surname = n1[1];
					else if(n1[0].equals("PHONE"))
						telephoneNumber = n1[1];
				}
			}
		}
	}
	
	/**
	 * A non-DN argument makes the cast throw ClassCastException rather than return false. When
	 * both sides have a commonName, only those values are compared, so "CN=a,O=x" equals "CN=a".
	 * When exactly one side has it, the result is false. When neither has it, the full toString
	 * outputs decide.
	 */
	public boolean equals(Object obj){
		if(obj==null){
			return false;
		}
		DN dn = (DN)obj;
		
		String cn1 = getCommonName();
		String cn2 = dn.getCommonName();
		if(cn1!=null && cn2!=null){
			return cn1.equals(cn2);
		}else if(cn1==null && cn2==null){
			return this.toString().equals(dn.toString());
		}else{
			return false;
		}
		
		
	}

	/**
	 * Prints booleans that should all be true for the sample: each parsed field, a null surname,
	 * an identical rebuilt string, and three equals cases.
	 */
	public static void main(String[] argc){
		String str = "CN=张三707087,C=中国,O=exampleca,OU=测试证书中心,S=河北,L=石家庄,G=张三,ALIAS=110101199001011234";
		DN dn = new DN(str);
		System.out.println(dn.getCommonName().equals("张三707087"));
		System.out.println(dn.getCountryName().equals("中国"));
		System.out.println(dn.getOrganizationName().equals("exampleca"));
		System.out.println(dn.getOrganizationalUnitname().equals("测试证书中心"));
    	System.out.println(dn.getStateOrProvinceName().equals("河北"));
    	System.out.println(dn.getLocalityName().equals("石家庄"));
    	System.out.println(dn.getGivenName().equals("张三"));
    	System.out.println(dn.getAlias().equals("110101199001011234"));
    	System.out.println(dn.getSurname()==null);
    	// This holds because the sample's keys already follow toString's fixed order and have no
    	// spaces around separators.
    	System.out.println(dn.toString().equals(str));
    	// Expected true, because both sides have a commonName and only CN is compared.
    	System.out.println(new DN("CN=张三707087,C=中国,O=exampleca,OU=测试证书中心,S=河北,L=石家庄,G=张三,ALIAS=110101199001011234").equals(new DN("CN=张三707087")));
    	System.out.println(new DN("CN=张三707087,C=中国,O=exampleca,OU=测试证书中心,S=河北,L=石家庄,G=张三,ALIAS=110101199001011234").equals(new DN("CN=aaaa,C=中国,O=exampleca,OU=测试证书中心,S=河北,L=石家庄,G=张三,ALIAS=110101199001011234")));
    	// Expected false, because only one side has a commonName.
    	System.out.println(new DN("CN=张三707087,C=中国,O=exampleca,OU=测试证书中心,S=河北,L=石家庄,G=张三,ALIAS=110101199001011234").equals(new DN("C=中国,O=exampleca,OU=测试证书中心,S=河北,L=石家庄,G=张三,ALIAS=110101199001011234")));
		
	}
}
