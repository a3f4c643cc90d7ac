// Stand-in for part of the app's backend: a member (customer account) held by the stub server's Store.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * A member. Seeded from data/members.json (the JSON names below); objects handed out by
 * {@link Store} are the live ones, so changing a field changes the server's state.
 */
public final class Member {
    @SerializedName("id") public long id;
    @SerializedName("email") public String email;
    @SerializedName("password") public String password;
    @SerializedName("nickname") public String nickname;
    @SerializedName("username") public String username;
    @SerializedName("uniq_code") public String uniqCode;
    @SerializedName("active_status") public boolean active = true;
    @SerializedName("allow_mail") public boolean allowMail;
    @SerializedName("auth_user") public Integer authUser;
    @SerializedName("birth_year") public String birthYear;
    @SerializedName("gender") public String gender;
    @SerializedName("job") public String job;
    @SerializedName("married") public String married;
    @SerializedName("prefecture") public String prefecture;
    @SerializedName("facebook_id") public String facebookId;
    @SerializedName("twitter_id") public String twitterId;
    @SerializedName("created_at") public String createdAt;
    @SerializedName("updated_at") public String updatedAt;
    /** When the app last called /api/customer/startup/ for this member (ISO time), or null. */
    @SerializedName("last_startup_at") public String lastStartupAt;

    /** id as the app sends it in member_id fields. */
    public String idString() {
        return Long.toString(id);
    }

    /**
     * False only when a member_id is sent and it is not this member's (an empty one stands for
     * the token's member: a new member's app holds none yet).
     */
    public boolean matchesMemberId(String memberId) {
        return memberId == null || memberId.trim().isEmpty() || memberId.trim().equals(idString());
    }

    /**
     * The member in the shape of the app's ProfileModel (active_status, allow_mail, auth_user,
     * birth_year, created_at, email, facebook_id, gender, id, job, married, nickname,
     * prefecture, twitter_id, updated_at, username, uniq_code); no password.
     */
    public JsonObject toProfileJson() {
        JsonObject o = new JsonObject();
        o.addProperty("active_status", active);
        o.addProperty("allow_mail", allowMail);
        o.addProperty("auth_user", authUser);
        o.addProperty("birth_year", birthYear);
        o.addProperty("created_at", createdAt);
        o.addProperty("email", email);
        o.addProperty("facebook_id", facebookId);
        o.addProperty("gender", gender);
        o.addProperty("id", id);
        o.addProperty("job", job);
        o.addProperty("married", married);
        o.addProperty("nickname", nickname);
        o.addProperty("prefecture", prefecture);
        o.addProperty("twitter_id", twitterId);
        o.addProperty("updated_at", updatedAt);
        o.addProperty("username", username);
        o.addProperty("uniq_code", uniqCode);
        return o;
    }

    @Override
    public String toString() {
        return "Member{" + id + ", " + email + (active ? "" : ", inactive") + "}";
    }
}
