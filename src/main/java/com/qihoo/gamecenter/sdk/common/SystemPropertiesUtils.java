/*
 * Reads Android system properties by calling the hidden android.os.SystemProperties class through
 * reflection on each call, with no caching.
 */
package com.qihoo.gamecenter.sdk.common;

import java.lang.reflect.Method;

public class SystemPropertiesUtils {
    /**
     * 通过反射读取 android.os.SystemProperties 的整型属性，失败时返回 -1
     * */
    public static int getIntProperty(String key){
        try{
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getInt = systemProperties.getMethod("getInt",String.class,int.class);

            // -1 is passed as the default, so a missing key and a reflection failure both return
            // -1.
            return (int) getInt.invoke(null,key,-1);
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 通过反射读取 android.os.SystemProperties 的字符串属性，失败时返回 null
     * */
    public static String getStringProperty(String key){
        String value = null;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getString = systemProperties.getMethod("get", String.class);
            // On any failure, value stays null and is returned.
            value = (String) getString.invoke(null,key);
        }catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }
}
