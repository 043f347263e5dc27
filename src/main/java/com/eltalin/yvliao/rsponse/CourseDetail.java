/*
 * Course detail response that can also be passed between screens as a Parcelable. It nests one
 * InfoBean, a list of MediaBean items each with its quality options, and optional GroupListBean
 * groups. Every type writes its fields in one fixed order and its Parcel constructor reads them
 * back in that same order; the outer class embeds the nested ones through writeParcelable and
 * writeTypedList. Nullable numbers use writeValue and readValue so that null survives, while
 * primitives use writeInt or writeLong. A new field must be added at the same position on both
 * sides.
 */
package com.eltalin.yvliao.rsponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * 课程详情：课程信息 info、内容列表 media 和分组 groupList。Parcelable，用来传给目录和简介页；
 * 父类的 status/error 不写入 Parcel。
 */
public class CourseDetail extends YvLiaoHttpResult implements Parcelable {

    /**
     * May be null; writeParcelable then writes a null marker and readParcelable returns null, so
     * null survives a round trip.
     */
    private InfoBean info;
    /**
     * Item order is preserved through the Parcel; a null list is written as a marker and comes
     * back as null from createTypedArrayList.
     */
    private List<MediaBean> media;
    /**
     * 默认播放类型 audio/video
     */
    private String defaultPlay;
    /**
     * 免费试看分钟数，数字字符串
     */
    private String freeMinutes;
    /**
     * 1 表示可以免费试看
     */
    private int freeSee;
    /**
     * 1 表示内容按 groupList 分组
     */
    private Integer groupState;
    /**
     * Groups whose ids are matched against MediaBean.groupId.
     */
    private List<GroupListBean> groupList;

    /**
     * Null when the response has no info object.
     */
    public InfoBean getInfo() {
        return info;
    }

    public List<MediaBean> getMedia() {
        return media;
    }

    public String getDefaultPlay() {
        return defaultPlay;
    }

    /**
     * A string, so callers must parse it into a number and handle a null or non-numeric value.
     */
    public String getFreeMinutes() {
        return freeMinutes;
    }

    public int getFreeSee() {
        return freeSee;
    }

    public Integer getGroupState() {
        return groupState;
    }

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    /**
     * Lists fields for logging; status is read through the inherited getter and error is left out.
     */
    @Override
    public String toString() {
        return "CourseDetail{" +
                "status=" + getStatus() +
                ", info=" + info +
                ", defaultPlay='" + defaultPlay + '\'' +
                ", freeMinutes='" + freeMinutes + '\'' +
                ", freeSee=" + freeSee +
                ", groupState=" + groupState +
                ", groupList=" + groupList +
                ", media=" + media +
                '}';
    }

    /**
     * Empty constructor kept public beside the protected Parcel one, so instances can be created
     * without a Parcel.
     */
    public CourseDetail() {
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the format: info, media, defaultPlay, freeMinutes, freeSee,
        // groupState, groupList. Because status and error are left out, an unparcelled copy has
        // status 0 and error null.
        dest.writeParcelable(this.info, flags);
        dest.writeTypedList(this.media);
        dest.writeString(this.defaultPlay);
        dest.writeString(this.freeMinutes);
        // Written as a plain int, so it always comes back as a number, 0 if it was never set.
        dest.writeInt(this.freeSee);
        // writeValue writes a type tag with the Integer, or a null tag, which readValue below
        // decodes.
        dest.writeValue(this.groupState);
        dest.writeTypedList(this.groupList);
    }

    /**
     * 读取顺序与 writeToParcel 一致。
     */
    protected CourseDetail(Parcel in) {
        // InfoBean's class loader lets readParcelable locate InfoBean.CREATOR.
        this.info = in.readParcelable(InfoBean.class.getClassLoader());
        // Rebuilds each element through MediaBean.CREATOR.
        this.media = in.createTypedArrayList(MediaBean.CREATOR);
        this.defaultPlay = in.readString();
        this.freeMinutes = in.readString();
        this.freeSee = in.readInt();
        // The cast relies on this slot holding the Integer or null written by writeValue; any
        // shift in order breaks it.
        this.groupState = (Integer) in.readValue(Integer.class.getClassLoader());
        // Last value written, so reading ends here.
        this.groupList = in.createTypedArrayList(GroupListBean.CREATOR);
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected constructor, and
     * newArray only allocates.
     */
    public static final Parcelable.Creator<CourseDetail> CREATOR = new Parcelable.Creator<CourseDetail>() {
        @Override
        public CourseDetail createFromParcel(Parcel source) {
            return new CourseDetail(source);
        }

        @Override
        public CourseDetail[] newArray(int size) {
            return new CourseDetail[size];
        }
    };

    /**
     * 课程信息。playType: audio/video/audio-video；courseVipType: vip/free/charge；
     * tyeSeeNote 为试看提示；chargeMoneyRmb 为付费课程的价格(非付费课程可为 null)。
     */
    public static class InfoBean implements Parcelable {

        /**
         * Numeric course id, 0 when absent from the JSON.
         */
        private long id;
        private String playType;
        private String courseVipType;
        private String tyeSeeNote;
        /**
         * Boxed Double so a missing price stays null through both JSON parsing and parceling.
         */
        private Double chargeMoneyRmb;

        public long getId() {
            return id;
        }

        public String getPlayType() {
            return playType;
        }

        public String getCourseVipType() {
            return courseVipType;
        }

        public String getTyeSeeNote() {
            return tyeSeeNote;
        }

        public Double getChargeMoneyRmb() {
            return chargeMoneyRmb;
        }

        /**
         * Includes every field, for logging.
         */
        @Override
        public String toString() {
            return "InfoBean{" +
                    "id=" + id +
                    ", playType='" + playType + '\'' +
                    ", courseVipType='" + courseVipType + '\'' +
                    ", tyeSeeNote='" + tyeSeeNote + '\'' +
                    ", chargeMoneyRmb=" + chargeMoneyRmb +
                    '}';
        }

        public InfoBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order: id, playType, courseVipType, tyeSeeNote, chargeMoneyRmb; the Parcel
            // constructor reads the same order.
            dest.writeLong(this.id);
            dest.writeString(this.playType);
            dest.writeString(this.courseVipType);
            dest.writeString(this.tyeSeeNote);
            // writeValue allows a null price, which writeDouble would not.
            dest.writeValue(this.chargeMoneyRmb);
        }

        /**
         * Reads the five values in the order writeToParcel wrote them.
         */
        protected InfoBean(Parcel in) {
            this.id = in.readLong();
            this.playType = in.readString();
            this.courseVipType = in.readString();
            this.tyeSeeNote = in.readString();
            // Cast back from the tagged value; a null price comes back as null.
            this.chargeMoneyRmb = (Double) in.readValue(Double.class.getClassLoader());
        }

        /**
         * Lets CourseDetail read info through readParcelable.
         */
        public static final Parcelable.Creator<InfoBean> CREATOR = new Parcelable.Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel source) {
                return new InfoBean(source);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };
    }

    /**
     * 分组：id 与 MediaBean 的 groupId 对应，category 为组名。
     */
    public static class GroupListBean implements Parcelable {

        /**
         * Boxed Long so it can be compared with MediaBean.groupId through equals and can hold
         * null.
         */
        private Long id;
        private String category;

        /**
         * May return null, and callers matching ids must use equals.
         */
        public Long getId() {
            return id;
        }

        public String getCategory() {
            return category;
        }

        @Override
        public String toString() {
            return "GroupListBean{" +
                    "id=" + id +
                    ", category='" + category + '\'' +
                    '}';
        }

        public GroupListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The id goes first through writeValue for null support, then the category; the
            // constructor reads both in this order.
            dest.writeValue(this.id);
            dest.writeString(this.category);
        }

        /**
         * Reads the id as a tagged value, then the category.
         */
        protected GroupListBean(Parcel in) {
            this.id = (Long) in.readValue(Long.class.getClassLoader());
            this.category = in.readString();
        }

        /**
         * Used by createTypedArrayList to rebuild groupList.
         */
        public static final Parcelable.Creator<GroupListBean> CREATOR = new Parcelable.Creator<GroupListBean>() {
            @Override
            public GroupListBean createFromParcel(Parcel source) {
                return new GroupListBean(source);
            }

            @Override
            public GroupListBean[] newArray(int size) {
                return new GroupListBean[size];
            }
        };
    }

    /**
     * 一条内容(一集)。id 和 groupId 为 Long：调用方用 equals 比较，也作为 Map 的键。
     * contentVipType: vip/free/charge；trySeeState: 1 试看，9 完整播放；lockState 为 1 时未解锁。
     * 计数和状态(点赞、收藏等)在本地操作后会被改写。
     */
    public static class MediaBean implements Parcelable {

        /**
         * Boxed, so compare with equals, since == on Long compares references outside the small
         * cached range.
         */
        private Long id;
        /**
         * Primitive, so a missing course id reads as 0.
         */
        private long courseId;
        /**
         * Boxed like id; null stays null through parceling.
         */
        private Long groupId;
        private String contentName;
        private String contentSummary;
        private String contentImageUrl;
        private String videoUrl;
        private String audioUrl;
        private String contentVipType;
        /**
         * Missing counters and states read as 0; commCount, trySeeState and lockState have getters
         * only, while the others can be rewritten.
         */
        private int likeCount;
        private int likeState;
        private int collCount;
        private int collectState;
        private int shareCount;
        private int learnCount;
        private int commCount;
        private int trySeeState;
        private int lockState;
        /**
         * 各清晰度的播放地址
         */
        private List<RadioListBean> radioList;

        /**
         * May return null; use equals when matching it against other ids.
         */
        public Long getId() {
            return id;
        }

        public long getCourseId() {
            return courseId;
        }

        public Long getGroupId() {
            return groupId;
        }

        public String getContentName() {
            return contentName;
        }

        public String getContentSummary() {
            return contentSummary;
        }

        public String getContentImageUrl() {
            return contentImageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getContentVipType() {
            return contentVipType;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getLikeState() {
            return likeState;
        }

        public void setLikeState(int likeState) {
            this.likeState = likeState;
        }

        public int getCollCount() {
            return collCount;
        }

        public void setCollCount(int collCount) {
            this.collCount = collCount;
        }

        public int getCollectState() {
            return collectState;
        }

        public void setCollectState(int collectState) {
            this.collectState = collectState;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public int getLearnCount() {
            return learnCount;
        }

        public void setLearnCount(int learnCount) {
            this.learnCount = learnCount;
        }

        public int getCommCount() {
            return commCount;
        }

        public int getTrySeeState() {
            return trySeeState;
        }

        public int getLockState() {
            return lockState;
        }

        /**
         * May be null when the server sends no quality options.
         */
        public List<RadioListBean> getRadioList() {
            return radioList;
        }

        /**
         * Leaves out summary, image, counters and the quality list.
         */
        @Override
        public String toString() {
            return "MediaBean{" +
                    "id=" + id +
                    ", courseId=" + courseId +
                    ", groupId=" + groupId +
                    ", contentName='" + contentName + '\'' +
                    ", contentVipType='" + contentVipType + '\'' +
                    ", trySeeState=" + trySeeState +
                    ", lockState=" + lockState +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", audioUrl='" + audioUrl + '\'' +
                    '}';
        }

        public MediaBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Nineteen values in a fixed order, from id to radioList; the Parcel constructor reads
            // the same sequence, so inserting a field on one side only shifts every later read.
            dest.writeValue(this.id);
            dest.writeLong(this.courseId);
            dest.writeValue(this.groupId);
            dest.writeString(this.contentName);
            dest.writeString(this.contentSummary);
            dest.writeString(this.contentImageUrl);
            dest.writeString(this.videoUrl);
            dest.writeString(this.audioUrl);
            dest.writeString(this.contentVipType);
            dest.writeInt(this.likeCount);
            dest.writeInt(this.likeState);
            dest.writeInt(this.collCount);
            dest.writeInt(this.collectState);
            dest.writeInt(this.shareCount);
            dest.writeInt(this.learnCount);
            dest.writeInt(this.commCount);
            dest.writeInt(this.trySeeState);
            dest.writeInt(this.lockState);
            // Each option is written with its own writeToParcel, including select; a null list
            // comes back null.
            dest.writeTypedList(this.radioList);
        }

        /**
         * 读取顺序与 writeToParcel 一致。
         */
        protected MediaBean(Parcel in) {
            // readValue returns the boxed Long, or null, as it was written.
            this.id = (Long) in.readValue(Long.class.getClassLoader());
            this.courseId = in.readLong();
            this.groupId = (Long) in.readValue(Long.class.getClassLoader());
            this.contentName = in.readString();
            this.contentSummary = in.readString();
            this.contentImageUrl = in.readString();
            this.videoUrl = in.readString();
            this.audioUrl = in.readString();
            this.contentVipType = in.readString();
            this.likeCount = in.readInt();
            this.likeState = in.readInt();
            this.collCount = in.readInt();
            this.collectState = in.readInt();
            this.shareCount = in.readInt();
            this.learnCount = in.readInt();
            this.commCount = in.readInt();
            this.trySeeState = in.readInt();
            this.lockState = in.readInt();
            this.radioList = in.createTypedArrayList(RadioListBean.CREATOR);
        }

        /**
         * Used by CourseDetail and createTypedArrayList to rebuild items.
         */
        public static final Parcelable.Creator<MediaBean> CREATOR = new Parcelable.Creator<MediaBean>() {
            @Override
            public MediaBean createFromParcel(Parcel source) {
                return new MediaBean(source);
            }

            @Override
            public MediaBean[] newArray(int size) {
                return new MediaBean[size];
            }
        };

        /**
         * 一种清晰度：ratio 为名称，url 为地址。select 只在本地标记当前选中的清晰度。
         */
        public static class RadioListBean implements Parcelable {

            private String ratio;
            private String url;
            /**
             * False after JSON parsing when absent, and kept as it is when parceled.
             */
            private boolean select;

            public String getRatio() {
                return ratio;
            }

            public String getUrl() {
                return url;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public RadioListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.ratio);
                dest.writeString(this.url);
                // Stored as one byte, 1 or 0; the constructor treats any non-zero byte as true.
                dest.writeByte(this.select ? (byte) 1 : (byte) 0);
            }

            /**
             * Reads ratio, url and then the select byte, in writing order.
             */
            protected RadioListBean(Parcel in) {
                this.ratio = in.readString();
                this.url = in.readString();
                this.select = in.readByte() != 0;
            }

            /**
             * Lets MediaBean rebuild radioList with createTypedArrayList.
             */
            public static final Parcelable.Creator<RadioListBean> CREATOR = new Parcelable.Creator<RadioListBean>() {
                @Override
                public RadioListBean createFromParcel(Parcel source) {
                    return new RadioListBean(source);
                }

                @Override
                public RadioListBean[] newArray(int size) {
                    return new RadioListBean[size];
                }
            };
        }
    }
}
