/*
 * Read-only pair of ids, both kept as strings rather than numbers.
 */
package com.eltalin.yvliao.request;

/**
 * 网页打开课程详情时传来的数据。
 */
public class WebDataVideoDetails {

    private String courseId;
    private String contentId;

    public String getCourseId() {
        return courseId;
    }

    public String getContentId() {
        return contentId;
    }
}
