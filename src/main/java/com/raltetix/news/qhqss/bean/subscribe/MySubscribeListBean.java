package com.raltetix.news.qhqss.bean.subscribe;

import java.util.List;

/**
 * The accounts the user has subscribed to, in the user's order.
 */
public class MySubscribeListBean {
    /**
     * There are no setters, so only whatever reads the answer in fills these fields.
     */
    private int Code;
    private List<ViewClasssBean> Data;

    public int getCode() {
        return Code;
    }

    public List<ViewClasssBean> getData() {
        return Data;
    }
}
