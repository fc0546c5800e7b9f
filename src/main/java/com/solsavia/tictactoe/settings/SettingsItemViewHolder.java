/*
 * Shows one child setting row: bind stores a SettingsListItem, sets its title and marks the row
 * selected when its order equals the fragment's selectedIndex. Every click on the row is passed to
 * the listener with the bound item.
 */
package com.solsavia.tictactoe.settings;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.solsavia.tictactoe.R;

public class SettingsItemViewHolder extends ChildViewHolder
        implements View.OnClickListener
{
    final SettingsListFragment fragment;
    public SettingsListItem item;
    public TextView title;
    public View view;
    public OnSettingsListItemClickListener listener;

    public SettingsItemViewHolder(SettingsListFragment fragment, View itemView, OnSettingsListItemClickListener listener) {
        // call the superclass and pass in the view
        super(itemView);
        this.fragment = fragment;
        title = (TextView) itemView.findViewById(R.id.title);
        view = itemView;
        this.listener = listener;
        view.setOnClickListener(this);
    }

    public void bind(SettingsListItem item) {
        this.item = item;
        view.setSelected(this.item.order == fragment.selectedIndex);
        title.setText(this.item.title);
    }

    @Override
    public void onClick(View view) {
        // Unlike the header holder, this does no expansion handling; item is whatever was bound
        // last, so bind must run before a click.
        listener.onSettingsListItemClick(item);
    }
}
