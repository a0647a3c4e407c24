/*
 * Checks login input: a username must be a non-empty string matching the platform email pattern,
 * and a password need only be non-empty.
 */
package com.dorrator.video.utils;

import android.text.TextUtils;
import android.util.Patterns;

public class Validator {

    public boolean validUsername(String username) {

        return !TextUtils.isEmpty(username) && Patterns.EMAIL_ADDRESS.matcher(
                username
        ).matches();
    }

    public boolean validPassword(String password) {

        return !TextUtils.isEmpty(password);
    }
}
