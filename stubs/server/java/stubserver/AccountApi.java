// Stand-in for the app's backend account endpoints (sign-up, log-in, profile, e-mail, password, log-out, withdrawal, Facebook id).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

/**
 * The member's account, on the stored members and sessions of {@link Store}.
 * <ul>
 * <li>POST /api/customer/register/ (UserAuthProfileAPI.postUserRegister, JSON {email, password,
 * app_user_id}) → UserSignUp {success, message, token, error: {member}}. A taken address answers
 * error.member "Member with this email already exist!!", a missing or malformed address or
 * password "Validate error!!"; a new member gets a session (token) and the app user is linked.</li>
 * <li>POST /api/customer/login/ (postUserLogIn, same body) → UserLogIn {message, token,
 * member_id}: "You are logged in now!!" with a new session, or "Validate error!!", "The email
 * address or password is incorrect.", "User account is not active." (the exact texts the log-in
 * dialog compares; always status 200, the dialog reads only the body).</li>
 * <li>POST /api/customer/profile/update/ (postUserProfileUpdate, token in the Authorization
 * parameter; JSON {member_id, nickname, birth_year, gender, prefecture, married, job, allow_mail})
 * → UserProfile {message}: "Profile Updated successfully.!!". An empty member_id (the sign-up
 * pages send the stored one, which sign-up does not set) means the token's member.</li>
 * <li>POST /api/customer/profile/ (token; JSON) → UpdateProfileResponse {success, message,
 * detail, data: profile}. The body decides: {member_id} reads the profile; with active_status
 * false the member withdraws (deactivated, all sessions ended); with profile fields
 * (UpdateProfileRequest) it updates them (facebook_id / twitter_id sent empty are kept).</li>
 * <li>POST /api/customer/edit_email/ (token; form new_email) → {success, message}: a malformed
 * or taken address is refused.</li>
 * <li>POST /api/customer/cpass/ (token; form password, new_pwd, c_pwd) → {success, message}: the
 * current password is checked first, then new_pwd = c_pwd and 6 to 32 characters.</li>
 * <li>POST /api/customer/logout/ (token) → {success, message, detail}: ends that session.</li>
 * <li>POST /api/facebook/confirmation/ (token; JSON {member_id}) → {success, message, data:
 * {email, facebook_id}}.</li>
 * </ul>
 * A member_id that is not the token's member answers success false.
 */
public class AccountApi implements Api {

    static final String LOGGED_IN = "You are logged in now!!";
    static final String NOT_ACTIVE = "User account is not active.";
    static final String VALIDATE_ERROR = "Validate error!!";
    static final String INCORRECT = "The email address or password is incorrect.";
    static final String EMAIL_TAKEN = "Member with this email already exist!!";
    static final String PROFILE_UPDATED = "Profile Updated successfully.!!";

    private static final Pattern EMAIL =
            Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)*$");

    @Override
    public void register(StubServer s) {
        Store store = s.store();

        s.route("POST", "/api/customer/register/", req -> {
            String email = trim(req.param("email"));
            String password = req.param("password");
            JsonObject error = new JsonObject();
            if (!validEmail(email) || !validPassword(password)) {
                return signUp(false, VALIDATE_ERROR, null, null);
            }
            Member m;
            synchronized (store) {
                if (store.memberByEmail(email) != null) {
                    error.addProperty("member", EMAIL_TAKEN);
                    return signUp(false, EMAIL_TAKEN, null, error);
                }
                m = store.addMember(email, password, "");
            }
            linkAppUser(store, req.param("app_user_id"), m);
            return signUp(true, "User created successfully!!", store.createSession(m.id), null);
        });

        s.route("POST", "/api/customer/login/", req -> {
            String email = trim(req.param("email"));
            String password = req.param("password");
            JsonObject out = new JsonObject();
            out.add("token", JsonNull.INSTANCE);
            out.add("member_id", JsonNull.INSTANCE);
            if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
                out.addProperty("message", VALIDATE_ERROR);
                return Response.json(200, out);
            }
            Member m = store.checkPassword(email, password);
            if (m == null) {
                out.addProperty("message", INCORRECT);
            } else if (!m.active) {
                out.addProperty("message", NOT_ACTIVE);
            } else {
                linkAppUser(store, req.param("app_user_id"), m);
                out.addProperty("message", LOGGED_IN);
                out.addProperty("token", store.createSession(m.id));
                out.addProperty("member_id", m.id);
            }
            return Response.json(200, out);
        });

        s.route("POST", "/api/customer/profile/update/", req -> {
            Member m = s.requireMember(req);
            JsonObject out = new JsonObject();
            if (!m.matchesMemberId(req.param("member_id"))) {
                out.addProperty("message", "member_id does not match the logged-in member.");
                return Response.json(200, out);
            }
            synchronized (store) {
                applyProfile(m, req.json());
            }
            out.addProperty("message", PROFILE_UPDATED);
            return Response.json(200, out);
        });

        s.route("POST", "/api/customer/profile/", req -> {
            Member m = s.requireMember(req);
            if (!m.matchesMemberId(req.param("member_id"))) {
                return profile(false, "member_id does not match the logged-in member.", null);
            }
            JsonObject body = req.json();
            JsonElement active = body.get("active_status");
            if (active != null && !active.isJsonNull() && !active.getAsBoolean()) {
                synchronized (store) {
                    m.active = false;
                    m.updatedAt = Store.now();
                }
                store.endSessionsOf(m.id);
                return profile(true, "The member has withdrawn.", m);
            }
            if (body.has("nickname")) {
                synchronized (store) {
                    applyProfile(m, body);
                }
                return profile(true, "Profile updated.", m);
            }
            return profile(true, "", m);
        });

        s.route("POST", "/api/customer/edit_email/", req -> {
            Member m = s.requireMember(req);
            String email = trim(req.param("new_email"));
            if (!validEmail(email)) {
                return result(false, "Enter a valid email address.");
            }
            synchronized (store) {
                Member other = store.memberByEmail(email);
                if (other != null && other.id != m.id) {
                    return result(false, EMAIL_TAKEN);
                }
                m.email = email;
                m.username = email;
                m.updatedAt = Store.now();
            }
            return result(true, "Email changed successfully.");
        });

        s.route("POST", "/api/customer/cpass/", req -> {
            Member m = s.requireMember(req);
            String current = req.param("password");
            String next = req.param("new_pwd");
            synchronized (store) {
                if (current == null || !current.equals(m.password)) {
                    return result(false, "The current password is incorrect.");
                }
                if (next == null || !next.equals(req.param("c_pwd"))) {
                    return result(false, "The new passwords do not match.");
                }
                if (!validPassword(next)) {
                    return result(false, VALIDATE_ERROR);
                }
                m.password = next;
                m.updatedAt = Store.now();
            }
            return result(true, "Password changed successfully.");
        });

        s.route("POST", "/api/customer/logout/", req -> {
            s.requireMember(req);
            store.endSession(req.token());
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.addProperty("message", "Logged out.");
            out.add("detail", JsonNull.INSTANCE);
            return Response.json(200, out);
        });

        s.route("POST", "/api/facebook/confirmation/", req -> {
            Member m = s.requireMember(req);
            JsonObject out = new JsonObject();
            if (!m.matchesMemberId(req.param("member_id"))) {
                out.addProperty("success", false);
                out.addProperty("message", "member_id does not match the logged-in member.");
                out.add("data", JsonNull.INSTANCE);
                return Response.json(200, out);
            }
            JsonObject data = new JsonObject();
            data.addProperty("email", m.email);
            data.addProperty("facebook_id", m.facebookId);
            out.addProperty("success", true);
            out.addProperty("message", "");
            out.add("data", data);
            return Response.json(200, out);
        });
    }

    private static Response signUp(boolean success, String message, String token, JsonObject error) {
        JsonObject out = new JsonObject();
        out.addProperty("success", success);
        out.addProperty("message", message);
        out.addProperty("token", token);
        out.add("error", error != null ? error : JsonNull.INSTANCE);
        return Response.json(200, out);
    }

    private static Response profile(boolean success, String message, Member m) {
        JsonObject out = new JsonObject();
        out.addProperty("success", success);
        out.addProperty("message", message);
        out.add("detail", JsonNull.INSTANCE);
        out.add("data", m != null ? m.toProfileJson() : JsonNull.INSTANCE);
        return Response.json(200, out);
    }

    private static Response result(boolean success, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("success", success);
        out.addProperty("message", message);
        return Response.json(200, out);
    }

    /** Sets the profile fields present in the body; allow_mail comes as 1/0 or true/false. */
    private static void applyProfile(Member m, JsonObject body) {
        String nickname = text(body, "nickname");
        if (nickname != null) m.nickname = nickname;
        if (body.has("birth_year")) m.birthYear = text(body, "birth_year");
        if (body.has("gender")) m.gender = text(body, "gender");
        if (body.has("prefecture")) m.prefecture = text(body, "prefecture");
        if (body.has("married")) m.married = text(body, "married");
        if (body.has("job")) m.job = text(body, "job");
        String allowMail = text(body, "allow_mail");
        if (allowMail != null) m.allowMail = allowMail.equals("1") || allowMail.equalsIgnoreCase("true");
        String facebookId = text(body, "facebook_id");
        if (facebookId != null && !facebookId.isEmpty()) m.facebookId = facebookId;
        String twitterId = text(body, "twitter_id");
        if (twitterId != null && !twitterId.isEmpty()) m.twitterId = twitterId;
        m.updatedAt = Store.now();
    }

    private static void linkAppUser(Store store, String appUserId, Member m) {
        AppUser u = store.appUser(trim(appUserId));
        if (u != null) {
            synchronized (store) {
                u.memberId = m.id;
            }
        }
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }

    static boolean validEmail(String email) {
        return email != null && email.length() <= 255 && EMAIL.matcher(email).matches();
    }

    private static boolean validPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 32;
    }
}
