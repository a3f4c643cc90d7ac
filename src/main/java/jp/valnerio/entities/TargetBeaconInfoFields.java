/*
 * Collects string key names for a target beacon record, from identifiers and location to priority
 * and proximity. A nested class holds dotted keys for its groups, all built from one shared
 * prefix.
 */
package jp.valnerio.entities;

public final class TargetBeaconInfoFields {

    public static final String ID = "id";
    public static final String UUID = "uuid";
    public static final String MAJOR = "major";
    public static final String MINOR = "minor";
    public static final String WILD_CARD_ID = "wildCardId";
    public static final String NAME = "name";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ALTITUDE = "altitude";
    public static final String ADDRESS = "address";
    public static final String LAST_DETECTED = "lastDetected";
    public static final String PRIORITY = "priority";
    public static final String ATTRIBUTES_JSON = "attributesJson";
    public static final String CONTENT_POPUP_NG = "contentPopupNg";
    public static final String PROXIMITY = "proximity";

    public static final String TARGET_BEACON = "targetBeacon";

    /**
     * Each key here is the prefix, a dot and a field name, so ID resolves to "groups.id".
     */
    public static final class GROUPS {

        public static final String $ = "groups";
        public static final String ID = $ + ".id";
        /**
         * Reuses the outer NAME constant, so the value is "groups.name" and follows any change to
         * that constant.
         */
        public static final String NAME = $ + "." + TargetBeaconInfoFields.NAME;
        public static final String TYPE = $ + ".type";
        public static final String USER_GROUPS = $ + ".userGroups";
        public static final String CONTENTS = $ + ".contents";
        public static final String EXTRA_INFO = $ + ".extraInfo";
    }
}
