/*
 * Turns image tokens in any text given to setText into inline drawables by covering each token's
 * characters with an ImageSpan.
 */
package com.selriria.zortstournament.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that shows drawables inline. Each token [img src=drawable_name/] in the text is
 * replaced by that drawable, sized to the line height. Tokens naming no drawable stay as text.
 */
public class TextViewWithImages extends AppCompatTextView {
    /**
     * Group 1 is the resource name; "[img src=trophy/]" yields "trophy".
     */
    private static final Pattern IMAGE_TOKEN = Pattern.compile("\\[img src=([a-zA-Z0-9_]+)/\\]");

    public TextViewWithImages(Context context) {
        super(context);
    }

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithImages(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The builder below needs non-null text.
        if (text == null) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        Matcher matcher = IMAGE_TOKEN.matcher(text);
        // Images are squares one line high, so a drawable's own aspect ratio is not kept.
        int size = getLineHeight();
        while (matcher.find()) {
            // getIdentifier returns 0 for a name with no drawable in the app's package.
            int id = getResources().getIdentifier(matcher.group(1), "drawable", getContext().getPackageName());
            Drawable drawable = id == 0 ? null : ContextCompat.getDrawable(getContext(), id);
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The caller's buffer type is always replaced, even when no token matched.
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
