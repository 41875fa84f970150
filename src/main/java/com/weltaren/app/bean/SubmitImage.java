package com.weltaren.app.bean;

/**
 * A picture uploaded for a request: the address it is served from.
 */
public class SubmitImage {
    private String iamge_url;

    public String getIamge_url() {
        return iamge_url;
    }

    public void setIamge_url(String iamge_url) {
        this.iamge_url = iamge_url;
    }
}
