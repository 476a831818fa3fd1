/* Stand-in for ButterKnife 7's @OnCheckedChanged annotation (the generated $$ViewBinder classes do the binding). */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnCheckedChanged {
    int[] value() default { -1 };
}
