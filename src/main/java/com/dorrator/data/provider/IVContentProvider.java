package com.dorrator.data.provider;

import android.net.Uri;

public class IVContentProvider {

    public static final String BASE_CONTENT_URI = "content://";

    public static class User {
        public static final String ENDPOINT = "User";

        public static Uri CONTENT_URI = buildUri(ENDPOINT);

        private static Uri buildUri(String... paths) {
            // This authority must match the one IVContentProvider_Provider registers, or the URI
            // will not match its UriMatcher.
            Uri.Builder builder = Uri.parse(IVContentProvider.BASE_CONTENT_URI + "com.samplestudio.video").buildUpon();
            for (String path : paths) {
                builder.appendPath(path);
            }
            return builder.build();
        }
    }

}
