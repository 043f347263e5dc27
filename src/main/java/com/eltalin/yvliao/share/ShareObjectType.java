/*
 * Source-retained int annotation that limits share type fields and parameters to four constants;
 * the shown share code tests only for IMAGE, and every other value takes the link path.
 */
package com.eltalin.yvliao.share;

import android.support.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 分享类型:1 链接(应用图标做缩略图),2 图片,3 链接为图片地址,4 链接(图片地址做缩略图)
 */
@IntDef({ShareObjectType.WEB, ShareObjectType.IMAGE, ShareObjectType.IMAGE_URL, ShareObjectType.WEB_IMAGE})
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface ShareObjectType {
    int WEB = 1;
    int IMAGE = 2;
    int IMAGE_URL = 3;
    int WEB_IMAGE = 4;
}
