// Replacement of EasyPermissions' AfterPermissionGranted (pub.devrel.easypermissions; the served
// 3.x needs AndroidX), written from activity/SplashActivityNew: marks the no-argument method that
// EasyPermissions.onRequestPermissionsResult runs again once every permission asked with this
// request code is granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
