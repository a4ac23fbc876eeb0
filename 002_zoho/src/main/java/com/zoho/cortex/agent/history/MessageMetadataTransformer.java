package com.zoho.cortex.agent.history;

/**
 * Transforms message metadata by invoking a configured static method.
 *
 * The method must be a public static method taking a single String argument;
 * the string form of its result is returned.
 */
public class MessageMetadataTransformer {

    private final String className;
    private final String methodName;

    public MessageMetadataTransformer(String className, String methodName) {
        this.className = className;
        this.methodName = methodName;
    }

    /**
     * Transforms the metadata by invoking the configured static method.
     *
     * @param metadata The metadata to transform
     * @return The transformed metadata
     * @throws Exception If reflection fails
     */
    public String transform(String metadata) throws Exception {
        // The class is looked up on every call. ClassNotFoundException propagates to the caller.
        Class<?> clazz = Class.forName(className);
        // The method must be public and take exactly one String. A null receiver works only for a
        // static method. A null return makes toString throw NullPointerException.
        return clazz.getMethod(methodName, String.class).invoke(null, metadata).toString();
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }
}
