/*
 * Holds only the access token that a login reply carries.
 */
package io.swagger.client.model;

public class LoginResponseResult {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
