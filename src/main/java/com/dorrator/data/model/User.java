package com.dorrator.data.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A signed-in user of one account (merchant), keyed by userId, email and accountId in User_Table.
 * accountName, the TVOD/SVOD flags, config and driftOffset are filled locally from the user
 * details response before the user is saved.
 */
public class User extends BaseModel {

    @SerializedName("user_id")
    Integer userId;
    @SerializedName("first_name")
    String firstName;
    @SerializedName("last_name")
    String lastName;
    String email;
    String company;
    @SerializedName("account_id")
    Integer accountId;
    String accountName;
    boolean disabled;
    @SerializedName("disable_streaming")
    boolean disableStreaming;
    @SerializedName("disable_downloads")
    boolean disableDownloads;
    boolean isTvod;
    boolean isSvod;
    Config config;
    Integer driftOffset;

    public Integer getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getCompany() {
        return company;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    /**
     * The name of the Android account that holds this user's tokens: the email with the account
     * id, so one email signed in to two accounts gets two names.
     */
    public void generateAccountName() {
        accountName = email + " (" + accountId + ")";
    }

    public boolean isTvod() {
        return isTvod;
    }

    public void setTvod(boolean tvod) {
        isTvod = tvod;
    }

    public boolean isSvod() {
        return isSvod;
    }

    public void setSvod(boolean svod) {
        isSvod = svod;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public Integer getDriftOffset() {
        return driftOffset;
    }

    public void setDriftOffset(Integer driftOffset) {
        this.driftOffset = driftOffset;
    }
}
