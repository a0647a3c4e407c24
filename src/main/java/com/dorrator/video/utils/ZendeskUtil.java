/*
 * Opens the Zendesk help center screen from an activity, setting up a SupportActivity builder from
 * a string-array resource of labels before showing it.
 */
package com.dorrator.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.dorrator.video.R;
import com.zendesk.sdk.feedback.BaseZendeskFeedbackConfiguration;
import com.zendesk.sdk.support.SupportActivity;

import java.util.Arrays;
import java.util.List;

public class ZendeskUtil {

    public static void showContactCenter(Activity activity) {

        Resources res = activity.getResources();
        // Because the labels come from a resource, the list can vary with locale or other
        // configuration qualifiers, so the view chosen below can differ between devices.
        String[] categories = res.getStringArray(R.array.zendesk_labels);

        SupportActivity.Builder supportActivityBuilder = new SupportActivity.Builder();


        /**
         * Show Zendesk categories instead of help center articles if
         * there are no labels to show
         */
        if (categories.length > 0) {
            supportActivityBuilder.listArticlesByLabels(categories);
        } else {
            supportActivityBuilder.listCategories();
        }

        // All options must be set on the builder before show, which starts the support screen from
        // the given activity.
        supportActivityBuilder.show(activity);
    }


    private static class FeedbackConfiguration extends BaseZendeskFeedbackConfiguration {

        Context context;

        FeedbackConfiguration(Context context) {
            this.context = context;
        }


        @Override
        public List<String> getTags() {

            String appVersion = "Game:";
            // Build version
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                appVersion += info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            return Arrays.asList("Android", "SDK:1.6.1.1", appVersion);
        }


        @Override
        public String getRequestSubject() {
            return "";
        }
    }


}
