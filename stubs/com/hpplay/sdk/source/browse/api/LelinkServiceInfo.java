// Stand-in for the Lelink casting SDK (com.hpplay): one cast receiver found by browsing.
package com.hpplay.sdk.source.browse.api;

/**
 * Holds only name, ip, uid and an online flag; the SDK's class holds more.
 */
public class LelinkServiceInfo {
    private String name;
    private String ip;
    private String uid;
    private boolean onLine;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }
}
