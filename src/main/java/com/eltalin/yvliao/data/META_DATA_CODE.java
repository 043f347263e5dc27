/*
 * Holds the single key string "applicationId" as a shared constant.
 */
package com.eltalin.yvliao.data;

public class META_DATA_CODE {
    public static final String APP_ID="applicationId";
}
