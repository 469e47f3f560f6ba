/*
 * Declares a runtime parameter annotation that requires a string value and may set an encoded flag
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
public @interface p_2 {

    String value();

    boolean encoded() default false;
}
