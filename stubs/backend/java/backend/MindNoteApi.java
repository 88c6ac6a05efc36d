/* Part of the backend stand-in (see BackendServer): the app's API server can't be had. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Mind note diary: each member's notes, one a day; the all-notes feed of public notes (a member's
 * own, and those of members whose share setting is on); sympathy per note and member; a month's
 * history, note days and mood graph; the share setting per member. Other members' notes, with
 * their counsellors' replies, are seeded in the "mindnotes" section and "mindnoteSettings".
 * Dates go out as milliseconds at the day's start in this machine's time zone.
 */
final class MindNoteApi {

    static final int PAGE_SIZE = 10;

    /** One note and who has shown sympathy for it. */
    private static final class Note {
        int id;
        int userId;
        int gender;
        LocalDate date;
        int emotion;
        String comment;
        int visible;
        final Set<Integer> sympathy = new HashSet<>();
        /** The counsellor's reply as seeded, or null while there is none. */
        JsonObject reply;
    }

    private final Accounts accounts;
    private final List<Note> notes = new ArrayList<>();
    /** mindnoteShare per member; members not listed share. */
    private final Map<Integer, Integer> share = new HashMap<>();
    private int lastId;

    private MindNoteApi(BackendServer server) {
        accounts = server.accounts();
        for (JsonElement element : server.seed.getAsJsonArray("mindnotes")) {
            JsonObject seed = element.getAsJsonObject();
            Note note = new Note();
            note.id = ++lastId;
            note.userId = seed.get("userId").getAsInt();
            note.gender = seed.get("gender").getAsInt();
            note.date = LocalDate.parse(seed.get("diaryDate").getAsString());
            note.emotion = seed.get("emotion").getAsInt();
            note.comment = seed.get("comment").getAsString();
            note.visible = seed.get("visibleStatus").getAsInt();
            for (JsonElement user : seed.getAsJsonArray("sympathyUsers")) {
                note.sympathy.add(user.getAsInt());
            }
            note.reply = seed.has("reply") ? seed.getAsJsonObject("reply") : null;
            notes.add(note);
        }
        for (JsonElement element : server.seed.getAsJsonArray("mindnoteSettings")) {
            JsonObject seed = element.getAsJsonObject();
            share.put(seed.get("userId").getAsInt(), seed.get("mindnoteShare").getAsInt());
        }
    }

    static void register(BackendServer server) {
        MindNoteApi api = new MindNoteApi(server);
        server.route("GET", "/api/v1/mindnote/list", api::list);
        server.route("GET", "/api/v1/mindnote/diaryView", api.accounts.member(api::byDay));
        server.route("GET", "/api/v1/mindnote/history", api.forMonth(api::history));
        server.route("GET", "/api/v1/mindnote/noteByDate", api.forMonth(api::noteDays));
        server.route("GET", "/api/v1/mindnote/graph", api.forMonth(api::graph));
        server.route("POST", "/api/v1/mindnote/sympathy", api.accounts.member(api::sympathy));
        server.route("POST", "/api/v1/mindnote/create", api.accounts.member(api::create));
        server.route("POST", "/api/v1/mindnote/edit", api.accounts.member(api::edit));
        server.route("POST", "/api/v1/mindnote/delete/{mindnoteId}", api.accounts.member(api::delete));
        server.route("GET", "/api/v1/auth/user/mindnote/setting", api.accounts.member(api::setting));
        server.route("POST", "/api/v1/auth/user/mindnote/setting", api.accounts.member(api::setting));
    }

    /** A member's call about one month of their notes ("diaryDate", yyyy-MM). */
    private interface MonthCall {
        Object handle(Accounts.Account user, YearMonth month);
    }

    /** The handler of a MonthCall: 401 without a session, 400 when the date is not a month. */
    private BackendServer.Handler forMonth(MonthCall call) {
        return accounts.member((request, user) -> {
            YearMonth month = month(request.param("diaryDate"));
            return month == null ? Json.fail(400, "날짜를 확인해 주세요.") : call.handle(user, month);
        });
    }

    /** The public notes, newest day first, a page at a time; a guest sees them too. */
    private synchronized Object list(BackendServer.Request request) {
        Accounts.Account user = accounts.user(request);
        int viewer = user == null ? 0 : user.id;
        List<Note> feed = new ArrayList<>();
        for (Note note : notes) {
            if (note.visible == 1 && (note.userId == viewer || share.getOrDefault(note.userId, 1) == 1)) {
                feed.add(note);
            }
        }
        feed.sort(Comparator.comparing((Note note) -> note.date).thenComparing(note -> note.id).reversed());
        int totalPage = Math.max(1, (feed.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = (Math.max(1, request.intParam("page", 1)) - 1) * PAGE_SIZE;
        List<Note> page = feed.subList(Math.min(from, feed.size()), Math.min(from + PAGE_SIZE, feed.size()));
        return Json.ok(Json.object("mindnoteEntities", entities(page, viewer), "totalPage", totalPage));
    }

    /** The member's note of one day ("yyyy-MM-dd"): a list of none or one. */
    private synchronized Object byDay(BackendServer.Request request, Accounts.Account user) {
        LocalDate day = day(request.param("diaryDate"));
        if (day == null) {
            return Json.fail(400, "날짜를 확인해 주세요.");
        }
        List<Note> found = new ArrayList<>();
        Note note = noteOf(user.id, day);
        if (note != null) {
            found.add(note);
        }
        return Json.ok(Json.object("mindnoteEntities", entities(found, user.id), "totalPage", 1));
    }

    /** The member's notes of one month ("yyyy-MM"), newest day first. */
    private synchronized Object history(Accounts.Account user, YearMonth month) {
        List<Note> found = monthNotes(user.id, month);
        found.sort(Comparator.comparing((Note note) -> note.date).reversed());
        return Json.ok(Json.object("mindnoteEntities", entities(found, user.id), "totalPage", 1));
    }

    /** The days of one month on which the member wrote a note, for the calendar's marks. */
    private synchronized Object noteDays(Accounts.Account user, YearMonth month) {
        List<Long> days = new ArrayList<>();
        for (Note note : monthNotes(user.id, month)) {
            days.add(millis(note.date));
        }
        days.sort(null);
        return Json.ok(Json.object("mindNoteDayDates", days));
    }

    /** One value per day of the month (the day's mood, 0 without a note) and the month's average mood. */
    private synchronized Object graph(Accounts.Account user, YearMonth month) {
        int[] moods = new int[month.lengthOfMonth()];
        List<Note> found = monthNotes(user.id, month);
        int sum = 0;
        for (Note note : found) {
            moods[note.date.getDayOfMonth() - 1] = note.emotion;
            sum += note.emotion;
        }
        List<Integer> values = new ArrayList<>();
        for (int mood : moods) {
            values.add(mood);
        }
        String average = String.format(Locale.US, "%.1f", found.isEmpty() ? 0.0 : (double) sum / found.size());
        return Json.ok(Json.object("mindnoteEmotionGrapList", values, "emotionAvg", average));
    }

    /** Turns the member's sympathy for a note on or off and gives the note's new count. */
    private synchronized Object sympathy(BackendServer.Request request, Accounts.Account user) {
        Note note = byId(request.intParam("mindnoteId", 0));
        if (note == null || (note.visible != 1 && note.userId != user.id)) {
            return Json.fail(404, "마인드노트를 찾을 수 없습니다.");
        }
        if (!note.sympathy.remove(user.id)) {
            note.sympathy.add(user.id);
        }
        int state = note.sympathy.contains(user.id) ? 1 : 0;
        return Json.ok(Json.object("sympathyCount", note.sympathy.size(),
                "mindnoteSympathy", Json.object("sympathyState", state)));
    }

    /** Writes the member's note for a day that has none yet, up to today. */
    private synchronized Object create(BackendServer.Request request, Accounts.Account user) {
        LocalDate day = day(request.param("diaryDate"));
        if (day == null || day.isAfter(LocalDate.now())) {
            return Json.fail(400, "오늘자 이후 글은 작성하실 수 없습니다.");
        }
        if (noteOf(user.id, day) != null) {
            return Json.fail(400, "이미 작성한 마인드노트가 있습니다.");
        }
        Note note = new Note();
        note.userId = user.id;
        note.gender = user.number("gender");
        note.date = day;
        String refused = fill(note, request);
        if (refused != null) {
            return Json.fail(400, refused);
        }
        note.id = ++lastId;
        notes.add(note);
        return Json.ok(Json.object("mindnoteEntities", entities(List.of(note), user.id), "totalPage", 1));
    }

    /** Changes the mood, text and visibility of one of the member's notes. */
    private synchronized Object edit(BackendServer.Request request, Accounts.Account user) {
        Note note = byId(request.intParam("mindnoteId", 0));
        if (note == null || note.userId != user.id) {
            return Json.fail(404, "마인드노트를 찾을 수 없습니다.");
        }
        Note changed = new Note();
        String refused = fill(changed, request);
        if (refused != null) {
            return Json.fail(400, refused);
        }
        note.emotion = changed.emotion;
        note.comment = changed.comment;
        note.visible = changed.visible;
        return Json.ok(Json.object("mindnoteEntities", entities(List.of(note), user.id), "totalPage", 1));
    }

    private synchronized Object delete(BackendServer.Request request, Accounts.Account user) {
        Note note;
        try {
            note = byId(Integer.parseInt(request.path("mindnoteId")));
        } catch (NumberFormatException e) {
            note = null;
        }
        if (note == null || note.userId != user.id) {
            return Json.fail(404, "마인드노트를 찾을 수 없습니다.");
        }
        notes.remove(note);
        return Json.ok(null);
    }

    /** Gives the member's share setting; a form value 0 or 1 changes it first. */
    private synchronized Object setting(BackendServer.Request request, Accounts.Account user) {
        String value = request.param("mindnoteShare");
        if (value != null) {
            int wanted = request.intParam("mindnoteShare", -1);
            if (wanted != 0 && wanted != 1) {
                return Json.fail(400, "설정 값을 확인해 주세요.");
            }
            share.put(user.id, wanted);
        }
        return Json.ok(Json.object("mindnoteShare", share.getOrDefault(user.id, 1)));
    }

    /** Sets mood, text and visibility from the form; gives the reason when one is not valid. */
    private static String fill(Note note, BackendServer.Request request) {
        note.emotion = request.intParam("emotion", 0);
        note.comment = request.param("comment") == null ? "" : request.param("comment").trim();
        note.visible = request.intParam("visibleStatus", -1);
        if (note.emotion < 1 || note.emotion > 5) {
            return "오늘 나의 기분을 선택해 주세요.";
        }
        if (note.comment.isEmpty()) {
            return "마인드노트 기록해주세요.";
        }
        return note.visible == 0 || note.visible == 1 ? null : "공개 여부를 확인해 주세요.";
    }

    private List<Object> entities(List<Note> found, int viewer) {
        List<Object> entities = new ArrayList<>();
        for (Note note : found) {
            Map<String, Object> diary = Json.object("comment", note.comment, "mindnoteId", note.id,
                    "emotion", note.emotion, "diaryDate", millis(note.date), "sympathy", note.sympathy.size(),
                    "sympathyState", note.sympathy.contains(viewer) ? 1 : 0, "gender", note.gender,
                    "visiableStatus", note.visible);
            Object reply;
            if (note.reply != null) {
                JsonObject seeded = note.reply.deepCopy();
                seeded.addProperty("replyDate", millis(LocalDate.parse(seeded.get("replyDate").getAsString())));
                seeded.addProperty("replyComplate", 2);
                reply = seeded;
            } else {
                // No reply yet: a public note waits for one (1), a private one gets none (0).
                reply = Json.object("replyComplate", note.visible == 1 ? 1 : 0);
            }
            entities.add(Json.object("diary", diary, "reply", reply));
        }
        return entities;
    }

    private List<Note> monthNotes(int userId, YearMonth month) {
        List<Note> found = new ArrayList<>();
        for (Note note : notes) {
            if (note.userId == userId && YearMonth.from(note.date).equals(month)) {
                found.add(note);
            }
        }
        return found;
    }

    private Note noteOf(int userId, LocalDate day) {
        for (Note note : notes) {
            if (note.userId == userId && note.date.equals(day)) {
                return note;
            }
        }
        return null;
    }

    private Note byId(int id) {
        for (Note note : notes) {
            if (note.id == id) {
                return note;
            }
        }
        return null;
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static LocalDate day(String text) {
        try {
            return text == null ? null : LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static YearMonth month(String text) {
        try {
            return text == null ? null : YearMonth.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
