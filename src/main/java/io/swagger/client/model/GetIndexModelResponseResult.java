/*
 * Bundles the parts of one index reply: a user model, weather and traffic objects, and lists of
 * banners, icons and forums with their posts.
 */
package io.swagger.client.model;

import java.util.List;

public class GetIndexModelResponseResult {
    private GetIndexModelResponseResultUsermodel usermodel;
    /**
     * List getters return the held lists themselves, so callers that change them change this
     * object.
     */
    private List<GetIndexModelResponseResultBanners> banners;
    /**
     * A part never filled stays null.
     */
    private GetIndexModelResponseResultWeather weather;
    private GetIndexModelResponseResultTraffic traffic;
    private List<GetIndexModelResponseResultIcons> icons;
    private List<GetIndexModelResponseResultForums> forums;

    public GetIndexModelResponseResultUsermodel getUsermodel() {
        return usermodel;
    }

    public List<GetIndexModelResponseResultBanners> getBanners() {
        return banners;
    }

    public GetIndexModelResponseResultWeather getWeather() {
        return weather;
    }

    public GetIndexModelResponseResultTraffic getTraffic() {
        return traffic;
    }

    public List<GetIndexModelResponseResultIcons> getIcons() {
        return icons;
    }

    public List<GetIndexModelResponseResultForums> getForums() {
        return forums;
    }
}
