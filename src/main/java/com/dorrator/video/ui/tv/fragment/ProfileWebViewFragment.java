/*
 * Shows a profile pane whose body starts as the address from the arguments and, for addresses
 * starting with "http", is replaced by the fetched page rendered from HTML. newInstance stores the
 * title and address, onCreateView binds and fills the views and starts the fetch, and the OkHttp
 * callback posts the rendered text back through the bound view.
 */
package com.dorrator.video.ui.tv.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrator.video.R;

import java.io.IOException;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Profile pane for a web page (terms, privacy, contact): its title, and the page's text, since a
 * TV has no browser to open it in. Until the page arrives, or if it can't be had, the address
 * shows instead.
 */
public class ProfileWebViewFragment extends Fragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_URL = "url";

    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.text_description)
    TextView mDescriptionText;

    private Unbinder mUnbinder;

    /**
     * Arguments are used rather than fields so the title and address come back when the system
     * recreates the fragment.
     */
    public static ProfileWebViewFragment newInstance(String title, String url) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_URL, url);
        ProfileWebViewFragment fragment = new ProfileWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tv_fragment_profile_web_view, container, false);
        // The bound fields stay null until this call, so it must come before the setText calls.
        mUnbinder = ButterKnife.bind(this, view);
        String url = getArguments().getString(ARG_URL);
        mTitleText.setText(getArguments().getString(ARG_TITLE));
        mDescriptionText.setText(url);
        // Null or non-http addresses are not fetched and stay shown as plain text.
        if (url != null && url.startsWith("http")) {
            loadPage(url);
        }
        return view;
    }

    private void loadPage(String url) {
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-successful response leaves page null, so the address stays on screen.
                final String page = response.isSuccessful() ? response.body().string() : null;
                response.close();
                // Reading the field once means the null check and the posted Runnable use the same
                // view, even if onDestroyView clears the field meanwhile.
                final TextView description = mDescriptionText;
                if (page != null && description != null) {
                    // The callback runs on an OkHttp thread, so the text change is posted to the
                    // view's UI thread.
                    description.post(new Runnable() {
                        @Override
                        public void run() {
                            description.setText(Html.fromHtml(page));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which the response callback checks before posting.
        mUnbinder.unbind();
    }
}
