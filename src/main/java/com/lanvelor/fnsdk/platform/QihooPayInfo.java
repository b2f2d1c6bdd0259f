/*
 * A mutable bean holding one payment's fields, all as Strings, amounts included. It performs no
 * parsing, validation or unit conversion, so callers must fill every field in the format the pay
 * screen expects. Every field starts as null, and a getter returns null until its setter has run.
 */
package com.lanvelor.fnsdk.platform;

/**
 * The fields of one 360 payment, as FNAdapterQihoo fills them and hands them to the pay screen.
 */
public class QihooPayInfo {
	private String accessToken;
	private String qihooUserId;
	/**
	 * The amount is kept as text exactly as given; nothing here parses it or checks its unit.
	 */
	private String moneyAmount;
	private String exchangeRate;
	private String productName;
	private String productId;
	/**
	 * The bean stores the URI text without checking its syntax.
	 */
	private String notifyUri;
	private String appName;
	private String appUserName;
	private String appUserId;
	private String appExt1;
	private String appExt2;
	/**
	 * The order id is stored as given; nothing here checks it for uniqueness or format.
	 */
	private String appOrderId;

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getQihooUserId() {
		return qihooUserId;
	}

	public void setQihooUserId(String qihooUserId) {
		this.qihooUserId = qihooUserId;
	}

	public String getMoneyAmount() {
		return moneyAmount;
	}

	public void setMoneyAmount(String moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getNotifyUri() {
		return notifyUri;
	}

	public void setNotifyUri(String notifyUri) {
		this.notifyUri = notifyUri;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppUserName() {
		return appUserName;
	}

	public void setAppUserName(String appUserName) {
		this.appUserName = appUserName;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public String getAppExt1() {
		return appExt1;
	}

	public void setAppExt1(String appExt1) {
		this.appExt1 = appExt1;
	}

	public String getAppExt2() {
		return appExt2;
	}

	public String getAppOrderId() {
		return appOrderId;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}
}
