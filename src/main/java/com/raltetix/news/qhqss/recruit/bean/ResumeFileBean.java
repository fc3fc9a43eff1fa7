package com.raltetix.news.qhqss.recruit.bean;

/**
 * The résumé file the signed-in user uploaded last; no data while none was.
 */
public class ResumeFileBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * fileName and uploadTime have getters only; uploadTime is a plain string.
     */
    public static class DataBean {
        private String fileName;
        private String uploadTime;

        public String getFileName() {
            return fileName;
        }

        public String getUploadTime() {
            return uploadTime;
        }
    }
}
