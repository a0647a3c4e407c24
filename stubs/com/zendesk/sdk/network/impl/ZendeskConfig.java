// Stand-in for the Zendesk support SDK's ZendeskConfig: support is an outside service that can't be
// had, so the configuration only keeps the identity that the support screen is shown for.
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.access.AnonymousIdentity;

public enum ZendeskConfig {
    INSTANCE;

    private AnonymousIdentity mIdentity;

    public synchronized void setIdentity(AnonymousIdentity identity) {
        mIdentity = identity;
    }

    public synchronized AnonymousIdentity getIdentity() {
        return mIdentity;
    }
}
