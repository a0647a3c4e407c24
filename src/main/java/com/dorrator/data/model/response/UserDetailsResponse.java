package com.dorrator.data.model.response;

import com.dorrator.data.model.Config;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.User;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The signed-in user with the account's config, the user's products, subscriptions and the
 * server's clock drift. Only the number of subscriptions is read: any makes the user SVOD.
 */
public class UserDetailsResponse {

    private User user;

    private Config config;

    private List<Product> products;

    private List<Object> subscriptions;

    @SerializedName("drift_offset")
    private Integer driftOffset;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public List<Product> getProducts() {
        return products;
    }

    public List<Object> getSubscriptions() {
        return subscriptions;
    }

    public Integer getDriftOffset() {
        return driftOffset;
    }
}
