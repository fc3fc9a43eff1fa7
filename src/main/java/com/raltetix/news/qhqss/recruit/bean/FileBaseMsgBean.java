package com.raltetix.news.qhqss.recruit.bean;

/**
 * A file that can be attached as a resume.
 */
public class FileBaseMsgBean {
    private String fileName;
    /**
     * The file path is a plain string; nothing here checks that the file exists.
     */
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
