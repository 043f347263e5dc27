/*
 * Holds the activity id and image address a web page sends, both kept as strings.
 */
package com.eltalin.yvliao.bean;

/**
 * 网页 jsInvokeMethod("cgeActiveBtn", json) 传来的活动数据。
 */
public class BaoMingJsBean {

    private String activeId;
    private String imgUrl;

    public String getActiveId() {
        return activeId;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
