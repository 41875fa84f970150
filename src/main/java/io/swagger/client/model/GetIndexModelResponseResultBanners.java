/*
 * Holds one banner: an image string and a link id, kept as a string.
 */
package io.swagger.client.model;

public class GetIndexModelResponseResultBanners {
    private String image;
    private String linkid;

    public String getImage() {
        return image;
    }

    public String getLinkid() {
        return linkid;
    }
}
