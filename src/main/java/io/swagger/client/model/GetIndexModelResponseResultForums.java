/*
 * Pairs one ForumModel with the list of PostModel entries shown under it.
 */
package io.swagger.client.model;

import java.util.List;

public class GetIndexModelResponseResultForums {
    private ForumModel forummodel;
    private List<PostModel> posts;

    public ForumModel getForummodel() {
        return forummodel;
    }

    public List<PostModel> getPosts() {
        return posts;
    }
}
