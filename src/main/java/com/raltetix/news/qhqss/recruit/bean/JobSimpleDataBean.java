package com.raltetix.news.qhqss.recruit.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a job picker (education, experience or salary range): its id and its name. It is
 * Parcelable so the picker lists travel in intents.
 */
public class JobSimpleDataBean implements Parcelable {
    private int id;
    private String name;

    public JobSimpleDataBean() {
    }

    /**
     * Reads id, then name, in the order writeToParcel writes them; changing one order without the
     * other swaps the fields when unparcelled.
     */
    protected JobSimpleDataBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<JobSimpleDataBean> CREATOR = new Creator<JobSimpleDataBean>() {
        @Override
        public JobSimpleDataBean createFromParcel(Parcel in) {
            return new JobSimpleDataBean(in);
        }

        @Override
        public JobSimpleDataBean[] newArray(int size) {
            return new JobSimpleDataBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Nothing here writes a file descriptor, so this is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
