/*
 * Kept at runtime so registerController can read it by reflection; its ids go into the same map as
 * message ids.
 */
package cn.brivovia.genericframework.basic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Ids a controller handles; read by Environment.registerController.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RegisterCommands {
    String[] value();
}
