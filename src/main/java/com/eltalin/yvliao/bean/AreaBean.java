/*
 * Holds the area-code response in two steps. Each data entry carries its country list as raw JSON
 * text in datas. CountryDataBean is the shape that text is parsed into, one object per country.
 */
package com.eltalin.yvliao.bean;

import java.util.List;

/**
 * 国家/地区区号列表。
 */
public class AreaBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * datas 是一段 JSON 文本，调用方再解析成 CountryDataBean。
     */
    public static class DataBean {

        private String datas;

        public String getDatas() {
            return datas;
        }

        public static class CountryDataBean {

            /**
             * The dialling prefix is kept as text.
             */
            private String telAreaCode;
            private String name;
            private String country;

            public String getTelAreaCode() {
                return telAreaCode;
            }

            public String getName() {
                return name;
            }

            public String getCountry() {
                return country;
            }
        }
    }
}
