package com.dorrator.data.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The OAuth token response of oauth/token. created_at is when the token was issued and
 * expires_in how long it lasts, both in seconds.
 */
public class AuthenticationResponse {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("expires_in")
    private long expiresIn;

    @SerializedName("created_at")
    private long createdAt;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
