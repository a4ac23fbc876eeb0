package com.zoho.llm_interface.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Denotes that the field, method, parameter, or local variable can be null.
 */
@Target({
        // No Retention is declared, so this defaults to CLASS and reflection never sees it.
        ElementType.FIELD,
        ElementType.METHOD,
        ElementType.PARAMETER,
        ElementType.LOCAL_VARIABLE
})
public @interface Nullable {
}
