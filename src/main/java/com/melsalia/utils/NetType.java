package com.melsalia.utils;

/**
 * 网络类型
 * 
 */
public class NetType {

	/**
	 * 未知网络
	 */
	public static final int _UNKNOWN = 0;

	/**
	 * WIFI
	 */
	public static final int _WIFI = 1;

	/**
	 * 2G网络
	 */
	public static final int _N2G = 2;

	/**
	 * 3G网络
	 */
	public static final int _N3G = 3;
}
