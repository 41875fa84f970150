/*
 * Holds one order log entry as a title, a content text and a creation time, all kept as strings.
 */
package io.swagger.client.model;

public class OrderlogModel {
    private String title;
    private String content;
    private String createtime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }
}
