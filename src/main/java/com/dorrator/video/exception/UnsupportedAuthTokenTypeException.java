/*
 * Authenticator failure with a fixed message, using the same error code 6 as the
 * unsupported-account-type exception.
 */
package com.dorrator.video.exception;

public class UnsupportedAuthTokenTypeException extends AuthenticatorException {

    private static final long serialVersionUID = 1L;

    public UnsupportedAuthTokenTypeException() {
        super(6, "Unsupported auth token type");
    }

}
