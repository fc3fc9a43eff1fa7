package com.raltetix.news.qhqss.weiget;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.raltetix.news.config.R;

/**
 * Text that is cut to a few lines with an "expand" link when it is longer, and shows a "shrink"
 * link when expanded. The caller hands over the text, the width to measure it at and the state
 * (0 shrunk, 1 expanded); a tap on the link switches the state and tells the listener.
 */
public class ExpandableTextView extends TextView {

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    public interface ExpandListener extends OnExpandListener {
    }

    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;
    private static final int SHRINK_LINES = 4;
    private static final String ELLIPSIS = "\u2026 ";

    private OnExpandListener expandListener;
    private CharSequence content = "";
    private int measureWidth;
    private int state = STATE_SHRINK;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public void updateText(CharSequence text, int width, int state) {
        this.content = text == null ? "" : text;
        this.measureWidth = width;
        this.state = state;
        setText(build());
    }

    public void setContent(CharSequence text, int width, int state) {
        updateText(text, width, state);
    }

    private CharSequence build() {
        int width = measureWidth - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return content;
        }
        TextPaint paint = getPaint();
        Layout layout = new StaticLayout(content, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        if (layout.getLineCount() <= SHRINK_LINES) {
            return content;
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        // The link must not make the text focusable, or a list row holding it loses its item click.
        setFocusable(false);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String link;
        if (state == STATE_EXPAND) {
            builder.append(content).append(" ");
            link = getContext().getString(R.string.expandable_text_shrink);
        } else {
            link = getContext().getString(R.string.expandable_text_expand);
            int lastStart = layout.getLineStart(SHRINK_LINES - 1);
            int end = layout.getLineEnd(SHRINK_LINES - 1);
            float room = width - paint.measureText(ELLIPSIS + link);
            // The last shown line is cut back until the ellipsis and the link fit after it.
            while (end > lastStart && paint.measureText(content, lastStart, end) > room) {
                end--;
            }
            builder.append(content.subSequence(0, end)).append(ELLIPSIS);
        }
        int start = builder.length();
        builder.append(link);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                toggle();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.expandable_text_link));
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void toggle() {
        state = state == STATE_EXPAND ? STATE_SHRINK : STATE_EXPAND;
        setText(build());
        if (expandListener != null) {
            if (state == STATE_EXPAND) {
                expandListener.onExpand(this);
            } else {
                expandListener.onShrink(this);
            }
        }
    }
}
