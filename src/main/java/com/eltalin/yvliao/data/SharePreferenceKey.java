/*
 * Gathers preference key names; interface fields are implicitly public static final, so each one
 * is a compile-time constant.
 */
package com.eltalin.yvliao.data;

public interface SharePreferenceKey {
        String isInstalled="isInstalled";
        //支付购课行为-显示方式:0:不显示,1:显示              数值-number
        String PURCHAES_COURSE_SHOW_ORIGINAL_PRICE="purchaes_course_show_original_price";
        //收费课展示-课程标签 0:无,1:有,2:会员              数值-number
        String CHARGED_COURSE_SHOW_LABEL="charged_course_show_label";

}
