/*
 * Holds the 360 channel's settings as public static, non-final fields, so other classes read them
 * directly and code may change them at run time: game and platform ids, version, payment rate and
 * notify address, app name, and login-screen display switches.
 */
package com.lanvelor.fnsdk.platform;

/**
 * 360渠道配置文件
 */
public class FNConfigQihoo {

    public static  String VERSION						= "2.3.4_786";
    
    public static  String fn_gameId						= "1486722022207260";
    public static  String fn_platformId					= "17";
    public static  String fn_platformTag				= "360";

    public static  String PAY_EXCHANGE_RATE				= "1"; // 兑换比例
    
    public static  String APP_NAME						= "元气骑士"; // 游戏名称
    public static  String APP_SERVER_NOTIFY_URI			= "http://pay.example/360/pay.php"; // 360服务器支付通知地址

    /**
     * Read by FNSpecialAdapterQihoo as the screen orientation for the real-name register screen.
     */
    public static boolean IS_LANDSCAPE 					= true; // 横竖版
    public static boolean IS_BGTRANSPARENT				= true; // 背景透明方案
    public static boolean IS_FIXED						= true; // 登录界面框是否固定
    public static boolean IS_LOGIN_SHOW_CLOSE_ICON 		= true; // 登录页面是否显示叉叉
    public static boolean IS_SHOW_AUTOLOGIN_SWITCH 		= true; // 是否显示自动登录开关
    public static boolean IS_HIDE_WELLCOME				= false; // 是否隐藏欢迎页面
    public static boolean IS_SOCIAL_SHARE_DEBUG			= false; // 是否弹出分享功能开发中的提示
    public static boolean IS_SUPPORT_OFFLINE			= false; // 是否支持游客登录
    public static String UI_BACKGROUND_PICTRUE 			= ""; // 背景图片
    public static String UI_BACKGROUND_PICTURE_IN_ASSERTS = "fn_transparent_bg.png";
}
