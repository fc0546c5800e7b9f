/*
 * Shows one settings header row in an expandable RecyclerView: bind copies the title, icon and
 * selection state from a SettingsListHeader and reshapes the layout for headers without items.
 * Clicks split on the same condition: headers with items go to ParentViewHolder for expansion,
 * while empty ones are reported to the listener. setExpanded sets the arrow's resting angle and
 * onExpansionToggled animates it.
 */
package com.solsavia.tictactoe.settings;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.solsavia.tictactoe.R;

public class SettingsHeaderViewHolder extends ParentViewHolder
        implements View.OnClickListener
{
    final SettingsListFragment fragment;
    public ImageView icon;
    public TextView title;
    public ImageView dropDown;
    public View view;
    public SettingsListHeader header;
    /**
     * Receives clicks only for headers whose items list is empty.
     */
    public OnSettingsListHeaderClickListener listener;


    public SettingsHeaderViewHolder(SettingsListFragment fragment, View itemView, OnSettingsListHeaderClickListener listener) {
        // call the superclass and pass in the view
        super(itemView);
        this.fragment = fragment;
        this.view = itemView;
        this.listener = listener;
        title = (TextView) itemView.findViewById(R.id.title);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        dropDown = (ImageView) itemView.findViewById(R.id.drop_down);
        view.setOnClickListener(this);
    }

    public void bind(SettingsListHeader header) {
        this.header = header;
        title.setText(this.header.title);
        icon.setImageResource(this.header.iconRes);
        // Highlights the row when the header's order equals the fragment's selectedIndex, so only
        // the matching header looks selected.
        view.setSelected(this.header.order == this.fragment.selectedIndex);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
        if(this.header.items.isEmpty()){
            dropDown.setVisibility(View.GONE);
            // Without items the arrow is hidden, so the title is anchored to the parent's end
            // instead of aligned to a start edge.
            layoutParams.removeRule(RelativeLayout.ALIGN_START);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        }
        // A recycled holder may have been bound to such a header before.
        else {
            dropDown.setVisibility(View.VISIBLE);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        }
        // Setting the params again applies the changed rules, because editing the object alone
        // does not lay the view out again.
        title.setLayoutParams(layoutParams);
    }

    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
        if(expanded)
            dropDown.setRotation(180);
        else
            dropDown.setRotation(0);
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);
        RotateAnimation rotateAnimation;
        if(expanded)
            rotateAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF,0.5f, RotateAnimation.RELATIVE_TO_SELF,0.5f);
        else
            rotateAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,0.5f, RotateAnimation.RELATIVE_TO_SELF,0.5f);
        // Each animation ends at 0 degrees after 200 ms, starting from 180 or -180 and turning
        // about the arrow's center; fill-after keeps the final frame.
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        dropDown.startAnimation(rotateAnimation);
    }

    @Override
    public void onClick(View view) {
        if(!header.items.isEmpty())
            super.onClick(view);
        else
            listener.onSettingsListHeaderClick(header);
    }
}
