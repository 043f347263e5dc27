/*
 * Response that carries a refreshed user record in info, with toString methods that print status,
 * error and the record. InfoBean has the same fields as UserLogin.UserBean but is a separate class
 * with no setters, so one cannot be assigned to the other; updating a stored UserBean means
 * copying the values across field by field.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * 刷新后的用户信息，字段与 UserLogin.UserBean 相同。
 */
public class RefreshUserInfo extends YvLiaoHttpResult {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    @Override
    public String toString() {
        // Hands the nested record to InfoBean.toString; when info is null, string concatenation
        // prints info=null instead of throwing.
        return "RefreshUserInfo{" +
                "status=" + getStatus() +
                ", error='" + getError() + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {

        private String username;
        private String name;
        private String phone;
        private String sex;
        private String verCode;
        private String iconUrl;
        /**
         * vipEffectDate and age are raw long values; nothing here converts them.
         */
        private long vipEffectDate;
        private long age;
        private int levelVip;
        private int userType;

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getSex() {
            return sex;
        }

        public String getVerCode() {
            return verCode;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public long getVipEffectDate() {
            return vipEffectDate;
        }

        public long getAge() {
            return age;
        }

        public int getLevelVip() {
            return levelVip;
        }

        public int getUserType() {
            return userType;
        }

        @Override
        public String toString() {
            // Leaves out phone and verCode, so those two values do not show in the text.
            return "InfoBean{" +
                    "username='" + username + '\'' +
                    ", name='" + name + '\'' +
                    ", sex='" + sex + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", vipEffectDate=" + vipEffectDate +
                    ", age=" + age +
                    ", levelVip=" + levelVip +
                    ", userType=" + userType +
                    '}';
        }
    }
}
