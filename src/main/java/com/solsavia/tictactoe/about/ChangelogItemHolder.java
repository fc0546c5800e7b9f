package com.solsavia.tictactoe.about;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.about.items.AboutItem;
import com.solsavia.tictactoe.about.items.ChangelogItem;

/** A view-holder designed to store about items for regular list entries */
public class ChangelogItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ChangelogItem item;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView actionView;
    public CardView cardView;
    public View itemView;
    private AboutItemClickListener clickListener;
    final ChangelogAdapter adapter;


    public ChangelogItemHolder(ChangelogAdapter adapter, View itemView, AboutItemClickListener clickListener) {
        super(itemView);

        // Set the parent adapter and click listener
        this.adapter = adapter;
        // Card taps go through this listener, and action icon taps go through
        // ChangelogClickListener. Both end in openChangelog.
        this.clickListener = clickListener;
        this.itemView = itemView;

        // Determine the item views from the card
        titleView = (TextView)itemView.findViewById(R.id.title);
        subtitleView = (TextView)itemView.findViewById(R.id.sub_title);
        actionView = (ImageView)itemView.findViewById(R.id.action);
        cardView = (CardView)itemView.findViewById(R.id.card_view);

        // Configure ripple-settings for the view
        new com.dranevia.RippleBuilder(itemView.findViewById(R.id.inner_card_view))
                .setRippleDuration(adapter.fragment.getResources().getInteger(R.integer.ripple_duration))
                .setRippleFadeDuration(adapter.fragment.getResources().getInteger(R.integer.ripple_fade_duration))
                .setRippleOverlay(false)
                .setRippleHover(true)
                .setDefaultRippleAlpha(0.05f)
                .setRippleColor(android.support.v4.content.ContextCompat.getColor(adapter.fragment.getActivity(), R.color.ripple))
                .setRippleDelayClick(true)
                .build();

        // Add on-item-click listener to the card
        cardView.findViewById(R.id.inner_card_view).setOnClickListener(this);
    }


    /** Show data in this view-holder for a given AboutItem */
    public void bind(AboutItem item) {
        // The cast fails for any item that is not a ChangelogItem.
        this.item = (ChangelogItem)item;


        // Set the title of the card
        titleView.setText(this.item.title);

        // Determine whether the download action should be shown
        if (this.item != null && this.item.link.equals("")) {
            actionView.setVisibility(View.GONE);
        }
        else {
            // Set the action view-holder properties for downloading changes
            actionView.setVisibility(View.VISIBLE);
            actionView.setImageResource(R.drawable.ic_ui_download);
            // A new listener per bind reads holder.item at tap time, so recycled holders open the
            // current entry.
            actionView.findViewById(R.id.action).setOnClickListener(new ChangelogClickListener(this));
        }

        // Set the subtitle of the card
        String cardSubtitle = this.item.date + "\n";
        // The summary line is added only when non-empty. For date D, summary S and changes C this
        // gives "D\nS\nC", and without a summary "D\nC".
        if (this.item.summary != null && !this.item.summary.isEmpty()) {
            cardSubtitle += this.item.summary + "\n";
        }
        cardSubtitle += this.item.changes;
        subtitleView.setText(cardSubtitle);
    }


    @Override
    public void onClick(View v) {
        // Notify the click listener that an item click has been performed
        clickListener.onItemClick(v, item);
    }

}
