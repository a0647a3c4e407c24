/*
 * Holds app configuration as a DBFlow model that Gson fills from the JSON keys named in
 * @SerializedName, with colors kept as strings and turned into color ints on demand. Config_Table
 * persists the id, theme name, colors, header image, category flag, policy texts and the logo's
 * id. The Theme object is built lazily from this instance and is not among those stored columns.
 */
package com.dorrator.data.model;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Config extends BaseModel {

    public static final String LIGHT_THEME = "light";

    public static final String DARK_THEME = "dark";

    /**
     * Package-private so the generated Config_Table can read and set it directly; the adapter's
     * exists check treats 0 or below as not yet saved.
     */
    long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @SerializedName("base_theme")
    private String baseTheme;

    public String getBaseTheme() {
        return baseTheme;
    }

    public void setBaseTheme(String baseTheme) {
        this.baseTheme = baseTheme;
    }

    @SerializedName("primary_color")
    private String primaryColor;

    /**
     * Returns Color.BLACK when the string is null or empty; otherwise Color.parseColor converts
     * it, so "#FF0000" gives 0xFFFF0000 and an unparseable string throws IllegalArgumentException.
     */
    @ColorInt
    public int getPrimaryColorAsColor() {
        if (!TextUtils.isEmpty(primaryColor))
            return Color.parseColor(primaryColor);
        else return Color.BLACK;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    @SerializedName("secondary_color")
    private String secondaryColor;

    /**
     * Same rule as the primary color: null or empty gives Color.BLACK, anything else must parse.
     */
    @ColorInt
    public int getSecondaryColorAsColor() {
        if (!TextUtils.isEmpty(secondaryColor))
            return Color.parseColor(secondaryColor);
        else return Color.BLACK;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    @SerializedName("header_image")
    private String headerImage;

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    /**
     * Stays false when the JSON has no such key; getDisplayCategories and isDisplayCategories both
     * return this one value.
     */
    @SerializedName("display_categories")
    private boolean displayCategories = false;

    public boolean getDisplayCategories() {
        return displayCategories;
    }

    public void setDisplayCategories(boolean displayCategories) {
        this.displayCategories = displayCategories;
    }

    public boolean isDisplayCategories() {
        return displayCategories;
    }

    private Theme theme;

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    /**
     * Built from this Config on the first call and cached; setTheme can replace it, and setting
     * null makes the next call build a new one.
     */
    public Theme getTheme() {
        if (theme == null)
            setTheme(new Theme(this));
        return theme;
    }

    @SerializedName("privacy_policy")
    private String privacyPolicy;

    @SerializedName("terms_of_service")
    private String termsOfService;

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public String getTermsOfService() {
        return termsOfService;
    }

    public void setTermsOfService(String termsOfService) {
        this.termsOfService = termsOfService;
    }

    /**
     * Package-private for the adapter, which stores only the logo's id and reloads the UserLogo by
     * that id when reading.
     */
    UserLogo logo;

    public UserLogo getLogo() {
        return logo;
    }

    public void setLogo(UserLogo logo) {
        this.logo = logo;
    }
}
