package com.eltalin.yvliao.share.bean;

/**
 * 一次分享的数据。thumbData/imageData 可以是 Bitmap 或图片地址(String),看分享类型。
 */
public class ShareData {
    public String title;
    public String description;
    public String url;
    /**
     * 缩略图:Bitmap 或图片地址
     */
    public Object thumbData;
    /**
     * 图片:Bitmap 或图片地址
     */
    public Object imageData;
}
