/* Stand-in for the Fabric loader's side marker (not the loader itself); the stand-in loader strips nothing. */
package net.fabricmc.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Environment {
    EnvType value();
}
