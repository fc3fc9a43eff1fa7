package com.raltetix.news.qhqss.bean.share;

/**
 * The answer of a share report: the points it earned.
 */
public class PostShareRe {
    private boolean Result;
    /**
     * A new object holds 0 here and false in Result until set.
     */
    private int Integral;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean Result) {
        this.Result = Result;
    }

    public int getIntegral() {
        return Integral;
    }

    public void setIntegral(int Integral) {
        this.Integral = Integral;
    }
}
