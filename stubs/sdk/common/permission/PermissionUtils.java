// Stand-in for the common PermissionUtils: OpenApi only declares a field of this type.
package sdk.common.permission;

public class PermissionUtils {
}
