/*
 * Result of a server request: an integer code, a message and optionally the node that answered.
 * Code 0 is success, 2000 to 3000 inclusive is a warning, and anything else is an error.
 * isConnectOk reports a lost connection only for code -1, the code of CONNECT_ERROR. Messages may
 * arrive Base64-encoded and are then decoded as GBK text.
 */
package com.tellafen.svs.client;

import com.tellafen.svs.client.util.MyBase64;

//验证服务器请求操作公共返回值
public class SvsResult {     
	  
	private int result;
	  
	private String message;

	//验证服务器对应的信息的节点
	private BaseSvsNode node; 

	/**
	 * 初始化
	 */
	public SvsResult(){
		
	}
	
	/**
	 * 初始化
	 * @param result
	 * @param message
	 * @param isEncodeMessage message是否为Base64编码
	 */
	public SvsResult(int result,String message,boolean isEncodeMessage){
		this.result=result;
		if(isEncodeMessage){
			// Decoding never throws; on failure the message becomes a fixed fallback text.
			this.message=base64Decode(message);
		}else{
			this.message=message;
		}
	}
	
	/**
	 * 从另一个SvsResult 初始化
	 */
	public SvsResult(SvsResult ret){
		setRet(ret);
	}	
	
	/**
	 * 字符转换
	 * @param s
	 * @return
	 */
	private String base64Decode(String s){		
		// A null or undecodable message is caught below and turned into the fallback text rather
		// than an exception.
		try {
			// The character count serves as the byte count, which holds because the string is
			// encoded as ASCII.
			byte[] tmp=MyBase64.decode(s.getBytes("ASCII"), s.length());
			return new String(tmp, "gbk");
		} catch (Exception e) {
			return "未知错误";
		}		
	}
	/**
	 * 从另一个SvsResult拷贝;
	 * @param ret
	 */
	public void setRet(SvsResult ret) {
		// Copies only code and message; the node is left as it was, so the copy constructor yields
		// a result whose node is null.
		this.result = ret.getResult();
		this.message = ret.getMessage();
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	/**
	 * 结果码是否成功
	 * @return
	 */
	public boolean isOk() {
		if(this.result==0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 结果码之警告为true
	 * @return
	 */
	public boolean isWarning()
	{		
		// Both bounds are inclusive: 2000 and 3000 are warnings, 3001 is an error.
		if(this.result>=2000&&this.result<=3000){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 结果码之警告或成功为true
	 * @return
	 */
	public boolean isOkOrWarning()
	{
		if(isOk()){
			return true;
		}
		if(isWarning()){
			return true;
		}
		return false;
	}

	
	/**
	 * 结果码之是错误为true
	 * @return
	 */
	public boolean isError() {
		// Negative codes such as -1 and -2 are errors, and so is 1.
		return isOkOrWarning() == false;
	}

	 /**
	 * 连接状态是否连接正常（true正常，false有错）
	 * @return
	 */
	public boolean isConnectOk() {
		// Compares codes only: any result with code -1 counts as disconnected, whatever its
		// message.
		if(this.result!=CONNECT_ERROR.getResult()){
			return true;
		}else{
			return false;
		}		
	}
	
	public BaseSvsNode getNode() {
		return node;
	}

	public void setNode(BaseSvsNode svsNode) {
		this.node = svsNode;
	}

	
	public boolean equals(Object obj){
		// Equality depends only on the code, so results with different messages or nodes compare
		// equal.
		SvsResult o=(SvsResult)obj;
		if(this.result==o.getResult()){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 建立连接错误
	 */
	public static final SvsResult CONNECT_ERROR = new SvsResult(-1,"连接验证服务器失败", false);
	
	/**
	 * 客户端错误
	 */
	public static final SvsResult CLIENT_ERROR = new SvsResult(-2,"验证服务器客户端错误", false);
	
	public static final SvsResult OK = new SvsResult(0,"", false);
}
