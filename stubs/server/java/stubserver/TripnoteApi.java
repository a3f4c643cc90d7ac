// Stand-in for the app's backend trip-note endpoints (/api/tabinote/...): notes, clips, plans and memos per member.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The 18 trip-note ("tabinote") endpoints of MainApiHelper, all POST with a JSON body and the
 * member's token (401 without). Every answer has "success" and "message"; a member_id that is
 * not the token's member (an empty one stands for it), or an id of another member's note, clip, plan or memo, answers
 * success false and changes nothing.
 *
 * <p>State, in store tables (rows keyed by "id"):
 * <ul>
 * <li>tabinotes: a member's notes {member_id, title, cover, departure_date, return_date
 * (yyyy/MM/dd), created, modified}; at most {@link #NOTE_MAX} per member, and the return date at
 * most {@link #PLAN_MAX_DAYS} days after the departure date.</li>
 * <li>tabinote_clips: a member's clips of a spot (MG_CD) or an article (article_id), one per
 * spot or article {member_id, member_clip_type, MG_CD, article_id, poi_id, isbn_edition, ...}.</li>
 * <li>tabinote_note_clips: a clip in a note {member_id, tabinote_id, clip_id}; its id is the
 * app's tabinote_clip_id.</li>
 * <li>tabinote_plans: an item of a note's plan {member_id, tabinote_id, tabinote_clip_id,
 * group_id (the day, 1 = departure date; 0 = no day), sort}; its id is the app's
 * tabinote_trip_plan_id. A clip may stand in a plan more than once.</li>
 * <li>tabinote_memos: a note's memos {member_id, tabinote_id, title, memo}.</li>
 * <li>tabinote_sources (seeded from data/tabinote_sources.json): what a clip shows of its spot
 * or article: title, KIJI, GNR_CD, image_url, lat, lon, deleted_flg.</li>
 * </ul>
 * Removing a clip from a note removes its plan items; deleting a clip removes it from every note
 * and plan; deleting a note removes its clips' places in it, its plan and its memos (the clips
 * stay).
 *
 * <p>Lists: notes, clips and memos newest change first; a plan by day (group_id 1..n for the
 * note's dates, with trip_date and schedule_title "n日目"), then the items of no day (group_id
 * 0: items of a note without dates or of a day past its return date), each day by sort. On the
 * map, the plan's spots in that order numbered by their place in the plan (spot_sort), then the
 * note's other spots, nearest to the given lat/lon first.
 */
public class TripnoteApi implements Api {

    /** Most notes a member can have (the app's TripnoteNoteModel.NOTE_MAX_SIZE). */
    static final int NOTE_MAX = 50;
    /** Most days from departure to return (the app's TripnoteNoteModel.PLAN_MAX_DAYS). */
    static final int PLAN_MAX_DAYS = 14;

    static final String NOTES = "tabinotes";
    static final String CLIPS = "tabinote_clips";
    static final String NOTE_CLIPS = "tabinote_note_clips";
    static final String PLANS = "tabinote_plans";
    static final String MEMOS = "tabinote_memos";
    static final String SOURCES = "tabinote_sources";

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("uuuu/MM/dd");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ss.SSSSSS");
    private static LocalDateTime lastStamp = LocalDateTime.MIN;

    private Store store;

    /** A refusal: answers {"success": false, "message": ...} (and any extra fields) with 200. */
    private static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refused(String message) {
            super(message);
        }
    }

    private interface Body {
        void fill(Member m, Request req, JsonObject out);
    }

    @Override
    public void register(StubServer s) {
        store = s.store();
        String p = "/api/tabinote/";
        route(s, p + "list/", this::noteList);
        route(s, p + "detail/", this::noteDetail);
        route(s, p + "create_update/", this::noteUpdate);
        route(s, p + "clip/list/", this::clipList);
        route(s, p + "clip/create_update/", this::clipUpdate);
        route(s, p + "clip/delete/", this::clipDelete);
        route(s, p + "clip/registed/list/", this::noteClipList);
        route(s, p + "clip/registed/create_update/", this::noteClipUpdate);
        route(s, p + "clip/registed/addition/", this::noteClipAddition);
        route(s, p + "clip/registed/create_update/multi/", this::clipNotesUpdate);
        route(s, p + "clip/registed/count/", this::clipNotesCount);
        route(s, p + "clip/plan/list/", this::planList);
        route(s, p + "clip/plan/create_update/", this::planUpdate);
        route(s, p + "clip/plan/addition/", this::planAddition);
        route(s, p + "clip/plan/list/update/", this::planListUpdate);
        route(s, p + "map/spot/list/", this::mapSpotList);
        route(s, p + "memo/list/", this::memoList);
        route(s, p + "memo/detail/", this::memoDetail);
        route(s, p + "memo/create_update/", this::memoUpdate);
    }

    private void route(StubServer s, String path, Body body) {
        s.route("POST", path, req -> {
            Member m = s.requireMember(req);
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.addProperty("message", "");
            synchronized (store) {
                try {
                    if (!m.matchesMemberId(req.param("member_id"))) {
                        throw new Refused("member_id does not match the logged-in member.");
                    }
                    body.fill(m, req, out);
                } catch (Refused r) {
                    out = new JsonObject();
                    out.addProperty("success", false);
                    out.addProperty("message", r.getMessage());
                }
            }
            return Response.json(200, out);
        });
    }

    // ------------------------------------------------------------------ notes

    private void noteList(Member m, Request req, JsonObject out) {
        JsonObject clip = findClip(m, null, req.param("article_id"), req.param("MG_CD"));
        boolean asked = req.param("article_id") != null || req.param("MG_CD") != null;
        JsonArray data = new JsonArray();
        for (JsonObject note : newestFirst(store.table(NOTES).where("member_id", m.id))) {
            JsonObject o = noteJson(note);
            if (asked) {
                o.addProperty("registed_flg", clip != null && noteClip(id(note), id(clip)) != null);
            }
            data.add(o);
        }
        out.add("data", data);
    }

    private void noteDetail(Member m, Request req, JsonObject out) {
        JsonArray data = new JsonArray();
        data.add(noteJson(note(m, req.param("tabinote_id"))));
        out.add("data", data);
    }

    private void noteUpdate(Member m, Request req, JsonObject out) {
        Table notes = store.table(NOTES);
        String noteId = req.param("tabinote_id");
        if ("true".equals(req.param("delete_flg"))) {
            long id = id(note(m, noteId));
            notes.delete(id);
            for (JsonObject nc : store.table(NOTE_CLIPS).where("tabinote_id", id)) {
                removeNoteClip(nc);
            }
            store.table(MEMOS).delete(o -> matches(o, "tabinote_id", id));
            out.addProperty("tabinote_id", id);
            return;
        }
        String title = req.param("title");
        String departure = emptyToNull(req.param("departure_date"));
        String ret = emptyToNull(req.param("return_date"));
        checkDates(departure, ret);
        String now = stamp();
        if (noteId == null) {
            if (title == null || title.isEmpty()) {
                throw new Refused("title is required.");
            }
            if (store.table(NOTES).where("member_id", m.id).size() >= NOTE_MAX) {
                throw new Refused("No more than " + NOTE_MAX + " notes can be made.");
            }
            JsonObject note = new JsonObject();
            note.addProperty("member_id", m.id);
            note.addProperty("title", title);
            note.addProperty("cover", req.param("cover"));
            note.addProperty("departure_date", departure);
            note.addProperty("return_date", ret);
            note.addProperty("created", now);
            note.addProperty("modified", now);
            out.addProperty("tabinote_id", id(notes.insert(note)));
            return;
        }
        long id = id(note(m, noteId));
        notes.update(id, o -> {
            if (title != null && !title.isEmpty()) {
                o.addProperty("title", title);
            }
            if (req.param("cover") != null) {
                o.addProperty("cover", req.param("cover"));
            }
            o.addProperty("departure_date", departure);
            o.addProperty("return_date", ret);
            o.addProperty("modified", now);
        });
        out.addProperty("tabinote_id", id);
    }

    private static void checkDates(String departure, String ret) {
        if (departure == null || ret == null) {
            return;
        }
        LocalDate d = day(departure);
        LocalDate r = day(ret);
        if (d == null || r == null) {
            throw new Refused("Dates are written yyyy/MM/dd.");
        }
        if (r.isBefore(d)) {
            throw new Refused("The return date is before the departure date.");
        }
        if (ChronoUnit.DAYS.between(d, r) > PLAN_MAX_DAYS) {
            throw new Refused("A trip lasts at most " + PLAN_MAX_DAYS + " days.");
        }
    }

    // ------------------------------------------------------------------ clips

    private void clipList(Member m, Request req, JsonObject out) {
        String type = emptyToNull(req.param("member_clip_type"));
        String noteId = req.param("tabinote_id");
        Long searched = noteId == null ? null : id(note(m, noteId));
        JsonArray data = new JsonArray();
        for (JsonObject clip : newestFirst(store.table(CLIPS).where("member_id", m.id))) {
            if (type != null && !type.equals(text(clip, "member_clip_type"))) {
                continue;
            }
            JsonObject o = clipJson(clip);
            if (searched != null) {
                JsonObject nc = noteClip(searched, id(clip));
                o.addProperty("search_tabinote_registed_flg", nc != null);
                o.addProperty("search_plan_registed_flg", nc != null && !plansOf(id(nc)).isEmpty());
            }
            data.add(o);
        }
        out.add("data", data);
    }

    private void clipUpdate(Member m, Request req, JsonObject out) {
        String clipId = req.param("clip_id");
        if ("true".equals(req.param("delete_flg"))) {
            JsonObject clip = clipId != null ? ownClip(m, clipId)
                    : findClip(m, null, req.param("article_id"), req.param("MG_CD"));
            if (clip == null) {
                throw new Refused("Clip not found.");
            }
            deleteClip(clip);
            out.addProperty("clip_id", id(clip));
            return;
        }
        if (clipId != null) {
            long id = id(ownClip(m, clipId));
            store.table(CLIPS).update(id, o -> {
                putIfGiven(o, req, "isbn_edition");
                putIfGiven(o, req, "poi_id");
                o.addProperty("modified", stamp());
            });
            out.addProperty("clip_id", id);
            return;
        }
        JsonObject clip = clipFor(m, req.param("article_id"), req.param("MG_CD"), req.param("isbn_edition"));
        store.table(CLIPS).update(id(clip), o -> putIfGiven(o, req, "poi_id"));
        out.addProperty("clip_id", id(clip));
    }

    private void clipDelete(Member m, Request req, JsonObject out) {
        JsonObject clip = findClip(m, req.param("clip_id"), req.param("artitle_id"), req.param("MG_CD"));
        if (clip == null) {
            throw new Refused("Clip not found.");
        }
        deleteClip(clip);
        out.addProperty("clip_id", id(clip));
    }

    // ------------------------------------------------------------------ clips in notes

    private void noteClipList(Member m, Request req, JsonObject out) {
        long noteId = id(note(m, req.param("tabinote_id")));
        String type = emptyToNull(req.param("member_clip_type"));
        JsonArray data = new JsonArray();
        for (JsonObject nc : newestFirst(store.table(NOTE_CLIPS).where("tabinote_id", noteId))) {
            JsonObject clip = store.table(CLIPS).get(num(nc, "clip_id"));
            if (type != null && !type.equals(text(clip, "member_clip_type"))) {
                continue;
            }
            JsonObject o = clipJson(clip);
            o.addProperty("tabinote_clip_id", id(nc));
            o.addProperty("plan_registed_flg", !plansOf(id(nc)).isEmpty());
            o.addProperty("created", text(nc, "created"));
            o.addProperty("modified", text(nc, "modified"));
            data.add(o);
        }
        out.add("data", data);
    }

    private void noteClipUpdate(Member m, Request req, JsonObject out) {
        String ncId = req.param("tabinote_clip_id");
        if ("true".equals(req.param("delete_flg"))) {
            JsonObject nc;
            if (ncId != null) {
                nc = store.table(NOTE_CLIPS).get(parseId(ncId));
                if (nc == null || num(nc, "member_id") != m.id) {
                    throw new Refused("Clip of the note not found.");
                }
            } else {
                long noteId = id(note(m, req.param("tabinote_id")));
                nc = noteClip(noteId, id(ownClip(m, req.param("clip_id"))));
                if (nc == null) {
                    throw new Refused("The clip is not in the note.");
                }
            }
            removeNoteClip(nc);
            touchNote(num(nc, "tabinote_id"));
            return;
        }
        long noteId = id(note(m, req.param("tabinote_id")));
        addNoteClip(m, noteId, id(ownClip(m, req.param("clip_id"))));
        touchNote(noteId);
    }

    private void noteClipAddition(Member m, Request req, JsonObject out) {
        long noteId = id(note(m, req.param("tabinote_id")));
        List<Long> clipIds = new ArrayList<>();
        for (String c : list(req, "clip_id")) {
            clipIds.add(id(ownClip(m, c)));
        }
        for (long clipId : clipIds) {
            addNoteClip(m, noteId, clipId);
        }
        touchNote(noteId);
    }

    private void clipNotesUpdate(Member m, Request req, JsonObject out) {
        List<Long> noteIds = new ArrayList<>();
        for (String n : list(req, "tabinote_id")) {
            noteIds.add(id(note(m, n)));
        }
        JsonObject clip = clipFor(m, req.param("article_id"), req.param("MG_CD"), req.param("isbn_edition"));
        for (long noteId : noteIds) {
            addNoteClip(m, noteId, id(clip));
            touchNote(noteId);
        }
    }

    private void clipNotesCount(Member m, Request req, JsonObject out) {
        JsonObject clip = findClip(m, req.param("clip_id"), req.param("artitle_id"), req.param("MG_CD"));
        JsonArray data = new JsonArray();
        if (clip != null) {
            List<JsonObject> notes = new ArrayList<>();
            for (JsonObject nc : store.table(NOTE_CLIPS).where("clip_id", id(clip))) {
                notes.add(store.table(NOTES).get(num(nc, "tabinote_id")));
            }
            for (JsonObject note : newestFirst(notes)) {
                JsonObject o = noteJson(note);
                o.addProperty("registed_flg", true);
                data.add(o);
            }
        }
        out.addProperty("count", data.size());
        out.add("data", data);
    }

    // ------------------------------------------------------------------ plans

    private void planList(Member m, Request req, JsonObject out) {
        JsonObject note = note(m, req.param("tabinote_id"));
        String type = emptyToNull(req.param("member_clip_type"));
        JsonArray data = new JsonArray();
        for (Day day : days(note)) {
            JsonObject group = new JsonObject();
            group.addProperty("group_id", day.groupId);
            group.addProperty("trip_date", day.date == null ? "" : DAY.format(day.date));
            group.addProperty("schedule_title", day.groupId == 0 ? "日程未定" : day.groupId + "日目");
            JsonArray clips = new JsonArray();
            for (JsonObject plan : day.plans) {
                JsonObject o = planClipJson(plan);
                if (type == null || type.equals(text(o, "member_clip_type"))) {
                    clips.add(o);
                }
            }
            group.add("clip_list", clips);
            data.add(group);
        }
        out.add("data", data);
    }

    private void planUpdate(Member m, Request req, JsonObject out) {
        Table plans = store.table(PLANS);
        String planId = req.param("tabinote_trip_plan_id");
        if ("true".equals(req.param("delete_flg"))) {
            JsonObject plan = ownPlan(m, planId);
            plans.delete(id(plan));
            touchNote(num(plan, "tabinote_id"));
            out.addProperty("tabinote_trip_plan_id", id(plan));
            return;
        }
        long groupId = parseNum(req.param("group_id"), "group_id");
        long sort = parseNum(req.param("sort"), "sort");
        checkGroup(groupId);
        if (planId != null) {
            JsonObject plan = ownPlan(m, planId);
            plans.update(id(plan), o -> {
                o.addProperty("group_id", groupId);
                o.addProperty("sort", sort);
                o.addProperty("modified", stamp());
            });
            touchNote(num(plan, "tabinote_id"));
            out.addProperty("tabinote_trip_plan_id", id(plan));
            return;
        }
        long noteId = id(note(m, req.param("tabinote_id")));
        long ncId = id(ownNoteClip(m, noteId, req.param("tabinote_clip_id")));
        out.addProperty("tabinote_trip_plan_id", addPlan(m, noteId, ncId, groupId, sort));
        touchNote(noteId);
    }

    private void planAddition(Member m, Request req, JsonObject out) {
        long noteId = id(note(m, req.param("tabinote_id")));
        List<long[]> items = new ArrayList<>();
        for (JsonObject o : objects(req, "data")) {
            long ncId = id(ownNoteClip(m, noteId, text(o, "tabinote_clip_id")));
            long groupId = parseNum(text(o, "group_id"), "group_id");
            checkGroup(groupId);
            items.add(new long[] {ncId, groupId, parseNum(text(o, "sort"), "sort")});
        }
        if (items.isEmpty()) {
            throw new Refused("data is empty.");
        }
        for (long[] i : items) {
            addPlan(m, noteId, i[0], i[1], i[2]);
        }
        touchNote(noteId);
    }

    private void planListUpdate(Member m, Request req, JsonObject out) {
        long noteId = id(note(m, req.param("tabinote_id")));
        List<long[]> items = new ArrayList<>();
        for (JsonObject o : objects(req, "data")) {
            JsonObject plan = ownPlan(m, text(o, "tabinote_trip_plan_id"));
            if (num(plan, "tabinote_id") != noteId) {
                throw new Refused("A plan item is not of the note.");
            }
            long groupId = parseNum(text(o, "group_id"), "group_id");
            checkGroup(groupId);
            items.add(new long[] {id(plan), groupId, parseNum(text(o, "sort"), "sort")});
        }
        String now = stamp();
        for (long[] i : items) {
            store.table(PLANS).update(i[0], o -> {
                o.addProperty("group_id", i[1]);
                o.addProperty("sort", i[2]);
                o.addProperty("modified", now);
            });
        }
        touchNote(noteId);
    }

    private static void checkGroup(long groupId) {
        if (groupId < 0 || groupId > PLAN_MAX_DAYS + 1) {
            throw new Refused("group_id is out of range.");
        }
    }

    private long addPlan(Member m, long noteId, long noteClipId, long groupId, long sort) {
        String now = stamp();
        JsonObject plan = new JsonObject();
        plan.addProperty("member_id", m.id);
        plan.addProperty("tabinote_id", noteId);
        plan.addProperty("tabinote_clip_id", noteClipId);
        plan.addProperty("group_id", groupId);
        plan.addProperty("sort", sort);
        plan.addProperty("created", now);
        plan.addProperty("modified", now);
        return id(store.table(PLANS).insert(plan));
    }

    /** A day of a note's plan (group 0: the items of no day) with its items in order. */
    private static final class Day {
        final int groupId;
        final LocalDate date;
        final List<JsonObject> plans = new ArrayList<>();

        Day(int groupId, LocalDate date) {
            this.groupId = groupId;
            this.date = date;
        }
    }

    /** The note's days in order, then group 0 when it has items. */
    private List<Day> days(JsonObject note) {
        List<Day> days = new ArrayList<>();
        LocalDate d = day(text(note, "departure_date"));
        LocalDate r = day(text(note, "return_date"));
        if (d != null && r != null && !r.isBefore(d)) {
            for (int i = 1; !d.plusDays(i - 1).isAfter(r); i++) {
                days.add(new Day(i, d.plusDays(i - 1)));
            }
        }
        Day none = new Day(0, null);
        List<JsonObject> plans = store.table(PLANS).where("tabinote_id", id(note));
        plans.sort(Comparator.<JsonObject>comparingLong(o -> num(o, "sort")).thenComparingLong(TripnoteApi::id));
        for (JsonObject plan : plans) {
            long g = num(plan, "group_id");
            (g >= 1 && g <= days.size() ? days.get((int) g - 1) : none).plans.add(plan);
        }
        if (!none.plans.isEmpty()) {
            days.add(none);
        }
        return days;
    }

    private JsonObject planClipJson(JsonObject plan) {
        JsonObject nc = store.table(NOTE_CLIPS).get(num(plan, "tabinote_clip_id"));
        JsonObject o = clipJson(store.table(CLIPS).get(num(nc, "clip_id")));
        o.addProperty("tabinote_trip_plan_id", id(plan));
        o.addProperty("tabinote_clip_id", id(nc));
        o.addProperty("plan_registed_flg", true);
        o.addProperty("group_id", num(plan, "group_id"));
        o.addProperty("sort", num(plan, "sort"));
        o.addProperty("created", text(plan, "created"));
        o.addProperty("modified", text(plan, "modified"));
        return o;
    }

    private void mapSpotList(Member m, Request req, JsonObject out) {
        JsonObject note = note(m, req.param("tabinote_id"));
        JsonArray trip = new JsonArray();
        Set<Long> planned = new LinkedHashSet<>();
        int number = 0;
        for (Day day : days(note)) {
            for (JsonObject plan : day.plans) {
                number++;
                planned.add(num(plan, "tabinote_clip_id"));
                JsonObject o = planClipJson(plan);
                if (isSpot(o)) {
                    o.addProperty("spot_sort", number);
                    trip.add(o);
                }
            }
        }
        Double lat = toDouble(req.param("lat"));
        Double lon = toDouble(req.param("lon"));
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject nc : newestFirst(store.table(NOTE_CLIPS).where("tabinote_id", id(note)))) {
            if (planned.contains(id(nc))) {
                continue;
            }
            JsonObject o = clipJson(store.table(CLIPS).get(num(nc, "clip_id")));
            o.addProperty("tabinote_clip_id", id(nc));
            o.addProperty("plan_registed_flg", false);
            if (isSpot(o)) {
                others.add(o);
            }
        }
        if (lat != null && lon != null) {
            others.sort(Comparator.comparingDouble(o -> distance(lat, lon, toDouble(text(o, "lat")), toDouble(text(o, "lon")))));
        }
        JsonArray clips = new JsonArray();
        others.forEach(clips::add);
        out.add("trip_clip_list", trip);
        out.add("clip_list", clips);
    }

    private static boolean isSpot(JsonObject clip) {
        return "spot".equals(text(clip, "member_clip_type")) && toDouble(text(clip, "lat")) != null
                && toDouble(text(clip, "lon")) != null;
    }

    /** Squared distance in degrees, the longitude scaled by the latitude (enough for ordering). */
    private static double distance(double lat, double lon, double lat2, double lon2) {
        double dy = lat2 - lat;
        double dx = (lon2 - lon) * Math.cos(Math.toRadians(lat));
        return dx * dx + dy * dy;
    }

    // ------------------------------------------------------------------ memos

    private void memoList(Member m, Request req, JsonObject out) {
        long noteId = id(note(m, req.param("tabinote_id")));
        JsonArray data = new JsonArray();
        for (JsonObject memo : newestFirst(store.table(MEMOS).where("tabinote_id", noteId))) {
            data.add(memoJson(memo));
        }
        out.add("data", data);
    }

    private void memoDetail(Member m, Request req, JsonObject out) {
        JsonArray data = new JsonArray();
        data.add(memoJson(ownMemo(m, req.param("memo_id"))));
        out.add("data", data);
    }

    private void memoUpdate(Member m, Request req, JsonObject out) {
        Table memos = store.table(MEMOS);
        String memoId = req.param("memo_id");
        if ("true".equals(req.param("delete_flg"))) {
            JsonObject memo = ownMemo(m, memoId);
            memos.delete(id(memo));
            touchNote(num(memo, "tabinote_id"));
            out.addProperty("memo_id", id(memo));
            return;
        }
        String title = req.param("title");
        String text = req.param("memo");
        if (title == null || title.isEmpty() || text == null || text.isEmpty()) {
            throw new Refused("title and memo are required.");
        }
        String now = stamp();
        if (memoId != null) {
            JsonObject memo = ownMemo(m, memoId);
            memos.update(id(memo), o -> {
                o.addProperty("title", title);
                o.addProperty("memo", text);
                o.addProperty("modified", now);
            });
            touchNote(num(memo, "tabinote_id"));
            out.addProperty("memo_id", id(memo));
            return;
        }
        long noteId = id(note(m, req.param("tabinote_id")));
        JsonObject memo = new JsonObject();
        memo.addProperty("member_id", m.id);
        memo.addProperty("tabinote_id", noteId);
        memo.addProperty("title", title);
        memo.addProperty("memo", text);
        memo.addProperty("created", now);
        memo.addProperty("modified", now);
        out.addProperty("memo_id", id(memos.insert(memo)));
        touchNote(noteId);
    }

    private static JsonObject memoJson(JsonObject memo) {
        JsonObject o = new JsonObject();
        o.addProperty("memo_id", id(memo));
        o.add("title", memo.get("title"));
        o.add("memo", memo.get("memo"));
        o.add("created", memo.get("created"));
        o.add("modified", memo.get("modified"));
        return o;
    }

    // ------------------------------------------------------------------ rows

    private JsonObject note(Member m, String noteId) {
        JsonObject note = noteId == null ? null : store.table(NOTES).get(parseId(noteId));
        if (note == null || num(note, "member_id") != m.id) {
            throw new Refused("Note not found.");
        }
        return note;
    }

    private JsonObject ownClip(Member m, String clipId) {
        JsonObject clip = clipId == null ? null : store.table(CLIPS).get(parseId(clipId));
        if (clip == null || num(clip, "member_id") != m.id) {
            throw new Refused("Clip not found.");
        }
        return clip;
    }

    private JsonObject ownNoteClip(Member m, long noteId, String noteClipId) {
        JsonObject nc = noteClipId == null ? null : store.table(NOTE_CLIPS).get(parseId(noteClipId));
        if (nc == null || num(nc, "member_id") != m.id || num(nc, "tabinote_id") != noteId) {
            throw new Refused("The clip is not in the note.");
        }
        return nc;
    }

    private JsonObject ownPlan(Member m, String planId) {
        JsonObject plan = planId == null ? null : store.table(PLANS).get(parseId(planId));
        if (plan == null || num(plan, "member_id") != m.id) {
            throw new Refused("Plan item not found.");
        }
        return plan;
    }

    private JsonObject ownMemo(Member m, String memoId) {
        JsonObject memo = memoId == null ? null : store.table(MEMOS).get(parseId(memoId));
        if (memo == null || num(memo, "member_id") != m.id) {
            throw new Refused("Memo not found.");
        }
        return memo;
    }

    /** The member's clip by id, else by article id, else by spot code; null if none. */
    private JsonObject findClip(Member m, String clipId, String articleId, String mgCd) {
        Predicate<JsonObject> test;
        if (clipId != null) {
            long id = parseId(clipId);
            test = o -> id(o) == id;
        } else if (articleId != null && !articleId.isEmpty()) {
            test = o -> articleId.equals(text(o, "article_id"));
        } else if (mgCd != null && !mgCd.isEmpty()) {
            test = o -> mgCd.equals(text(o, "MG_CD"));
        } else {
            return null;
        }
        List<JsonObject> l = store.table(CLIPS).where(o -> matches(o, "member_id", m.id) && test.test(o));
        return l.isEmpty() ? null : l.get(0);
    }

    /** The member's clip of that article or spot, made when there is none. */
    private JsonObject clipFor(Member m, String articleId, String mgCd, String isbnEdition) {
        JsonObject clip = findClip(m, null, articleId, mgCd);
        if (clip != null) {
            return clip;
        }
        boolean article = articleId != null && !articleId.isEmpty();
        if (!article && (mgCd == null || mgCd.isEmpty())) {
            throw new Refused("article_id or MG_CD is required.");
        }
        String now = stamp();
        clip = new JsonObject();
        clip.addProperty("member_id", m.id);
        clip.addProperty("member_clip_type", article ? "article" : "spot");
        clip.addProperty("article_id", article ? articleId : null);
        clip.addProperty("MG_CD", article ? null : mgCd);
        clip.addProperty("isbn_edition", isbnEdition);
        clip.addProperty("created", now);
        clip.addProperty("modified", now);
        return store.table(CLIPS).insert(clip);
    }

    private JsonObject noteClip(long noteId, long clipId) {
        List<JsonObject> l = store.table(NOTE_CLIPS).where(o -> matches(o, "tabinote_id", noteId) && matches(o, "clip_id", clipId));
        return l.isEmpty() ? null : l.get(0);
    }

    private void addNoteClip(Member m, long noteId, long clipId) {
        if (noteClip(noteId, clipId) != null) {
            return;
        }
        String now = stamp();
        JsonObject nc = new JsonObject();
        nc.addProperty("member_id", m.id);
        nc.addProperty("tabinote_id", noteId);
        nc.addProperty("clip_id", clipId);
        nc.addProperty("created", now);
        nc.addProperty("modified", now);
        store.table(NOTE_CLIPS).insert(nc);
    }

    private void removeNoteClip(JsonObject nc) {
        store.table(PLANS).delete(o -> matches(o, "tabinote_clip_id", id(nc)));
        store.table(NOTE_CLIPS).delete(id(nc));
    }

    private void deleteClip(JsonObject clip) {
        for (JsonObject nc : store.table(NOTE_CLIPS).where("clip_id", id(clip))) {
            removeNoteClip(nc);
            touchNote(num(nc, "tabinote_id"));
        }
        store.table(CLIPS).delete(id(clip));
    }

    private List<JsonObject> plansOf(long noteClipId) {
        return store.table(PLANS).where("tabinote_clip_id", noteClipId);
    }

    private void touchNote(long noteId) {
        String now = stamp();
        store.table(NOTES).update(noteId, o -> o.addProperty("modified", now));
    }

    private JsonObject noteJson(JsonObject note) {
        JsonObject o = new JsonObject();
        o.addProperty("tabinote_id", id(note));
        o.addProperty("member_id", text(note, "member_id"));
        o.add("title", note.get("title"));
        o.add("cover", note.get("cover"));
        o.add("departure_date", note.get("departure_date"));
        o.add("return_date", note.get("return_date"));
        o.add("created", note.get("created"));
        o.add("modified", note.get("modified"));
        JsonArray articles = new JsonArray();
        JsonArray spots = new JsonArray();
        for (JsonObject nc : store.table(NOTE_CLIPS).where("tabinote_id", id(note))) {
            JsonObject clip = store.table(CLIPS).get(num(nc, "clip_id"));
            if (text(clip, "article_id") != null) {
                articles.add(text(clip, "article_id"));
            }
            if (text(clip, "MG_CD") != null) {
                spots.add(text(clip, "MG_CD"));
            }
        }
        o.add("article_id", articles);
        o.add("MG_CD", spots);
        return o;
    }

    /** A clip as TripnoteClipData, with its spot or article and its places in the member's notes. */
    private JsonObject clipJson(JsonObject clip) {
        JsonObject o = new JsonObject();
        o.addProperty("clip_id", id(clip));
        o.addProperty("member_id", text(clip, "member_id"));
        String type = text(clip, "member_clip_type");
        o.addProperty("member_clip_type", type);
        o.add("article_id", nullable(clip, "article_id"));
        o.add("MG_CD", nullable(clip, "MG_CD"));
        o.add("isbn_edition", nullable(clip, "isbn_edition"));
        JsonObject src = source(clip);
        o.add("title", nullable(src, "title"));
        o.add("KIJI", nullable(src, "KIJI"));
        o.add("GNR_CD", nullable(src, "GNR_CD"));
        o.add("image_url", nullable(src, "image_url"));
        String lat = text(src, "lat");
        String lon = text(src, "lon");
        o.addProperty("lat", lat);
        o.addProperty("lon", lon);
        o.addProperty("location", lat != null && lon != null ? lat + "," + lon : null);
        o.addProperty("deleted_flg", src != null && src.has("deleted_flg") && src.get("deleted_flg").getAsBoolean());
        o.add("created", clip.get("created"));
        o.add("modified", clip.get("modified"));
        List<JsonObject> ncs = store.table(NOTE_CLIPS).where("clip_id", id(clip));
        boolean anyPlan = false;
        for (JsonObject nc : ncs) {
            anyPlan |= !plansOf(id(nc)).isEmpty();
        }
        o.addProperty("any_tabinote_registed_flg", !ncs.isEmpty());
        o.addProperty("any_plan_registed_flg", anyPlan);
        return o;
    }

    /** The spot or article a clip is of, or null when the catalogue does not know it. */
    private JsonObject source(JsonObject clip) {
        String articleId = text(clip, "article_id");
        String mgCd = text(clip, "MG_CD");
        List<JsonObject> l = store.table(SOURCES).where(o -> articleId != null
                ? "article".equals(text(o, "member_clip_type")) && articleId.equals(text(o, "article_id"))
                : "spot".equals(text(o, "member_clip_type")) && mgCd != null && mgCd.equals(text(o, "MG_CD")));
        return l.isEmpty() ? null : l.get(0);
    }

    // ------------------------------------------------------------------ values

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> l = new ArrayList<>(rows);
        l.sort(Comparator.<JsonObject, String>comparing(o -> String.valueOf(text(o, "modified")))
                .thenComparingLong(TripnoteApi::id).reversed());
        return l;
    }

    /** The values of a JSON array field as text (a single value counts as a list of one). */
    private static List<String> list(Request req, String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = req.json().get(name);
        if (e == null || e.isJsonNull()) {
            throw new Refused(name + " is required.");
        }
        for (JsonElement v : e.isJsonArray() ? e.getAsJsonArray() : single(e)) {
            out.add(v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return out;
    }

    private static List<JsonObject> objects(Request req, String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = req.json().get(name);
        if (e == null || !e.isJsonArray()) {
            throw new Refused(name + " is required.");
        }
        for (JsonElement v : e.getAsJsonArray()) {
            if (!v.isJsonObject()) {
                throw new Refused(name + " holds objects.");
            }
            out.add(v.getAsJsonObject());
        }
        return out;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static void putIfGiven(JsonObject o, Request req, String name) {
        String v = req.param(name);
        if (v != null) {
            o.addProperty(name, v);
        }
    }

    private static long id(JsonObject o) {
        return num(o, "id");
    }

    private static long num(JsonObject o, String field) {
        String t = text(o, field);
        return t == null ? Long.MIN_VALUE : Long.parseLong(t);
    }

    private static long parseId(String text) {
        return parseNum(text, "id");
    }

    private static long parseNum(String text, String name) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            throw new Refused(name + " must be a number.");
        }
    }

    private static boolean matches(JsonObject o, String field, long value) {
        String t = text(o, field);
        return t != null && t.equals(Long.toString(value));
    }

    private static String text(JsonObject o, String field) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                return Long.toString((long) d);
            }
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonElement nullable(JsonObject o, String field) {
        String t = text(o, field);
        return t == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(t);
    }

    private static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    private static Double toDouble(String s) {
        try {
            return s == null ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static LocalDate day(String text) {
        try {
            return text == null || text.isEmpty() ? null : LocalDate.parse(text, DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Now in Japan as the app's sort keys are written, always later than the last one given. */
    private static synchronized String stamp() {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.ofHours(9)).truncatedTo(ChronoUnit.MICROS);
        if (!now.isAfter(lastStamp)) {
            now = lastStamp.plus(1, ChronoUnit.MICROS);
        }
        lastStamp = now;
        return STAMP.format(now);
    }
}
