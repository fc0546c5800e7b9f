/*
 * Row holder for a permission entry, created by the adapter for view type 1. It shows the item's
 * name and description on a card, gives the inner card a ripple touch effect, and forwards taps on
 * that inner card to the given listener together with the item bound last.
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
import com.solsavia.tictactoe.about.items.PermissionItem;

public class PermissionItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final PermissionsAdapter adapter;

    private AboutItemClickListener listener;

    public PermissionItem item;
    public TextView       titleView;
    public TextView       subTitleView;
    public ImageView      actionView;
    public View           itemView;
    public CardView       cardView;

    public PermissionItemHolder(PermissionsAdapter adapter, View view, AboutItemClickListener listener) {
        super(view);

        this.adapter  = adapter;
        this.listener = listener;

        itemView = view;
        titleView = (TextView) view.findViewById(R.id.title);
        subTitleView = (TextView) view.findViewById(R.id.sub_title);
        actionView = (ImageView) view.findViewById(R.id.action);
        cardView = (CardView)view.findViewById(R.id.card_view);

        // Ripple timing and color come from resources read through the adapter's fragment, so that
        // fragment must be attached to an activity when holders are created.
        new com.dranevia.RippleBuilder(itemView.findViewById(R.id.inner_card_view))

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

    public void bind(AboutItem item) {
        // The cast requires every non-header entry in the adapter's list to be a PermissionItem;
        // any other AboutItem would throw ClassCastException.
        this.item = (PermissionItem)item;

        titleView.setText(this.item.name);

        actionView.setImageResource(R.drawable.ic_ui_website);

        subTitleView.setText(this.item.description);
        // findViewById on the action view returns that view itself, so the action icon set above
        // is hidden and permission rows show only text.
        actionView.findViewById(R.id.action).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // item is whatever bind stored last; before the first bind it is null.
        listener.onItemClick(view, this.item);
    }
}
