/*
 * An immutable event that pairs a sub-page type with the url to load; both fields are set once in
 * the constructor.
 */
package com.eltalin.yvliao.bean;

/**
 * 资讯页搜索事件：pageType 对应的子页面加载 url。
 */
public class SearchEventBean {

    private int pageType;
    private String url;

    public SearchEventBean(int pageType, String url) {
        this.pageType = pageType;
        this.url = url;
    }

    public int getPageType() {
        return pageType;
    }

    public String getUrl() {
        return url;
    }
}
