// Stand-in for leanback's SearchFragment: a search field (with a voice button when the app gives a
// SpeechRecognitionCallback) over the rows of results. Query text goes to the SearchResultProvider,
// whose results adapter is shown. The app's layout lb_search_fragment, when it has one, is laid over
// this view for the app's own views (progress, messages).
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.SpeechRecognitionCallback;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchFragment extends Fragment {

    public interface SearchResultProvider {
        ObjectAdapter getResultsAdapter();

        boolean onQueryTextChange(String newQuery);

        boolean onQueryTextSubmit(String query);
    }

    private SearchResultProvider mProvider;
    private SpeechRecognitionCallback mSpeechRecognitionCallback;
    private OnItemViewClickedListener mOnItemViewClickedListener;
    private OnItemViewSelectedListener mOnItemViewSelectedListener;
    private EditText mSearchText;
    private Button mSpeechButton;
    private RowsFragment mRowsFragment;

    public void setSearchResultProvider(SearchResultProvider provider) {
        mProvider = provider;
        if (mRowsFragment != null) {
            mRowsFragment.setAdapter(provider.getResultsAdapter());
        }
    }

    public void setSpeechRecognitionCallback(SpeechRecognitionCallback callback) {
        mSpeechRecognitionCallback = callback;
        if (mSpeechButton != null) {
            // With no callback this stub hides the voice button; leanback's search bar keeps its
            // microphone and listens through the platform speech recognizer itself.
            mSpeechButton.setVisibility(callback == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        mOnItemViewClickedListener = listener;
        if (mRowsFragment != null) {
            mRowsFragment.setOnItemViewClickedListener(listener);
        }
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        mOnItemViewSelectedListener = listener;
        if (mRowsFragment != null) {
            mRowsFragment.setOnItemViewSelectedListener(listener);
        }
    }

    /** An intent that asks a speech recognizer for a free-form query. */
    public Intent getRecognizerIntent() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        return intent;
    }

    /** Takes the best match of a recognizer's result as the query, and submits it if asked. */
    public void setSearchQuery(Intent intent, boolean submit) {
        ArrayList<String> matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (matches == null || matches.isEmpty()) {
            return;
        }
        String query = matches.get(0);
        if (mSearchText != null) {
            mSearchText.setText(query);
        } else if (mProvider != null) {
            mProvider.onQueryTextChange(query);
        }
        if (submit && mProvider != null) {
            mProvider.onQueryTextSubmit(query);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        root.addView(content);

        LinearLayout bar = new LinearLayout(inflater.getContext());
        mSpeechButton = new Button(inflater.getContext());
        mSpeechButton.setText("Voice");
        mSpeechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSpeechRecognitionCallback != null) {
                    mSpeechRecognitionCallback.recognizeSpeech();
                }
            }
        });
        bar.addView(mSpeechButton);
        mSearchText = new EditText(inflater.getContext());
        mSearchText.setSingleLine(true);
        mSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchText.setHint(android.R.string.search_go);
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mProvider != null) {
                    mProvider.onQueryTextChange(s.toString());
                }
            }
        });
        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (mProvider == null) {
                    return false;
                }
                return mProvider.onQueryTextSubmit(v.getText().toString());
            }
        });
        bar.addView(mSearchText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(bar);
        setSpeechRecognitionCallback(mSpeechRecognitionCallback);

        FrameLayout results = new FrameLayout(inflater.getContext());
        results.setId(View.generateViewId());
        content.addView(results, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mRowsFragment = new RowsFragment();
        mRowsFragment.setAdapter(mProvider == null ? null : mProvider.getResultsAdapter());
        mRowsFragment.setOnItemViewClickedListener(mOnItemViewClickedListener);
        mRowsFragment.setOnItemViewSelectedListener(mOnItemViewSelectedListener);
        getChildFragmentManager().beginTransaction().replace(results.getId(), mRowsFragment).commit();

        View appViews = AppResources.inflate(inflater, root, "lb_search_fragment");
        if (appViews != null) {
            root.addView(appViews);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSearchText = null;
        mSpeechButton = null;
        mRowsFragment = null;
    }
}
