/*
 * Stand-in for the platform SDK's signed-in user: its id, channel (from) and token.
 */
package com.xy.common.xysdk.data;

public class XYUserInfo {
    public String id;
    public String account;
    public String nickname;
    public String from;
    public String phone;
    public String token;

    public XYUserInfo(String id, String account, String nickname, String from, String phone, String token) {
        this.id = id;
        this.account = account;
        this.nickname = nickname;
        this.from = from == null ? "" : from;
        this.phone = phone;
        this.token = token;
    }

    public boolean isUC() {
        return "uc".equals(from);
    }

    public boolean isTouTiao() {
        return "toutiao".equals(from);
    }

    public boolean isKuaiShou() {
        return "kuaishou".equals(from);
    }

    public boolean isBaidu() {
        return "baidu".equals(from);
    }
}
