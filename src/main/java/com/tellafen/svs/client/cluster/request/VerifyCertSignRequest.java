/*
 * Request that verifies signed data against the original bytes and a Base64 certificate on a node
 * through the helper's verifyCertSign. The sign type, sign style and CRL flag are passed through
 * as given. createResult returns the raw result without wrapping it.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.THostInfoSt;

public class VerifyCertSignRequest extends SvsRequest
{
	private int nSignType;
	private int nSignStyle;
	private byte[] arrayOriginData;
	private int nOriginLen;
	private String szB64Cert;
	private String szB64SignedData;
	private int nFlagCRL;
	
	/**
	 * The arguments are stored in the same order verifyCertSign takes them, with hostInfo last.
	 */
	public VerifyCertSignRequest(int signType, int signStyle, byte[] arrayOriginData,int originLen, String szB64Cert, String szB64SignedData,int flagCRL, THostInfoSt hostInfo){
		super(hostInfo);
		this.nSignType = signType;
		this.nSignStyle = signStyle;
		this.arrayOriginData = arrayOriginData;
		this.nOriginLen = originLen;
		this.szB64Cert = szB64Cert;
		this.szB64SignedData = szB64SignedData;
		this.nFlagCRL = flagCRL;
	}
	
	public SvsResult createResult(SvsResult ret)
	{
		return ret;
	}

	public SvsResult doRequest(SvsNodeStatus node) throws Exception
	{
		return node.getHelper().verifyCertSign(this.nSignType,this.nSignStyle,this.arrayOriginData,this.nOriginLen,this.szB64Cert,this.szB64SignedData,this.nFlagCRL,this.hostInfo);
	}
}
