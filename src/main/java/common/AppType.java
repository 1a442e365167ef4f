/*
 * Source-only annotation holding the two app-type constants, 0 and 1.
 */
package common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AppType {
    int MAIN_APP = 0;
    int FAST_APP = 1;
}
