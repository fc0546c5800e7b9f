/*
 * Holds the optional network, action and target of one social hit for Analytics.trackSocial, which
 * sends only the fields that are non-null. The setters return this for chaining.
 */
package com.solsavia.tictactoe.ads;

public class NetworkEventBuilder {

    private String network;
    private String action;
    private String target;

    public NetworkEventBuilder setNetwork(String network) {
        this.network = network;
        return this;
    }

    public String getNetwork() {
        return network;
    }

    public NetworkEventBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    public String getAction() {
        return action;
    }

    public NetworkEventBuilder setTarget(String target) {
        this.target = target;
        return this;
    }

    public String getTarget() {
        return target;
    }

    /**
     * Builds the debug log text from the non-null fields, one per line, in the order action,
     * network, target; the text is empty when none is set.
     */
    @Override
    public String toString() {
        String str = "";
        if (this.action != null) {
            str += "Action: " + this.action + "\n";
        }
        if (this.network != null) {
            str += "Network: " + this.network + "\n";
        }
        if (this.target != null) {
            str += "Target: " + this.target + "\n";
        }
        return str;
    }
}
