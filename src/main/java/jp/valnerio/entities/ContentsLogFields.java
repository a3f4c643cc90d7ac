/*
 * Holds string key names for a contents log record, covering beacon, contents, group, user group,
 * detection time, category and timezone fields, with no methods.
 */
package jp.valnerio.entities;

public final class ContentsLogFields {

    public static final String BEACON_ID = "beaconId";
    public static final String CONTENTS_ID = "contentsId";
    public static final String DETECTED_TIME = "detectedTime";
    public static final String GROUP_ID = "groupId";
    public static final String LOG_CATEGORY = "logCategory";
    public static final String USER_GROUP_ID = "userGroupId";
    public static final String TIMEZONE = "timezone";
}
