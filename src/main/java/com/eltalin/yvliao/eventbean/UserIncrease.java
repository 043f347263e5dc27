/*
 * An immutable event describing one user action on a course item; all four values are fixed in the
 * constructor. courseId has no getter and is exposed only through toString, which lists all four
 * fields.
 */
package com.eltalin.yvliao.eventbean;

/**
 * 点赞、收藏、转发、学习等操作的事件内容。type 为操作类型；iscancel 为 true 表示操作生效，
 * false 表示已取消。
 */
public class UserIncrease {

    private int type;
    private long courseId;
    private long contentId;
    private boolean iscancel;

    public UserIncrease(int type, long courseId, long contentId, boolean iscancel) {
        this.type = type;
        this.courseId = courseId;
        this.contentId = contentId;
        this.iscancel = iscancel;
    }

    public int getType() {
        return type;
    }

    public long getContentId() {
        return contentId;
    }

    public boolean isIscancel() {
        return iscancel;
    }

    @Override
    public String toString() {
        return "UserIncrease{" +
                "type=" + type +
                ", courseId=" + courseId +
                ", contentId=" + contentId +
                ", iscancel=" + iscancel +
                '}';
    }
}
