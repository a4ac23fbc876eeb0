package com.zoho.cortex.agent.core;

import java.util.HashSet;
import java.util.Set;

public enum ImageProcessingMode {
    
    /**
     * Switch to a vision model when images are present
     */
    SWITCH_TO_VISION("switch_to_vision"),
    
    /**
     * Process images through an image processing tool
     */
    PROCESS_AS_TOOL("process_as_tool");
    
    private final String mode;
    
    private static final Set<String> ALL_IMAGE_PROCESSING_MODES;
    
    static {
        // Initialize set of all valid image processing modes
        ALL_IMAGE_PROCESSING_MODES = new HashSet<>();
        // Enum constants exist before this block runs, so values() is already complete. Values are
        // lowercased so isValidMode can match without regard to case.
        for (ImageProcessingMode mode : values()) {
            ALL_IMAGE_PROCESSING_MODES.add(mode.getModeValue().toLowerCase());
        }
    }
    
    ImageProcessingMode(String mode) {
        this.mode = mode;
    }
    
    /**
     * Matching ignores case. A null or unknown string throws IllegalArgumentException instead of
     * returning null.
     */
    public static ImageProcessingMode fromString(String mode) {
        for (ImageProcessingMode imageMode : values()) {
            if (imageMode.getModeValue().equalsIgnoreCase(mode)) {
                return imageMode;
            }
        }
        throw new IllegalArgumentException("Invalid image processing mode: " + mode);
    }
    
    /**
     * Check if a mode string is valid
     * Uses precomputed set
     */
    public static boolean isValidMode(String mode) {
        // Returns false for null rather than throwing, unlike fromString.
        return mode != null && ALL_IMAGE_PROCESSING_MODES.contains(mode.toLowerCase());
    }
    
    public String getModeValue() {
        return mode;
    }
    
    /**
     * Get the default image processing mode
     */
    public static ImageProcessingMode getDefault() {
        return PROCESS_AS_TOOL;
    }
}
