/*
 * Holds the views of one card row in the libraries list and fills them from either a
 * TranslatorItem or a LibraryItem. The constructor looks up the card's views, sets up a ripple on
 * the inner card and sends taps on it to the shared click listener, which receives whatever item
 * was last bound. bind picks the title, subtitle, icon and action listener by item type. A tap on
 * the action icon therefore goes to a type-specific listener that reads the item back from this
 * holder.
 */
package com.solsavia.tictactoe.about;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.about.items.AboutItem;
import com.solsavia.tictactoe.about.items.LibraryItem;
import com.solsavia.tictactoe.about.items.TranslatorItem;

public class LibraryItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Replaced on each bind, and the click listeners read it at tap time, so a recycled holder
     * reports its newest item.
     */
    public AboutItem item;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView actionView;
    public CardView cardView;
    public View itemView;

    private AboutItemClickListener clickListener;
    final LibrariesAdapter adapter;


    public LibraryItemHolder(LibrariesAdapter adapter, View itemView, AboutItemClickListener clickListener) {
        super(itemView);

        // Set the parent adapter and click listener
        this.adapter = adapter;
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
        this.item = item;

        // For any other AboutItem subtype neither branch runs, and the views keep whatever the
        // previous binding set.
        if (this.item instanceof TranslatorItem) {
            titleView.setText(((TranslatorItem)this.item).language);
            actionView.setImageResource(R.drawable.ic_ui_website);
            subtitleView.setText(((TranslatorItem)this.item).author);
            actionView.findViewById(R.id.action).setOnClickListener(new TranslatorClickListener(this));
            actionView.findViewById(R.id.action).setVisibility(View.VISIBLE);
        }
        else if (this.item instanceof LibraryItem) {
            titleView.setText(((LibraryItem)this.item).name);
            actionView.setImageResource(R.drawable.ic_ui_license_link);
            subtitleView.setText(((LibraryItem)this.item).author);
            actionView.findViewById(R.id.action).setOnClickListener(new LibraryClickListener(this));
            actionView.findViewById(R.id.action).setVisibility(View.VISIBLE);
        }
    }


    /** Responds to item-view clicks */
    @Override
    public void onClick(View v) {
        // Notify the click listener that an item click has been performed
        clickListener.onItemClick(v, item);
    }

}
