package d6.k0;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at runtime; method must be given, while path and hasBody fall back to empty and false.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface g {

    /**
     * Request method of HTTP request
     */
    String method();

    /**
     * Path of HTTP request like "/profile/login"
     */
    String path() default "";

    /**
     * Determines is the HTTP requested that call the method has the body
     */
    boolean hasBody() default false;
}
