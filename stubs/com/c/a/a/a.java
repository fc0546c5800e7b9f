package com.c.a.a;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the expandable RecyclerView library's adapter (not served). Rows are the parents,
 * each followed by its children while it is expanded; a tap on a parent row inserts or removes
 * its children and tells the listener. The expanded state is saved in and restored from a Bundle.
 */
public abstract class a extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int PARENT = 0;
    private static final int CHILD = 1;
    private static final String EXPANDED_KEY = "com.c.a.a.a.expanded";

    private final List parents;
    private final Set<Object> expanded = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    private b listener;

    public a(List parents) {
        this.parents = parents;
        for (Object parent : parents) {
            if (((com.c.a.b.a) parent).b()) {
                expanded.add(parent);
            }
        }
    }

    public abstract com.c.a.c.b a(ViewGroup parentViewGroup);

    public abstract com.c.a.c.a b(ViewGroup parentViewGroup);

    public abstract void a(com.c.a.c.b holder, int position, com.c.a.b.a parent);

    public abstract void a(com.c.a.c.a holder, int position, Object child);

    // The parent list
    public List a() {
        return parents;
    }

    public void a(b listener) {
        this.listener = listener;
    }

    // Saves which parents are expanded
    public void a(Bundle outState) {
        boolean[] flags = new boolean[parents.size()];
        for (int i = 0; i < flags.length; i++) {
            flags[i] = expanded.contains(parents.get(i));
        }
        outState.putBooleanArray(EXPANDED_KEY, flags);
    }

    // Restores which parents are expanded
    public void b(Bundle savedInstanceState) {
        boolean[] flags = savedInstanceState.getBooleanArray(EXPANDED_KEY);
        if (flags == null) {
            return;
        }
        expanded.clear();
        for (int i = 0; i < flags.length && i < parents.size(); i++) {
            if (flags[i]) {
                expanded.add(parents.get(i));
            }
        }
        notifyDataSetChanged();
    }

    private com.c.a.b.a parent(int index) {
        return (com.c.a.b.a) parents.get(index);
    }

    private int shownChildren(int index) {
        return expanded.contains(parents.get(index)) ? parent(index).a().size() : 0;
    }

    // {parent index, child index or -1 for the parent row} of an adapter position
    private int[] locate(int position) {
        for (int i = 0; i < parents.size(); i++) {
            if (position == 0) {
                return new int[] {i, -1};
            }
            position--;
            int children = shownChildren(i);
            if (position < children) {
                return new int[] {i, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException("No row at this position");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < parents.size(); i++) {
            count += 1 + shownChildren(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? PARENT : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentViewGroup, int viewType) {
        if (viewType == PARENT) {
            com.c.a.c.b holder = a(parentViewGroup);
            holder.adapter = this;
            return holder;
        }
        return b(parentViewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        com.c.a.b.a parent = parent(at[0]);
        if (at[1] < 0) {
            com.c.a.c.b parentHolder = (com.c.a.c.b) holder;
            parentHolder.a(expanded.contains(parent));
            a(parentHolder, position, parent);
        } else {
            a((com.c.a.c.a) holder, position, parent.a().get(at[1]));
        }
    }

    // Expands or collapses the parent shown by holder
    public void toggle(com.c.a.c.b holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int index = locate(position)[0];
        Object parent = parents.get(index);
        int children = parent(index).a().size();
        boolean wasExpanded = !expanded.add(parent);
        if (wasExpanded) {
            expanded.remove(parent);
            notifyItemRangeRemoved(position + 1, children);
        } else {
            notifyItemRangeInserted(position + 1, children);
        }
        holder.a(!wasExpanded);
        holder.b(wasExpanded);
        if (listener != null) {
            if (wasExpanded) {
                listener.b(index);
            } else {
                listener.a_(index);
            }
        }
    }
}
