/*
 * Asks a cluster node to sign and envelope raw bytes: doRequest passes the stored data, signer,
 * key value and certificate with the host info to P7SignAndEnvelop, and createResult wraps the
 * result.
 */
package com.tellafen.svs.client.cluster.request;

import com.tellafen.svs.client.SvsResult;
import com.tellafen.svs.client.cluster.SvsNodeStatus;
import com.tellafen.svs.client.st.P7SignAndEnvelopSt;
import com.tellafen.svs.client.st.THostInfoSt;

/*
 * PKCS7应用层包裹（加签并加密）请求。
 */
public class P7SignAndEnvelopRequest extends SvsRequest {

	private byte[] arrayOriginData = null;
	private String signer = null;
	/**
	 * Both byte arrays are kept by reference, so caller changes made before doRequest runs are
	 * seen by it.
	 */
	private byte[] keyValue = null;
	private String cert = null;

	public P7SignAndEnvelopRequest(byte[] arrayOriginData, String signer, byte[] keyValue, 
			String cert, THostInfoSt hostInfo) {
		super( hostInfo );
		this.arrayOriginData = arrayOriginData;
		this.signer = signer;
		this.keyValue = keyValue;
		this.cert = cert;
	}

	@Override
	public SvsResult createResult( SvsResult ret ) {
		return new P7SignAndEnvelopSt( ret );
	}

	@Override
	public SvsResult doRequest( SvsNodeStatus node ) throws Exception {
		return node.getHelper().P7SignAndEnvelop( this.arrayOriginData, this.signer, this.keyValue, this.cert, hostInfo );
	}

}
