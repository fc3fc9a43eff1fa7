package com.pelnovik.hezisdk.bean;

import java.util.HashMap;

/**
 * Deep-link data handed to HzSDKAppLinksListener: the sharing user, the share token and the
 * custom key/value pairs of the link.
 */
public class HzSDKAppLinksBean {
    private String uid;
    private String token;
    /**
     * Set only through setCustome; toString is the only place it shows.
     */
    private HashMap<String, String> custome;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCustome(HashMap<String, String> custome) {
        this.custome = custome;
    }

    @Override
    public String toString() {
        return "HzSDKAppLinksBean{uid=" + uid + ", token=" + token + ", custome=" + custome + "}";
    }
}
