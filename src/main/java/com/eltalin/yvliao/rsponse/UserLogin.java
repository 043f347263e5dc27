/*
 * Login response that holds a token and a user record, both with setters so a response can be
 * built or changed locally as well as read. UserBean is a mutable, field-for-field twin of
 * RefreshUserInfo.InfoBean. toString at both levels prints status, error and user fields for
 * inspection.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * 登录结果：token 不为空表示登录成功，user 为用户信息。
 */
public class UserLogin extends YvLiaoHttpResult {

    private String token;
    private UserBean user;

    /**
     * Explicit no-argument constructor, so an empty instance can be created and then filled
     * through the setters.
     */
    public UserLogin() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Leaves the token out of the text; the user part comes from UserBean.toString and prints
        // user=null when no user is set.
        return "UserLogin{" +
                "status=" + getStatus() +
                ", error='" + getError() + '\'' +
                ", user=" + user +
                '}';
    }

    /**
     * 用户信息。vipEffectDate(会员到期时间)和 age(生日)为毫秒时间戳，userType 为会员类型，
     * 与 AgentManage 的 value 对应。
     */
    public static class UserBean {

        private String username;
        private String name;
        private String phone;
        private String sex;
        private String verCode;
        private String iconUrl;
        /**
         * Stored as a long because a millisecond value overflows an int: for example
         * 1,700,000,000,000 is far above the int maximum of 2,147,483,647.
         */
        private long vipEffectDate;
        private long age;
        private int levelVip;
        /**
         * levelVip and userType are separate ints; setting one leaves the other unchanged.
         */
        private int userType;

        /**
         * Empty constructor; the strings start as null and the numbers as 0 until a setter runs.
         */
        public UserBean() {
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getVerCode() {
            return verCode;
        }

        public void setVerCode(String verCode) {
            this.verCode = verCode;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public long getVipEffectDate() {
            return vipEffectDate;
        }

        public void setVipEffectDate(long vipEffectDate) {
            this.vipEffectDate = vipEffectDate;
        }

        public long getAge() {
            return age;
        }

        public void setAge(long age) {
            this.age = age;
        }

        public int getLevelVip() {
            return levelVip;
        }

        public void setLevelVip(int levelVip) {
            this.levelVip = levelVip;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        @Override
        public String toString() {
            // Leaves out phone and verCode, so those values do not show in the text.
            return "UserBean{" +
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
