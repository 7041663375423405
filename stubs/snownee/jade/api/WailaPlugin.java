// Stand-in for Jade's WailaPlugin annotation: marks a plugin class.
package snownee.jade.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WailaPlugin {
    /** Id of a mod that must be loaded for the plugin to run; empty for none. */
    String value() default "";
}
