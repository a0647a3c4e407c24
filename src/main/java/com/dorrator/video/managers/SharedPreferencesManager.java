/*
 * Reads and writes app settings in one SharedPreferences instance under fixed keys: the selected
 * user and account names, a run-once flag, an accounts-updated flag, a generated device id, and
 * the last played media per user. Per-user values use the base key plus "_" and the user id, so
 * user 42's last played resource id sits under "pref_last_played_media_42". Every write goes
 * through commit(), which writes synchronously. Getters fall back to null, false or -1 when
 * nothing is stored.
 */
package com.dorrator.video.managers;

import android.content.SharedPreferences;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.User;
import com.dorrator.video.utils.CardUtils;

import java.util.UUID;

public class SharedPreferencesManager {

    private static final String TAG = SharedPreferencesManager.class.getSimpleName();

    /**
     * These strings are the persisted key names; altering any of them makes values saved under the
     * old name unreachable.
     */
    private static final String PREF_SELECTED_USER = "pref_selected_user";
    private static final String PREF_SELECTED_ACCOUNT = "pref_selected_accout";
    private static final String PREF_ACCOUNTS_UPDATES = "pref_accounts_updated";
    private static final String PREF_HAS_RUN_ONCE = "pref_has_run_once";
    private static final String PREF_DEVICE_ID = "pref_device_id";
    private static final String PREF_LAST_PLAYED_MEDIA = "pref_last_played_media";
    private static final String PREF_LAST_PLAYED_MEDIA_TITLE = "pref_last_played_media_title";
    private static final String PREF_LAST_PLAYED_MEDIA_IMAGE= "pref_last_played_media_image";

    private SharedPreferences mPreferences;

    public SharedPreferencesManager(SharedPreferences prefs) {
        mPreferences = prefs;
    }

    public String getSelectedUserName() {

        return mPreferences.getString(PREF_SELECTED_USER, null);
    }

    /**
     * Returns commit()'s success flag; UserManager passes null to clear the selection, which
     * SharedPreferences treats like removing the key.
     */
    public boolean setSelectedUserName(String username) {

        return mPreferences.edit().putString(PREF_SELECTED_USER, username).commit();
    }

    public String getSelectedAccountName() {

        return mPreferences.getString(PREF_SELECTED_ACCOUNT, null);
    }

    public boolean setSelectedAccountName(String accountName) {

        return mPreferences.edit().putString(PREF_SELECTED_ACCOUNT, accountName).commit();
    }

    public boolean getAccountsUpdated() {

        return mPreferences.getBoolean(PREF_ACCOUNTS_UPDATES, false);
    }

    /**
     * Only ever sets the flag to true; nothing here resets it.
     */
    public void setAccountsUpdated() {

        mPreferences.edit().putBoolean(PREF_ACCOUNTS_UPDATES, true).commit();
    }

    /**
     * Stores the resource id, title and small image URL from CardUtils under three user-suffixed
     * keys, each written and committed in its own edit rather than as one combined change.
     */
    public void setLastPlayedMedia(User user, Media media) {
        mPreferences.edit().putInt(PREF_LAST_PLAYED_MEDIA + "_" + user.getUserId(), media.getResourceId()).commit();
        mPreferences.edit().putString(PREF_LAST_PLAYED_MEDIA_TITLE + "_" + user.getUserId(), media.getTitle()).commit();
        mPreferences.edit().putString(PREF_LAST_PLAYED_MEDIA_IMAGE + "_" + user.getUserId(),
                CardUtils.getMediaImageUrlSmall(media)).commit();
    }

    /**
     * -1 means no media has been recorded for this user.
     */
    public int getLastPlayedMedia(User user) {
        return mPreferences.getInt(PREF_LAST_PLAYED_MEDIA + "_" + user.getUserId(), -1);
    }

    public String getLastPlayedMediaTitle(User user) {
        return mPreferences.getString(PREF_LAST_PLAYED_MEDIA_TITLE + "_" + user.getUserId(), null);
    }

    public String getLastPlayedMediaImage(User user) {
        return mPreferences.getString(PREF_LAST_PLAYED_MEDIA_IMAGE + "_" + user.getUserId(), null);
    }

    /**
     * A null user is ignored here, while the other per-user methods dereference the user directly.
     */
    public void clearLastPlayedMedia(User user) {
        if(user == null)
            return;

        mPreferences.edit().remove(PREF_LAST_PLAYED_MEDIA + "_" + user.getUserId()).commit();
        mPreferences.edit().remove(PREF_LAST_PLAYED_MEDIA_TITLE + "_" + user.getUserId()).commit();
        mPreferences.edit().remove(PREF_LAST_PLAYED_MEDIA_IMAGE + "_" + user.getUserId()).commit();
    }


    public String getDeviceId() {

        return mPreferences.getString(PREF_DEVICE_ID, null);
    }

    /**
     * Each call generates a fresh random UUID and overwrites any stored id, so the id stays stable
     * only if this runs once.
     */
    public void createDeviceId() {
        String deviceId = UUID.randomUUID().toString();

        mPreferences.edit().putString(PREF_DEVICE_ID, deviceId).commit();
    }

    /**
     * Stays false until setHasRunOnce is called; this class never clears it.
     */
    public boolean getHasRunOnce() {
        return mPreferences.getBoolean(PREF_HAS_RUN_ONCE, false);
    }

    public void setHasRunOnce() {
        mPreferences.edit().putBoolean(PREF_HAS_RUN_ONCE, true).commit();
    }
}
