// Stands in for PermissionsDispatcher's PermissionRequest (library not served by any registry).
package permissions.dispatcher;

/**
 * A pending permission request that the screen may go on with after showing its rationale.
 */
public interface PermissionRequest {
    /**
     * Has no cancel(), unlike the library's interface.
     */
    void proceed();
}
