/*
 * Binds a purchase or donation row and sends its clicks back to the market fragment. The
 * constructor finds the row's views once, then adds a ripple and a click on the inner card that
 * goes to the shared item click listener. bind fills the title, subtitle and action icon, and
 * attaches a new purchase or donate listener to the icon. Purchase rows show a bought or
 * not-bought icon read from the fragment's encrypted store, keyed by the item's price field.
 */
package com.solsavia.tictactoe.inappbilling;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.about.AboutItemClickListener;
import com.solsavia.tictactoe.about.items.AboutItem;
import com.solsavia.tictactoe.about.items.DonateItem;
import com.solsavia.tictactoe.about.items.PurchaseItem;

public class AboutItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * The last bound item. Both click paths read it at click time, so they act on whatever row
     * this recycled holder shows now.
     */
    public AboutItem item;
    public TextView titleView;
    public TextView subTitleView;
    public ImageView actionImage;
    public View rootView;
    public CardView cardView;
    private AboutItemClickListener listener;
    final AboutAdapter adapter;

    public AboutItemViewHolder(AboutAdapter adapter, View view, AboutItemClickListener listener) {
        super(view);
        this.adapter = adapter;
        this.listener = listener;
        rootView = view;
        titleView = (TextView) view.findViewById(R.id.title);
        subTitleView = (TextView) view.findViewById(R.id.sub_title);
        actionImage = (ImageView) view.findViewById(R.id.action);

        // This runs only when the holder is created, so the ripple and the card click are set up
        // once per holder rather than on each bind.
        cardView = (CardView) view.findViewById(R.id.card_view);
        // Ripple effect on the inner card
        new com.dranevia.RippleBuilder(cardView.findViewById(R.id.inner_card_view))
                .setRippleDuration(adapter.fragment.getResources().getInteger(R.integer.ripple_duration))
                .setRippleFadeDuration(adapter.fragment.getResources().getInteger(R.integer.ripple_fade_duration))
                .setRippleOverlay(false)
                .setRippleHover(true)
                .setDefaultRippleAlpha(0.05f)
                .setRippleColor(ContextCompat.getColor(adapter.fragment.getActivity(), R.color.ripple))
                .setRippleDelayClick(true)
                .build();
        cardView.findViewById(R.id.inner_card_view).setOnClickListener(this);
    }

    public void bind(AboutItem aboutItem) {
        item = aboutItem;
        if ((item instanceof PurchaseItem)) {
            titleView.setText(((PurchaseItem) item).title);
            // The price field serves as the SKU key; a missing entry reads as false and shows the
            // not-bought icon.
            boolean purchased = adapter.fragment.purchaseStore.getBoolean(((PurchaseItem) item).price, false);
            actionImage.setImageResource(purchased ? R.drawable.ic_ui_purchased : R.drawable.ic_ui_not_purchased);
            subTitleView.setText(((PurchaseItem) item).description);
            actionImage.findViewById(R.id.action).setOnClickListener(new PurchaseClickListener(this));
            actionImage.findViewById(R.id.action).setVisibility(View.VISIBLE);
        } else if ((item instanceof DonateItem)) {
            titleView.setText(((DonateItem) item).title);
            actionImage.setImageResource(R.drawable.ic_ui_donate);
            subTitleView.setText(((DonateItem) item).description);
            actionImage.findViewById(R.id.action).setOnClickListener(new DonateClickListener(this));
            actionImage.findViewById(R.id.action).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(view, item);
    }
}
