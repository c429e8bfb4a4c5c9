/*
 * Binds a list of strings to a RecyclerView. Each row is a bare TextView built in code with no
 * layout file, and the row at a position shows the string at the same index of the list.
 */
package com.meltara.speech.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Lists the mall page's reward lines, a text row each. */
public class ReadingTipsAdapter extends RecyclerView.Adapter<ReadingTipsAdapter.Holder> {
    /**
     * The constructor keeps the list itself rather than a copy, and getItemCount and binding read
     * it directly, so after changing it the caller must notify the adapter.
     */
    public final List<String> items;

    public ReadingTipsAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
