package com.raltetix.news.qhqss.util.comparator;

import com.raltetix.news.qhqss.bean.news.ClassifyInfo;

import java.util.Comparator;

/**
 * Orders columns by their saved position (ClassifyDbUtil / ViewUtil store it on each edit).
 */
public class ClassifyComparator implements Comparator<ClassifyInfo> {

    @Override
    public int compare(ClassifyInfo a, ClassifyInfo b) {
        return a.getPosition() < b.getPosition() ? -1 : (a.getPosition() == b.getPosition() ? 0 : 1);
    }
}
