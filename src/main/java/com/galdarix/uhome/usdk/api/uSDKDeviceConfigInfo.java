/*
 * Carries the settings used to put a device onto a network: identity fields, IP settings with a
 * default mask and DNS, the AP credentials to join, two gateway domain and port pairs, smartlink
 * timing values and a list of visible APs. The public setters let callers fill in AP credentials,
 * gateways and timing, while the protected ones set identity and IP details. Most string setters
 * store an empty string for null, so those fields read back non-null once set.
 */
package com.galdarix.uhome.usdk.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>设备配置信息类
 * 
 */
public class uSDKDeviceConfigInfo implements Serializable {

	private static final long serialVersionUID = 9022068141696663847L;

	/**
	 * Read through isWait and set through setWait; it starts false in both constructors.
	 */
	private boolean isWait;				// 增加等待
	private int seconds;      // 增加倒计时,smartlink配置用
	private int serverSeconds; // 等待时间,smartlink配置用
	private String typeIdentifier;		// 设备类型标识
	private String eProtocolVer;		// E协议版本
	private String mac;					// MAC地址
	private String ip;					// IP地址
	private String roomname;			// 房间名
	private String mask;				// 掩码地址
	private String dns;					// DNS服务器地址
	private String apSid;
	private String apPassword;
	private String mainGatewayDomain;
	/**
	 * Paired with mainGatewayDomain; it stays 0 until a setter assigns a port.
	 */
	private int mainGatewayPort;
	private String accessGatewayDomain;
	private int accessGatewayPort;
	private uSDKDeviceTypeConst type;		// 设备类型
	private uSDKDeviceDHCPTypeConst dhcpType;		// 设备IP获取方式(静态或者动态)
	/**
	 * Holds the list passed to setAplist or the second constructor, stored by reference, so
	 * getAplist returns that same list.
	 */
	private List aplist;	// AP列表
	
	/**
	 * <p>构造函数
	 */
	public uSDKDeviceConfigInfo() {
		// Every string field starts non-null, the gateway ports start at 0, and the AP list starts
		// empty.
		typeIdentifier	= "";
		eProtocolVer	= "";
		mac				= "";
		ip				= "";
		roomname		= "";
		mask			= "255.255.255.0";
		dns			= "8.8.8.8";
		apSid = "";
		apPassword = "";
		mainGatewayDomain = "";
		mainGatewayPort = 0;
		accessGatewayDomain = "";
		accessGatewayPort = 0;
		
		type			= uSDKDeviceTypeConst.UNKNOWN;
		dhcpType			= uSDKDeviceDHCPTypeConst.DHCP_USED;
		aplist			= new ArrayList();
	}
	
	/**
	 * <p>构造函数
	 * 
	 * @param eProtocolVer E协议版本
	 * @param typeIdentifier 设备类型标识
	 * @param type  设备类型, 参见 uSDKDeviceTypeConst
	 * @param mac 设备MAC地址
	 * @param ip 设备IP地址
	 * @param roomName 设备自定义名称
	 * @param apList 设备AP列表
	 */
	protected uSDKDeviceConfigInfo(String eProtocolVer, String typeIdentifier, uSDKDeviceTypeConst type, String mac, String ip, String roomName, ArrayList apList) {
		// Keeps the given references as they are, null included, and resets both gateway domains
		// to empty and both ports to 0; mask, dns, apSid and apPassword are not assigned here,
		// unlike in the no-argument constructor.
		this.eProtocolVer	= eProtocolVer;
		this.typeIdentifier	= typeIdentifier;
		this.type			= type;
		this.mac			= mac;
		this.ip				= ip;
		this.roomname		= roomName;
		this.aplist			= apList;
		
		mainGatewayDomain 	= "";
		mainGatewayPort		= 0;
		accessGatewayDomain = "";
		accessGatewayPort	= 0;
		type = uSDKDeviceTypeConst.UNKNOWN;
		dhcpType = uSDKDeviceDHCPTypeConst.DHCP_USED;
	}
	
	/**
	 * <p>获取接入网关地址
	 * 
	 * @return 地址
	 */
	protected String getAccessGatewayDomain() {
		return accessGatewayDomain;
	}
	
	/**
	 * <p>获取接入网关端口
	 * 
	 * @return 端口
	 */
	protected int getAccessGatewayPort() {
		return accessGatewayPort;
	}
	
	/**
	 * <p>获取设置的AP密码
	 * 
	 * @return AP密码
	 */
	protected String getApPassword(){
		return apPassword;
	}
	
	/**
	 * <p>获取设置的AP SSID
	 * 
	 * @return SSID
	 */
	protected String getApSid() {
		return apSid;
	}
	
	/**
	 * <p>获取AP列表
	 * 
	 * @return AP列表
	 */
	public List getAplist() {
		return aplist;
	}
	
	/**
	 * <p>获取MAC地址
	 * 
	 * @return MAC字符串
	 */
	public String getDeviceMac() {
		// Returns the same field as getMac.
		return mac;
	}
	
	/**
	 * <p>获取DHCP类型
	 * 
	 * @return DHCP类型
	 */
	protected uSDKDeviceDHCPTypeConst getDhcpType(){
		return dhcpType;
	}
	
	/**
	 * <p>获取DNS服务器地址
	 * 
	 * @return 地址
	 */
	protected String getDns() {
		return dns;
	}
	
	/**
	 * <p>获取E协议版本
	 * 
	 * @return 版本号
	 */
	protected String getEProtocolVer() {
		return eProtocolVer;
	}
	
	/**
	 * <p>获取设备IP地址
	 * 
	 * @return 地址
	 */
	public String getIp() {
		return ip;
	}
	
	/**
	 * <p>获取MAC地址
	 * 
	 * @return 地址
	 */
	public String getMac() {
		return mac;
	}
	
	/**
	 * <p>获取主网关地址
	 * 
	 * @return 地址
	 */
	protected String getMainGatewayDomain() {
		return mainGatewayDomain;
	}

	/**
	 * <p>获取主网关端口
	 * 
	 * @return 端口
	 */
	protected int getMainGatewayPort() {
		return mainGatewayPort;
	}

	/**
	 * <p>获取掩码地址
	 * 
	 * @return 地址
	 */
	protected String getMask() {
		return mask;
	}
	
	/**
	 * <p>获取房间名
	 * 
	 * @return 房间名
	 */
	protected String getRoomname() {
		return roomname;
	}
	
	public int getSeconds() {
		return seconds;
	}
	
	public int getServerSeconds() {
		return serverSeconds;
	}
	
	/**
	 * <p>获取设备类型
	 * 
	 * @return 类型
	 */
	public uSDKDeviceTypeConst getType() {
		return type;
	}

	/**
	 * <p>获取设备类型标识字符串
	 * 
	 * @return 类型标识字符串
	 */
	protected String getTypeIdentifier() {
		return typeIdentifier;
	}

	protected boolean isWait() {
		return this.isWait;
	}

	/**
	 * <p>设置接入网关地址
	 * 
	 * @param accessGatewayDomain 地址
	 */
	public void setAccessGatewayDomain(String accessGatewayDomain) {
		// Gateway domains, unlike most string fields, are stored as given, null included.
		this.accessGatewayDomain = accessGatewayDomain;
	}

	/**
	 * <p>设置接入网关端口
	 * 
	 * @param accessGatewayPort 端口
	 */
	public void setAccessGatewayPort(int accessGatewayPort) {
		this.accessGatewayPort = accessGatewayPort;
	}

	/**
	 * <p>设置AP密码
	 * 
	 * @param apPassword 密码
	 */
	public void setApPassword(String apPassword) {
		this.apPassword = null == apPassword ? "" : apPassword;
	}

	/**
	 * <p>设置AP SSID
	 * 
	 * @param apSid SSID
	 */
	public void setApSid(String apSid) {
		this.apSid = null == apSid ? "" : apSid;
	}
	
	/**
	 * <p>设置AP列表
	 * 
	 * @param aplist AP列表
	 */
	protected void setAplist(List aplist) {
		this.aplist = aplist;
	}
	
	/**
	 * <p>设置DHCP类型
	 * 
	 * @param dhcpType DHCP类型
	 */
	protected void setDhcpType(uSDKDeviceDHCPTypeConst dhcpType) {
		this.dhcpType = dhcpType;
	}
	
	/**
	 * <p>设置DNS服务器地址
	 * 
	 * @param dns 地址
	 */
	protected void setDns(String dns) {
		// Null is stored as an empty string, not as the default DNS value.
		if(null == dns)
			this.dns = "";
		else
			this.dns = dns;
	}

	/**
	 * <p>设置设备IP地址
	 * 
	 * @param ip 地址
	 */
	protected void setIp(String ip) {
		if(null == ip)
			this.ip = "";
		else
			this.ip = ip;
	}

	/**
	 * <p>设置设备MAC地址
	 * 
	 * @param mac 地址
	 */
	public void setMac(String mac) {
		if(null == mac)
			this.mac = "";
		else
			this.mac = mac;
	}

	/**
	 * <p>设置主网关地址
	 * 
	 * @param mainGatewayDomain 地址
	 */
	public void setMainGatewayDomain(String mainGatewayDomain) {
		this.mainGatewayDomain = mainGatewayDomain;
	}

	/**
	 * <p>设置主网关端口
	 * 
	 * @param mainGatewayPort 端口
	 */
	public void setMainGatewayPort(int mainGatewayPort) {
		this.mainGatewayPort = mainGatewayPort;
	}

	/**
	 * <p>设置掩码地址
	 * 
	 * @param mask 地址
	 */
	protected void setMask(String mask) {
		this.mask = null == mask ? "" : mask;
	}
	
	/**
	 * <p>设置房间名
	 * 
	 * @param roomname 房间名
	 */
	protected void setRoomname(String roomname) {
		this.roomname = null == roomname ? "" : roomname;
	}
	
	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public void setServerSeconds(int serverSeconds) {
		this.serverSeconds = serverSeconds;
	}

	/**
	 * <p>设置设备类型标识字符串
	 * 
	 * @param typeIdentifier 标识字符串
	 */
	protected void setTypeIdentifier(String typeIdentifier) {
		this.typeIdentifier = typeIdentifier;
	}
	
	protected void setWait(boolean flag) {
		this.isWait = flag;
	}
	
	/**
	 * <p>toString方法，打印uSDKDeviceConfigInfo类
	 * 
	 * @return 字符串
	 */
	@Override
	public String toString() {
		// Prints only the object identity, type identifier, mac, ip, room name and AP list; AP
		// credentials and gateways are left out.
		String str = super.toString() + "\n";
		str += "typeIdentifier: " + typeIdentifier + "\n";
		str += "mac: " + mac + "\n";
		str += "ip: " + ip + "\n";
		str += "roomname: " + roomname + "\n";
		str += "aplist: " + aplist + "\n";
		
		return str;
	}

}
