/*
 * Holds shared constants: JSON error and payment-result messages, broadcast action names, store
 * package names, the default channel and directory names, plus one cached path under the app's
 * files directory.
 */
package com.qihoo.gamecenter.sdk.common;

import android.content.Context;

import java.io.File;

/**
 * Class: SdkConstants
 * Description: SDK的一些常量
 */
public class SdkConstants {

    /******************************
     *错误码
     ******************************/
    /**
     * 需要先调用登录接口
     */
    public static final String ERROR_NEED_LOGIN_JSON = "{\"error_code\":-100, \"error_msg\":\"需要先调用登录接口, %s\"}";

    /**
     * Unlike the need-login template above, which holds a %s placeholder to be filled with
     * String.format, this message is complete as it stands.
     */
    public static final String ERROR_NOT_INITIALIZED_JSON = "{\"error_code\":-101, \"error_msg\":\"SDK未初始化，需要调用Matrix.setActivity接口\"}";

    public static final String APPSTORE_PACKAGE = "com.qihoo.appstore";
    public static final String KUSTORE_PACKAGE = "com.qihoo.kustore";

    public static final int CODE_640 = 640;
    public static final int CODE_990 = 990;
    public static final int CODE_1000 = 1000;
    public static final int CODE_610 = 610;


    /**
     * 默认渠道
     */
    public static final String DEFAULT_CHANNEL = "default";

    /**
     * SDK目录名
     */
    public static final String SDK_DIR_NAME = "qhopensdk";
    /**
     * Same value as SDK_DIR_NAME, "qhopensdk".
     */
    public static final String SDK_NAME = SDK_DIR_NAME;

    /**
     * Action
     */
    public static final String ACTION_MATRIX_DESTROYED = "action_matrix_destroyed";

    public static final String ACTION_CONFIRM_DIALOG_OK = "action_confirm_dialog_ok";

    public static final String ACTION_CONFIRM_DIALOG_CANCEL = "action_confirm_dialog_cancel";

    /* 有新的系统消息 */
    public static final String ACTION_RECEIVE_NEW_SYSTEM_MESSAGE = "action_receive_new_system_message";

    public static final String ACTION_NO_NEW_SYSTEM_MESSAGE = "action_no_new_system_message";

    public static final String ACTION_LOGIN_FINISH = "action_login_finish";
    /* 有新的客服消息 */
    public static final String ACTION_RECEIVE_NEW_SERVICE_MESSAGE = "action_receive_new_service_message";
    public static final String ACTION_NO_NEW_SERVICE_MESSAGE = "action_no_new_service_message";
    public static final String ACTION_APP_ON_BACKGROUND = "action_app_on_background";
    public static final String ACTION_APP_ON_TOP = "action_app_on_top";
    public static final String ACTION_RECEIVE_NEW_STRATEGY_MESSAGE = "action_receive_new_strategy_message";
    public static final String ACTION_RECEIVE_NEW_BENEFIT_MESSAGE = "action_receive_new_benefit_message";

    public static final String LOG_TAG_PREFIX = "Qhopensdk-";

    public static final String PRO_DIR_NAME = "pro";

    public static final String RES_DIR_NAME = "res";

    private static String proDir;

    /**
     * Built from the first context passed and then cached, so later contexts are ignored; the path
     * ends with a separator, e.g. <files>/qhopensdk/pro/, and its last segment matches
     * PRO_DIR_NAME.
     */
    public static String getProDir(final Context context) {

        if (proDir == null) {
            proDir = context.getFilesDir().getAbsolutePath() + File.separator +
                    SDK_DIR_NAME + File.separator + "pro" + File.separator;
        }

        return proDir;
    }

    public static final String ERROR_REDIRECTED_JSON = "{\"error_code\":5, \"error_msg\":\"已转接处理...\"}";
    public static final String ERROR_HAIMA_SEND_FAILED_JSON = "{\"error_code\":995, \"error_msg\":\"海马云传输消息失败\"}";

    /**
     * Payment results use codes 996 to 999 in the same error_code and error_msg shape as the error
     * messages.
     */
    public static final String PAY_SUCCESS_JSON = "{\"error_code\":996, \"error_msg\":\"支付成功\"}";
    public static final String ORDER_PROCESSING_JSON = "{\"error_code\":997, \"error_msg\":\"订单处理中\"}";
    public static final String PAY_EXCEPTION_JSON = "{\"error_code\":998, \"error_msg\":\"支付异常\"}";
    public static final String PAY_CANCELLED_JSON = "{\"error_code\":999, \"error_msg\":\"支付取消\"}";

    /**
     * The condition tests a fixed string that always contains "SOCIAL", so the errno/errmsg form
     * is always chosen; it still carries a %s placeholder for String.format.
     */
    public static final String ERROR_LOGIN_REQUIRED_JSON = "SOCIAL_PAY".toUpperCase().contains("SOCIAL") ? "{\"errno\":-100, \"errmsg\":\"需要先调用登录接口, %s\"}" : SdkConstants.ERROR_NEED_LOGIN_JSON;
    /**
     * Same fixed test as above, so this always holds the errno/errmsg variant of the
     * not-initialized message.
     */
    public static final String ERROR_NOT_INITIALIZED_SOCIAL_JSON = "SOCIAL_PAY".toUpperCase().contains("SOCIAL") ? "{\"errno\":-101, \"errmsg\":\"SDK未初始化，需要调用Matrix.setActivity接口初始化\"}" : ERROR_NOT_INITIALIZED_JSON;
}
