/*
 * Holds the user part of the index reply: nickname, photo, state, type, area name and area phone,
 * all as strings.
 */
package io.swagger.client.model;

public class GetIndexModelResponseResultUsermodel {
    private String nickname;
    private String photo;
    /**
     * State and type are strings, so compare them as text.
     */
    private String state;
    private String type;
    private String areaname;
    private String areaphone;

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getAreaname() {
        return areaname;
    }

    public String getAreaphone() {
        return areaphone;
    }
}
