/* Part of the backend stand-in (see BackendServer): the app's API server can't be had. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

/**
 * Counsellors: the topics, the counsellor list (paged, by topic and keyword), a counsellor's detail
 * and reviews, counselling now (open lengths, payment checks, spending the voucher, entering the
 * video room, its start time and result code) and reservations (free days and times, payment
 * check, booking). Topics, counsellors, reviews and weekly schedules are seeded in the
 * "counselorTopics", "counselors", "counselorComments" and "counselorSchedules" sections;
 * sessions and reservations live in Sessions, vouchers in Vouchers. Days and times are read in the
 * server's time zone.
 * Topic and counsellor pictures are placeholders the server draws, one solid shape in the record's
 * colour. The app shows a topic's imageUncheckUrl while it is chosen and its imageCheckUrl while
 * not, so the first is the full colour and the second the pale one.
 */
final class CounselorApi {

    static final int PAGE_SIZE = 8;
    static final int COMMENT_PAGE_SIZE = 5;
    /** Reservations are taken up to this many days ahead. */
    static final int RESERVATION_DAYS = 60;
    /** A reserved session's room opens this long before its start. */
    static final long ROOM_OPENS_BEFORE = 10 * 60_000L;
    static final String INTERPRETATION_TOPIC = "58";
    private static final String NO_COUNSELOR = "존재하지 않는 심리상담사입니다.";

    private static final Map<BackendServer, CounselorApi> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final BackendServer server;
    private final Accounts accounts;
    private final Sessions sessions;
    private final Vouchers vouchers;
    private final JsonArray topics;
    private final List<JsonObject> counselors = new ArrayList<>();
    private final Map<Integer, List<JsonObject>> comments = new HashMap<>();
    private final Map<Integer, JsonObject> schedules = new HashMap<>();

    private CounselorApi(BackendServer server) {
        this.server = server;
        accounts = server.accounts();
        sessions = Sessions.of(server);
        vouchers = Vouchers.of(server);
        topics = server.seed.getAsJsonArray("counselorTopics");
        for (JsonElement counselor : server.seed.getAsJsonArray("counselors")) {
            counselors.add(counselor.getAsJsonObject());
        }
        for (JsonElement element : server.seed.getAsJsonArray("counselorComments")) {
            JsonObject comment = element.getAsJsonObject();
            comments.computeIfAbsent(comment.get("counselorId").getAsInt(), id -> new ArrayList<>()).add(comment);
        }
        for (JsonElement element : server.seed.getAsJsonArray("counselorSchedules")) {
            JsonObject schedule = element.getAsJsonObject();
            schedules.put(schedule.get("counselorId").getAsInt(), schedule);
        }
    }

    static void register(BackendServer server) {
        CounselorApi api = new CounselorApi(server);
        BY_SERVER.put(server, api);
        server.route("GET", "/api/v1/public/category/eap/all", api::topics);
        server.route("GET", "/api/v1/public/counselor/eap/list", api::list);
        server.route("GET", "/api/v1/public/counselor/detail/{counselorId}", api::detail);
        server.route("GET", "/api/v1/public/comment", api::comments);
        server.route("GET", "/images/{kind}/{id}/{look}", api::image);
        server.route("POST", "/api/v1/public/counselor/getCounselingTimeType", api::timeType);
        server.route("POST", "/api/v1/public/counselor/counseling/checkpayment", api.withCounselor(api::checkPayment));
        server.route("POST", "/api/v1/business/counseling/eap/checkPayment", api.withCounselor(api::checkPaymentVouchers));
        server.route("POST", "/api/v1/public/counselor/counseling/complete", api.withCounselor(api::payNow));
        server.route("POST", "/api/v1/auth/user/counseling/checkComplete", api.withCounselor(api::payNowWithVoucher));
        server.route("POST", "/api/v1/public/counselor/counseling", api.accounts.member(api::room));
        server.route("POST", "/api/v1/auth/rtc/join", api.accounts.member(api::join));
        server.route("POST", "/api/v1/auth/rtc/set-start-time", api::setStartTime);
        server.route("POST", "/api/v1/auth/rtc/start-time", api::startTime);
        server.route("POST", "/api/v1/auth/user/resultCode", api::resultCode);
        server.route("POST", "/api/v1/auth/user/reservation/reservationDate", api.withCounselor(api::reservationDates));
        server.route("POST", "/api/v1/auth/user/reservation/reservationTime", api.withCounselor(api::reservationTimes));
        server.route("POST", "/api/v1/business/reservation/eap/checkPayment", api.withCounselor(api::checkReservationVouchers));
        server.route("POST", "/api/v1/business/reservation/eap/checkComplete", api.withCounselor(api::reserveWithVoucher));
        server.route("POST", "/api/v1/auth/user/reservation/complete1", api.withCounselor(api::checkReservation));
        server.route("POST", "/api/v1/auth/user/reservation/complete1_popup1", api.withCounselor(api::reserve));
    }

    /** A member's call about the counsellor the request names (counselorId). */
    private interface CounselorCall {
        Object handle(BackendServer.Request request, Accounts.Account account, JsonObject counselor) throws Exception;
    }

    /** The handler of a CounselorCall: 401 without a session, 404 when there is no such counsellor. */
    private BackendServer.Handler withCounselor(CounselorCall call) {
        return accounts.member((request, account) -> {
            JsonObject counselor = counselor(request.intParam("counselorId", 0));
            return counselor == null ? Json.fail(404, NO_COUNSELOR) : call.handle(request, account, counselor);
        });
    }

    /** The counsellor's seed record (id, guidanceUsername, levelVip, likes, ...), or null. */
    static JsonObject counselor(BackendServer server, int id) {
        return BY_SERVER.get(server).counselor(id);
    }

    /** The address of the counsellor's photo, on the server the request came to. */
    static String photoUrl(BackendServer.Request request, int counselorId) {
        return "http://" + request.header("Host") + "/images/counselor/" + counselorId + "/photo.png";
    }

    /** Puts a review first in the counsellor's review list. */
    static void addComment(BackendServer server, int counselorId, String name, String text) {
        CounselorApi api = BY_SERVER.get(server);
        synchronized (api) {
            JsonObject comment = new JsonObject();
            comment.addProperty("name", name);
            comment.addProperty("comment", text);
            api.comments.computeIfAbsent(counselorId, id -> new ArrayList<>()).add(0, comment);
        }
    }

    // ---- topics and counsellors ----

    /**
     * Every topic with its sub-topics. newPDFExist and interpretTestResult come from the member's
     * record (0 when absent or logged out).
     */
    private Object topics(BackendServer.Request request) {
        Accounts.Account account = accounts.user(request);
        List<Object> list = new ArrayList<>();
        for (JsonElement element : topics) {
            JsonObject topic = element.getAsJsonObject();
            List<Object> children = null;
            if (topic.has("children")) {
                children = new ArrayList<>();
                for (JsonElement child : topic.getAsJsonArray("children")) {
                    JsonObject sub = child.getAsJsonObject();
                    children.add(Json.object("id", sub.get("id").getAsInt(),
                            "imageCheckUrl", imageUrl(request, "topic", sub, "plain"),
                            "imageUncheckUrl", imageUrl(request, "topic", sub, "chosen")));
                }
            }
            list.add(Json.object("id", topic.get("id").getAsInt(),
                    "comment", topic.get("comment").getAsString(),
                    "decription", topic.get("decription").getAsString(),
                    "imageCheckUrl", imageUrl(request, "topic", topic, "plain"),
                    "imageUncheckUrl", imageUrl(request, "topic", topic, "chosen"),
                    "listConCuaCha", children));
        }
        return Json.ok(Json.object("newPDFExist", account == null ? 0 : account.number("newPDFExist"),
                "interpretTestResult", account == null ? 0 : account.number("interpretTestResult"), "list", list));
    }

    /**
     * One page of the counsellors who take any of the topics in checkCounselor (all when empty)
     * and whose name or introduction holds the keyword.
     */
    private Object list(BackendServer.Request request) {
        List<String> wanted = ids(request.param("checkCounselor"));
        String key = request.param("key") == null ? "" : request.param("key").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject counselor : counselors) {
            boolean topic = wanted.isEmpty();
            for (JsonElement id : counselor.getAsJsonArray("topics")) {
                topic |= wanted.contains(id.getAsString());
            }
            boolean match = key.isEmpty() || counselor.get("guidanceUsername").getAsString().toLowerCase().contains(key)
                    || counselor.get("introduce").getAsString().toLowerCase().contains(key);
            if (topic && match) {
                found.add(counselor);
            }
        }
        int page = Math.max(1, request.intParam("page", 1));
        List<Object> content = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject counselor = found.get(i);
            int id = counselor.get("id").getAsInt();
            content.add(Json.object("id", id,
                    "guidanceUsername", counselor.get("guidanceUsername").getAsString(),
                    "introduce", counselor.get("introduce").getAsString(),
                    "level", counselor.get("level").getAsInt(),
                    "levelVip", counselor.get("levelVip").getAsInt(),
                    "renvatecRecommend", counselor.get("renvatecRecommend").getAsInt(),
                    "points", counselor.get("points").getAsFloat(),
                    "likes", counselor.get("likes").getAsInt(),
                    "feeCounselor", counselor.get("feeCounselor").getAsInt(),
                    "thumbnailUrl", imageUrl(request, "counselor", counselor, "photo"),
                    "statusOnline", counselor.get("statusOnline").getAsInt(),
                    "reservPossible", schedules.containsKey(id)));
        }
        int totalPages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        return Json.ok(Json.object("content", content, "totalPages", totalPages, "currentPage", page,
                "totalElements", found.size()));
    }

    /**
     * The counsellor's profile. The member may write a review while one of their finished
     * sessions with this counsellor has none.
     */
    private Object detail(BackendServer.Request request) {
        JsonObject counselor = counselor(parseInt(request.path("counselorId")));
        if (counselor == null) {
            return Json.fail(404, NO_COUNSELOR);
        }
        Accounts.Account account = accounts.user(request);
        Sessions.Session toReview = null;
        if (account != null) {
            for (Sessions.Session session : sessions.ofUser(account.id)) {
                if (session.counselorId == counselor.get("id").getAsInt() && session.finished() && !session.commented) {
                    toReview = session;
                }
            }
        }
        return Json.ok(Json.object("counselor", Json.object(
                "counselorName", counselor.get("guidanceUsername").getAsString(),
                "level", counselor.get("level").getAsInt(),
                "levelVip", counselor.get("levelVip").getAsInt(),
                "introduce", counselor.get("introduce").getAsString(),
                "biography", counselor.get("biography").getAsString(),
                "certify", counselor.get("certify").getAsString(),
                "feeCounselor", counselor.get("feeCounselor").getAsLong(),
                "feeCounselor50minutes", counselor.get("feeCounselor50minutes").getAsLong(),
                "counseling_50_minutes", counselor.get("counseling50").getAsInt(),
                "thumbnailUrl", imageUrl(request, "counselor", counselor, "photo"),
                "point", counselor.get("points").getAsFloat(),
                "likes", counselor.get("likes").getAsInt(),
                "statusOnline", counselor.get("statusOnline").getAsInt(),
                "canComment", toReview != null,
                "counselingSessionIdNoComment", toReview == null ? 0 : toReview.id)));
    }

    /** One page of the counsellor's reviews, newest first. */
    private synchronized Object comments(BackendServer.Request request) {
        List<JsonObject> all = comments.getOrDefault(request.intParam("counselorId", 0), Collections.emptyList());
        int page = Math.max(1, request.intParam("page", 1));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * COMMENT_PAGE_SIZE; i < Math.min(all.size(), page * COMMENT_PAGE_SIZE); i++) {
            list.add(Json.object("name", all.get(i).get("name").getAsString(), "comment", all.get(i).get("comment").getAsString()));
        }
        return Json.ok(Json.object("comments", list, "currentPage", page, "totalElement", all.size(),
                "totalPage", (all.size() + COMMENT_PAGE_SIZE - 1) / COMMENT_PAGE_SIZE));
    }

    // ---- counselling now ----

    /**
     * Which lengths the counsellor can take now: online, no session in progress and nothing
     * booked within the length. exists tells that another member is in session with them.
     */
    private Object timeType(BackendServer.Request request) {
        JsonObject counselor = counselor(request.intParam("counselorId", 0));
        if (counselor == null) {
            return Json.fail(404, NO_COUNSELOR);
        }
        long now = System.currentTimeMillis();
        boolean can50 = counselor.get("counseling50").getAsInt() == 1 && canCounselNow(counselor, 50, now);
        JsonObject voucher = vouchers.byId(request.intParam("vudId", 0));
        return Json.ok(Json.object("canCounseling30", canCounselNow(counselor, 30, now) ? "1" : "0",
                "canCounseling50", can50 ? "1" : "0",
                "vudIdType", voucher == null ? 0 : voucher.get("minutes").getAsInt(),
                "exists", inSession(counselor, now) ? "1" : "0"));
    }

    /** The single-voucher check: whether the member holds a voucher for this length. */
    private Object checkPayment(BackendServer.Request request, Accounts.Account account, JsonObject counselor) {
        long now = System.currentTimeMillis();
        int minutes = minutes(request);
        List<JsonObject> fit = fitting(account, counselor, minutes, "", 0, now);
        return Json.ok(Json.object("showPopup", mindCheck(account, now),
                "exists", canCounselNow(counselor, minutes, now) ? 0 : 1,
                "payment", fit.isEmpty() ? 0 : 1,
                "counselorId", counselor.get("id").getAsInt(),
                "currentCoin", 0,
                "currentVoucher", counselingVouchers(account, now).size(),
                "voucherName", fit.isEmpty() ? null : fit.get(0).get("voucherName").getAsString()));
    }

    /** The vouchers the member may spend on counselling now with this counsellor. */
    private Object checkPaymentVouchers(BackendServer.Request request, Accounts.Account account, JsonObject counselor) {
        long now = System.currentTimeMillis();
        Map<String, Object> data = voucherChoice(account, counselor, request, now);
        data.put("typeCounseling", request.intParam("typeCounseling", 1));
        data.put("mindCheck", mindCheck(account, now));
        return Json.ok(data);
    }

    /** Counselling now paid with the member's first fitting voucher. */
    private Object payNow(BackendServer.Request request, Accounts.Account account, JsonObject counselor) {
        long now = System.currentTimeMillis();
        List<JsonObject> fit = fitting(account, counselor, minutes(request), "", 0, now);
        if (fit.isEmpty()) {
            return Json.fail(100, "사용 가능한 이용권이 없습니다.");
        }
        return openNow(account, counselor, fit.get(0), minutes(request), "", now);
    }

    /** Counselling now paid with the voucher the member chose (vudId). */
    private Object payNowWithVoucher(BackendServer.Request request, Accounts.Account account, JsonObject counselor) {
        long now = System.currentTimeMillis();
        String topic = topic(request);
        int vudId = request.intParam("vudId", 0);
        List<JsonObject> fit = fitting(account, counselor, minutes(request), topic, vudId, now);
        if (vudId == 0 || fit.isEmpty()) {
            return Json.fail(100, "선택하신 상담권을 사용할 수 없습니다.");
        }
        return openNow(account, counselor, fit.get(0), minutes(request), topic, now);
    }

    /**
     * Spends the voucher on a session that starts now and opens its room, unless the counsellor
     * can no longer take it; then exists is 1 and nothing is spent.
     */
    private Object openNow(Accounts.Account account, JsonObject counselor, JsonObject voucher, int minutes,
                           String topic, long now) {
        synchronized (sessions) {
            if (!canCounselNow(counselor, minutes, now)) {
                return Json.ok(Json.object("currentVoucher", counselingVouchers(account, now).size(), "exists", 1,
                        "counselorId", counselor.get("id").getAsInt(), "sessionId", 0, "roomId", null));
            }
            vouchers.spend(voucher, now);
            Sessions.Session session = sessions.create(account.id, counselor.get("id").getAsInt(), minutes, topic,
                    voucher.get("vudId").getAsInt(), false, now);
            session.roomId = UUID.randomUUID().toString();
            return Json.ok(Json.object("currentVoucher", counselingVouchers(account, now).size(), "exists", 0,
                    "counselorId", session.counselorId, "sessionId", session.id, "roomId", session.roomId));
        }
    }

    /**
     * The room of one of the member's sessions, opened when the session's time has come (for a
     * reservation, from ROOM_OPENS_BEFORE before its start). The app sends its reconnect count.
     */
    private Object room(BackendServer.Request request, Accounts.Account account) {
        Sessions.Session session = sessions.byId(request.intParam("counselingSessionId", 0));
        long now = System.currentTimeMillis();
        if (session == null || session.userId != account.id || session.cancelled != Sessions.ACTIVE) {
            return Json.fail(100, "비정상적인 접근입니다.");
        }
        if (session.finished() || now >= session.end()) {
            return Json.fail(100, "이미 종료된 상담입니다.");
        }
        if (now < session.start - ROOM_OPENS_BEFORE) {
            return Json.fail(100, "예약하신 상담 시작 10분 전부터 입장할 수 있습니다.");
        }
        synchronized (sessions) {
            session.disconnectCount = request.intParam("reconnectCount", session.disconnectCount);
            if (session.roomId == null) {
                session.roomId = UUID.randomUUID().toString();
            }
        }
        return Json.ok(Json.object("roomId", session.roomId));
    }

    /**
     * Entry to a room of the member's: a one-time password for the video service, issued by the
     * signalling stand-in for the session's room and this member when it runs beside this one.
     */
    private Object join(BackendServer.Request request, Accounts.Account account) {
        Sessions.Session session = sessions.byRoom(request.param("roomId"));
        long now = System.currentTimeMillis();
        if (session == null || session.userId != account.id || !session.inProgress(now)) {
            return Json.fail(100, "입장할 수 없는 상담실입니다.");
        }
        String otp = server.signal == null ? UUID.randomUUID().toString().replace("-", "")
                : server.signal.issueOtp(session.roomId, account.email, request.param("username"));
        return Json.ok(Json.object("roomUserOtp", Json.object("otp", otp),
                "current", now, "disconnectCount", session.disconnectCount));
    }

    /** Records when member and counsellor first met; later calls keep that time. */
    private Object setStartTime(BackendServer.Request request) {
        Sessions.Session session = ownSession(request);
        if (session == null) {
            return Json.fail(100, "비정상적인 접근입니다.");
        }
        long now = System.currentTimeMillis();
        synchronized (sessions) {
            if (session.startTime == null) {
                session.startTime = now;
            }
        }
        return Json.ok(Json.object("startTime", session.startTime, "serverTime", now));
    }

    private Object startTime(BackendServer.Request request) {
        Sessions.Session session = ownSession(request);
        if (session == null) {
            return Json.fail(100, "비정상적인 접근입니다.");
        }
        return Json.ok(Json.object("startTime", session.startTime, "serverTime", System.currentTimeMillis()));
    }

    /** The result code the counselling screen ended with; a finish code closes the session. */
    private Object resultCode(BackendServer.Request request) {
        Sessions.Session session = ownSession(request);
        if (session == null) {
            return Json.fail(100, "비정상적인 접근입니다.");
        }
        synchronized (sessions) {
            session.resultCode = request.intParam("resultCode", session.resultCode);
        }
        return Json.ok(null);
    }

    // ---- reservations ----

    /**
     * The days of the month with a free time for this counsellor, and the other days. vudIdType is
     * the length of the voucher the member came with (0 for none).
     */
    private Object reservationDates(BackendServer.Request request, Accounts.Account account, JsonObject counselor) {
        LocalDate first = LocalDate.of(request.intParam("year", 0), request.intParam("month", 1), 1);
        int minutes = minutes(request);
        long now = System.currentTimeMillis();
        List<Object> open = new ArrayList<>();
        List<Object> closed = new ArrayList<>();
        for (LocalDate day = first; day.getMonthValue() == first.getMonthValue(); day = day.plusDays(1)) {
            if (freeTimes(counselor, day, minutes, now).isEmpty()) {
                closed.add(millis(day, LocalTime.MIDNIGHT));
            } else {
                open.add(Json.object("reservationDate", millis(day, LocalTime.MIDNIGHT)));
            }
        }
        JsonObject voucher = vouchers.byId(request.intParam("vudId", 0));
        return Json.ok(Json.object("reservationDates", open, "noReservationDates", closed,
                "vudIdType", voucher == null ? 0 : voucher.get("minutes").getAsInt()));
    }

    /** The free start times of the day, grouped by hour. */
    private Object reservationTimes(BackendServer.Request request, Accounts.Account account, JsonObject counselor) {
        LocalDate day = day(request);
        Map<Integer, List<Integer>> hours = new LinkedHashMap<>();
        for (LocalTime time : freeTimes(counselor, day, minutes(request), System.currentTimeMillis())) {
            hours.computeIfAbsent(time.getHour(), h -> new ArrayList<>()).add(time.getMinute());
        }
        List<Object> times = new ArrayList<>();
        for (Map.Entry<Integer, List<Integer>> hour : hours.entrySet()) {
            times.add(Json.object("hour", hour.getKey(), "minutes", hour.getValue()));
        }
        return Json.ok(Json.object("reservationTimes", times, "reservationDate", millis(day, LocalTime.MIDNIGHT)));
    }

    /** The vouchers the member may spend on the chosen free time. */
    private Object checkReservationVouchers(BackendServer.Request request, Accounts.Account account, JsonObject counselor) {
        Reservation wanted = reservation(request, account, counselor);
        if (wanted.error != null) {
            return wanted.error;
        }
        Map<String, Object> data = voucherChoice(wanted.account, wanted.counselor, request, wanted.now);
        data.put("reservationTime", request.param("userReservationTime"));
        data.put("reservationDate", wanted.start);
        return Json.ok(data);
    }

    /** Books the chosen free time with the voucher the member chose (vudId). */
    private Object reserveWithVoucher(BackendServer.Request request, Accounts.Account account, JsonObject counselor) {
        Reservation wanted = reservation(request, account, counselor);
        if (wanted.error != null) {
            return wanted.error;
        }
        int vudId = request.intParam("vudId", 0);
        List<JsonObject> fit = fitting(wanted.account, wanted.counselor, wanted.minutes, wanted.topic, vudId, wanted.now);
        if (vudId == 0 || fit.isEmpty()) {
            return Json.fail(100, "선택하신 상담권을 사용할 수 없습니다.");
        }
        return book(wanted, fit.get(0), request);
    }

    /**
     * Whether the member holds a voucher for the chosen time: showPopup 1 with the voucher's name
     * when they do, 2 when they do not. Nothing is booked.
     */
    private Object checkReservation(BackendServer.Request request, Accounts.Account account, JsonObject counselor) {
        Reservation wanted = reservation(request, account, counselor);
        if (wanted.error != null) {
            return wanted.error;
        }
        List<JsonObject> fit = fitting(wanted.account, wanted.counselor, wanted.minutes, wanted.topic, 0, wanted.now);
        return Json.ok(Json.object("currentVoucher", counselingVouchers(wanted.account, wanted.now).size(),
                "voucherName", fit.isEmpty() ? null : fit.get(0).get("voucherName").getAsString(),
                "reservationDate", wanted.start, "counselorId", wanted.counselor.get("id").getAsInt(),
                "userReservationTime", request.param("userReservationTime"),
                "showPopup", fit.isEmpty() ? 2 : 1, "success", 0, "currentCoin", 0));
    }

    /** Books the chosen time with the member's first fitting voucher. */
    private Object reserve(BackendServer.Request request, Accounts.Account account, JsonObject counselor) {
        Reservation wanted = reservation(request, account, counselor);
        if (wanted.error != null) {
            return wanted.error;
        }
        List<JsonObject> fit = fitting(wanted.account, wanted.counselor, wanted.minutes, wanted.topic, 0, wanted.now);
        if (fit.isEmpty()) {
            return Json.fail(100, "사용 가능한 상담권이 없습니다.");
        }
        return book(wanted, fit.get(0), request);
    }

    private Object book(Reservation wanted, JsonObject voucher, BackendServer.Request request) {
        synchronized (sessions) {
            if (!free(wanted.counselor, wanted.start, wanted.start + wanted.minutes * 60_000L)) {
                return Json.fail(100, "이미 예약된 시간입니다. 다른 시간을 선택해 주세요.");
            }
            vouchers.spend(voucher, wanted.now);
            sessions.create(wanted.account.id, wanted.counselor.get("id").getAsInt(), wanted.minutes, wanted.topic,
                    voucher.get("vudId").getAsInt(), true, wanted.start);
        }
        int mindCheck = mindCheck(wanted.account, wanted.now);
        return Json.ok(Json.object("currentVoucher", counselingVouchers(wanted.account, wanted.now).size(),
                "voucherName", voucher.get("voucherName").getAsString(),
                "reservationDate", wanted.start, "counselorId", wanted.counselor.get("id").getAsInt(),
                "userReservationTime", request.param("userReservationTime"),
                "mindCheck", mindCheck, "showPopup", mindCheck, "success", 1, "currentCoin", 0));
    }

    /** A reservation request read and checked: member, counsellor, and a free time of theirs. */
    private final class Reservation {
        Accounts.Account account;
        JsonObject counselor;
        int minutes;
        String topic;
        long start;
        long now = System.currentTimeMillis();
        Object error;
    }

    private Reservation reservation(BackendServer.Request request, Accounts.Account account, JsonObject counselor) {
        Reservation wanted = new Reservation();
        wanted.account = account;
        wanted.counselor = counselor;
        wanted.minutes = minutes(request);
        wanted.topic = topic(request);
        LocalDate day = day(request);
        String time = request.param("userReservationTime");
        LocalTime start = null;
        try {
            start = LocalTime.parse(time.substring(0, 5), DateTimeFormatter.ofPattern("HH:mm"));
        } catch (RuntimeException e) {
            // no time chosen, or not in the "HH:mm~HH:mm" form
        }
        if (start == null || !freeTimes(wanted.counselor, day, wanted.minutes, wanted.now).contains(start)) {
            wanted.error = Json.fail(100, "선택하신 시간은 예약할 수 없습니다. 다른 시간을 선택해 주세요.");
            return wanted;
        }
        wanted.start = millis(day, start);
        return wanted;
    }

    /**
     * The counsellor's start times on the day, from their weekly schedule, that lie ahead, within
     * RESERVATION_DAYS, and clear of their other sessions for the whole length.
     */
    private List<LocalTime> freeTimes(JsonObject counselor, LocalDate day, int minutes, long now) {
        List<LocalTime> free = new ArrayList<>();
        JsonObject schedule = schedules.get(counselor.get("id").getAsInt());
        LocalDate today = Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).toLocalDate();
        if (schedule == null || day.isAfter(today.plusDays(RESERVATION_DAYS))) {
            return free;
        }
        boolean works = false;
        for (JsonElement weekday : schedule.getAsJsonArray("weekdays")) {
            works |= weekday.getAsInt() == day.getDayOfWeek().getValue();
        }
        if (!works) {
            return free;
        }
        for (JsonElement hour : schedule.getAsJsonArray("hours")) {
            for (JsonElement minute : schedule.getAsJsonArray("minutes")) {
                LocalTime time = LocalTime.of(hour.getAsInt(), minute.getAsInt());
                long start = millis(day, time);
                if (start > now && free(counselor, start, start + minutes * 60_000L)) {
                    free.add(time);
                }
            }
        }
        return free;
    }

    // ---- shared rules ----

    /** True when no open session of the counsellor overlaps the time from start to end. */
    private boolean free(JsonObject counselor, long start, long end) {
        for (Sessions.Session session : sessions.ofCounselor(counselor.get("id").getAsInt())) {
            if (!session.finished() && session.start < end && start < session.end()) {
                return false;
            }
        }
        return true;
    }

    /** Online, and free for the length from now. */
    private boolean canCounselNow(JsonObject counselor, int minutes, long now) {
        return counselor.get("statusOnline").getAsInt() == 1 && free(counselor, now, now + minutes * 60_000L);
    }

    private boolean inSession(JsonObject counselor, long now) {
        for (Sessions.Session session : sessions.ofCounselor(counselor.get("id").getAsInt())) {
            if (session.inProgress(now)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The lists of the payment checks: the vouchers that fit (only the one given as vudId when
     * the member came with one) and the count of all their usable counselling vouchers.
     */
    private Map<String, Object> voucherChoice(Accounts.Account account, JsonObject counselor,
                                              BackendServer.Request request, long now) {
        List<Object> list = new ArrayList<>();
        for (JsonObject voucher : fitting(account, counselor, minutes(request), topic(request),
                request.intParam("vudId", 0), now)) {
            list.add(Json.object("vudId", voucher.get("vudId").getAsInt(),
                    "voucherName", voucher.get("voucherName").getAsString(),
                    "toDate", voucher.get("toDate").getAsLong()));
        }
        Map<String, Object> data = Json.object("counselorId", counselor.get("id").getAsInt(),
                "useVoucherCnt", list.size(), "allUseVoucherCnt", counselingVouchers(account, now).size(),
                "useVoucherList", list);
        return data;
    }

    private List<JsonObject> fitting(Accounts.Account account, JsonObject counselor, int minutes, String topic,
                                     int vudId, long now) {
        boolean interpretation = ids(topic).contains(INTERPRETATION_TOPIC);
        List<JsonObject> fit = new ArrayList<>();
        for (JsonObject voucher : vouchers.usable(account.id, now)) {
            if ((vudId == 0 || voucher.get("vudId").getAsInt() == vudId)
                    && Vouchers.fits(voucher, counselor.get("id").getAsInt(), minutes, interpretation)) {
                fit.add(voucher);
            }
        }
        return fit;
    }

    /** The member's usable vouchers for counselling or interpretation counselling. */
    private List<JsonObject> counselingVouchers(Accounts.Account account, long now) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject voucher : vouchers.usable(account.id, now)) {
            if (Arrays.asList(1, 2, 3, 6, 8).contains(voucher.get("voucherType").getAsInt())) {
                list.add(voucher);
            }
        }
        return list;
    }

    /** 4 without a mind check, 3 with one in the last three months, 5 with an older one. */
    private static int mindCheck(Accounts.Account account, long now) {
        if (!account.record.has("mindCheckDate")) {
            return 4;
        }
        return now - account.record.get("mindCheckDate").getAsLong() <= 90L * 24 * 60 * 60_000 ? 3 : 5;
    }

    private JsonObject counselor(int id) {
        for (JsonObject counselor : counselors) {
            if (counselor.get("id").getAsInt() == id) {
                return counselor;
            }
        }
        return null;
    }

    private Sessions.Session ownSession(BackendServer.Request request) {
        return sessions.ofMember(accounts.user(request), request.intParam("counselingSessionId", 0));
    }

    /** typeCounseling 1 is 30 minutes, anything else 50. */
    private static int minutes(BackendServer.Request request) {
        return request.intParam("typeCounseling", 1) == 1 ? 30 : 50;
    }

    private static String topic(BackendServer.Request request) {
        return request.param("counselingField") == null ? "" : request.param("counselingField");
    }

    private static LocalDate day(BackendServer.Request request) {
        long millis = Long.parseLong(request.param("reservationDate"));
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static long millis(LocalDate day, LocalTime time) {
        return day.atTime(time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static List<String> ids(String commaList) {
        List<String> ids = new ArrayList<>();
        if (commaList != null) {
            for (String id : commaList.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- placeholder pictures ----

    private static String imageUrl(BackendServer.Request request, String kind, JsonObject record, String look) {
        return "http://" + request.header("Host") + "/images/" + kind + "/" + record.get("id").getAsInt() + "/" + look + ".png";
    }

    /**
     * A topic's tile (a rounded box, pale while not chosen) or a counsellor's photo (a circle), in
     * the record's colour.
     */
    private Object image(BackendServer.Request request) throws IOException {
        int id = parseInt(request.path("id"));
        JsonObject record = null;
        if ("topic".equals(request.path("kind"))) {
            for (JsonElement element : topics) {
                JsonObject topic = element.getAsJsonObject();
                if (topic.get("id").getAsInt() == id) {
                    record = topic;
                }
                if (topic.has("children")) {
                    for (JsonElement child : topic.getAsJsonArray("children")) {
                        if (child.getAsJsonObject().get("id").getAsInt() == id) {
                            record = child.getAsJsonObject();
                        }
                    }
                }
            }
        } else {
            record = counselor(id);
        }
        if (record == null) {
            return Json.fail(404, "No such picture");
        }
        Color color = Color.decode("#" + record.get("color").getAsString());
        boolean topic = "topic".equals(request.path("kind"));
        boolean plain = request.path("look").startsWith("plain");
        if (topic && plain) {
            color = new Color((color.getRed() + 2 * 255) / 3, (color.getGreen() + 2 * 255) / 3, (color.getBlue() + 2 * 255) / 3);
        }
        BufferedImage image = new BufferedImage(topic ? 196 : 144, topic ? 136 : 144, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color);
        if (topic) {
            g.fillRoundRect(4, 4, 188, 128, 32, 32);
            if (record.has("comment")) {
                // The topic's name, dark on the pale tile and white on the chosen one.
                String name = record.get("comment").getAsString();
                g.setFont(fontFor(name));
                g.setColor(plain ? new Color(0x333333) : Color.WHITE);
                java.awt.FontMetrics metrics = g.getFontMetrics();
                g.drawString(name, (196 - metrics.stringWidth(name)) / 2, (136 - metrics.getHeight()) / 2 + metrics.getAscent());
            }
        } else {
            g.fillOval(0, 0, 144, 144);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** A bold font of this machine's that has the text's letters (Hangul needs one that does). */
    private static Font fontFor(String text) {
        Font font = new Font(Font.SANS_SERIF, Font.BOLD, 26);
        for (String family : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
            if (font.canDisplayUpTo(text) == -1) {
                break;
            }
            font = new Font(family, Font.BOLD, 26);
        }
        return font;
    }
}
