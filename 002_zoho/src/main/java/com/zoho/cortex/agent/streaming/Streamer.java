package com.zoho.cortex.agent.streaming;

/**
 * Streaming channel abstraction for sending events to clients.
 */
public interface Streamer {
    
    /**
     * Sends an event through the streaming channel.
     * 
     * @param eventName the event name (e.g., "tool-status", "agent-status")
     * @param data the event data as JSON string
     */
    void send(String eventName, String data);
    
    /**
     * Closes the streaming channel.
     */
    void close();
}
