/*
 * Holds static, mutable plugin settings: appId is read at application start, videoId when AdvQihoo
 * is constructed, and insertId at each interstitial load.
 */
package com.lanvelor.fnsdk.tool.qihoo_adv;

/**
 * 插件配置：版本、插件标识及广告位ID
 */
public class FNToolConfig {
	public static String VERSION = "5.25.3305-20220921";
	public static String fn_pluginId = "76";
	public static String fn_pluginTag = "qihoo_adv";

	public static String appId = "YOUR_APP_ID";

	public static String videoId = "YOUR_VIDEO_AD_SPACE_ID";
	public static String insertId = "YOUR_INSERT_AD_SPACE_ID";

	// 激励视频的屏幕方向参数
	public static int isPortrait = 0;
}
