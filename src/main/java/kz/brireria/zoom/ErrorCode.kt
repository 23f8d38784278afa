/*
 * Enumerates error kinds, each carrying a fixed camelCase string in value, which differs from the
 * constant's own name.
 */
package kz.brireria.zoom

enum class ErrorCode(val value: String) {
    USER_CANCELLED("userCancelled"),
    VIDEO_PERMISSION_DENIED("videoPermissionDenied"),
    VIDEO_PERMISSION_RESTRICTED("videoPermissionRestricted"),
    USER_LOCKEDOUT("userLockedOut"),
    TIMEOUT("timeout"),
    TRY_AGAIN("tryAgain"),
    INIT_REQUIRED("initRequired"),
    FORCE_QUIT("forceQuit")
};
