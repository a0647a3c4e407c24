/*
 * Shows text cut to a line limit and ended with a bold, colored "... more", while keeping the
 * uncut text so it can be cut again. Text set from outside reaches fullText through onTextChanged
 * and marks the view stale. The next onDraw turns off platform ellipsizing and calls resetText,
 * which measures with StaticLayout at the width inside the padding. It writes the shortened text
 * back under the programmaticChange guard, so the cut text is not taken as new full text. Focus
 * changes swap the ellipsis color and redo the cut when the text is ellipsized.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TVExpandableTextView is a TextView that can be collapsed to
 * a certain number of lines and expanded. The collapsed state
 * is indicated by an ellipsis.
 */
public class TVExpandableTextView extends TextView {

    /**
     * Interface definition for a callback to be invoked when the ellipsized
     * state of the text changes.
     */
    public interface EllipsizeListener {
        /**
         * Called when the ellipsized state of the text changes.
         * @param isEllipsized If true, the text is now ellipsized.
         * If false, the text is now fully shown.
         */
        public void ellipsizeStateChanged(boolean isEllipsized);
    }

    /**
     * HTML template for the visible ellipsis, where %s takes a color string; ELLIPSIS below is its
     * plain text and is the only form used for measuring, so the two must read the same.
     */
    private static final String ELLIPSIS_FORMATTED = "<b><font color='%s'>... more</font></b>";
    private static final String ELLIPSIS = "... more";

    /**
     * Listeners are called in the order they were added, and only when resetText flips
     * isEllipsized; ArrayList keeps duplicates, so a listener added twice is called twice.
     */
    private final List<EllipsizeListener> ellipsizeListeners = new ArrayList<EllipsizeListener>();
    private boolean isEllipsized;
    /**
     * Set when the text or the line limit changes; onDraw recomputes the cut only while this is
     * true.
     */
    private boolean isStale;
    /**
     * True only while resetText calls setText, so onTextChanged does not replace fullText with the
     * shortened text.
     */
    private boolean programmaticChange;
    private String fullText;
    private int maxLines;
    /**
     * maxLines is meaningful only once setMaxLines has run; until then getMaxLines reports -1 and
     * resetText does no cutting.
     */
    private boolean maxLinesSet;
    /**
     * Copies of the values given to setLineSpacing, so the measuring layout spaces lines the same
     * way the view does.
     */
    private float lineSpacingMultiplier = 1.0f;
    private float lineAdditionalVerticalPadding = 0.0f;

    private String mDefaultColor = "#9B9B9B";
    private String mFocusedColor = "#FFFFFF";
    /**
     * Starts with the unfocused color; updateEllipsisText rebuilds it on focus or color changes.
     */
    private String mEllipsisText = String.format(ELLIPSIS_FORMATTED, mDefaultColor);

    public TVExpandableTextView(Context context) {
        super(context);
    }

    public TVExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TVExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null listener is rejected here rather than failing later, during notification.
     */
    public void addEllipsizeListener(EllipsizeListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        ellipsizeListeners.add(listener);
    }

    public void removeEllipsizeListener(EllipsizeListener listener) {
        ellipsizeListeners.remove(listener);
    }

    public boolean isEllipsized() {
        return isEllipsized;
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);

        this.maxLines = maxLines;
        maxLinesSet = true;
        isStale = true;
    }

    @Override
    public int getMaxLines() {
        // Returns -1 when no limit was set, which is the value resetText treats as no cut.
        return maxLinesSet ? maxLines : -1;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineAdditionalVerticalPadding = add;
        this.lineSpacingMultiplier = mult;

        super.setLineSpacing(add, mult);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);

        // Skipped during resetText's own setText, so only text from outside counts as full text.
        if (!programmaticChange) {
            fullText = text.toString();
            isStale = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Calls the superclass directly because this class's setEllipsize ignores all calls;
        // clearing the platform ellipsis keeps it from cutting the text a second time.
        if (isStale) {
            super.setEllipsize(null);
            resetText();
        }
        super.onDraw(canvas);
    }

    /**
     * Calls are dropped; the only cutting comes from resetText, and onDraw clears the platform
     * setting on the superclass.
     */
    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // Ellipsize settings are not respected
    }

    /**
     * Rebuilds the shown text from fullText. If fullText at the current width needs more lines
     * than the limit, it keeps text up to the end of the last allowed line and takes back room for
     * the ellipsis. It then drops trailing words until text plus ELLIPSIS fits.
     */
    private void resetText() {
        int maxLines = getMaxLines();
        String workingText = fullText;
        boolean ellipsized = false;

        if (maxLines != -1) {
            Layout layout = createWorkingLayout(workingText);

            if (layout.getLineCount() > maxLines) {
                workingText = fullText.substring(0, Math.max(0, layout.getLineEnd(maxLines - 1) -
                        (ELLIPSIS.length() + 5))).trim();
                while (createWorkingLayout(workingText + ELLIPSIS).getLineCount() > maxLines) {
                    // Each pass removes the last word at its space; text with no space left ends
                    // the loop even if it still does not fit.
                    int lastSpace = workingText.lastIndexOf(' ');
                    if (lastSpace == -1) {
                        break;
                    }
                    workingText = workingText.substring(0, lastSpace);
                }
                // Only the ellipsis markup is parsed by Html.fromHtml below; the text stays plain.
                ellipsized = true;
            }
        }
        if (!workingText.equals(getText())) {
            // The finally clause resets the guard even if setText throws; otherwise all later text
            // changes would be ignored.
            programmaticChange = true;
            try {
                setText(ellipsized
                        ? TextUtils.concat(workingText, Html.fromHtml(mEllipsisText)) : workingText);
            } finally {
                programmaticChange = false;
            }
        }
        isStale = false;
        // Listeners hear only real changes, not every recompute.
        if (ellipsized != isEllipsized) {
            isEllipsized = ellipsized;
            for (EllipsizeListener listener : ellipsizeListeners) {
                listener.ellipsizeStateChanged(ellipsized);
            }
        }
    }

    /**
     * Measures at the width inside the padding, which only reflects the real view once layout has
     * set the width; that is why resetText runs from onDraw and not from setText.
     */
    private Layout createWorkingLayout(String workingText) {
        return new StaticLayout(workingText, getPaint(), getWidth() - getPaddingLeft() -
                getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                lineAdditionalVerticalPadding, false);
    }

    /**
     * Only rebuilds the markup; the shown text keeps the old color until the next resetText, for
     * example on a focus change.
     */
    public void setFocusedColor(String color) {
        mFocusedColor = color;
        updateEllipsisText();
    }

    private boolean mIsFocused = false;
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        mIsFocused = gainFocus;
        // The color is updated before resetText so the recut text carries it; text that is not
        // ellipsized has no ellipsis to recolor.
        updateEllipsisText();
        if (isEllipsized) {
            resetText();
        }
    }

    private void updateEllipsisText() {
        if (mIsFocused) {
            mEllipsisText = String.format(ELLIPSIS_FORMATTED, mFocusedColor);
        } else {
            mEllipsisText = String.format(ELLIPSIS_FORMATTED, mDefaultColor);
        }
    }
}
