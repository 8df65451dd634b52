/*
 * Sets a text view's typeface from a font asset named in layout XML, through a static cache shared
 * by every instance so that each asset name is loaded at most once per process. The two
 * constructors that receive attributes call init, which reads the attribute and asks the
 * synchronized cache; the context-only constructor sets no font.
 */
package com.selriria.zortstournament.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.selriria.zortstournament.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A TextView whose fontAssetName attribute names a font file under assets. When that asset is
 * missing or unreadable the default typeface stays.
 */
public class CustomizedTextView extends AppCompatTextView {
    private static final String TAG = CustomizedTextView.class.getCanonicalName();
    // One Typeface per asset name; a null value records an asset that could not be loaded.
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    public CustomizedTextView(Context context) {
        super(context);
    }

    public CustomizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomizedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomizedTextView, 0, 0);
        String fontAssetName = a.getString(R.styleable.CustomizedTextView_fontAssetName);
        a.recycle();
        // The attribute is absent when null; the layout editor's preview also keeps the default
        // typeface.
        if (fontAssetName == null || isInEditMode()) {
            return;
        }
        Typeface typeface = getTypeface(context, fontAssetName);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    /**
     * Synchronized because the shared HashMap is not thread-safe.
     */
    private static synchronized Typeface getTypeface(Context context, String fontAssetName) {
        // Tested with containsKey rather than a null get, so a failed name, stored as null, is not
        // retried.
        if (!TYPEFACES.containsKey(fontAssetName)) {
            Typeface typeface = null;
            try {
                // Missing or unreadable assets throw a RuntimeException here, which is logged and
                // leaves null.
                typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            } catch (RuntimeException e) {
                Log.i(TAG, "no font asset " + fontAssetName);
            }
            TYPEFACES.put(fontAssetName, typeface);
        }
        return TYPEFACES.get(fontAssetName);
    }
}
