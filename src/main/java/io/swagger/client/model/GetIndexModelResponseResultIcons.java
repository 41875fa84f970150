/*
 * Holds one icon entry as an icon string and a label.
 */
package io.swagger.client.model;

public class GetIndexModelResponseResultIcons {
    private String icon;
    private String label;

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }
}
