package com.zoho.cortex.agent.core;

/**
 * Configuration for agent event streaming and signal streaming.
 * <p>
 * Controls what types of streaming data are emitted:
 * <ul>
 *   <li>{@code eventsEnabled} - enables streaming of events</li>
 *   <li>{@code signalsEnabled} - enables streaming of signals</li>
 * </ul>
 */
public class StreamConfig {

    private boolean eventsEnabled;
    private boolean signalsEnabled;

    /**
     * Same as none(): nothing is streamed until a flag is set.
     */
    public StreamConfig() {
        this.eventsEnabled = false;
        this.signalsEnabled = false;
    }

    public StreamConfig(boolean eventsEnabled, boolean signalsEnabled) {
        this.eventsEnabled = eventsEnabled;
        this.signalsEnabled = signalsEnabled;
    }

    /**
     * Creates a config that only streams signals (no events).
     */
    public static StreamConfig signalsOnly() {
        // Each factory returns a new mutable instance, so calling a setter on one result does not
        // affect others.
        return new StreamConfig(false, true);
    }

    /**
     * Creates a config that only streams events (no signals).
     */
    public static StreamConfig eventsOnly() {
        return new StreamConfig(true, false);
    }

    /**
     * Creates a config that streams both events and signals.
     */
    public static StreamConfig all() {
        return new StreamConfig(true, true);
    }

    /**
     * Creates a config with no streaming.
     */
    public static StreamConfig none() {
        return new StreamConfig(false, false);
    }

    public boolean isEventsEnabled() {
        return eventsEnabled;
    }

    /**
     * The setters let a factory result be adjusted after creation, for example turning signals on
     * for eventsOnly().
     */
    public void setEventsEnabled(boolean eventsEnabled) {
        this.eventsEnabled = eventsEnabled;
    }

    public boolean isSignalsEnabled() {
        return signalsEnabled;
    }

    public void setSignalsEnabled(boolean signalsEnabled) {
        this.signalsEnabled = signalsEnabled;
    }

    /**
     * Returns true if any form of streaming is enabled (events or signals).
     */
    public boolean isStreamingEnabled() {
        // True when either flag is set. For example, signalsOnly() and eventsOnly() both give
        // true, and only none() gives false.
        return eventsEnabled || signalsEnabled;
    }
}
