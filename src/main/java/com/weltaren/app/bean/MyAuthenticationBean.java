package com.weltaren.app.bean;

import java.util.Objects;

/**
 * A certification row: its house, state (1 under review, 2 refused, 3 approved) and the
 * resident's type there (0 owner, 1 tenant, 2 family). Beans of the same certification id are
 * equal.
 */
public class MyAuthenticationBean {
    private int id;
    private String title;
    private int stata;
    private int usertype;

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

    public int getStata() {
        return stata;
    }

    public void setStata(int stata) {
        this.stata = stata;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MyAuthenticationBean)) {
            return false;
        }
        MyAuthenticationBean other = (MyAuthenticationBean) o;
        return id == other.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
