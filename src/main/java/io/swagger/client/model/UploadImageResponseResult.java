/*
 * Holds the two strings of an upload result: a base URL and a URL.
 */
package io.swagger.client.model;

public class UploadImageResponseResult {
    private String baseurl;
    private String url;

    public String getBaseurl() {
        return baseurl;
    }

    public String getUrl() {
        return url;
    }
}
