/*
 * Identifies a forum by Integer id and name.
 */
package io.swagger.client.model;

public class ForumModel {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
