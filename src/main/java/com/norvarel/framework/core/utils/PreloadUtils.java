/*
 * Reads a system property by calling the hidden android.os.SystemProperties.get(String) through
 * reflection with a fixed key, and returns its value. Any reflection failure is caught, and the
 * method then returns its initial empty value instead of throwing.
 */
package com.norvarel.framework.core.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 华为渠道预装组件工具类
 */

public class PreloadUtils {
    public static String TAG = "PreloadUtils";
    private static final String PRELOAD_APP_CHANNEL_KEY = "ro.channel.qutoutiao";


    /**
     * 负责实现获取华为系统属性的功能
     *
     * @return 华为渠道号
     */
    public static String getHuaweiChannel() {

        String huaweiChannel = "";
        try {
            // Reflection is needed because SystemProperties is not part of the public SDK; if the
            // class is missing on a runtime, execution lands in the ClassNotFoundException branch.
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method method = SystemProperties.getDeclaredMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored.
            huaweiChannel = (String) method.invoke(SystemProperties, PRELOAD_APP_CHANNEL_KEY);

        } catch (ClassNotFoundException e) {
            new StringBuilder("get huawei channel meets ClassNotFoundException").append(e.getMessage());
        } catch (NoSuchMethodException e) {
            new StringBuilder("get huawei channel meets NoSuchMethodException").append(e.getMessage());
        } catch (IllegalAccessException e) {
            new StringBuilder("get huawei channel meets IllegalAccessException").append(e.getMessage());
        } catch (InvocationTargetException e) {
            new StringBuilder("get huawei channel meets InvocationTargetException").append(e.getMessage());
        } catch (Exception e) {
            new StringBuilder("get huawei channel meets Exception").append(e.getMessage());
        }


        return huaweiChannel;
    }
}
