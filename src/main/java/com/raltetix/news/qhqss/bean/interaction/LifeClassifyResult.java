package com.raltetix.news.qhqss.bean.interaction;

import com.raltetix.news.qhqss.bean.mine.LifeClassify;
import java.util.List;

/**
 * The classifies of the local-life grid.
 */
public class LifeClassifyResult {
    /**
     * There is no setter, so the list stays null unless filled in from outside; check it before
     * iterating.
     */
    private List<LifeClassify> Data;

    public List<LifeClassify> getData() {
        return Data;
    }
}
