package com.solsavia.tictactoe.about;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.about.items.AboutHeader;

/**
 * Holder for AboutHeader rows, showing only the title.
 */
public class LibraryHeaderHolder extends RecyclerView.ViewHolder {

    public AboutHeader header;
    public TextView titleView;
    final LibrariesAdapter adapter;
    public View itemView;


    public LibraryHeaderHolder(LibrariesAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        // Determine the title textview for the header
        titleView = (TextView)itemView.findViewById(R.id.title);
        this.itemView = itemView;
    }


    /** Show data in this view-holder for a given AboutHeader */
    public void bind(AboutHeader header) {
        // Set the title text for this header
        this.header = header;
        // header must be non-null, and its title is shown exactly as parsed.
        titleView.setText(this.header.title);
    }

}
