package com.tellafen.svs.client;

//SVS 服务节点描述;
public class SvsNode extends BaseSvsNode{
	
	private String iP;

	/**
	 * Port, wait time and socket timeout default to 5000, cipher to false, and iP to null.
	 */
	private int port=DEFAULT_PORT;

	private int maxWaitTime=DEFAULT_MAX_WAIT_TIME;

	private boolean cipher=false;

	private int sockTimeout=DEFAULT_SOCKECT_TIME_OUT;
	
	private SvsConnectPoolParams connectPoolParams=new SvsConnectPoolParams();
	
	//默认端口
	public static final int DEFAULT_PORT=5000;

	//默认连接最大等待时间
	public final static int DEFAULT_MAX_WAIT_TIME=5000;

	//默认Socket超时时间
	public final static int DEFAULT_SOCKECT_TIME_OUT=5000;

	public SvsNode(){

	}
	
	/**
	 * 用默认参数初始化为SVS节点信息
	 * @param ip 验证服务器ip
	 * @param port 验证服务器端口
	 */
	public SvsNode(String ip,int port){
		this.iP=ip;
		this.port=port;		
	}
	
	 /**
	 * 用指定的参数初始化为SVS节点信息
	 * @param ip
	 * @param port
	 * @param maxWaitTime 当从SVS连接池中获取连接时，最大等待时间（默认连接最大等待时间）
	 * @param cipher 是否开启sock加密
	 * @param sockTimeout Socket超时时间
	 */
	public SvsNode(String ip,int port,int maxWaitTime,boolean cipher,int sockTimeout){
		this.iP=ip;
		this.port=port;	
		this.maxWaitTime=maxWaitTime;
		this.cipher=cipher;
		this.sockTimeout=sockTimeout;
	}

	/**
	 * 获取IP地址
	 * @return
	 */
	public String getIP() {
		return iP;
	}

	/**
	 * 设置IP地址
	 * @param ip
	 */
	public void setIP(String ip) {
		this.iP = ip;
	}

	 /**
	 * 获取验证服务器端口
	 * @return
	 */
	public int getPort() {
		return this.port;
	}

	 /**
	 * 设置验证服务器端口
	 * @param port
	 */
	public void setPort(int port) {
		this.port = port;
	}

	 /** 
	 * 获取当从SVS连接池中获取连接时，最大等待时间
	 * @return
	 */
	public int getMaxWaitTime() {
		return maxWaitTime;
	}
	 /** 
	 * 设置当从SVS连接池中获取连接时，最大等待时间
	 * @param maxWaitTime
	 */
	public void setMaxWaitTime(int maxWaitTime) {
		this.maxWaitTime = maxWaitTime;
	}

	 /**
	 * 获取是否开启sock加密
	 * @return
	 */
	public boolean isCipher() {
		return cipher;
	}

	 /**
	 * 设置是否开启连接加密
	 * @param cipher
	 */
	public void setCipher(boolean cipher) {
		this.cipher = cipher;
	}

	 /**
	 * 获取Socket超时时间
	 * @return
	 */
	public int getSockTimeout() {
		return sockTimeout;
	}

	 /**
	 * 设置Socket超时时间
	 * @param sockTimeout
	 */
	public void setSockTimeout(int sockTimeout) {
		this.sockTimeout = sockTimeout;
	}

	public SvsConnectPoolParams getConnectPoolParams() {
		return connectPoolParams;
	}

	public void setConnectPoolParams(SvsConnectPoolParams connectPoolParams) {
		this.connectPoolParams = connectPoolParams;
	}

	/**
	 * Nodes of this class report the Service type and create SvsClientHelper instances.
	 */
	public String getNodeType() {
		return SvsNode.NodeTypeService;
	}

	public BaseSvsClientHelper createSvsClientHelper() {
		return new SvsClientHelper();
	}	
}
