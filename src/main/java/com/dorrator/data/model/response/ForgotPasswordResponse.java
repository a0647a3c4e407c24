package com.dorrator.data.model.response;

/**
 * Reply to a password reset request. The app only checks the HTTP status, so it reads no fields.
 */
public class ForgotPasswordResponse {
}
