package com.zoho.cortex.task.core;

import com.zoho.cortex.agent.core.AgentImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the input for a task run.
 *
 * The main input is a text query. Images can also be passed
 * alongside the query.
 *
 * <pre>
 * // text only
 *   TaskInput in = new TaskInput("Classify this email");
 *
 * // text + images
 *   TaskInput in = new TaskInput("Classify this image", imageList);
 * </pre>
 */
public class TaskInput {

    private final String query;
    private final List<AgentImage> images;

    /** Creates an empty input. */
    public TaskInput() {
        // Query may be null. Task replaces a null or empty query with a default one.
        this.query = null;
        this.images = null;
    }

    /** Creates input with just a text query. */
    public TaskInput(String query) {
        this.query = query;
        this.images = null;
    }

    /** Creates input with a text query and images. */
    public TaskInput(String query, List<AgentImage> images) {
        this.query = query;
        this.images = images;
    }

    /** Returns the text query. */
    public String getQuery() {
        return query;
    }

    /** Returns the images. Never returns null - empty list if none. */
    public List<AgentImage> getImages() {
        // With no images, each call returns a new empty list, so adding to it never changes this
        // input. A list passed in is returned as is, and changes to it are shared.
        return images == null ? new ArrayList<>() : images;
    }
}
