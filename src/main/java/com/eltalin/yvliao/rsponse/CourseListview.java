/*
 * Response model for a course list request, extending YvLiaoHttpResult with a list of DataBean
 * items, a showType string and a totalCount. Each DataBean is Parcelable and holds two nested
 * lists, ContentsBean entries and CourseVosBean entries, so a whole item can travel through an
 * Android Parcel as one unit. Each Parcelable type writes its fields in a fixed order in
 * writeToParcel and reads them back in the same order in its Parcel constructor. The two methods
 * share no other link, so both must change together. Apart from the Parcel code, every member here
 * is a plain getter or setter with no checks.
 */
package com.eltalin.yvliao.rsponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * Adds the course list payload to whatever YvLiaoHttpResult already carries. This outer class does
 * not implement Parcelable, so only its DataBean items, not the whole response, can be written to
 * a Parcel or Bundle.
 */
public class CourseListview extends YvLiaoHttpResult {

    /**
     * Starts as null and stays null until setData is called; nothing here substitutes an empty
     * list, so callers iterating getData() must check for null first.
     */
    private List<DataBean> data;
    /**
     * A separate field from DataBean.showType; setting one never changes the other, and each item
     * may carry its own value.
     */
    private String showType;
    /**
     * A primitive, so it reads 0 when never set. No code here ties it to data.size(); the two may
     * differ, for example a total of 40 with only 10 items loaded.
     */
    private int totalCount;

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Hands back the stored list itself rather than a copy, so adding or removing items through
     * the result changes this response.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One course entry. It is Parcelable so it can be passed on its own, and its contents and
     * courseVos lists are carried along with it in the same Parcel.
     */
    public static class DataBean implements Parcelable {

        /**
         * Boxed Integer and Double fields can hold null, which stays distinct from 0.
         * writeToParcel uses writeValue for them so that null survives the round trip.
         */
        private Integer courseCount;
        private Double originalMoney;

        /**
         * Primitive fields such as this default to 0 and can never be null, so a missing value and
         * a real 0 look the same.
         */
        private int buyState;
        /**
         * Boxed like originalMoney, but its setter takes a primitive double, so once set through
         * setChargeMoneyRmb it can no longer be cleared back to null.
         */
        private Double chargeMoneyRmb;
        private int learnCount;
        private long recommendTime;
        private int likeCount;
        private String courseVipType;
        private String title;
        private int shareCount;
        private long createTim;
        private int collectState;
        private String imageUrl;
        private String showType;
        /**
         * A primitive long id, written with writeLong. It takes 8 bytes in the Parcel where an int
         * takes 4, so swapping the two kinds of calls would misalign every later read.
         */
        private long id;
        private String summary;
        private int commCount;
        private int collCount;
        private int recommendLevel;
        private int likeState;
        private int playCount;
        private String courseModule;
        private String name;
        private String imageVideoUrl;
        /**
         * Nested content entries. Each one is written through ContentsBean.writeToParcel and
         * rebuilt through ContentsBean.CREATOR.
         */
        private List<ContentsBean> contents;
        private String courseCountType;
        /**
         * Nested course summaries, parcelled the same way as contents but through
         * CourseVosBean.CREATOR.
         */
        private List<CourseVosBean> courseVos;
        private long courseCategoryId;
        private String groupId;

        public Integer getCourseCount() {
            return courseCount;
        }

        public void setCourseCount(Integer courseCount) {
            this.courseCount = courseCount;
        }

        public Double getOriginalMoney() {
            return originalMoney;
        }

        public void setOriginalMoney(Double originalMoney) {
            this.originalMoney = originalMoney;
        }

        public String getCourseCountType() {
            return courseCountType;
        }

        public void setCourseCountType(String courseCountType) {
            this.courseCountType = courseCountType;
        }

        /**
         * Returns the live list, not a copy, and may return null when the list was never set or
         * was read back as null.
         */
        public List<CourseVosBean> getCourseVos() {
            return courseVos;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setCourseVos(List<CourseVosBean> courseVos) {
            this.courseVos = courseVos;
        }


        public int getBuyState() {
            return buyState;
        }

        public long getCourseCategoryId() {
            return courseCategoryId;
        }

        public void setCourseCategoryId(long courseCategoryId) {
            this.courseCategoryId = courseCategoryId;
        }

        public void setBuyState(int buyState) {
            this.buyState = buyState;
        }

        /**
         * May return null when the field was never set or came back null from a Parcel. Assigning
         * the result straight to a primitive double would then throw a NullPointerException during
         * unboxing.
         */
        public Double getChargeMoneyRmb() {
            return chargeMoneyRmb;
        }

        /**
         * Accepts a primitive, which is autoboxed into the Double field. Through this setter,
         * passing 0.0 stores 0.0, never null.
         */
        public void setChargeMoneyRmb(double chargeMoneyRmb) {
            this.chargeMoneyRmb = chargeMoneyRmb;
        }

        public int getLearnCount() {
            return learnCount;
        }

        public void setLearnCount(int learnCount) {
            this.learnCount = learnCount;
        }

        public long getRecommendTime() {
            return recommendTime;
        }

        public void setRecommendTime(long recommendTime) {
            this.recommendTime = recommendTime;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public String getCourseVipType() {
            return courseVipType;
        }

        public void setCourseVipType(String courseVipType) {
            this.courseVipType = courseVipType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public long getCreateTim() {
            return createTim;
        }

        public void setCreateTim(long createTim) {
            this.createTim = createTim;
        }

        public int getCollectState() {
            return collectState;
        }

        public void setCollectState(int collectState) {
            this.collectState = collectState;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getCommCount() {
            return commCount;
        }

        public void setCommCount(int commCount) {
            this.commCount = commCount;
        }

        public int getCollCount() {
            return collCount;
        }

        public void setCollCount(int collCount) {
            this.collCount = collCount;
        }

        public int getRecommendLevel() {
            return recommendLevel;
        }

        public void setRecommendLevel(int recommendLevel) {
            this.recommendLevel = recommendLevel;
        }

        public int getLikeState() {
            return likeState;
        }

        public void setLikeState(int likeState) {
            this.likeState = likeState;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public String getCourseModule() {
            return courseModule;
        }

        public void setCourseModule(String courseModule) {
            this.courseModule = courseModule;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageVideoUrl() {
            return imageVideoUrl;
        }

        public void setImageVideoUrl(String imageVideoUrl) {
            this.imageVideoUrl = imageVideoUrl;
        }

        public List<ContentsBean> getContents() {
            return contents;
        }

        public void setContents(List<ContentsBean> contents) {
            this.contents = contents;
        }

        /**
         * Returns 0, which tells the Parcel framework that no file descriptors are among the
         * written fields.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here is a contract with the DataBean(Parcel) constructor. Parcel stores
         * values positionally with no field names, so the reader must take the same types in the
         * same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The first value in the stream. The constructor reads it back first with readInt,
            // then reads chargeMoneyRmb with readValue, matching the next line.
            dest.writeInt(this.buyState);
            // writeValue records a type tag ahead of the value, so a null Double is written as a
            // null marker. The reader receives null instead of an exception or a stray 0.0.
            dest.writeValue(this.chargeMoneyRmb);
            dest.writeInt(this.learnCount);
            dest.writeLong(this.recommendTime);
            dest.writeInt(this.likeCount);
            dest.writeString(this.courseVipType);
            dest.writeString(this.title);
            dest.writeInt(this.shareCount);
            dest.writeLong(this.createTim);
            dest.writeInt(this.collectState);
            dest.writeString(this.imageUrl);
            dest.writeString(this.showType);
            dest.writeLong(this.id);
            dest.writeString(this.summary);
            dest.writeInt(this.commCount);
            dest.writeInt(this.collCount);
            dest.writeInt(this.recommendLevel);
            dest.writeInt(this.likeState);
            dest.writeInt(this.playCount);
            dest.writeString(this.courseModule);
            dest.writeString(this.name);
            dest.writeString(this.imageVideoUrl);
            dest.writeLong(this.courseCategoryId);
            // writeTypedList writes -1 for a null list; otherwise it writes the size and then each
            // element through its own writeToParcel. A list of 3 ContentsBean items is therefore
            // written as the count 3 followed by three ContentsBean records.
            dest.writeTypedList(this.contents);
            dest.writeString(this.groupId);
            dest.writeTypedList(this.courseVos);
            // courseCount and originalMoney use writeValue for the same null-preserving reason as
            // chargeMoneyRmb. They must stay in this position because the constructor reads them
            // after courseVos.
            dest.writeValue(this.courseCount);
            dest.writeValue(this.originalMoney);
            dest.writeString(this.courseCountType);
        }

        /**
         * Leaves every field at its Java default: 0 for primitives and null for boxed values,
         * strings and lists. Code that fills a bean without a Parcel uses this constructor
         * together with the setters.
         */
        public DataBean() {
        }

        /**
         * Rebuilds a DataBean by reading fields in exactly the order writeToParcel wrote them. If
         * one side gains or loses a call, every value after that point is read from the wrong
         * position.
         */
        protected DataBean(Parcel in) {
            this.buyState = in.readInt();
            // readValue needs a class loader to resolve the stored type. The cast to Double holds
            // because writeValue was given this Double field; a null in the stream comes back as
            // null.
            this.chargeMoneyRmb = (Double) in.readValue(Double.class.getClassLoader());
            this.learnCount = in.readInt();
            this.recommendTime = in.readLong();
            this.likeCount = in.readInt();
            this.courseVipType = in.readString();
            this.title = in.readString();
            this.shareCount = in.readInt();
            this.createTim = in.readLong();
            this.collectState = in.readInt();
            this.imageUrl = in.readString();
            this.showType = in.readString();
            this.id = in.readLong();
            this.summary = in.readString();
            this.commCount = in.readInt();
            this.collCount = in.readInt();
            this.recommendLevel = in.readInt();
            this.likeState = in.readInt();
            this.playCount = in.readInt();
            this.courseModule = in.readString();
            this.name = in.readString();
            this.imageVideoUrl = in.readString();
            this.courseCategoryId = in.readLong();
            // createTypedArrayList returns null when the stored size is -1, so a null contents
            // list stays null after the round trip, and an empty list stays empty.
            this.contents = in.createTypedArrayList(ContentsBean.CREATOR);
            this.groupId = in.readString();
            this.courseVos = in.createTypedArrayList(CourseVosBean.CREATOR);
            this.courseCount = (Integer) in.readValue(Integer.class.getClassLoader());
            this.originalMoney = (Double) in.readValue(Double.class.getClassLoader());
            this.courseCountType = in.readString();
        }

        /**
         * The static CREATOR field lets the Parcel framework rebuild DataBean instances, both
         * singly and inside typed lists such as CourseListview data placed in a Bundle.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * A compact course summary nested in DataBean.courseVos. It has no primitive fields, so
         * any numeric value may be absent.
         */
        public static class CourseVosBean implements Parcelable {

            private String summary;
            /**
             * count, createTim, courseCategoryId and id are boxed so each can be null. All four
             * are written with writeValue and read with readValue for that reason.
             */
            private Integer count;
            private String courseVipType;
            private String title;
            /**
             * A second image address held apart from imageUrl. Both are copied through the Parcel
             * independently.
             */
            private String imageUrl_h;
            private String courseModule;
            private String playType;
            private Long createTim;
            private Long courseCategoryId;
            private String imageUrl;
            private String name;
            private Long id;
            private String imageVideoUrl;

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public Integer getCount() {
                return count;
            }

            public void setCount(Integer count) {
                this.count = count;
            }

            public String getCourseVipType() {
                return courseVipType;
            }

            public void setCourseVipType(String courseVipType) {
                this.courseVipType = courseVipType;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImageUrl_h() {
                return imageUrl_h;
            }

            public void setImageUrl_h(String imageUrl_h) {
                this.imageUrl_h = imageUrl_h;
            }

            public String getCourseModule() {
                return courseModule;
            }

            public void setCourseModule(String courseModule) {
                this.courseModule = courseModule;
            }

            public String getPlayType() {
                return playType;
            }

            public void setPlayType(String playType) {
                this.playType = playType;
            }

            public Long getCreateTim() {
                return createTim;
            }

            public void setCreateTim(Long createTim) {
                this.createTim = createTim;
            }

            public Long getCourseCategoryId() {
                return courseCategoryId;
            }

            public void setCourseCategoryId(Long courseCategoryId) {
                this.courseCategoryId = courseCategoryId;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getImageVideoUrl() {
                return imageVideoUrl;
            }

            public void setImageVideoUrl(String imageVideoUrl) {
                this.imageVideoUrl = imageVideoUrl;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Field order must match CourseVosBean(Parcel) one for one: strings go through
             * writeString, and the boxed numbers go through writeValue.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.summary);
                // A null count is written as a null marker by writeValue and reads back as null.
                // writeInt could not take a null Integer at all.
                dest.writeValue(this.count);
                dest.writeString(this.courseVipType);
                dest.writeString(this.title);
                dest.writeString(this.imageUrl_h);
                dest.writeString(this.courseModule);
                dest.writeString(this.playType);
                dest.writeValue(this.createTim);
                dest.writeValue(this.courseCategoryId);
                dest.writeString(this.imageUrl);
                dest.writeString(this.name);
                dest.writeValue(this.id);
                dest.writeString(this.imageVideoUrl);
            }

            public CourseVosBean() {
            }

            /**
             * Reads the fields back in the order writeToParcel wrote them, restoring nulls for any
             * boxed value that was null when written.
             */
            protected CourseVosBean(Parcel in) {
                this.summary = in.readString();
                this.count = (Integer) in.readValue(Integer.class.getClassLoader());
                this.courseVipType = in.readString();
                this.title = in.readString();
                this.imageUrl_h = in.readString();
                this.courseModule = in.readString();
                this.playType = in.readString();
                // The cast is to Long because writeValue stored a Long here; the class loader
                // argument lets readValue resolve that stored type.
                this.createTim = (Long) in.readValue(Long.class.getClassLoader());
                this.courseCategoryId = (Long) in.readValue(Long.class.getClassLoader());
                this.imageUrl = in.readString();
                this.name = in.readString();
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                this.imageVideoUrl = in.readString();
            }

            /**
             * Creator here is the nested interface inherited from Parcelable, the same type that
             * DataBean names as Parcelable.Creator. DataBean's constructor uses this field to
             * rebuild the courseVos list.
             */
            public static final Creator<CourseVosBean> CREATOR = new Creator<CourseVosBean>() {
                @Override
                public CourseVosBean createFromParcel(Parcel source) {
                    return new CourseVosBean(source);
                }

                @Override
                public CourseVosBean[] newArray(int size) {
                    return new CourseVosBean[size];
                }
            };
        }

        /**
         * A single lesson or content entry in DataBean.contents. Apart from its strings, every
         * field is a primitive, so none of its numbers can be null.
         */
        public static class ContentsBean implements Parcelable {

            /**
             * Primitive state and counter fields default to 0 when a value is missing, and a real
             * 0 cannot be told apart from an absent one.
             */
            private int lockState;
            private String audioUrl;
            private String contentImageUrl;
            private int collectState;
            private long id;
            /**
             * audioDuration and videoDuration are doubles, written and read with writeDouble and
             * readDouble, so fractional values pass through the Parcel unchanged.
             */
            private double audioDuration;
            private long courseId;
            private String contentSummary;
            private int commCount;
            private long contentTime;
            private int collCount;
            private int likeState;
            private String contentName;
            private int playCount;
            /**
             * Held separately from videoUrl, just as audioUrl_m3u8 is held apart from audioUrl;
             * all four strings are parcelled independently.
             */
            private String video_m3u8;
            private double videoDuration;
            private String courseModule;
            private String audioUrl_m3u8;
            private String contentVipType;
            private String videoUrl;
            private int shareCount;
            private int learnCount;
            private int likeCount;

            /**
             * Builds a readable dump of all 23 fields. String fields are wrapped in single quotes,
             * so a null string prints as 'null', which can be told apart from the empty value ''.
             */
            @Override
            public String toString() {
                return "ContentsBean{" +
                        "video_m3u8='" + video_m3u8 + '\'' +
                        ", learnCount=" + learnCount +
                        ", likeCount=" + likeCount +
                        ", lockState=" + lockState +
                        ", shareCount=" + shareCount +
                        ", audioUrl='" + audioUrl + '\'' +
                        ", contentImageUrl='" + contentImageUrl + '\'' +
                        ", videoUrl='" + videoUrl + '\'' +
                        ", collectState=" + collectState +
                        ", id=" + id +
                        ", audioDuration=" + audioDuration +
                        ", courseId=" + courseId +
                        ", contentSummary='" + contentSummary + '\'' +
                        ", commCount=" + commCount +
                        ", contentTime=" + contentTime +
                        ", collCount=" + collCount +
                        ", likeState=" + likeState +
                        ", contentName='" + contentName + '\'' +
                        ", playCount=" + playCount +
                        ", videoDuration=" + videoDuration +
                        ", courseModule='" + courseModule + '\'' +
                        ", audioUrl_m3u8='" + audioUrl_m3u8 + '\'' +
                        ", contentVipType='" + contentVipType + '\'' +
                        '}';
            }

            public String getVideo_m3u8() {
                return video_m3u8;
            }

            public void setVideo_m3u8(String video_m3u8) {
                this.video_m3u8 = video_m3u8;
            }

            public int getLearnCount() {
                return learnCount;
            }

            public void setLearnCount(int learnCount) {
                this.learnCount = learnCount;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getLockState() {
                return lockState;
            }

            public void setLockState(int lockState) {
                this.lockState = lockState;
            }

            public int getShareCount() {
                return shareCount;
            }

            public void setShareCount(int shareCount) {
                this.shareCount = shareCount;
            }

            public String getAudioUrl() {
                return audioUrl;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }

            public String getContentImageUrl() {
                return contentImageUrl;
            }

            public void setContentImageUrl(String contentImageUrl) {
                this.contentImageUrl = contentImageUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public int getCollectState() {
                return collectState;
            }

            public void setCollectState(int collectState) {
                this.collectState = collectState;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public double getAudioDuration() {
                return audioDuration;
            }

            public void setAudioDuration(double audioDuration) {
                this.audioDuration = audioDuration;
            }

            public long getCourseId() {
                return courseId;
            }

            public void setCourseId(long courseId) {
                this.courseId = courseId;
            }

            public String getContentSummary() {
                return contentSummary;
            }

            public void setContentSummary(String contentSummary) {
                this.contentSummary = contentSummary;
            }

            public int getCommCount() {
                return commCount;
            }

            public void setCommCount(int commCount) {
                this.commCount = commCount;
            }

            public long getContentTime() {
                return contentTime;
            }

            public void setContentTime(long contentTime) {
                this.contentTime = contentTime;
            }

            public int getCollCount() {
                return collCount;
            }

            public void setCollCount(int collCount) {
                this.collCount = collCount;
            }

            public int getLikeState() {
                return likeState;
            }

            public void setLikeState(int likeState) {
                this.likeState = likeState;
            }

            public String getContentName() {
                return contentName;
            }

            public void setContentName(String contentName) {
                this.contentName = contentName;
            }

            public int getPlayCount() {
                return playCount;
            }

            public void setPlayCount(int playCount) {
                this.playCount = playCount;
            }

            public double getVideoDuration() {
                return videoDuration;
            }

            public void setVideoDuration(double videoDuration) {
                this.videoDuration = videoDuration;
            }

            public String getCourseModule() {
                return courseModule;
            }

            public void setCourseModule(String courseModule) {
                this.courseModule = courseModule;
            }

            public String getAudioUrl_m3u8() {
                return audioUrl_m3u8;
            }

            public void setAudioUrl_m3u8(String audioUrl_m3u8) {
                this.audioUrl_m3u8 = audioUrl_m3u8;
            }

            public String getContentVipType() {
                return contentVipType;
            }

            public void setContentVipType(String contentVipType) {
                this.contentVipType = contentVipType;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The write order follows a different sequence from the field declarations, starting
             * with video_m3u8. The ContentsBean(Parcel) constructor follows this same sequence,
             * not the declaration order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.video_m3u8);
                dest.writeInt(this.learnCount);
                dest.writeInt(this.likeCount);
                dest.writeInt(this.lockState);
                dest.writeInt(this.shareCount);
                dest.writeString(this.audioUrl);
                dest.writeString(this.contentImageUrl);
                dest.writeString(this.videoUrl);
                dest.writeInt(this.collectState);
                dest.writeLong(this.id);
                // Each double takes 8 bytes in the Parcel, like a long, so the reader must use
                // readDouble at this exact position to stay aligned.
                dest.writeDouble(this.audioDuration);
                dest.writeLong(this.courseId);
                dest.writeString(this.contentSummary);
                dest.writeInt(this.commCount);
                dest.writeLong(this.contentTime);
                dest.writeInt(this.collCount);
                dest.writeInt(this.likeState);
                dest.writeString(this.contentName);
                dest.writeInt(this.playCount);
                dest.writeDouble(this.videoDuration);
                dest.writeString(this.courseModule);
                dest.writeString(this.audioUrl_m3u8);
                dest.writeString(this.contentVipType);
            }

            public ContentsBean() {
            }

            /**
             * Mirrors writeToParcel call for call. For example, the fifth read is shareCount via
             * readInt because shareCount was the fifth value written.
             */
            protected ContentsBean(Parcel in) {
                this.video_m3u8 = in.readString();
                this.learnCount = in.readInt();
                this.likeCount = in.readInt();
                this.lockState = in.readInt();
                this.shareCount = in.readInt();
                this.audioUrl = in.readString();
                this.contentImageUrl = in.readString();
                this.videoUrl = in.readString();
                this.collectState = in.readInt();
                this.id = in.readLong();
                this.audioDuration = in.readDouble();
                this.courseId = in.readLong();
                this.contentSummary = in.readString();
                this.commCount = in.readInt();
                this.contentTime = in.readLong();
                this.collCount = in.readInt();
                this.likeState = in.readInt();
                this.contentName = in.readString();
                this.playCount = in.readInt();
                this.videoDuration = in.readDouble();
                this.courseModule = in.readString();
                this.audioUrl_m3u8 = in.readString();
                this.contentVipType = in.readString();
            }

            /**
             * Used by DataBean's Parcel constructor through createTypedArrayList to rebuild each
             * ContentsBean in the contents list.
             */
            public static final Parcelable.Creator<ContentsBean> CREATOR = new Parcelable.Creator<ContentsBean>() {
                @Override
                public ContentsBean createFromParcel(Parcel source) {
                    return new ContentsBean(source);
                }

                @Override
                public ContentsBean[] newArray(int size) {
                    return new ContentsBean[size];
                }
            };
        }
    }
}
