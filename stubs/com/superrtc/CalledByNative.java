// Stand-in for superrtc (the Hyphenate call engine, can't be had here): marks methods that native
// code calls.
package com.superrtc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
public @interface CalledByNative {
    String value() default "";
}
