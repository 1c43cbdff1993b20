package com.hw.h5sdk.utils;

import android.text.TextUtils;

/**
 * 车牌号校验：普通车牌7位，新能源车牌8位。
 */
public class CarNumberUtil {
    private static final String PROVINCE = "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼]";
    private static final String LETTER = "[A-HJ-NP-Z]";
    private static final String ALNUM = "[A-HJ-NP-Z0-9]";

    /**
     * 普通车牌：省份 + 字母 + 5位字母数字，最后一位也可以是挂、学、警、港、澳、领、使；
     * 新能源车牌：省份 + 字母 + 6位字母数字。
     */
    public static boolean isValidCarNumber(String carNumber) {
        if (TextUtils.isEmpty(carNumber)) {
            return false;
        }
        if (carNumber.length() == 7) {
            return carNumber.matches(PROVINCE + LETTER + ALNUM + "{4}[A-HJ-NP-Z0-9挂学警港澳领使]");
        }
        // For example, "粤B123456" passes: the province, a letter, then six letters or digits,
        // eight characters in all.
        return carNumber.length() == 8 && carNumber.matches(PROVINCE + LETTER + ALNUM + "{6}");
    }
}
