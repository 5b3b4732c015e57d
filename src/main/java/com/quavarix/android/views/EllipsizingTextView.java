/*
 * A TextView that trims its text to fit maxLines, or, when maxLines is unlimited, as many lines as
 * its height allows, ending the cut text with an ellipsis. Outside calls to setText store the text
 * as fullText and mark needsLayout, as do maxLines changes and, in the height-fitting mode, size
 * and padding changes. The trimming runs lazily in onDraw, which sets the shortened text while
 * settingText keeps fullText intact for later passes.
 */
package com.quavarix.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quavarix.android.FrequencyApplication;

/**
 * A TextView that ellipsizes its text to fit its maximum lines or its available height.
 */
public class EllipsizingTextView extends TextView {

    /**
     * Kept Spanned so concatenating it keeps the text's spans.
     */
    private static final Spanned ellipsis = new SpannedString("\u2026");

    /**
     * Mirrors the value given to super; Integer.MAX_VALUE means fit by height.
     */
    private int maxLines;

    /**
     * Copied from setLineSpacing so buildLayout measures with the same spacing the view draws
     * with.
     */
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;

    private boolean ellipsized;
    /**
     * True only while onDraw sets the trimmed text, so setText won't overwrite fullText with it.
     */
    private boolean settingText;
    private boolean needsLayout;

    private Spanned fullText;

    public EllipsizingTextView(Context context) {
        this(context, null);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Calls super directly because this class's setEllipsize does nothing.
        super.setEllipsize(null);
        setSoundEffectsEnabled(false);
        setTypeface(FrequencyApplication.typefaceRegular);

        TypedArray arr = context.obtainStyledAttributes(attrs, new int[] {
                android.R.attr.maxLines
        });

        // Without a maxLines attribute the default Integer.MAX_VALUE makes the view fit by height.
        setMaxLines(arr.getInt(0, Integer.MAX_VALUE));
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        needsLayout = true;
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    private boolean isMaxLinesUnlimited() {
        return maxLines == Integer.MAX_VALUE;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Text set from outside becomes fullText; a plain string is kept as a Spanned copy.
        if (!settingText) {
            fullText = text instanceof Spanned || text == null ? (Spanned) text : new SpannedString(text);
            needsLayout = true;
        }
        super.setText(text, type);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only in the height-fitting mode does the number of available lines come from the height.
        if (isMaxLinesUnlimited()) {
            needsLayout = true;
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        if (isMaxLinesUnlimited()) {
            needsLayout = true;
        }
    }

    /**
     * Ignored so that only onDraw's trimming ellipsizes.
     */
    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {

    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (needsLayout) {
            if (fullText == null) {
                fullText = new SpannableString("");
            }

            Spanned currentText = fullText;
            Layout layout = buildLayout(currentText);

            int linesAvailable = maxLines;
            if (isMaxLinesUnlimited()) {
                //measure how many lines will fit in the given height
                Layout measureLayout = buildLayout(new SpannedString(""));
                int onelineHeight = measureLayout.getLineBottom(0);
                linesAvailable = (getHeight() - getPaddingTop() - getPaddingBottom()) / onelineHeight;
                // Keeps one line even when the view is shorter than a line.
                if (linesAvailable < 1) {
                    linesAvailable = 1;
                }
            }

            //check which text fits if it is needed
            boolean ellipsized = false;
            if (layout.getLineCount() > linesAvailable) {
                // Starts from the text filling the first linesAvailable lines, then drops one
                // trailing word at a time until text plus ellipsis fits.
                for(currentText = (Spanned) fullText.subSequence(0, layout.getLineEnd(linesAvailable-1));;) {
                    if (buildLayout((Spanned) TextUtils.concat(currentText, ellipsis)).getLineCount() > linesAvailable) {
                        int index = currentText.toString().lastIndexOf(' ');
                        // With no space left the text can't be cut by word, so the ellipsis is
                        // appended even if it still overflows.
                        if (index == -1) {
                            break;
                        }
                        // Cuts at the last space, dropping the space as well.
                        currentText = (Spanned) currentText.subSequence(0, index);
                    } else {
                        break;
                    }
                }
                currentText = (Spanned) TextUtils.concat(currentText, ellipsis);
                ellipsized = true;
            }

            // An equal text skips a needless setText.
            if (!currentText.equals(getText())) {
                settingText = true;
                try {
                    // Runs with settingText true, so fullText keeps the complete text for later
                    // relayouts.
                    setText(currentText);
                } finally {
                    settingText = false;
                }
            }
            needsLayout = false;

            if (ellipsized != this.ellipsized) {
                this.ellipsized = ellipsized;
            }
        }
        super.onDraw(canvas);
    }

    private Layout buildLayout(Spanned text) {
        if (text == null) {
            text = new SpannedString("");
        }
        // Laid out at the content width with the view's paint and spacing, so line counts match
        // what the TextView draws.
        return new StaticLayout(text,
                getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
    }

}
