/*
 * Holds a list of state entries, each a Text and a Value, both strings.
 */
package com.raltetix.news.qhqss.bean.volunteer;

import java.util.List;

/**
 * The volunteer activity states.
 */
public class VolunteerStatu {
    /**
     * The field is named List like its type java.util.List; Java still resolves the type in these
     * declarations because field names and type names are kept apart.
     */
    private List<VolunteerStatuBean> List;

    public List<VolunteerStatuBean> getList() {
        return List;
    }

    public void setList(List<VolunteerStatuBean> List) {
        this.List = List;
    }

    public static class VolunteerStatuBean {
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
