/*
 * Turns beacon, geofence and remote-push content into system notifications, and handles what
 * happens when the user opens one. The extract… methods pick a group's contents by event, publish
 * period, weekly send schedule, repeat interval and battery level, and the register… methods post
 * the chosen content. Each posted notification opens the app's launcher activity with the content,
 * beacon ID and creator info as extras, and showLocalContent later reads those extras back to open
 * a browser, a web view or a popup. Shared preferences hold the chosen channel ID and the last
 * popup time per content; savePopupLog writes that time and checkPopupInterval reads it.
 */
package jp.valnerio.manager.notification

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import jp.valnerio.Define
import jp.valnerio.activity.BbPopupActivity
import jp.valnerio.activity.BbRichPushActivity
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.GeoDao
import jp.valnerio.dao.HolidayDao
import jp.valnerio.dao.LogDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.entities.coordination.ContentInfo
import jp.valnerio.entities.coordination.NotificationCreatorInfo
import jp.valnerio.entities.local.LocalBeaconGroup
import jp.valnerio.entities.local.LocalContents
import jp.valnerio.entities.local.LocalGeofenceInfo
import jp.valnerio.entities.local.LocalTargetBeaconInfo
import jp.valnerio.enumurate.BeaconEvent
import jp.valnerio.enumurate.ContentLogCategory
import jp.valnerio.enumurate.DialogStyle
import jp.valnerio.enumurate.NotificationIntentKey
import jp.valnerio.logic.preference.StringPreference
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil

import kotlin.math.roundToInt

/**
 * Singleton reached through getInstance; the private constructor keeps every caller on one
 * instance and one set of icon, color and group settings.
 */
internal class BbNotificationManager private constructor(
    private val context: Context
)
{
    companion object {
        private const val TAG = "BbNotificationManager"
        /**
         * Preference key pattern for the last popup time of one content, e.g. content 42 gives
         * "popup_42"; savePopupLog writes it and checkPopupInterval reads it.
         */
        private val POPUP_LOG_FORMAT = "popup_%d"
        private const val DEFAULT_CHANNEL_NAME = "BeaconBankシステム"

        private const val PREF_KEY_NOTIFICATION_CHANNEL_ID =
            "jp.valnerio.logic.channel.notification.channel.id"

        private var instance: BbNotificationManager? = null
        /**
         * Double-checked creation under the companion lock: the context passed by the first caller
         * is kept for the life of the process, and contexts passed later are ignored.
         */
        fun getInstance(context: Context): BbNotificationManager {
            return instance ?: synchronized(this) {
                instance ?: BbNotificationManager(context).also { instance = it }
            }
        }
    }

    /**
     * Zero means no custom icon, so the posting methods fall back to the application's own icon.
     */
    var smallIconResId = 0
    /**
     * Passed unchanged to the builder's color for every notification; zero leaves the default
     * accent.
     */
    var notificationColor = 0

    internal val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val pref = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Delegated to StringPreference over the default shared preferences with the key above,
     * falling back to the default channel ID when nothing is stored; the builders read it on every
     * post.
     */
    var channelId: String by StringPreference(
        pref, PREF_KEY_NOTIFICATION_CHANNEL_ID, Define.CHANNEL_ID_NOTIFICATION
    )

    /**
     * Empty means posted notifications are not grouped; any other value becomes the group key of
     * each one.
     */
    var notificationGroupKey = ""

    /**
     * Channels exist only from API 26 (O), so the old foreground-service channel is removed only
     * there, once per process when the singleton is built.
     */
    init {
        LogUtil.d(TAG, "constructor start")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            removeOldChannel()
        }
        LogUtil.d(TAG, "constructor end")
    }

    /**
     * Creating a channel whose ID already exists updates its name on the platform, so repeated
     * calls are harmless. Below O nothing is created and channelId keeps its stored value.
     */
    internal fun createNotificationChannel(channelName: String? = null) {
        LogUtil.d(TAG, "createNotificationChannel() start")
        val name = channelName ?: DEFAULT_CHANNEL_NAME
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                Define.CHANNEL_ID_NOTIFICATION,
                name,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
            channelId = Define.CHANNEL_ID_NOTIFICATION
        }
        LogUtil.d(TAG, "createNotificationChannel() end")
    }

    /**
     * Adopts a channel supplied by the caller. When its ID differs from the default one, the
     * default channel is deleted if present, so users are not left with an unused channel in
     * settings. The passed channel itself is not created here.
     */
    internal fun setNotificationChannel(channel: NotificationChannel) {
        LogUtil.d(TAG, "setNotificationChannel() start")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = channel.id
            if (channelId != Define.CHANNEL_ID_NOTIFICATION) {
                val targetChannel = notificationManager.getNotificationChannel(
                    Define.CHANNEL_ID_NOTIFICATION
                )
                if (targetChannel != null) {
                    LogUtil.d(TAG, "setNotificationChannel(): remove defualt channel")
                    notificationManager.deleteNotificationChannel(Define.CHANNEL_ID_NOTIFICATION)
                }
            }
        }
        LogUtil.d(TAG, "setNotificationChannel() end")
    }

    /**
     * Called with the extras of the intent built by the posting methods. It returns quietly when
     * the creator info or the content is missing or comes from elsewhere; otherwise it opens the
     * content and records a VIEW log.
     */
    internal fun showLocalContent(activity: Activity, extras: Bundle) {
        LogUtil.d(TAG, "showLocalContent() start")
        val creatorInfo =
            (extras.getParcelable<Parcelable>(NotificationIntentKey.NOTIFICATION_CREATOR.key) as? NotificationCreatorInfo)
                ?: run {
                    LogUtil.d(TAG, "creatorInfo is null")
                    return
                }
        // Only extras carrying this package's creator info, with this install's secret, are handled.
        // An intent built by another app that uses the same keys is ignored.
        if (creatorInfo != NotificationCreatorInfo.fromContext(context)) {
            LogUtil.d(
                TAG,
                "notification creator is different application. cratorInfo.packageName=${creatorInfo.packageName} context.packageName=${context.packageName}"
            )
            return
        }
        // Bundle.getLong yields 0 when the key is absent, the same value remote pushes store.
        val beaconId = extras.getLong(NotificationIntentKey.BEACON_ID.key)
        val content = (extras.getParcelable<Parcelable>(NotificationIntentKey.CONTENT.key) as? ContentInfo)
            ?: run {
                LogUtil.d(TAG, "content is null")
                return
            }
        // Order of preference: external URL in a browser, then rich URL in the in-app web view,
        // then a plain title and message popup.
        if (content.url.isNotEmpty()) {
            launchBrowser(replaceUrlTemplate(content.url))
        } else if (content.richUrl.isNotEmpty()) {
            launchWebView(activity, replaceUrlTemplate(content.richUrl))
        } else {
            launchPopup(activity, content.title, content.message)
        }
        // The VIEW log is written after any of the three branches.
        registerContentLog(
            ContentLogCategory.VIEW,
            content.id,
            beaconId,
            content.groupId,
            content.userGroupId
        )
        LogUtil.d(TAG, "showLocalContent() end")
    }

    /**
     * Posts the notification without an image, then records a PUSH log and the popup time. Writing
     * that time is what makes later checkPopupInterval calls see this content as already shown.
     */
    internal fun registerBeaconContentNotification(beaconId: Long, info: ContentInfo) {
        LogUtil.d(TAG, "registerBeaconContentNotification() start")
        registerLocalContentNotification(beaconId, info)
        registerContentLog(
            ContentLogCategory.PUSH,
            info.id,
            beaconId,
            info.groupId,
            info.userGroupId
        )
        // Remote pushes skip this step, so they do not count toward a content's repeat interval.
        savePopupLog(info.id)
        LogUtil.d(TAG, "registerBeaconContentNotification() end")
    }

    /**
     * Stores the current Unix time in seconds, as an Int, under the per-content key; apply()
     * writes asynchronously.
     */
    internal fun savePopupLog(contentId: Long) {
        pref.edit().apply {
            putInt(
                String.format(POPUP_LOG_FORMAT, contentId),
                LibraryUtil.getUnixTimestamp().toInt()
            )
            apply()
        }
    }

    /**
     * Unparsable JSON is logged and dropped. Beacon ID 0 marks content that did not come from a
     * beacon.
     */
    internal fun registerRemotePushContentNotification(jsonString: String) {
        val contentInfo = ContentInfo.fromRemoteJson(jsonString)
        if (contentInfo == null) {
            LogUtil.d(TAG, "parse faild. jsonString=$jsonString")
            return
        }
        // Posting runs on a background thread because registerContentNotification downloads an
        // image over HTTP, which Android forbids on the main thread.
        object : AsyncTask<Void, Void, Void>() {
            override fun doInBackground(vararg params: Void?): Void? {
                registerContentNotification(0L, contentInfo)
                return null
            }
        }.execute()
    }

    /**
     * Builds the same notification as registerLocalContentNotification and also attaches a
     * downloaded big picture and large icon. It blocks on the network, so it must not be called on
     * the main thread.
     */
    private fun registerContentNotification(beaconId: Long, contentInfo: ContentInfo) {
        LogUtil.d(TAG, "registerContentNotification() start")
        val lunchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (lunchIntent == null) {
            LogUtil.d(TAG, "lunchIntent is null.")
            LogUtil.d(TAG, "registerContentNotification() end")
            return
        }
        val className = lunchIntent.component?.className
        if (className == null) {
            LogUtil.d(TAG, "className is null.")
            LogUtil.d(TAG, "registerContentNotification() end")
            return
        }
        // An explicit intent to the launcher activity. NEW_TASK with CLEAR_TASK replaces any
        // existing task, so the activity starts fresh and can hand its extras to showLocalContent.
        val intent = Intent()
        intent.setClassName(context.packageName, className)
        intent.flags =
            (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra(NotificationIntentKey.BEACON_ID.key, beaconId)
        intent.putExtra(NotificationIntentKey.CONTENT.key, contentInfo)
        intent.putExtra(
            NotificationIntentKey.NOTIFICATION_CREATOR.key,
            NotificationCreatorInfo.fromContext(context)
        )
        // The notification ID and the PendingIntent request code are drawn separately. A distinct
        // request code stops the platform from returning an earlier PendingIntent whose intent
        // matches this one while carrying old extras.
        val notificationId = createUniqueId()

        val smallIcon = if (smallIconResId == 0) {
            context.applicationInfo.icon
        } else {
            smallIconResId
        }
        val builder = NotificationCompat.Builder(context, channelId).apply {
            setContentIntent(
                PendingIntent.getActivity(
                    context, createUniqueId(), intent, PendingIntent.FLAG_IMMUTABLE
                )
            )
            setTicker(contentInfo.title)
            setSmallIcon(smallIcon)
            color = notificationColor
            setContentTitle(contentInfo.title)
            setContentText(contentInfo.message)
            setWhen(System.currentTimeMillis())
            priority = NotificationManager.IMPORTANCE_HIGH
            setDefaults(Notification.DEFAULT_ALL)
            setAutoCancel(true)
            // Grouping is applied only when a key has been set.
            if (notificationGroupKey.isNotEmpty()) {
                setGroup(notificationGroupKey)
            }
        }

        // 画像を取得して通知に添付する
        val imageMap = downloadImage(
            replaceUrlTemplate(contentInfo.imageUrl),
            contentInfo.thumbnailRect
        )
        if (imageMap.first != null) {
            // Building the style from the builder attaches it to that builder, so no separate
            // setStyle call follows. The expanded view shows the full image with the title, and
            // the message as summary.
            val style = NotificationCompat.BigPictureStyle(builder)
            style.bigPicture(imageMap.first!!)
            style.setBigContentTitle(contentInfo.title)
            style.setSummaryText(contentInfo.message)
        }
        // The cropped square thumbnail becomes the large icon even though it is built from the
        // same image.
        if (imageMap.second != null) {
            builder.setLargeIcon(imageMap.second!!)
        }

        val notification = builder.build()
        notificationManager.notify(notificationId, notification)
        LogUtil.d(TAG, "registerContentNotification() end")
    }

    /**
     * Same intent and builder setup as registerContentNotification, but with no image download, so
     * it does no network work.
     */
    private fun registerLocalContentNotification(beaconId: Long, contentInfo: ContentInfo) {
        LogUtil.d(TAG, "registerLocalContentNotification() start")
        val lunchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (lunchIntent == null) {
            LogUtil.d(TAG, "lunchIntent is null.")
            LogUtil.d(TAG, "registerContentNotification() end")
            return
        }
        val className = lunchIntent.component?.className
        if (className == null) {
            LogUtil.d(TAG, "className is null.")
            LogUtil.d(TAG, "registerContentNotification() end")
            return
        }
        val intent = Intent()
        intent.setClassName(context.packageName, className)
        intent.flags =
            (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra(NotificationIntentKey.BEACON_ID.key, beaconId)
        intent.putExtra(NotificationIntentKey.CONTENT.key, contentInfo)
        intent.putExtra(
            NotificationIntentKey.NOTIFICATION_CREATOR.key,
            NotificationCreatorInfo.fromContext(context)
        )
        val notificationId = createUniqueId()

        val smallIcon = if (smallIconResId == 0) {
            context.applicationInfo.icon
        } else {
            smallIconResId
        }
        val builder = NotificationCompat.Builder(context, channelId).apply {
            setContentIntent(
                PendingIntent.getActivity(
                    context, createUniqueId(), intent, PendingIntent.FLAG_IMMUTABLE
                )
            )
            setTicker(contentInfo.title)
            setSmallIcon(smallIcon)
            color = notificationColor
            setContentTitle(contentInfo.title)
            setContentText(contentInfo.message)
            setWhen(System.currentTimeMillis())
            priority = NotificationManager.IMPORTANCE_HIGH
            setDefaults(Notification.DEFAULT_ALL)
            setAutoCancel(true)
            if (notificationGroupKey.isNotEmpty()) {
                setGroup(notificationGroupKey)
            }
        }

        val notification = builder.build()
        notificationManager.notify(notificationId, notification)
        LogUtil.d(TAG, "registerLocalContentNotification() end")
    }

    /**
     * Deletes the channel with the old foreground-service ID when it still exists;
     * getNotificationChannel returns null otherwise.
     */
    private fun removeOldChannel() {
        LogUtil.d(TAG, "removeOldChannel() start")
        val targetChannel = notificationManager.getNotificationChannel(
            Define.CHANNEL_ID_FG_SERVICE_OLD
        )
        if (targetChannel != null) {
            LogUtil.d(TAG, "removeOldChannel(): delete channel")
            notificationManager.deleteNotificationChannel(Define.CHANNEL_ID_FG_SERVICE_OLD)
        }
        LogUtil.d(TAG, "removeOldChannel() end")
    }

    /**
     * Writes one content log row with the current Unix time, the last known location and accuracy
     * from the user status, the seconds since that location was taken, and the battery level.
     */
    private fun registerContentLog(
        logCategory: ContentLogCategory,
        contentId: Long, beaconId: Long, groupId: Long, userGroupId: Long
    ) {
        LogUtil.d(TAG, "registerContentLog() start")
        val userStatus = UserStatusDao.getInstance().getUserStatus()
        val currentTime = System.currentTimeMillis()
        // Treats location_time as milliseconds; a fix taken 90_000 ms ago gives elapsedSec 90.
        val elapsedSec = (currentTime - userStatus.location_time) / 1000
        val level = LibraryUtil.getBatteryLevel(context)
        LogDao.getInstance().registerContentsLog(
            logCategory,
            contentId,
            beaconId,
            groupId,
            userGroupId,
            LibraryUtil.getUnixTimestamp(),
            userStatus.last_lat,
            userStatus.last_lon,
            userStatus.last_alt,
            userStatus.last_accuracy,
            userStatus.last_verticalAccuracy,
            elapsedSec,
            level
        )
        LogUtil.d(TAG, "registerContentLog() end")
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW.
     */
    private fun launchBrowser(url: String) {
        LogUtil.d(TAG, "launchBrowser() start url:$url")
        var intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // NEW_TASK lets this start from the stored context, which need not be an activity.
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        LogUtil.d(TAG, "launchBrowser() end")
    }

    /**
     * Started from the passed activity, so the web view opens in that activity's task.
     */
    private fun launchWebView(activity: Activity, url: String) {
        LogUtil.d(TAG, "launchWebView() start")
        val intent = Intent(activity, BbRichPushActivity::class.java)
        intent.putExtra(BbRichPushActivity.Companion.IntentKey.CONTENT_RICH_URL.key, url)
        activity.startActivity(intent)
        LogUtil.d(TAG, "launchWebView() end")
    }

    /**
     * Shows title and message through the popup activity in POPUP style.
     */
    private fun launchPopup(activity: Activity, title: String, message: String) {
        LogUtil.d(TAG, "launchPopup() start")
        val intent = Intent(activity, BbPopupActivity::class.java)
        intent.putExtra(BbPopupActivity.Companion.IntentKey.DIALOG_TITLE.key, title)
        intent.putExtra(BbPopupActivity.Companion.IntentKey.DIALOG_MESSAGE.key, message)
        intent.putExtra(
            BbPopupActivity.Companion.IntentKey.DIALOG_STYLE.key,
            DialogStyle.POPUP
        )
        activity.startActivity(intent)
        LogUtil.d(TAG, "launchPopup() end")
    }

    /**
     * A nonzero contentPopupNg on the beacon blocks all its content and yields an empty list;
     * otherwise the beacon's groups are searched for regular contents.
     */
    internal fun extractContentInfosToNotify(
        targetBeaconInfo: LocalTargetBeaconInfo,
        event: BeaconEvent
    ): List<ContentInfo> {
        if (targetBeaconInfo.contentPopupNg != 0) {
            LogUtil.d(TAG, "targetBeaconInfo.contentPopupNg")
            return arrayListOf()
        }
        return extractContentInfosToNotify(
            targetBeaconInfo.groups, event
        )
    }

    /**
     * Geofences have no popup block flag, so their groups are always searched.
     */
    internal fun extractContentInfosToNotify(
        geofenceInfo: LocalGeofenceInfo,
        event: BeaconEvent
    ): List<ContentInfo> {
        return extractContentInfosToNotify(
            geofenceInfo.groups, event
        )
    }

    internal fun extractConditionalContentInfosToNotify(
        targetBeaconInfo: LocalTargetBeaconInfo,
        event: BeaconEvent
    ): List<ContentInfo> {
        if (targetBeaconInfo.contentPopupNg != 0) {
            LogUtil.d(TAG, "targetBeaconInfo.contentPopupNg")
            return arrayListOf()
        }
        return extractConditionalContentInfosToNotify(
            targetBeaconInfo.groups, event
        )
    }

    internal fun extractConditionalContentInfosToNotify(
        geofenceInfo: LocalGeofenceInfo,
        event: BeaconEvent
    ): List<ContentInfo> {
        return extractConditionalContentInfosToNotify(
            geofenceInfo.groups, event
        )
    }

    /**
     * Searches the conditional contents of the single whole-geofence group as if entering it; an
     * empty list comes back when no such group is stored.
     */
    internal fun extractConditionalContentInfosToNotifyOnWholeGeofenceGroup(): List<ContentInfo> {
        val result = emptyList<ContentInfo>()
        val wholeGeofenceGroup = GeoDao.getInstance().getWholeGeofenceGroup()
            ?: return result
        return extractConditionalContentInfosToNotify(
            listOf(wholeGeofenceGroup), BeaconEvent.ENTER
        )
    }

    /**
     * The holiday flag is looked up once for all groups. Each group's own contents are tagged with
     * user group 0, and each user group's contents with that user group's ID. Matches are appended
     * in group order.
     */
    private fun extractContentInfosToNotify(
        groups: List<LocalBeaconGroup>,
        beaconEvent: BeaconEvent
    ): List<ContentInfo> {
        val result = ArrayList<ContentInfo>()
        val isHoliday = HolidayDao.getInstance().isHoliday(LibraryUtil.getNowDate())
        for (group in groups) {
            extractContentInfosToNotifyFromContents(
                result, group.contents, beaconEvent, isHoliday,
                group.id, 0L
            )
            for (userGroup in group.userGroups) {
                extractContentInfosToNotifyFromContents(
                    result, userGroup.contents, beaconEvent, isHoliday,
                    group.id, userGroup.id
                )
            }
        }
        return result
    }

    /**
     * Same walk as the regular version but over conditionalContents.
     */
    private fun extractConditionalContentInfosToNotify(
        groups: List<LocalBeaconGroup>,
        beaconEvent: BeaconEvent
    ): List<ContentInfo> {
        val result = ArrayList<ContentInfo>()
        val isHoliday = HolidayDao.getInstance().isHoliday(
            LibraryUtil.getNowDate()
        )
        for (group in groups) {
            extractContentInfosToNotifyFromContents(
                result, group.conditionalContents, beaconEvent, isHoliday,
                group.id, 0L
            )
            for (userGroup in group.userGroups) {
                extractContentInfosToNotifyFromContents(
                    result, userGroup.conditionalContents, beaconEvent, isHoliday,
                    group.id, userGroup.id
                )
            }
        }
        return result
    }

    /**
     * Appends every content that passes all filters to result. The event match is tested first, so
     * contents for other events skip the date, preference and battery lookups.
     */
    private fun extractContentInfosToNotifyFromContents(
        result: ArrayList<ContentInfo>,
        contents: List<LocalContents>,
        beaconEvent: BeaconEvent,
        isHoliday: Boolean,
        groupId: Long,
        userGroupId: Long
    ) {
        val extracted = ArrayList<LocalContents>()
        for (content in contents) {
            // A null interval counts as 0, so such content is shown at most once.
            if (beaconEvent.flag == content.contentPopupEvent
                && isValidContent(content, isHoliday)
                && checkPopupInterval(content.id, content.contentPopupInterval ?: 0)
                && checkBatteryThreshold(content.contentBatteryThreshold)
            ) {
                extracted.add(content)
            }
        }
        for (content in extracted) {
            result.add(
                LibraryUtil.convertContentToContentInfo(
                    content, groupId, userGroupId
                )
            )
        }
    }

    /**
     * Decides from the stored popup time, 0 when none is stored, whether the content may be shown
     * again. Mode 2 always passes, mode 0 passes only when no time is stored, and any other value
     * fails.
     */
    private fun checkPopupInterval(contentId: Long, popupInterval: Int): Boolean {
        val lastPopupTime = pref.getInt(
            String.format(POPUP_LOG_FORMAT, contentId), 0
        )
        // 0: 一度のみ, 1: 1日1回, 2: 制限なし
        return when (popupInterval) {
            2 -> {
                true
            }

            // Compares calendar days in the device's default time zone. A stored 0 maps to a day
            // in 1970, so content never shown passes; content shown earlier today fails until
            // midnight.
            1 -> {
                val lastPopupDate = Calendar.getInstance().apply {
                    timeInMillis = lastPopupTime * 1000L
                }
                val currentDate = Calendar.getInstance()
                !((lastPopupDate.get(Calendar.DATE) == currentDate.get(Calendar.DATE) &&
                    lastPopupDate.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH) &&
                    lastPopupDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)))
            }

            0 -> {
                lastPopupTime == 0
            }

            else -> {
                false
            }
        }
    }

    /**
     * A threshold of 0 or less disables the check. Otherwise the content passes only when the
     * level is known (not negative) and at or below the threshold; with threshold 30, level 25
     * passes, level 40 fails, and level -1 fails.
     */
    private fun checkBatteryThreshold(batteryThreshold: Float): Boolean {
        val level = LibraryUtil.getBatteryLevel(context)
        LogUtil.d(TAG, "checkBatteryThreshold batteryThreshold:$batteryThreshold level:$level")
        if (batteryThreshold > 0.0) {
            if (level < 0.0 || level > batteryThreshold) {
                return false
            }
        }
        return true
    }

    /**
     * Checks the publish period first. Content with no send settings is then valid at any time;
     * otherwise at least one setting must match the current Tokyo day, minute, holiday and
     * excluded-date rules.
     */
    internal fun isValidContent(
        content: LocalContents,
        isHoliday: Boolean
    ): Boolean {
        if (!isMatchPubFromTo(content.contentPubFrom, content.contentPubTo)) {
            return false
        }
        if (content.sendSettings.isEmpty()) {
            LogUtil.d(TAG, "checkContentSendSetting: no sendSettings")
            return true
        }
        LogUtil.d(TAG, "checkContentSendSetting count:${content.sendSettings.size}")
        // Day of week, date and minute of day are taken in Tokyo time whatever the device's time
        // zone.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"))
        val dow = calendar.get(Calendar.DAY_OF_WEEK)
        val nowDate = String.format(
            "%04d%02d%02d",
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DATE)
        )
        val nowDateHyphen = String.format(
            "%04d-%02d-%02d",
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DATE)
        )
        val nowMin =
            calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        LogUtil.d(TAG, "dow:$dow now_date:$nowDate now_date_hyphen:$nowDateHyphen now_min:$nowMin")
        // Settings are alternatives: each failed test skips to the next setting, and the first
        // setting that passes every test makes the content valid.
        for (sendSetting in content.sendSettings) {
            LogUtil.d(TAG, "popupDay: [${sendSetting.popupDay}]")
            LogUtil.d(TAG, "popupStartTime: [${sendSetting.popupStartTime}]")
            LogUtil.d(TAG, "popupEndTime: [${sendSetting.popupEndTime}]")
            LogUtil.d(TAG, "isNopopNatlholiday: [${sendSetting.isNopopNatlholiday}]")
            LogUtil.d(TAG, "nopopDate: [${sendSetting.nopopDate}]")
            if (!isMatchPopupDay(dow, sendSetting.popupDay)) {
                LogUtil.d(TAG, "isMatchPopupDay -> false")
                continue
            }
            val startTimeMin = LibraryUtil.hhmm2minutes(sendSetting.popupStartTime)
            val endTimeMin = LibraryUtil.hhmm2minutes(sendSetting.popupEndTime)
            // The range is inclusive at both ends: with startTimeMin 540 and endTimeMin 1080,
            // minutes 540 and 1080 both pass. A window whose end is before its start matches no
            // minute.
            if (nowMin !in startTimeMin..endTimeMin) {
                LogUtil.d(TAG, "starttime/endtime -> false")
                continue
            }
            // A flag of 1 excludes the setting on holidays; other values ignore the holiday flag.
            if (sendSetting.isNopopNatlholiday == 1 && isHoliday) {
                LogUtil.d(TAG, "isHoliday -> true")
                continue
            }
            if (isMatchNopopDate(nowDateHyphen, sendSetting.nopopDate)) {
                LogUtil.d(TAG, "isMatchNopopDate -> true")
                continue
            }
            // No further settings are checked once one matches.
            return true
        }
        // Reached when the list had settings but none matched.
        return false
    }

    /**
     * popupDay is a semicolon-separated list compared by exact string against LibraryUtil's text
     * for the day code.
     */
    private fun isMatchPopupDay(dow: Int, popup_day: String): Boolean {
        return popup_day.split(";").contains(LibraryUtil.code2dowstr(dow))
    }

    /**
     * nopopDate is a semicolon-separated list of yyyy-MM-dd dates; an exact match excludes today.
     */
    private fun isMatchNopopDate(date: String, nopop_date: String): Boolean {
        return nopop_date.split(";").contains(date)
    }

    /**
     * Parses both bounds as UTC ISO-8601 with a literal Z. An empty bound becomes 0: an empty
     * start is always passed, and an empty end means no end. A bound that cannot be parsed makes
     * the content invalid.
     */
    private fun isMatchPubFromTo(from: String, to: String): Boolean {
        val now = Date().time
        LogUtil.d(TAG, "isMatchPubFromTo  from:$from  to:$to")
        var fromTime: Long
        var toTime: Long
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        format.timeZone = TimeZone.getTimeZone("UTC")
        try {
            fromTime = if (from.isNotEmpty()) {
                format.parse(from)?.time ?: 0
            } else {
                0
            }
            toTime = if (to.isNotEmpty()) {
                format.parse(to)?.time ?: 0
            } else {
                0
            }
        } catch (e: Exception) {
            LogUtil.d(TAG, "  parse error $e")
            return false
        }
        // Example: from "2000-01-01T00:00:00Z" with an empty to passes at any later instant.
        if (now < fromTime) {
            return false
        }
        // 0 here means no end, not the epoch.
        if (toTime != 0L && now > toTime) {
            return false
        }
        return true
    }

    /**
     * The remainder keeps the value within the non-negative Int range; 2_147_483_650 ms gives 3.
     * Two calls in the same millisecond return the same value.
     */
    private fun createUniqueId() : Int {
        return (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
    }

    /*
     return: first: big picture second: large icon
     */
    private fun downloadImage(
        imageUrl: String?,
        rect: String?
    ): Pair<Bitmap?, Bitmap?> {
        // Returns the full image as first and a square thumbnail as second. A missing URL, no
        // network, an undecodable stream, an I/O failure or a bad rect all yield two nulls.
        LogUtil.d(TAG, "downloadImage() start")
        if (imageUrl == null || imageUrl.isEmpty()) {
            LogUtil.d(TAG, "downloadImage() end")
            return Pair(null, null)
        }
        if (!isNetworkConnected()) {
            LogUtil.d(TAG, "downloadImage() network is disabled.")
            LogUtil.d(TAG, "downloadImage() end")
            return Pair(null, null)
        }
        try {
            var url = URL(imageUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            // decodeStream returns null for data that is not an image.
            val bitmap = BitmapFactory.decodeStream(connection.inputStream) ?: run {
                LogUtil.d(TAG, "downloadImage() end")
                return Pair(null, null)
            }
            // サムネイルを作成
            var x = 0.25
            // The rect is given as fractions of the image size; the default crop is the middle
            // half of the width at full height.
            var y = 0.0
            var width = 0.5
            var height = 1.0
            // A rect counts only with exactly four parts; any other count keeps the default crop.
            if (rect != null && rect.isNotEmpty()) {
                val imageRect = rect.split(";")
                if (4 == imageRect.size) {
                    x = imageRect[0].toDouble()
                    y = imageRect[1].toDouble()
                    width = imageRect[2].toDouble()
                    height = imageRect[3].toDouble()
                }
            }
            x *= bitmap.width
            y *= bitmap.height
            width *= bitmap.width
            height *= bitmap.height
            // Shrinks the longer side to the shorter one, keeping the crop centered. For a 400x800
            // image with the default rect the crop is 100,0,200x800; width is smaller, so y
            // becomes 300 and height 200, giving a centered 200x200 square.
            if (width < height) {
                y += (height - width) / 2.0
                height = width
            } else if (height < width) {
                x += (width - height) / 2.0
                width = height
            }
            var thumbnail = Bitmap.createBitmap(
                bitmap, x.roundToInt(), y.roundToInt(), width.roundToInt(), height.roundToInt()
            )
            // 64 dp in pixels, e.g. 128 at density 2.0; a smaller thumbnail is scaled up to that
            // square size, and a larger one is left as is.
            val outerSize = (64 * context.resources.displayMetrics.density).roundToInt()
            if ((thumbnail.width < outerSize)) {
                thumbnail = Bitmap.createScaledBitmap(thumbnail, outerSize, outerSize, false)
            }
            return Pair(bitmap, thumbnail)
        } catch (e: IOException) {
            LogUtil.w(TAG, "failed to download image.")
            LogUtil.w(TAG, e)
            LogUtil.d(TAG, "downloadImage end")
            return Pair(null, null)
        } catch (e: IllegalArgumentException) {
            // A rect that is not numbers or reaches past the image is handled as a failed download.
            LogUtil.w(TAG, e)
            return Pair(null, null)
        }
    }

    /**
     * With no active network, activeNetworkInfo is null and this reports false.
     */
    private fun isNetworkConnected(): Boolean {
        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected ?: false
    }

    /**
     * Decodes percent-escapes and then replaces every occurrence of the user device ID template
     * with the stored user ID.
     */
    private fun replaceUrlTemplate(url: String): String {
        try {
            // URLDecoder also turns '+' into a space.
            val decodedUrl = URLDecoder.decode(url, "UTF-8")
            LogUtil.d(TAG, "decodedUrl:$decodedUrl")
            val bbSettings = BbSettingsDao.getInstance().getBbSettings()
            return decodedUrl.replace(
                Define.URL_TEMPLATE_USERDEVICEID, bbSettings.userId.toString(), false
            )
        } catch (t: Throwable) {
            LogUtil.w(TAG, t)
            // On any failure the original text is returned, still encoded and with the template
            // left in place.
            return url
        }
    }
}
