package com.weltaren.app.permissions;

/**
 * The outcome of checking one permission. NOT_FOUND is distinct from DENIED.
 */
enum Permissions {

    /**
     * The permission has been previously granted to the authorizing application.
     */
    GRANTED,

    /**
     * The permission has not been granted to the authorizing application.
     */
    DENIED,

    /**
     * The permission has not been defined in the AndroidManifest.xml.
     */
    NOT_FOUND

}
