/*
 * Holds the optional fields of one analytics event for Analytics.trackEvent, which copies each
 * field only when it is set. The setters return this so that calls can be chained.
 */
package com.solsavia.tictactoe.ads;

import java.util.Map;

public class EventBuilder {

    private String label;
    /**
     * While this is 0 it counts as unset; both trackEvent and toString skip it then.
     */
    private long value;
    private String action;
    private String category;
    /**
     * Extra hit parameters; the map is stored as given, not copied.
     */
    private Map params;

    /**
     * Each setter overwrites the previous value; passing null removes that field from the hit.
     */
    public EventBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public EventBuilder setParams(Map params) {
        this.params = params;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public long getValue() {
        return value;
    }

    public EventBuilder setCategory(String category) {
        this.category = category;
        return this;
    }

    public EventBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    public String getCategory() {
        return category;
    }

    public Map getParams() {
        return params;
    }

    public String getAction() {
        return action;
    }

    /**
     * Debug log text: a label, category or action line appears only when that field is non-null,
     * and a value line only when the value is set.
     */
    @Override
    public String toString() {
        String str = "";
        if (this.label != null) {
            str += "Label: " + this.label + "\n";
        }
        if (this.value != 0) {
            str += "Value: " + this.value + "\n";
        }
        if (this.category != null) {
            str += "Catagory: " + this.category + "\n";
        }
        if (this.action != null) {
            str += "Action: " + this.action + "\n";
        }
        return str;
    }
}
