/*
 * Holds one content string in a Serializable class.
 */
package io.swagger.client.model;

import java.io.Serializable;

public class GetNewsByIdResponseResult implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
