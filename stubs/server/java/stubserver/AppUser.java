// Stand-in for part of the app's backend: an app user (one app install) held by the stub server's Store.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * An app install, registered by the app's createAppUser call. Seeded from data/app_users.json;
 * objects handed out by {@link Store} are the live ones. Flags are kept as text, as the app's
 * AppUserResponse reads them.
 */
public final class AppUser {
    @SerializedName("app_user_id") public String appUserId;
    @SerializedName("auth_code") public String authCode;
    @SerializedName("os") public String os;
    @SerializedName("adv_id") public String advId;
    @SerializedName("gps_flag") public String gpsFlag;
    @SerializedName("btooth_flag") public String btoothFlag;
    @SerializedName("push_flag") public String pushFlag;
    @SerializedName("area_flag") public String areaFlag;
    @SerializedName("bg_flag") public String bgFlag;
    @SerializedName("device_token") public String deviceToken;
    /** The member who logged in from this install, if any (set by a login endpoint). */
    @SerializedName("member_id") public Long memberId;
    @SerializedName("created_at") public String createdAt;
    @SerializedName("updated_at") public String updatedAt;

    /** The device fields in the shape of the app's AppUserResponse (os ... device_token). */
    public JsonObject toDeviceJson() {
        JsonObject o = new JsonObject();
        o.addProperty("os", os);
        o.addProperty("adv_id", advId);
        o.addProperty("gps_flag", gpsFlag);
        o.addProperty("btooth_flag", btoothFlag);
        o.addProperty("push_flag", pushFlag);
        o.addProperty("area_flag", areaFlag);
        o.addProperty("bg_flag", bgFlag);
        o.addProperty("device_token", deviceToken);
        return o;
    }

    /** Every field, as stored. */
    public JsonObject toJson() {
        return Response.GSON.toJsonTree(this).getAsJsonObject();
    }

    @Override
    public String toString() {
        return "AppUser{" + appUserId + ", " + authCode + "}";
    }
}
