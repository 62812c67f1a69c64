/*
 * Puts a list of category names into a TextView as one space-separated string, and hides the view
 * when there are none. A static map from category name to hex color string is filled once, when
 * the class loads.
 */
package com.user.quhua.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryHelper {

    private static Map<String, String> categoryColors = new HashMap<>();

    static {
        categoryColors.put("\u5267\u60c5", "#12C2AB");
        categoryColors.put("\u5947\u5e7b", "#8901E1");
        categoryColors.put("\u641e\u7b11", "#F7N307");
        categoryColors.put("\u52a8\u4f5c", "#006AFA");
        categoryColors.put("\u65e5\u5e38", "#A9BF40");
        categoryColors.put("\u6d6a\u6f2b", "#FD337F");
        categoryColors.put("\u6050\u6016", "#CB0054");
        categoryColors.put("\u90aa\u6076", "#FB6A01");
    }

    /**
     * Delegates directly to bindCategories.
     */
    public static void applyCategories(TextView textView, List<String> categories) {
        bindCategories(textView, categories);
    }

    /**
     * A null or empty list makes the view INVISIBLE, which keeps its space in the layout.
     * Otherwise each name gets a trailing space, so ["a", "b"] becomes "a b ".
     */
    public static void bindCategories(TextView categoryText, List<String> categories) {
        if (categories == null || categories.size() == 0) {
            categoryText.setVisibility(View.INVISIBLE);
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String category : categories) {
            stringBuilder.append(category).append(" ");
        }
        setTextIfNotEmpty(categoryText, stringBuilder.toString());
    }

    /**
     * Null or empty text leaves both the visibility and the content unchanged.
     */
    public static void setTextIfNotEmpty(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) return;
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

}
