/*
 * Lists the three allowed group numbers; because the IntDef is kept only in source, lint can flag
 * other ints where @PermissionGroup is applied.
 */
package com.zenbefen.android.model.core.permissions;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({PermissionGroup.GROUP1, PermissionGroup.GROUP2, PermissionGroup.GROUP3})
public @interface PermissionGroup {
    int GROUP1 = 1;
    int GROUP2 = 2;
    int GROUP3 = 3;
}
