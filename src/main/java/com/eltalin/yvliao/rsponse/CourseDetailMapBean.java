/*
 * Holds one named group of CourseDetail media entries, with getters and setters so local code can
 * build each group and read it back.
 */
package com.eltalin.yvliao.rsponse;

import java.util.List;

/**
 * 分组后的目录：组名和该组的内容，只在本地组装。
 */
public class CourseDetailMapBean {

    private String name;
    private List<CourseDetail.MediaBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CourseDetail.MediaBean> getList() {
        return list;
    }

    public void setList(List<CourseDetail.MediaBean> list) {
        this.list = list;
    }
}
