/*
 * Masks an ID-card number for display. The view asks getTransformation for the text to draw and
 * gets a MaskedChars wrapper that keeps the source and reads it again on every call. charAt
 * decides for each position whether to show '*' or the real character. subSequence and toString
 * both build their strings through charAt, so they come out masked too.
 */
package com.pelretia.units;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * 掩码显示身份证号：the first 6 and last 4 characters stay visible, the ones between show as '*'.
 */
public class TextTransInformation implements TransformationMethod {

    private static final int KEEP_HEAD = 6;
    private static final int KEEP_TAIL = 4;

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedChars(source);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }

    /** A live view of the source text, so edits show at once. */
    private static class MaskedChars implements CharSequence {
        private final CharSequence mSource;

        MaskedChars(CharSequence source) {
            mSource = source;
        }

        @Override
        public int length() {
            return mSource.length();
        }

        @Override
        public char charAt(int index) {
            int len = mSource.length();
            // With 18 characters, indexes 6 through 13 become '*'. A text of 10 or fewer
            // characters has no index in that range, so it shows unmasked.
            if (index >= KEEP_HEAD && index < len - KEEP_TAIL) {
                return '*';
            }
            return mSource.charAt(index);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // The copy goes through charAt rather than mSource, so any piece taken from this
            // sequence is masked the same way.
            char[] buf = new char[end - start];
            for (int i = start; i < end; i++) {
                buf[i - start] = charAt(i);
            }
            return new String(buf);
        }

        @Override
        public String toString() {
            return subSequence(0, length()).toString();
        }
    }
}
