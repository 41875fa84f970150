package com.weltaren.app.shower;

/**
 * One picture of the picture viewer: its address or its path on this phone.
 */
public class ImageStr {
    private String image_src;

    public String getImage_src() {
        return image_src;
    }

    public void setImage_src(String image_src) {
        this.image_src = image_src;
    }
}
