/*
 * Checks Validator's two rules: a username passes only when it looks like an email address, with
 * empty, null and a bare name all rejected; a password passes when it is non-empty, with empty and
 * null rejected.
 */
package com.dorrator.video.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    private final Validator validator = new Validator();

    @Test
    public void usernameMustBeAnEmailAddress() {
        assertTrue(validator.validUsername("viewer@example.com"));
        assertFalse(validator.validUsername(""));
        assertFalse(validator.validUsername(null));
        assertFalse(validator.validUsername("viewer"));
    }

    @Test
    public void passwordMustNotBeEmpty() {
        assertTrue(validator.validPassword("secret"));
        assertFalse(validator.validPassword(""));
        assertFalse(validator.validPassword(null));
    }
}
