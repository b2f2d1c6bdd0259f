/*
 * Process-wide mutable static ids. Each is null until written, and every reader sees the last
 * value set.
 */
package com.lanvelor.fnsdk.platform;

/**
 * FN ids of the running channel. FNAdapterQihoo copies them from FNConfigQihoo; the token-verify
 * payloads read them.
 */
public class FNConfig {
	public static String fn_gameId;
	public static String fn_platformId;
	public static String fn_platformTag;
}
