/*
 * Plain holder of getters and setters with no logic of its own. HzSDKHttpRequest reads the user
 * name and mobile for every request, adds the event, province, city and sex to the banner request,
 * and adds the position key to the activity list request; a field left null is sent as an empty
 * value.
 */
package com.pelnovik.hezisdk.bean;

import com.pelnovik.hezisdk.listener.HzSDKListener;

/**
 * What the app hands the SDK for one trigger or banner: the user, the event, the banner position
 * and the listener. Bar resources and icon behaviour flags have no setter and stay at 0 / false.
 */
public class HzSDKBean {
    /**
     * Sent as "username" with every request.
     */
    private String userName;
    /**
     * Sent as "mobile" with every request.
     */
    private String mobile;
    /**
     * Province, city and sex are sent only with the banner request.
     */
    private String province;
    private String city;
    private String sex;
    /**
     * Sent as "token" with the banner request; HzSDKEventType.getType gives such a value, e.g.
     * "login".
     */
    private String event;
    /**
     * Sent as "position_key" with the activity list request.
     */
    private String positionKey;
    /**
     * Receives the web page callbacks; set through setHzSDKListener.
     */
    private HzSDKListener listener;
    private int hzBackIcon;
    private int hzBarBackground;
    private int hzRightIcon;
    private int hzBarTitleColor;
    private boolean iconAutoPullOver;
    private boolean iconAutoTransparent;
    private boolean iconAutoHidden;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public void setPositionKey(String positionKey) {
        this.positionKey = positionKey;
    }

    public HzSDKListener getListener() {
        return listener;
    }

    public void setHzSDKListener(HzSDKListener listener) {
        this.listener = listener;
    }

    public int getHzBackIcon() {
        return hzBackIcon;
    }

    public int getHzBarBackground() {
        return hzBarBackground;
    }

    public int getHzRightIcon() {
        return hzRightIcon;
    }

    public int getHzBarTitleColor() {
        return hzBarTitleColor;
    }

    public boolean isIconAutoPullOver() {
        return iconAutoPullOver;
    }

    public boolean isIconAutoTransparent() {
        return iconAutoTransparent;
    }

    public boolean isIconAutoHidden() {
        return iconAutoHidden;
    }
}
