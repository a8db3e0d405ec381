package cc.zenbefen.theme.utils

/**
 * True for any one-character name or any name containing "zenbefen". The "zenbefen_pair" check is
 * already covered by the "zenbefen" check. Null gives false.
 */
fun isZenbefenName(deviceName: String?): Boolean {
    return (deviceName?.length == 1) || deviceName?.contains("zenbefen") == true || deviceName?.contains("zenbefen_pair") == true
}
