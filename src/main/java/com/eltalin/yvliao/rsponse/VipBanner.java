/*
 * Response whose info object holds one image address string in fp; getFp returns null when nothing
 * set it.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * 开通会员横幅，fp 为首页横幅的图片地址。
 */
public class VipBanner extends YvLiaoHttpResult {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String fp;

        public String getFp() {
            return fp;
        }
    }
}
