package com.zoho.cortex.transformer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolves ${java:ClassName.CONSTANT_NAME} patterns to actual field values via reflection.
 * 
 * <p>Example usage:</p>
 * <pre>
 * // Input: "${java:com.example.Constants.ACTION_APPROVE}"
 * // Output: "approve" (if ACTION_APPROVE = "approve")
 * 
 * JavaConstantResolver.resolve("${java:Constants.STATUS}");
 * </pre>
 */
public class JavaConstantResolver {

    private static final Logger LOGGER = Logger.getLogger(JavaConstantResolver.class.getName());
    
    /**
     * Pattern to match ${java:ClassName.FIELD_NAME} expressions.
     * Captures: group(1) = fully qualified class name, group(2) = field name
     */
    private static final Pattern JAVA_CONST_PATTERN = 
            Pattern.compile("^\\$\\{java:(.+)\\.([A-Za-z0-9_]+)\\}$");

    private JavaConstantResolver() {
        // Utility class - prevent instantiation
    }

    /**
     * Checks if a string contains a Java constant reference pattern.
     *
     * @param value The string to check (can be null)
     * @return true if the value matches ${java:...} pattern
     */
    public static boolean isJavaConstantRef(String value) {
        if (value == null) {
            return false;
        }
        return JAVA_CONST_PATTERN.matcher(value).matches();
    }

    /**
     * Resolves a ${java:ClassName.CONSTANT_NAME} pattern to its actual value.
     * 
     * <p>If the value is not a Java constant pattern, returns the value unchanged.
     * If the pattern cannot be resolved, returns the original value (fallback).</p>
     *
     * @param value The string that may contain a Java constant reference
     * @return The resolved constant value, or the original if not a pattern or resolution failed
     */
    public static String resolve(String value) {
        if (value == null) {
            return null;
        }
        
        Matcher matcher = JAVA_CONST_PATTERN.matcher(value);
        if (!matcher.matches()) {
            // Not a Java constant pattern - return as-is
            return value;
        }

        String className = matcher.group(1);
        String fieldName = matcher.group(2);

        try {
            // Class.forName needs the binary name, so a nested class must be written with "$",
            // e.g. Outer$Inner. It also runs the class's static initializers if they have not run
            // yet.
            Class<?> clazz = Class.forName(className);
            // getDeclaredField sees only fields declared on this class itself, not inherited ones.
            Field field = clazz.getDeclaredField(fieldName);
            
            // Make accessible in case the field is not public
            field.setAccessible(true);
            
            Object resolvedValue = field.get(null); // null for static fields
            
            // A null field value or any non-String value falls through to the fallback and returns
            // the reference text unchanged.
            if (resolvedValue instanceof String) {
                return (String) resolvedValue;
            } else {
                // For String[] / Collection<String> style enum fields, the "enum" form must be used instead of the pattern form.
                LOGGER.log(Level.WARNING,
                        "Cortex - JavaConstantResolver - Field {0}.{1} is not a String (found {2}). "
                        + "For String[]/Collection fields, use enum instead of pattern.",
                        new Object[] { className, fieldName, (resolvedValue != null ? resolvedValue.getClass().getName() : "null") });
            }
        } catch (ClassNotFoundException e) {
            LOGGER.log(Level.WARNING, 
                    "Cortex - JavaConstantResolver - Class not found: {0}", className);
        } catch (NoSuchFieldException e) {
            LOGGER.log(Level.WARNING, 
                    "Cortex - JavaConstantResolver - Field not found: {0}.{1}", 
                    new Object[]{className, fieldName});
        } catch (IllegalAccessException e) {
            LOGGER.log(Level.WARNING, 
                    "Cortex - JavaConstantResolver - Cannot access field: {0}.{1}", 
                    new Object[]{className, fieldName});
        } catch (Exception e) {
            // Covers runtime failures such as reading an instance field with a null target or
            // accessibility refused by module rules; these also fall back to the original text.
            LOGGER.log(Level.WARNING, 
                    "Cortex - JavaConstantResolver - Failed to resolve constant: {0}, Error: {1}", 
                    new Object[]{value, e.getMessage()});
        }

        // Fallback - return original value unchanged
        return value;
    }

    /**
     * Resolves the value if it is a Java constant reference.
     * Equivalent to {@link #resolve(String)}.
     *
     * @param value The string containing (or not) a Java constant reference
     * @return The resolved value or the original string
     */
    public static String resolveIfConstant(String value) {
        // Gives the same result as resolve, which already returns non-matching input unchanged.
        if (isJavaConstantRef(value)) {
            return resolve(value);
        }
        return value;
    }

    /**
     * Resolves a pattern to a list of strings or null.
     *
     * @param value The Java constant pattern (e.g., "${java:Constants.BUSINESS_STATES}")
     * @return List of strings from the resolved field, or null if unresolvable
     */
    public static List<String> resolveToList(String value) {
        if (value == null) {
            return null;
        }

        Matcher matcher = JAVA_CONST_PATTERN.matcher(value);
        // Unlike resolve, a non-matching value gives null rather than the input, so null means
        // both "not a reference" and "unresolvable".
        if (!matcher.matches()) {
            // Not a Java constant pattern
            return null;
        }

        String className = matcher.group(1);
        String fieldName = matcher.group(2);

        try {
            Class<?> clazz = Class.forName(className);
            Field field = clazz.getDeclaredField(fieldName);

            // Make accessible if needed
            field.setAccessible(true);

            Object resolvedValue = field.get(null);

            return toList(resolvedValue, className, fieldName);

        } catch (ClassNotFoundException e) {
            LOGGER.log(Level.WARNING,
                    "Cortex - JavaConstantResolver - Class not found: {0}", className);
        } catch (NoSuchFieldException e) {
            LOGGER.log(Level.WARNING,
                    "Cortex - JavaConstantResolver - Field not found: {0}.{1}",
                    new Object[]{className, fieldName});
        } catch (IllegalAccessException e) {
            LOGGER.log(Level.WARNING,
                    "Cortex - JavaConstantResolver - Cannot access field: {0}.{1}",
                    new Object[]{className, fieldName});
        } catch (Exception e) {
            LOGGER.log(Level.WARNING,
                    "Cortex - JavaConstantResolver - Failed to resolve enum constant: {0}, Error: {1}",
                    new Object[]{value, e.getMessage()});
        }

        return null;
    }

    /**
     * Converts a resolved object to a {@code List<String>}.
     * Supports String[], Collection (elements via String.valueOf), and String (single-element list).
     *
     * @param resolvedValue The value obtained from reflection
     * @param className     Fully-qualified class name (for logging)
     * @param fieldName     Field name (for logging)
     * @return The list, or null if the value is null, empty or of an unsupported type
     */
    private static List<String> toList(Object resolvedValue, String className, String fieldName) {
        if (resolvedValue == null) {
            LOGGER.log(Level.WARNING,
                    "Cortex - JavaConstantResolver - Field {0}.{1} is null",
                    new Object[]{className, fieldName});
            return null;
        }

        if (resolvedValue instanceof String[]) {
            String[] arr = (String[]) resolvedValue;
            // Empty arrays and collections return null, the same as a missing field, so callers
            // cannot tell the two apart.
            if (arr.length == 0) {
                LOGGER.log(Level.WARNING,
                        "Cortex - JavaConstantResolver - Field {0}.{1} is an empty array",
                        new Object[]{className, fieldName});
                return null;
            }
            // The list is a fixed-size view backed by the field's array, so setting an element
            // changes the constant itself; callers must not modify it.
            return Arrays.asList(arr);

        } else if (resolvedValue instanceof Collection) {
            Collection<?> collection = (Collection<?>) resolvedValue;
            if (collection.isEmpty()) {
                LOGGER.log(Level.WARNING,
                        "Cortex - JavaConstantResolver - Field {0}.{1} is an empty collection",
                        new Object[]{className, fieldName});
                return null;
            }
            List<String> result = new ArrayList<>();
            for (Object element : collection) {
                // String.valueOf turns null elements into the text "null" rather than dropping
                // them.
                result.add(String.valueOf(element));
            }
            return result;

        } else if (resolvedValue instanceof String) {
            // Single string treated as one-element list
            return Arrays.asList((String) resolvedValue);
        }

        LOGGER.log(Level.WARNING,
                "Cortex - JavaConstantResolver - Unsupported field type for enum {0}.{1}: {2}. "
                + "Only String[], Collection, and String are supported.",
                new Object[]{className, fieldName, resolvedValue.getClass().getName()});
        return null;
    }
}
