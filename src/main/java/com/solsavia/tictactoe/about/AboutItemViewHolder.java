/*
 * Holds the views of one FAQ card in a RecyclerView list and turns taps on it into item clicks.
 * The constructor looks up the title, subtitle, action icon and card views, adds a ripple to the
 * inner card, and makes this holder that card's click listener. bind casts the row to FaqItem,
 * shows its question and text, and hides the action icon. onClick hands the tapped view and the
 * last bound item to the listener, so bind must run before any click or the listener gets a null
 * item.
 */
package com.solsavia.tictactoe.about;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.about.items.AboutItem;
import com.solsavia.tictactoe.about.items.FaqItem;

public class AboutItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Read in the constructor to reach the fragment's resources for ripple timings and its
     * activity for the ripple colour.
     */
    final FaqAdapter adapter;
    private AboutItemClickListener listener;
    public View rootView;
    public TextView titleView;
    public TextView subTitleView;
    public ImageView actionView;
    /**
     * Set only by bind and replaced on each rebind, so it always matches what the card currently
     * shows.
     */
    public FaqItem item;
    public CardView cardView;


    public AboutItemViewHolder(FaqAdapter adapter, View v, AboutItemClickListener listener) {
        super(v);

        this.adapter = adapter;
        this.listener = listener;
        rootView = v;
        titleView = (TextView) v.findViewById(R.id.title);
        subTitleView = (TextView) v.findViewById(R.id.sub_title);
        actionView = (ImageView) v.findViewById(R.id.action);
        cardView = (CardView) v.findViewById(R.id.card_view);

        // ripple effect on the inner card view
        new com.dranevia.RippleBuilder(rootView.findViewById(R.id.inner_card_view))
                .setRippleDuration(adapter.fragment.getResources().getInteger(R.integer.ripple_duration))
                .setRippleFadeDuration(adapter.fragment.getResources().getInteger(R.integer.ripple_fade_duration))
                .setRippleOverlay(false)
                .setRippleHover(true)
                .setDefaultRippleAlpha(0.05f)
                .setRippleColor(ContextCompat.getColor(adapter.fragment.getActivity(), R.color.ripple))
                .setRippleDelayClick(true)
                .build();

        // The listener sits on the inner card, the same view that gets the ripple, so a tap both
        // ripples and reaches onClick.
        cardView.findViewById(R.id.inner_card_view).setOnClickListener(this);
    }

    public void bind(AboutItem item) {
        // Precondition: the row must be a FaqItem, otherwise the cast throws ClassCastException.
        this.item = (FaqItem) item;

        titleView.setText(this.item.question);
        actionView.setImageResource(R.drawable.ic_ui_website);
        subTitleView.setText(this.item.text);

        // The icon set just above is hidden with GONE, so it takes no layout space and only the
        // two texts show.
        actionView.findViewById(R.id.action).setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(v, item);
    }
}
