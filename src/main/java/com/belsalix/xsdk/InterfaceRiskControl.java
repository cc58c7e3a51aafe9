package com.belsalix.xsdk;

/**
 * 风控接口 向底层提供接口方法
 */
public interface InterfaceRiskControl {
	/**
	 * RiskControlAdapter ignores param and returns the SDK's result.
	 */
	String getRiskControlResult(String param);
}
