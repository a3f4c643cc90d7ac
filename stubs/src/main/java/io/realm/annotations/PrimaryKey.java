// Stand-in for Realm's io.realm.annotations.PrimaryKey, named by the SDK's Realm-era entity files.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface PrimaryKey {
}
