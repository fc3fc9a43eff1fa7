package com.raltetix.news.qhqss.bean.volunteer;

import java.util.List;

/**
 * The help types a request can be filed under.
 */
public class GetSeekHelpBean {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * One help type: its name and the value sent as Type.
     */
    public static class DataBean {
        private String Text;
        private String Value;

        public String getText() {
            return Text;
        }

        public String getValue() {
            return Value;
        }

        /**
         * Anything that shows items through toString, such as an ArrayAdapter, shows the name.
         * This returns null when Text is null.
         */
        @Override
        public String toString() {
            return Text;
        }
    }
}
