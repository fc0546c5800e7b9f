/*
 * Holds one contact card row. It looks up the card's views once, adds a ripple to the inner card,
 * and on each bind fills in the name, optional role and link icon from a DevInfoItem. A tap on the
 * inner card goes through the AboutItemClickListener. A tap on the action icon goes through
 * DevInfoActionListener straight to the fragment's handleDevInfoItem. Both paths end up with the
 * same item.
 */
package com.solsavia.tictactoe.about;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.about.items.AboutItem;
import com.solsavia.tictactoe.about.items.DevInfoItem;

public class DevInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final AboutAdapter adapter;
    public View rootView;
    public TextView titleView;
    public TextView subTitleView;
    public ImageView actionView;
    public CardView cardView;
    /**
     * Replaced on every bind because the holder is reused for different rows; both click paths
     * read it at tap time.
     */
    public DevInfoItem item;
    private AboutItemClickListener clickListener;

    public DevInfoViewHolder(AboutAdapter adapter, View view,
                             AboutItemClickListener clickListener) {
        super(view);
        this.adapter = adapter;
        this.clickListener = clickListener;
        this.rootView = view;
        titleView = (TextView)view.findViewById(R.id.title);
        subTitleView = (TextView)view.findViewById(R.id.sub_title);
        actionView = (ImageView)view.findViewById(R.id.action);
        cardView = (CardView) view.findViewById(R.id.card_view);

        // Ripple timing comes from integer resources and its color from the ripple color resource.
        // The ripple is applied to the inner card view, the same view that gets the click listener
        // below.
        new com.dranevia.RippleBuilder(rootView.findViewById(R.id.inner_card_view))
                .setRippleDuration(adapter.fragment.getResources().getInteger(R.integer.ripple_duration))
                .setRippleFadeDuration(adapter.fragment.getResources().getInteger(R.integer.ripple_fade_duration))
                .setRippleOverlay(false)
                .setRippleHover(true)
                .setDefaultRippleAlpha(0.05f)
                .setRippleColor(android.support.v4.content.ContextCompat.getColor(adapter.fragment.getActivity(), R.color.ripple))
                .setRippleDelayClick(true)
                .build();

        cardView.findViewById(R.id.inner_card_view).setOnClickListener(this);
    }

    public void bind(AboutItem object){
        item = (DevInfoItem)object;
        titleView.setText(item.name);
        actionView.setImageResource(adapter.fragment.getIconForLink(item.contact));

        // An empty role hides the subtitle. Both branches set visibility because a recycled holder
        // may carry the previous row's state, and role must be non-null since equals is called on
        // it.
        if(item.role.equals("")) {
            subTitleView.setVisibility(View.GONE);
        }
        else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(item.role);
        }

        // actionView itself carries the action id, so the lookup returns it; a new listener is set
        // on every bind.
        actionView.findViewById(R.id.action).setOnClickListener(new DevInfoActionListener(this));
        actionView.findViewById(R.id.action).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        clickListener.onItemClick(v, item);
    }
}
