// Stand-in for the Zendesk support SDK's AnonymousIdentity: who the support screen is shown for;
// every part may be left out.
package com.zendesk.sdk.model.access;

public class AnonymousIdentity {
    private String mName;
    private String mEmail;
    private String mExternalId;

    public String getEmail() {
        return mEmail;
    }

    public static class Builder {
        private final AnonymousIdentity mIdentity = new AnonymousIdentity();

        public Builder withNameIdentifier(String name) {
            mIdentity.mName = name;
            return this;
        }

        public Builder withEmailIdentifier(String email) {
            mIdentity.mEmail = email;
            return this;
        }

        public Builder withExternalIdentifier(String externalId) {
            mIdentity.mExternalId = externalId;
            return this;
        }

        public AnonymousIdentity build() {
            return mIdentity;
        }
    }
}
