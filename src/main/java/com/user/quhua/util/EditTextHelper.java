/*
 * For each field, setup sets the number input type and appends a digit filter after the filters
 * the field already had, so those keep working.
 */
package com.user.quhua.util;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/**
 * Sets up the phone number and verification code fields: number keyboard, and only digits are
 * taken (pasted spaces or dashes are dropped).
 */
public class EditTextHelper {

    /**
     * Returns null, which keeps the insertion unchanged, as long as every char is a digit. At the
     * first non-digit the builder starts with the digits before it and then collects only digits,
     * so "12-34" becomes "1234".
     */
    private static final InputFilter DIGITS_ONLY = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c < '0' || c > '9') {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        return kept;
    };

    public static void setup(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter[] old = editText.getFilters();
            InputFilter[] filters = new InputFilter[old.length + 1];
            System.arraycopy(old, 0, filters, 0, old.length);
            filters[old.length] = DIGITS_ONLY;
            editText.setFilters(filters);
        }
    }
}
