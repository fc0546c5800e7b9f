package com.c.a.b;

import java.util.List;

/**
 * Stand-in for the expandable RecyclerView library's parent item (not served): a row that holds
 * child rows.
 */
public interface a {

    // The children shown under this parent when it is expanded
    List a();

    // Whether the parent starts expanded
    boolean b();
}
