// Stand-in for the Zendesk support SDK's SupportActivity: the help center is an outside service that
// can't be had, so this is a plain support screen naming what was asked for (articles by label, or
// the categories) and who asks (ZendeskConfig's identity). Register it in the manifest.
package com.zendesk.sdk.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.network.impl.ZendeskConfig;

public class SupportActivity extends Activity {
    private static final String EXTRA_LABELS = "extra_labels";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] labels = getIntent().getStringArrayExtra(EXTRA_LABELS);
        AnonymousIdentity identity = ZendeskConfig.INSTANCE.getIdentity();
        String who = identity != null && identity.getEmail() != null ? identity.getEmail() : "anonymous";

        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText("Support\n\n"
                + (labels != null ? "Articles: " + TextUtils.join(", ", labels) : "All categories")
                + "\n\nSigned in as: " + who);
        setTitle("Support");
        setContentView(text);
    }

    public static class Builder {
        private String[] mLabels;

        public Builder listArticlesByLabels(String... labels) {
            mLabels = labels;
            return this;
        }

        public Builder listCategories() {
            mLabels = null;
            return this;
        }

        public void show(Context context) {
            Intent intent = new Intent(context, SupportActivity.class);
            intent.putExtra(EXTRA_LABELS, mLabels);
            context.startActivity(intent);
        }
    }
}
