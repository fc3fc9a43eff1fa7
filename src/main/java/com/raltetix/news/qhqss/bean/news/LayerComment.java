/*
 * Mixes one comment's data, meaning its author, avatar, text, date, praise values and layer
 * position, with three display booleans that nothing here fills.
 */
package com.raltetix.news.qhqss.bean.news;

/**
 * One comment of a comment layer with its display state.
 */
public class LayerComment {
    /**
     * Idx and UserIdx are ints that read 0 when never set, so an id of 0 cannot be told apart from
     * a missing one.
     */
    private int Idx;
    private int UserIdx;
    private String UserName;
    private String HeadImg;
    private String PostDate;
    private String Detail;
    private int ZambiaCount;
    /**
     * IsPraised is an int, not a boolean, so a test on it must compare numbers. It and ZambiaCount
     * are set independently of each other.
     */
    private int IsPraised;
    /**
     * LayerRowNum and IsMostBottom are ints that start at 0 and change only through their setters.
     */
    private int LayerRowNum;
    private int IsMostBottom;
    /**
     * These three booleans start false. hasMore is read and written through ishasMore and
     * sethasMore, spelled exactly so, and callers must use those names.
     */
    private boolean Ishasclick;
    private boolean OpenMore;
    private boolean hasMore;

    public int getIdx() {
        return Idx;
    }

    public void setIdx(int Idx) {
        this.Idx = Idx;
    }

    public int getUserIdx() {
        return UserIdx;
    }

    public void setUserIdx(int UserIdx) {
        this.UserIdx = UserIdx;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

    public String getPostDate() {
        return PostDate;
    }

    public void setPostDate(String PostDate) {
        this.PostDate = PostDate;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String Detail) {
        this.Detail = Detail;
    }

    public int getZambiaCount() {
        return ZambiaCount;
    }

    public void setZambiaCount(int ZambiaCount) {
        this.ZambiaCount = ZambiaCount;
    }

    public int getIsPraised() {
        return IsPraised;
    }

    public void setIsPraised(int IsPraised) {
        this.IsPraised = IsPraised;
    }

    public int getLayerRowNum() {
        return LayerRowNum;
    }

    public void setLayerRowNum(int LayerRowNum) {
        this.LayerRowNum = LayerRowNum;
    }

    public int getIsMostBottom() {
        return IsMostBottom;
    }

    public void setIsMostBottom(int IsMostBottom) {
        this.IsMostBottom = IsMostBottom;
    }

    public boolean isIshasclick() {
        return Ishasclick;
    }

    public void setIshasclick(boolean Ishasclick) {
        this.Ishasclick = Ishasclick;
    }

    public boolean isOpenMore() {
        return OpenMore;
    }

    public void setOpenMore(boolean OpenMore) {
        this.OpenMore = OpenMore;
    }

    public boolean ishasMore() {
        return hasMore;
    }

    public void sethasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
