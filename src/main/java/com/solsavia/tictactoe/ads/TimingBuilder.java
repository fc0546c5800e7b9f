package com.solsavia.tictactoe.ads;

import java.util.Map;

/**
 * Timing fields for Analytics.trackTiming. Setters return this so calls can chain. A value left
 * unset is 0, and trackTiming does not send it.
 */
public class TimingBuilder {

    private String label;
    private long value;
    private String variable;
    private Map params;

    public TimingBuilder setValue(long value) {
        this.value = value;
        return this;
    }

    public TimingBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public long getValue() {
        return value;
    }

    public TimingBuilder setVariable(String variable) {
        this.variable = variable;
        return this;
    }

    public String getVariable() {
        return variable;
    }

    public Map getParams() {
        return params;
    }

    /**
     * Debug log text: a label or variable line appears only when that field is non-null, and a
     * value line only when the value is set.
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
        if (this.variable != null) {
            str += "Variable: " + this.variable + "\n";
        }
        return str;
    }
}
