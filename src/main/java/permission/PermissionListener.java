package permission;

import java.util.List;

/**
 * Result of one permission request.
 */
public interface PermissionListener {
    /** Every asked permission is granted. */
    void onGranted();

    /** The permissions still not granted. */
    void onDenied(List<String> list);
}
