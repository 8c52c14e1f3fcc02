/*
 * Feeds a list of Message entries into a RecyclerView: each row inflates a VMessageBinding, and on
 * bind the entry's date becomes a short day-month label that is stored back on the entry before
 * the entry is handed to the binding. The list is held by reference, so its current size and
 * contents are read on every count and bind.
 */
package com.landalin.core.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.landalin.common.models.scripts.Message;
import com.landalin.databinding.VMessageBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.ViewHolder> {

    private List<Message> data;

    public MessagesAdapter(List<Message> data) {
        this.data = data;
    }


    /**
     * Keeps the binding of the row root so onBindViewHolder can set the message without looking up
     * views.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        VMessageBinding binding;

        ViewHolder(View v) {
            super(v);

            binding = DataBindingUtil.bind(v);
        }
    }

    @Override
    public MessagesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VMessageBinding binding = VMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MessagesAdapter.ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(MessagesAdapter.ViewHolder holder, final int position) {
        Message entry = data.get(position);
        Date date = entry.getDate();
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM");
        String formatDate = date == null ? "" : dateFormat.format(date);
        // Uses the default locale, and a null date gives an empty label. If the month abbreviation
        // has no dot, the second pattern adds a literal one: 5 March in an English locale gives "5
        // Mar", which becomes "5 Mar.". Labels that already contain a dot are kept as they are.
        if (date != null && !formatDate.contains("."))
            entry.setDateString(new SimpleDateFormat("d MMM.").format(date));
        else
            entry.setDateString(formatDate);
        holder.binding.setMessage(entry);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
