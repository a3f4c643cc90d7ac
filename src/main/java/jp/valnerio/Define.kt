package jp.valnerio

/**
 * SDK-wide constants. HttpUtil redirects requests for the SDK server's host to the server of the
 * system property stubserver.url or else the host app's setting server_base_url (see
 * HttpUtil.resolveUrl).
 */
internal object Define {
    const val ATBMS_VERSION = "1.0.0"

    private const val ATBMS_SERVER = "https://valnerio.example/api/v1"
    const val ATBMS_SERVER_REQUEST_AUTH_APIKEY = "$ATBMS_SERVER/apikey/auth"
    const val ATBMS_SERVER_REQUEST_GET_USER_STATUS = "$ATBMS_SERVER/userstatus"
    const val ATBMS_SERVER_REQUEST_REGISTER_DEVICE_TOKEN = "$ATBMS_SERVER/devicetoken/register"
    const val ATBMS_SERVER_REQUEST_GET_BEACON_LIST = "$ATBMS_SERVER/beacon/list"
    const val ATBMS_SERVER_REQUEST_GET_DOWNLOAD_GROUPS = "$ATBMS_SERVER/downloadgroups"
    const val ATBMS_SERVER_REQUEST_GET_CONTENT_SEND_LIMIT = "$ATBMS_SERVER/content/sendlimit"
    const val ATBMS_SERVER_REQUEST_GET_CONDITIONAL_CONTENT = "$ATBMS_SERVER/content/conditional"
    const val ATBMS_SERVER_REQUEST_GET_NOTIFIED_CONTENTS = "$ATBMS_SERVER/content/notified"
    const val ATBMS_SERVER_REQUEST_GET_WILDCARD_BEACON_INFO = "$ATBMS_SERVER/beacon/wildcard"
    const val ATBMS_SERVER_REQUEST_SEND_BEACONLOG = "$ATBMS_SERVER/log/send"
    const val ATBMS_SERVER_REQUEST_TERMSOFUSE = "https://valnerio.example/termsofuse"
    const val ATBMS_SERVER_BASICAUTH_USER = "valnerio-sdk"
    const val ATBMS_SERVER_BASICAUTH_PASS = "sdk-basic-pass"

    /** Beacon list refresh interval in seconds. */
    const val ATBMS_UPDATE_INTERVAL_DEFAULT = 3600L
    /** Periodic log upload interval in milliseconds. */
    const val ATBMS_BEACONLOG_SEND_INTERVAL = 30 * 60 * 1000L
    /** A cached beacon unseen for longer than this (ms) is handled as EXIT. */
    const val ATBMS_BEACON_EXIT_TIME = 60 * 1000L
    /** A beacon learnt from a wildcard inquiry is forgotten after this long unseen (ms). */
    const val ATBMS_DELETE_WILDCARD_DETECTED_BEACON_TIME = 24 * 60 * 60 * 1000L
    const val BB_DOWNLOAD_GROUPS_WORKER_INTERVAL = 24 * 60 * 60 * 1000L
    const val BB_INFREQUENTLY_TASK_INTERVAL = 15 * 60 * 1000L
    const val BB_PERIODIC_WORKER_INTERVAL = 15 * 60 * 1000L
    /** A log request is sent at least this often (ms), with or without logs. */
    const val BB_SENDLOGS_INTERVAL = 24 * 60 * 60 * 1000L

    const val CHANNEL_ID_NOTIFICATION = "jp.valnerio.channel.notification"
    const val CHANNEL_ID_FGSERVICE_NOTIFICATION = "jp.valnerio.channel.fgservice"
    const val CHANNEL_ID_FG_SERVICE_OLD = "jp.valnerio.channel.foreground"

    const val KEY_DIALOG_TITLE = "key.bb.dialog.title"
    const val KEY_DIALOG_MESSAGE = "key.bb.dialog.message"
    const val KEY_DIALOG_STYLE = "key.bb.dialog.style"
    const val KEY_NOTIFIED_RESPONSE_BODY = "key.bb.notified.response.body"

    const val PREF_FILE_BB_LOCATION = "jp.valnerio.location"
    const val PREF_KEY_UPDATE_INTERVAL = "key.bb.update.interval"

    /** Failure reason of a worker whose request got no answer. */
    const val MSG_NETWORK_ERROR = "Network error."
    /** The address Android reports when the real Bluetooth address is hidden. */
    const val UNKNOWN_BDADDRESS = "02:00:00:00:00:00"
    /** Placeholder in content URLs, replaced by the user device id. */
    const val URL_TEMPLATE_USERDEVICEID = "{userdevice_id}"
    const val USER_STATUS_NORMAL = 1
    const val WORKER_TAG = "jp.valnerio.worker"
}
