// Stand-in for the app's API server: the in-memory records it keeps (users, counters, comments, orders).
package apiserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Model {

    static class User {
        String username;
        String phone;
        String password;
        String name;
        String sex = "";
        long age;
        String iconUrl = "";
        String verCode;
        String topVerCode = "";
        String country = "";
        String openId = "";
        long vipUntil;
        int userType;
        int integral;
        final Set<String> signDays = new HashSet<>();
        final Set<Long> ownedCourses = new HashSet<>();
        /** contentId -> 最后学习时间（浏览记录） */
        final Map<Long, Long> browse = new LinkedHashMap<>();
        /** 收藏：contentId -> 收藏时间 */
        final Map<Long, Long> collects = new LinkedHashMap<>();
        /** 实名认证图片：idcard_01, idcard_02, comBusinessUrl */
        final Map<String, String> images = new HashMap<>();
        final List<Map<String, Object>> notices = new ArrayList<>();

        boolean isVip() {
            return vipUntil > System.currentTimeMillis();
        }
    }

    /** 一条内容（media）的计数，基数来自目录 */
    static class Stat {
        int baseLike;
        int baseLearn;
        int share;
        int learn;
        final Set<String> likedBy = new HashSet<>();
        final Set<String> collectedBy = new HashSet<>();
        int comments;

        int likeCount() {
            return baseLike + likedBy.size();
        }

        int learnCount() {
            return baseLearn + learn;
        }
    }

    static class Comment {
        long id;
        long courseId;
        long contentId;
        long fid;
        String username;
        String text;
        long time;
        final Set<String> likedBy = new HashSet<>();
    }

    static class Order {
        String orderNo;
        /** user_vip | course_buy | active_join */
        String orderType;
        String username;
        double money;
        String desc;
        String cname;
        String curl;
        /** 课程 id 或活动 id */
        long cId;
        int months;
        /** 1 待付款，99 已完成，0 已取消 */
        int state = 1;
        String payType = "";
        long createTim = System.currentTimeMillis();
    }
}
