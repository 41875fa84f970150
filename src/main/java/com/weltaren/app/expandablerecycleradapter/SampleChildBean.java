package com.weltaren.app.expandablerecycleradapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the community and price lists: an id, a title and a line of text. Parcelable, since the
 * community picker returns the chosen one in its result.
 */
public class SampleChildBean implements Parcelable {
    private int id;
    private String title;
    private String content;

    public SampleChildBean() {
    }

    private SampleChildBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
    }

    public static final Creator<SampleChildBean> CREATOR = new Creator<SampleChildBean>() {
        @Override
        public SampleChildBean createFromParcel(Parcel in) {
            return new SampleChildBean(in);
        }

        @Override
        public SampleChildBean[] newArray(int size) {
            return new SampleChildBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
    }
}
