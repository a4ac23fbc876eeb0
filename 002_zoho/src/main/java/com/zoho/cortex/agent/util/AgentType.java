/*
 * Lists agent kinds; only IMPLICIT exists.
 */
package com.zoho.cortex.agent.util;

/**
 * The kind of agent asked for through Agent.Builder.type(...). Implicit is the one agent the
 * framework has.
 */
public enum AgentType {
    IMPLICIT
}
