/*
 * Holds the shop home answer in four lists: slides, subjects, classifies and recommended products.
 * Each list is set and returned as the same reference, with no copy or default.
 */
package com.raltetix.news.qhqss.bean.shop;

import com.raltetix.news.qhqss.bean.news.Classifys;
import com.raltetix.news.qhqss.bean.news.HotRecommends;
import com.raltetix.news.qhqss.bean.news.MerchantSlider;
import com.raltetix.news.qhqss.bean.news.Subjects;

import java.util.List;

/**
 * The shop home: slides, subjects, classifies and recommended products.
 */
public class GetServiceResult {
    private List<MerchantSlider> MerchantSlider;
    /**
     * Entries use the Subjects table row type, so each one carries the same fields that table
     * stores.
     */
    private List<Subjects> Subjects;
    private List<Classifys> Classifys;
    /**
     * Recommended products for the home page; LinkhotResult carries a separate paged product list
     * with its own element type.
     */
    private List<HotRecommends> HotRecommends;

    public List<MerchantSlider> getMerchantSlider() {
        return MerchantSlider;
    }

    public void setMerchantSlider(List<MerchantSlider> MerchantSlider) {
        this.MerchantSlider = MerchantSlider;
    }

    public List<Subjects> getSubjects() {
        return Subjects;
    }

    public void setSubjects(List<Subjects> Subjects) {
        this.Subjects = Subjects;
    }

    public List<Classifys> getClassifys() {
        return Classifys;
    }

    public void setClassifys(List<Classifys> Classifys) {
        this.Classifys = Classifys;
    }

    public List<HotRecommends> getHotRecommends() {
        return HotRecommends;
    }

    public void setHotRecommends(List<HotRecommends> HotRecommends) {
        this.HotRecommends = HotRecommends;
    }
}
