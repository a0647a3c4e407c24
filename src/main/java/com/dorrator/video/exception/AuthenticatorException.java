package com.dorrator.video.exception;

import android.os.Bundle;

/**
 * Base class for authenticator exceptions; the error code and message are packaged
 * in a failure bundle.
 */
public class AuthenticatorException extends Exception {

    private static final long serialVersionUID = 1L;

    private Bundle mFailureBundle = new Bundle();

    public AuthenticatorException(int errorCode, String errorMessage) {
        mFailureBundle.putInt("errorCode", errorCode);
        mFailureBundle.putString("errorMessage", errorMessage);
    }

    /**
     * Returns the held bundle, not a copy. Its keys are errorCode (an int) and errorMessage (a
     * String).
     */
    public Bundle getFailureBundle() {
        return mFailureBundle;
    }

}
