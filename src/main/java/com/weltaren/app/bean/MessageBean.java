package com.weltaren.app.bean;

import java.util.Objects;

/**
 * A message row, or a rating tag of ScoreDialog: is_read marks a read message (a chosen tag),
 * is_show the normal list mode, is_select a row chosen for the bulk actions (1) or not (0). Two
 * beans with the same id, title, text and time are equal.
 */
public class MessageBean {
    private String id;
    private String title;
    private String context;
    private String time;
    private boolean is_read;
    private boolean is_show;
    private int is_select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public boolean isIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    public int getIs_select() {
        return is_select;
    }

    public void setIs_select(int is_select) {
        this.is_select = is_select;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MessageBean)) {
            return false;
        }
        MessageBean other = (MessageBean) o;
        return Objects.equals(id, other.id) && Objects.equals(title, other.title) && Objects.equals(context, other.context) && Objects.equals(time, other.time);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, context, time);
    }
}
