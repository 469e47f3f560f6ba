/*
 * Declares a runtime parameter annotation whose only member is an encoding string, "binary" when
 * not given.
 */
package d6.k0;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface o {

    String encoding() default "binary";
}
