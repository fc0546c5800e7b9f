/*
 * Holds a header row's title view and, on bind, shows the header's title in the market header
 * colour, which it reads through the owning adapter's fragment activity.
 */
package com.solsavia.tictactoe.inappbilling;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.about.items.AboutHeader;

public class AboutHeaderViewHolder extends RecyclerView.ViewHolder {
    public AboutHeader header;
    public TextView titleView;
    final AboutAdapter adapter;
    public View rootView;

    public AboutHeaderViewHolder(AboutAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        titleView = (TextView) view.findViewById(R.id.title);
        rootView = view;
    }

    public void bind(AboutHeader aboutHeader) {
        header = aboutHeader;
        // The activity is read through adapter.fragment on every bind, so the fragment must be
        // attached whenever rows are bound.
        titleView.setTextColor(ContextCompat.getColor(adapter.fragment.getActivity(), R.color.in_app_market_header_list_item));
        titleView.setText(header.title);
    }
}
