/*
 * Holds a list of classes, each a Text and a Value, both strings. It has the same shape as
 * VolunteerStatu.VolunteerStatuBean, but it is a separate type, so entries cannot be passed
 * between the two without copying.
 */
package com.raltetix.news.qhqss.bean.volunteer;

import java.util.List;

/**
 * The volunteer activity classes.
 */
public class VolunteerTypeBean {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private String Text;
        private String Value;

        public String getText() {
            return Text;
        }

        public void setText(String Text) {
            this.Text = Text;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }
}
