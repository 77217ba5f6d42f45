/*
 * Holds the permissions to request and the texts of the rationale and denied dialogs. A chained
 * builder writes straight into one request object and hands it out from build().
 */
package permission;

/**
 * The permissions to ask for and the texts of the rationale and denied dialogs.
 */
public class PermissionRequest {
    /**
     * Starts as an empty array, so a request built without calling permissions() has nothing to
     * ask for rather than a null list.
     */
    public String[] permissions = new String[0];
    public String rationaleMessage;
    public String rationaleButtonText;
    public String deniedMessage;
    public String deniedCloseText;
    public String deniedSettingsText;

    public static class PermissionRequestBuilder {
        public PermissionRequest request = new PermissionRequest();

        public PermissionRequestBuilder permissions(String... permissions) {
            request.permissions = permissions;
            return this;
        }

        public PermissionRequestBuilder setRationaleMessage(String message) {
            request.rationaleMessage = message;
            return this;
        }

        public PermissionRequestBuilder setRationaleButtonText(String text) {
            request.rationaleButtonText = text;
            return this;
        }

        public PermissionRequestBuilder setDeniedMessage(String message) {
            request.deniedMessage = message;
            return this;
        }

        public PermissionRequestBuilder setDeniedCloseText(String text) {
            request.deniedCloseText = text;
            return this;
        }

        public PermissionRequestBuilder setDeniedSettingsText(String text) {
            request.deniedSettingsText = text;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so setter calls made after build() still
         * change the request already handed out.
         */
        public PermissionRequest build() {
            return request;
        }
    }
}
