/*
 * Groups ArealistResponseAreas entries under one address category string.
 */
package io.swagger.client.model;

import java.util.List;

public class ArealistResponseResult {
    private String addresscategory;
    private List<ArealistResponseAreas> areas;

    public String getAddresscategory() {
        return addresscategory;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<ArealistResponseAreas> getAreas() {
        return areas;
    }
}
