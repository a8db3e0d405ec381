/*
 * Integer board result codes: OK is 0 and the failures run from 700 to 704; the annotation is kept
 * only in source.
 */
package cc.zenbefen.provisioning.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@SuppressWarnings("unused")
public @interface BoardError {
    int OK = 0;
    int INVALID_CONFIG = 700;
    int NETWORK_ERROR = 701;
    int CLOUD_ERROR = 702;
    int INVALID_TOKEN = 703;
    int INTERNAL_ERROR = 704;
}
