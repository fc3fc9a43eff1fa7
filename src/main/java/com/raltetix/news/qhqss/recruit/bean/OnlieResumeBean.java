package com.raltetix.news.qhqss.recruit.bean;

/**
 * The signed-in user's online résumé; no data while none was saved.
 */
public class OnlieResumeBean {
    /**
     * No setter; readers must check getData() for null before using it.
     */
    private ResumeDetailBean data;

    public ResumeDetailBean getData() {
        return data;
    }
}
