/*
 * Authenticator failure reported with error code 6 and a fixed message.
 */
package com.dorrator.video.exception;

public class UnsupportedAccountTypeException extends AuthenticatorException {

    private static final long serialVersionUID = 1L;

    public UnsupportedAccountTypeException() {
        super(6, "Unsupported account type");
    }

}
