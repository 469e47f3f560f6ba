/*
 * Declares a parameter annotation kept at runtime whose single member is an encoded flag
 * defaulting to false.
 */
package d6.k0;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface s {
    boolean encoded() default false;
}
