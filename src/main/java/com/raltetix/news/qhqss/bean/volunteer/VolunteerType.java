/*
 * A plain holder of an int Id and a Name; TypeList is an ArrayList of these.
 */
package com.raltetix.news.qhqss.bean.volunteer;

/**
 * A volunteer activity type.
 */
public class VolunteerType {
    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
