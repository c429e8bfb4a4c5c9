package app.builder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 构建器
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Builder {

    /**
     * 前缀
     *
     * @return String
     */
    String withPrefix() default "with";

    /**
     * builder名称
     *
     * @return String
     */
    String buildMethod() default "build";
}
