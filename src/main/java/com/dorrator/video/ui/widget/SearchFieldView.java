/*
 * Wraps an EditText in a search box that reports queries through OnSearchListener. init inflates
 * the layout, binds mSearchText, adds a tinted clear icon on the right and wires its listeners.
 * The IME search action and the Enter key submit non-empty text, a tap on the icon empties the
 * field, and a text change that leaves the field empty is reported as an empty query.
 * mHasValidatedOnce lets the first text change after a reset pass silently, so setText can fill
 * the field without firing a search. The listener is dropped on detach and stays null until it is
 * set again.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Theme;
import com.dorrator.video.R;

public class SearchFieldView extends FrameLayout implements TextView.OnEditorActionListener, TextWatcher {
    private static final String TAG = "SearchFieldView";

    @BindView(R.id.edit_text_search)
    EditText mSearchText;

    private boolean mHasValidatedOnce = false;
    private OnSearchListener mListener;

    public SearchFieldView(@NonNull Context context) {
        this(context, null);
    }

    public SearchFieldView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchFieldView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_search_field, this);
        ButterKnife.bind(this);

        // Bounds are set by hand because setCompoundDrawables uses them as given; the touch
        // listener below reads their width to find the tap area.
        final Drawable drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_clear, null);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.setColorFilter(getResources().getColor(R.color.dark_grey), PorterDuff.Mode.SRC_IN);
        mSearchText.setCompoundDrawables(null, null, drawable, null);

        mSearchText.setOnEditorActionListener(this);
        mSearchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter submits on key down and is consumed even when the text is empty or no
                // listener is set, so it never reaches the EditText.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    String input = mSearchText.getText().toString();
                    if (!TextUtils.isEmpty(input) && mListener != null) {
                        mListener.onSearch(input);
                    }
                    return true;
                }
                return false;
            }
        });

        // Tapping the clear icon on the right edge empties the field
        mSearchText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A lift counts as a clear only inside the rightmost strip as wide as the
                    // icon: for a 400 px field and a 48 px icon, any x above 352 clears. Returning
                    // false lets the EditText still handle the touch.
                    if (event.getX() > v.getWidth() - drawable.getBounds().width()) {
                        EditText editText = (EditText) v;
                        editText.setText("");
                    }
                }
                return false;
            }
        });
        mSearchText.addTextChangedListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String input = v.getText().toString();
        // Only the search action with non-empty text and a listener is consumed; any other case
        // writes the same text back through setText, which resets mHasValidatedOnce so that write
        // is not reported.
        if (EditorInfo.IME_ACTION_SEARCH == actionId && !TextUtils.isEmpty(input) && mListener != null) {
            mListener.onSearch(input);
            return true;
        }
        setText(input);
        return false;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        mListener = listener;
    }

    public void setText(String text) {
        mHasValidatedOnce = false;
        mSearchText.setText(text);
    }

    public void setTheme(@NonNull Theme theme) {
        // mutate gives this field its own background state, so the tint does not reach other views
        // that share the drawable.
        mSearchText.getBackground().mutate().setColorFilter(theme.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
    }

    ///////////////////////////////////////////////////////////////////////////
    // TextWatcher
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: setText("cats") clears the flag, the change it causes sets the flag and
        // returns; a later clear to "" passes this check and calls onSearch("").
        if (!mHasValidatedOnce) {
            mHasValidatedOnce = true;
            return;
        }

        if (TextUtils.isEmpty(s) && mListener != null) {
            mListener.onSearch(s.toString());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mListener = null;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface OnSearchListener {
        void onSearch(String query);
    }
}
