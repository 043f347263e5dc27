/*
 * Null and emptiness checks; only CharSequence values are inspected for text, so any other
 * non-null object counts as present.
 */
package com.eltalin.yvliao.utils;

import java.util.List;

/**
 * 判空与校验
 */
public class ValidateUtil {

    /**
     * null、空串、全空白或"null"都算空
     */
    public static boolean isNull(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            String s = obj.toString().trim();
            return s.isEmpty() || "null".equalsIgnoreCase(s);
        }
        return false;
    }

    public static boolean isNotNull(Object obj) {
        return !isNull(obj);
    }

    /**
     * 列表不为null且有元素
     */
    public static boolean isAbsList(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * 是否为纯数字
     */
    public static boolean isAbsInteger(Object obj) {
        if (obj == null) {
            return false;
        }
        // \d matches ASCII digits only and the whole string must match, so "-1", "1.0" and "" all
        // return false.
        return String.valueOf(obj).matches("\\d+");
    }
}
