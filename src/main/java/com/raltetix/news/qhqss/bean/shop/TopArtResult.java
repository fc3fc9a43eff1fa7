/*
 * Holds a status code and a list of FindHotData items; every getter returns what its setter last
 * stored, and Data stays null until set.
 */
package com.raltetix.news.qhqss.bean.shop;

import com.raltetix.news.qhqss.bean.news.FindHotData;

import java.util.List;

/**
 * The discovery banners.
 */
public class TopArtResult {
    private int Code;
    private List<FindHotData> Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public List<FindHotData> getData() {
        return Data;
    }

    public void setData(List<FindHotData> Data) {
        this.Data = Data;
    }
}
