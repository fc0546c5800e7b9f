package com.c.a.a;

/**
 * Stand-in for the expandable RecyclerView library's expand/collapse listener (not served).
 * The position is the parent's index in the parent list.
 */
public interface b {

    // A parent was expanded
    void a_(int position);

    // A parent was collapsed
    void b(int position);
}
