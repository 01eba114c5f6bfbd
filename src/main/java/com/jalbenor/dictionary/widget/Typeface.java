/*
 * Names the font files bundled under assets/fonts and loads each one lazily. getTypeface creates
 * the android Typeface on first use and caches it in the enum constant, so every later call
 * returns that same instance whatever its context. decorateText and createTypefaceSpan wrap the
 * cached font in a FontSpan that sets it on the text paint.
 */
package com.jalbenor.dictionary.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * References the fonts available in the assets.
 */
public enum Typeface {

    /**
     * TypefaceTextView picks a constant by its ordinal from an XML integer, so reordering or
     * inserting constants changes the font that layouts get.
     */
    Baskerville("Baskerville.ttf"),
    HelveticaNeueLight("HelveticaNeue-Light.ttf"),
    HelveticaNeueMedium("HelveticaNeue-Medium.ttf"),
    ROBOTO_BOLD("Roboto-Bold.ttf"),
    ROBOTO_LIGHT("Roboto-Light.ttf"),
    ROBOTO_MEDIUM("Roboto-Medium.ttf"),
    ROBOTO_REGULAR("Roboto-Regular.ttf");

    private final String fileName;
    private android.graphics.Typeface typeface;

    private Typeface(String fileName) {
        this.fileName = fileName;
    }

    public android.graphics.Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = android.graphics.Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
        }
        return typeface;
    }

    public Object createTypefaceSpan(Context context) {
        return new FontSpan(getTypeface(context));
    }

    public SpannableString decorateText(Context context, CharSequence text) {
        // Null text gives null instead of an empty span.
        if (text == null) {
            return null;
        }
        SpannableString styledText = new SpannableString(text);
        styledText.setSpan(createTypefaceSpan(context), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    /**
     * Span for setting font on a span of text.
     */
    static class FontSpan extends MetricAffectingSpan {

        private final android.graphics.Typeface typeface;

        /**
         * Applies the given typeface to the spanned text.
         */
        public FontSpan(android.graphics.Typeface typeface) {
            this.typeface = typeface;
        }

        /**
         * Used for both measuring and drawing, so text is laid out with the same font metrics it
         * is drawn with.
         */
        private void setPaint(TextPaint textPaint) {
            textPaint.setTypeface(typeface);
            textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

        @Override
        public void updateMeasureState(TextPaint textPaint) {
            setPaint(textPaint);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            setPaint(textPaint);
        }
    }
}
