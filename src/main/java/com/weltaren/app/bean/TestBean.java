package com.weltaren.app.bean;

/**
 * A community-life card: title, text, time, picture and the view and like counts.
 */
public class TestBean {
    private String title;
    private String content;
    private String time;
    private String imageurl;
    private int count;
    private int flower;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getImageurl() {
        return imageurl;
    }

    public int getCount() {
        return count;
    }

    public int getFlower() {
        return flower;
    }
}
