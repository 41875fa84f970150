/*
 * Holds a resident profile as strings for nickname, photo, sex, birthday, state, type and full
 * address, plus an integer score.
 */
package io.swagger.client.model;

public class MyIndexResponseResult {
    private String nickname;
    private String photo;
    private String sex;
    private String birthday;
    private String state;
    private String type;
    private String fulladdress;
    /**
     * No default is set, so the score stays null until something fills it, and unboxing it to an
     * int while it is null throws.
     */
    private Integer score;

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getFulladdress() {
        return fulladdress;
    }

    public Integer getScore() {
        return score;
    }
}
