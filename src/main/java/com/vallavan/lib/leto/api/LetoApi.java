package com.vallavan.lib.leto.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the JS API calls a module answers. A name "Prefix_method" is handled by the module's
 * method "method"; a name without a prefix by the method of the same name. A "...Sync" name falls
 * back to the method without the suffix.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LetoApi {
    /**
     * Each entry is one JS API name this module answers; names are routed by the rule above.
     */
    String[] names();
}
