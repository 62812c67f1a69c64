// Stand-in for the SaveState library's io.github.prototypez.savestate.core.annotation.AutoRestore (not served
// by Maven Central): marks a field that the screen's generated *AutoSaveState class saves and restores.
package io.github.prototypez.savestate.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface AutoRestore {
}
