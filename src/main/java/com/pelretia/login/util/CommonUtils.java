/*
 * Returns true only for an 11-digit string starting with 1 and then a digit from 3 to 9; null or
 * empty input gives false.
 */
package com.pelretia.login.util;

import android.text.TextUtils;

public class CommonUtils {

    /**
     * 判断是否是手机号
     * @param mobileNO 手机号
     * @return 是，返回true
     */
    public static boolean isMobileNO(String mobileNO) {
        if (TextUtils.isEmpty(mobileNO)) {
            return false;
        }
        return mobileNO.matches("[1][3456789]\\d{9}");
    }
}
