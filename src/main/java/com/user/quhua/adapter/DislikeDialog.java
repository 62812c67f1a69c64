/*
 * Supplies a custom dislike dialog to the ad SDK's base class. It takes the SDK's tree of
 * FilterWord options and flattens it into one list of leaf words at construction. Each word is
 * shown as a centered TextView in the SDK list view named by getTTDislikeListViewIds. A tap
 * dismisses the dialog and then passes the chosen word, or null, to an optional listener.
 */
package com.user.quhua.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.user.quhua.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {
    private OnDislikeItemClick listener;
    /**
     * Set once in the constructor from flattenWords, so it holds only leaf words and is never
     * null.
     */
    final List<FilterWord> filterWords;
    public DislikeDialog(Context context, List<FilterWord> filterWords) {
        super(context);
        this.filterWords = flattenWords(filterWords);
    }

    /**
     * Can be set at any time before a tap. With no listener, a tap only dismisses the dialog.
     */
    public void setOnDislikeItemClick(OnDislikeItemClick listener) {
        this.listener = listener;
    }

    /**
     * Walks the list depth-first in input order and replaces any word that has second-level
     * options with its flattened children, dropping the parent itself. For example, [A, B{B1, B2},
     * C] becomes [A, B1, B2, C]. A null list gives an empty list.
     */
    private List<FilterWord> flattenWords(List<FilterWord> filters){
        List<FilterWord> filterWords = new ArrayList<>();
        if(filters != null){
            for(FilterWord filterWord : filters){
                if(filterWord.hasSecondOptions()) {
                    filterWords.addAll(flattenWords(filterWord.getOptions()));
                }else{
                    filterWords.add(filterWord);
                }
            }
        }
        return filterWords;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new MyDislikeAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Dismissal happens before the listener is called, so the dialog closes whether or
                // not a listener is set.
                DislikeDialog.this.dismiss();
                if (listener != null) {
                    FilterWord filterWord = null;
                    // Any failure reading or casting the item is caught and turned into null, so
                    // listeners must accept a null word.
                    try {
                        filterWord = (FilterWord) adapterView.getAdapter().getItem(position);
                    } catch (Throwable e) {
                        filterWord = null;
                    }
                    listener.onItemClick(filterWord);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[] { R.id.lv_dislike_custom};
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    class MyDislikeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);

            TextView textView = new TextView(getContext());
            // Padding is 40 raw pixels on each side and is not scaled for screen density.
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }
}
