package com.welvilor.interactive.laborate.permissionHandling;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * this annotation is used to register your activity
 * and define the permission to be checked on activity create.
 *
 */


@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RegisterPermission {

    /**
     * Permission names checked when the annotated activity is created. RUNTIME retention lets them
     * be read by reflection.
     */
    String[] permissions() ;
}
