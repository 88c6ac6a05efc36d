/* Part of the backend stand-in (see BackendServer): the app's API server can't be had. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Home: the member's profile as the home tab shows it (account, usable vouchers, the coming
 * session or the counsellors met before, unread notifications), the marketing agreement, the
 * notifications (paged, read, deleted), the mind check (questions and the scored result) and the
 * satisfaction review (questions and the written review). Notifications, the mind check and the
 * satisfaction questions are seeded in the "notifications", "mindCheck" and "satisfaction"
 * sections; other areas add notifications through notify().
 */
public final class HomeApi {

    static final int NOTIFICATION_PAGE_SIZE = 10;
    /** counselorType of the profile's session: counselling now, or a reservation. */
    static final int ONLINE = 1;
    static final int RESERVED = 2;
    /** typePush of a satisfaction-review notification (Common.SATISFACTION_TYPE). */
    static final int SATISFACTION_TYPE = 5;
    static final int RECOMMENDED = 3;

    /** One notification of a member. */
    static final class Notification {
        final int id;
        final int userId;
        final int typePush;
        final String title;
        final String content;
        /** The screen's record: session, message, notice, counsellor ... by type; 0 for none. */
        final int targetId;
        final int counselorId;
        final Long mindNoteDate;
        final long createDate;
        boolean read;

        Notification(int id, int userId, int typePush, String title, String content, int targetId,
                     int counselorId, Long mindNoteDate, long createDate) {
            this.id = id;
            this.userId = userId;
            this.typePush = typePush;
            this.title = title;
            this.content = content;
            this.targetId = targetId;
            this.counselorId = counselorId;
            this.mindNoteDate = mindNoteDate;
            this.createDate = createDate;
        }

        /** The "information" text the app parses: ids, "null" where there is none. */
        String information() {
            return BackendServer.GSON.toJson(Json.object("id", targetId == 0 ? null : targetId,
                    "counselorId", counselorId == 0 ? null : counselorId, "notificationId", id,
                    "mindNoteDate", mindNoteDate));
        }
    }

    private static final Map<BackendServer, HomeApi> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final BackendServer server;
    private final Accounts accounts;
    private final Sessions sessions;
    private final JsonObject mindCheck;
    private final JsonObject satisfaction;
    private final JsonArray companies;
    private final List<Notification> notifications = new ArrayList<>();
    /** Written reviews: counselingSessionId, counselorId, comment, suggest. */
    private final List<Map<String, Object>> evaluations = new ArrayList<>();
    private int nextNotificationId = 1;

    private HomeApi(BackendServer server) {
        this.server = server;
        accounts = server.accounts();
        sessions = Sessions.of(server);
        mindCheck = server.seed.getAsJsonObject("mindCheck");
        satisfaction = server.seed.getAsJsonObject("satisfaction");
        companies = server.seed.getAsJsonArray("companies");
        for (JsonElement element : server.seed.getAsJsonArray("notifications")) {
            JsonObject seed = element.getAsJsonObject();
            add(seed.get("userId").getAsInt(), seed.get("typePush").getAsInt(), seed.get("title").getAsString(),
                    seed.get("content").getAsString(), intField(seed, "targetId"), intField(seed, "counselorId"),
                    seed.has("mindNoteDate") ? seed.get("mindNoteDate").getAsLong() : null,
                    seed.get("createDate").getAsLong()).read = seed.has("read") && seed.get("read").getAsBoolean();
        }
    }

    static void register(BackendServer server) {
        HomeApi api = new HomeApi(server);
        BY_SERVER.put(server, api);
        server.route("GET", "/api/v1/auth/user/identity", api.accounts.member(api::profile));
        server.route("POST", "/api/v1/auth/user/account/changeMarketingInfo", api.accounts.member(api::marketing));
        server.route("GET", "/api/v1/public/notifications", api.accounts.member(api::notifications));
        server.route("POST", "/api/v1/public/notifications/read", api.accounts.member(api::read));
        server.route("DELETE", "/api/v1/public/notifications/read/", api.accounts.member(api::deleteRead));
        server.route("DELETE", "/api/v1/public/notifications/all/", api.accounts.member(api::deleteAll));
        server.route("POST", "/api/v1/public/notifications/countAlarm", api.accounts.member(api::count));
        server.route("POST", "/api/v1/auth/user/mindCheck/questions", api.accounts.member(api::mindCheckQuestions));
        server.route("POST", "/api/v1/auth/user/mindCheck/complete", api.accounts.member(api::completeMindCheck));
        server.route("POST", "/api/v1/auth/user/evaluateSatisfaction/questions", api.accounts.member(api::satisfactionQuestions));
        server.route("POST", "/api/v1/auth/user/evaluateSatisfaction/writeReview", api.accounts.member(api::writeReview));
    }

    /**
     * Adds a notification for the member, unread, now, and gives its id. targetId is the record
     * the notification's type opens (0 for none), counselorId the counsellor it concerns (0 for
     * none).
     */
    public static int notify(BackendServer server, int userId, int typePush, String title, String content,
                      int targetId, int counselorId) {
        HomeApi api = BY_SERVER.get(server);
        synchronized (api) {
            return api.add(userId, typePush, title, content, targetId, counselorId, null, System.currentTimeMillis()).id;
        }
    }

    private Notification add(int userId, int typePush, String title, String content, int targetId,
                             int counselorId, Long mindNoteDate, long createDate) {
        Notification notification = new Notification(nextNotificationId++, userId, typePush, title, content,
                targetId, counselorId, mindNoteDate, createDate);
        notifications.add(notification);
        return notification;
    }

    // ---- profile ----

    /**
     * The member as the home tab shows them. counselingSession is the member's coming or running
     * session (the earliest not cancelled, finished or past); without one, counselors holds the
     * counsellors of earlier sessions (latest first, up to three), or is null when there were none.
     */
    private Object profile(BackendServer.Request request, Accounts.Account account) {
        long now = System.currentTimeMillis();
        Sessions.Session coming = null;
        List<Integer> met = new ArrayList<>();
        for (Sessions.Session session : sessions.ofUser(account.id)) {
            if (session.cancelled != Sessions.ACTIVE) {
                continue;
            }
            if (!session.finished() && now < session.end()) {
                if (coming == null) {
                    coming = session;
                }
            } else {
                met.remove((Integer) session.counselorId);
                met.add(0, session.counselorId);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", account.id);
        data.put("fullname", account.name);
        data.put("email", account.email);
        data.put("nationalCode", account.text("nationalCode"));
        data.put("phone", account.text("phone"));
        data.put("gender", account.number("gender"));
        data.put("dayOfBirth", account.text("dayOfBirth"));
        data.put("companyid", account.text("companyId"));
        data.put("companyName", companyName(account.number("companyId")));
        data.put("vouchers", Vouchers.of(server).usable(account.id, now).size());
        data.put("coins", account.number("coins"));
        data.put("notifications", unread(account.id));
        data.put("counselingSession", coming == null ? null : session(coming));
        data.put("counselors", coming == null && !met.isEmpty() ? counselors(request, met) : null);
        return Json.ok(data);
    }

    private Object session(Sessions.Session session) {
        JsonObject counselor = CounselorApi.counselor(server, session.counselorId);
        return Json.object("id", session.id, "startTime", session.start, "endTime", session.end(),
                "counselorId", session.counselorId, "counselorType", session.reserved ? RESERVED : ONLINE,
                "counselorName", counselor == null ? "" : counselor.get("guidanceUsername").getAsString(),
                "levelVip", counselor == null ? 0 : counselor.get("levelVip").getAsInt());
    }

    private List<Object> counselors(BackendServer.Request request, List<Integer> ids) {
        List<Object> list = new ArrayList<>();
        for (int id : ids.subList(0, Math.min(RECOMMENDED, ids.size()))) {
            JsonObject counselor = CounselorApi.counselor(server, id);
            if (counselor != null) {
                list.add(Json.object("id", id, "name", counselor.get("guidanceUsername").getAsString(),
                        "avatar", CounselorApi.photoUrl(request, id),
                        "counselorField", counselor.get("introduce").getAsString()));
            }
        }
        return list;
    }

    private String companyName(int companyId) {
        for (JsonElement element : companies) {
            JsonObject company = element.getAsJsonObject();
            if (company.get("id").getAsInt() == companyId) {
                return company.get("companyName").getAsString();
            }
        }
        return "";
    }

    /** Keeps the member's answer ("true" or "false") in the account record. */
    private Object marketing(BackendServer.Request request, Accounts.Account account) {
        String agree = request.param("marketingAgreement");
        if (!"true".equals(agree) && !"false".equals(agree)) {
            return Json.fail(400, "잘못된 요청입니다.");
        }
        synchronized (account) {
            account.record.addProperty("marketingAgreement", Boolean.parseBoolean(agree));
        }
        return Json.ok(null);
    }

    // ---- notifications ----

    /** One page of the member's notifications, newest first. */
    private synchronized Object notifications(BackendServer.Request request, Accounts.Account account) {
        List<Notification> mine = ofUser(account.id);
        int page = Math.max(1, request.intParam("page", 1));
        List<Object> content = new ArrayList<>();
        for (int i = (page - 1) * NOTIFICATION_PAGE_SIZE; i < Math.min(mine.size(), page * NOTIFICATION_PAGE_SIZE); i++) {
            Notification notification = mine.get(i);
            content.add(Json.object("id", notification.id, "title", notification.title,
                    "content", notification.content, "information", notification.information(),
                    "typePush", notification.typePush, "createDate", notification.createDate,
                    "read", notification.read));
        }
        return Json.ok(Json.object("notifications", content,
                "totalPage", (mine.size() + NOTIFICATION_PAGE_SIZE - 1) / NOTIFICATION_PAGE_SIZE,
                "currentPage", page, "totalElement", mine.size()));
    }

    /**
     * Marks the member's notification read. existsRating is 1 when it asks for the review of a
     * session that already has one.
     */
    private synchronized Object read(BackendServer.Request request, Accounts.Account account) {
        Notification notification = null;
        for (Notification candidate : ofUser(account.id)) {
            if (String.valueOf(candidate.id).equals(request.param("notificationId"))) {
                notification = candidate;
            }
        }
        if (notification == null) {
            return Json.fail(404, "존재하지 않는 알림입니다.");
        }
        notification.read = true;
        Sessions.Session session = sessions.byId(notification.targetId);
        boolean rated = notification.typePush == SATISFACTION_TYPE && session != null && session.commented;
        return Json.ok(Json.object("existsRating", rated ? 1 : 0));
    }

    private synchronized Object deleteRead(BackendServer.Request request, Accounts.Account account) {
        return delete(account, true);
    }

    private synchronized Object deleteAll(BackendServer.Request request, Accounts.Account account) {
        return delete(account, false);
    }

    private Object delete(Accounts.Account account, boolean readOnly) {
        notifications.removeIf(n -> n.userId == account.id && (n.read || !readOnly));
        return Json.ok(null);
    }

    private synchronized Object count(BackendServer.Request request, Accounts.Account account) {
        return Json.ok(Json.object("total", unread(account.id)));
    }

    private synchronized int unread(int userId) {
        int unread = 0;
        for (Notification notification : ofUser(userId)) {
            unread += notification.read ? 0 : 1;
        }
        return unread;
    }

    /** The member's notifications, newest first. */
    private List<Notification> ofUser(int userId) {
        List<Notification> mine = new ArrayList<>();
        for (Notification notification : notifications) {
            if (notification.userId == userId) {
                mine.add(notification);
            }
        }
        mine.sort((a, b) -> a.createDate != b.createDate ? Long.compare(b.createDate, a.createDate) : b.id - a.id);
        return mine;
    }

    // ---- mind check ----

    /** The mind-check questions in order, each with its answers (points are kept back). */
    private Object mindCheckQuestions(BackendServer.Request request, Accounts.Account account) {
        List<Object> list = new ArrayList<>();
        for (JsonElement element : mindCheck.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            List<Object> answers = new ArrayList<>();
            for (JsonElement answer : question.getAsJsonArray("answers")) {
                answers.add(Json.object("id", answer.getAsJsonObject().get("id").getAsInt(),
                        "content", answer.getAsJsonObject().get("content").getAsString()));
            }
            list.add(Json.object("question", Json.object("id", question.get("id").getAsInt(),
                    "orderNumber", question.get("orderNumber").getAsInt(),
                    "content", question.get("content").getAsString()), "answers", answers));
        }
        return Json.ok(Json.object("questionnaireId", mindCheck.get("questionnaireId").getAsInt(),
                "totalQuestions", list.size(), "QAMindChecks", list));
    }

    /**
     * Scores the answers: every question needs one of its own answers; the score is the sum of
     * the chosen answers' points. The score and the date go into the account record
     * (mindCheckScore, mindCheckDate).
     */
    private Object completeMindCheck(BackendServer.Request request, Accounts.Account account) {
        JsonObject body = request.json();
        if (!body.has("questionnaireId") || body.get("questionnaireId").getAsInt() != mindCheck.get("questionnaireId").getAsInt()) {
            return Json.fail(400, "존재하지 않는 설문입니다.");
        }
        Map<Integer, Integer> chosen = new LinkedHashMap<>();
        if (body.has("QAMindChecks")) {
            for (JsonElement element : body.getAsJsonArray("QAMindChecks")) {
                JsonObject pair = element.getAsJsonObject();
                chosen.put(pair.get("questionId").getAsInt(), (int) pair.get("answerId").getAsDouble());
            }
        }
        int score = 0;
        for (JsonElement element : mindCheck.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            JsonObject answer = null;
            for (JsonElement candidate : question.getAsJsonArray("answers")) {
                if (candidate.getAsJsonObject().get("id").getAsInt() == chosen.getOrDefault(question.get("id").getAsInt(), 0)) {
                    answer = candidate.getAsJsonObject();
                }
            }
            if (answer == null) {
                return Json.fail(400, "모든 문항에 답해 주세요.");
            }
            score += answer.get("point").getAsInt();
        }
        synchronized (account) {
            account.record.addProperty("mindCheckScore", score);
            account.record.addProperty("mindCheckDate", System.currentTimeMillis());
        }
        return Json.ok(Json.object("score", score));
    }

    // ---- satisfaction review ----

    private Object satisfactionQuestions(BackendServer.Request request, Accounts.Account account) {
        return Json.ok(Json.object("questionnaireId", satisfaction.get("questionnaireId").getAsInt(),
                "questions", satisfaction.getAsJsonArray("questions")));
    }

    /**
     * The review of one of the member's sessions with that counsellor, once it is over: kept with
     * the recommend flag, marked on the session and put first in the counsellor's reviews.
     */
    private Object writeReview(BackendServer.Request request, Accounts.Account account) {
        Sessions.Session session = sessions.byId(request.intParam("counselingSessionId", 0));
        int counselorId = request.intParam("counselorId", 0);
        String comment = request.param("comment") == null ? "" : request.param("comment").trim();
        if (session == null || session.userId != account.id || session.counselorId != counselorId) {
            return Json.fail(100, "평가할 수 없는 상담입니다.");
        }
        if (!session.finished() && System.currentTimeMillis() < session.end()) {
            return Json.fail(100, "상담이 끝난 뒤 평가할 수 있습니다.");
        }
        if (comment.isEmpty()) {
            return Json.fail(400, "상담이용 후기를 작성해주세요.");
        }
        synchronized (this) {
            if (session.commented) {
                return Json.fail(100, "이미 완료한 평가입니다.");
            }
            session.commented = true;
            evaluations.add(Json.object("counselingSessionId", session.id, "counselorId", counselorId,
                    "comment", comment, "suggest", "1".equals(request.param("suggest")) ? 1 : 0));
        }
        CounselorApi.addComment(server, counselorId, account.name, comment);
        return Json.ok(null);
    }

    private static int intField(JsonObject record, String field) {
        return record.has(field) && !record.get(field).isJsonNull() ? record.get(field).getAsInt() : 0;
    }
}
