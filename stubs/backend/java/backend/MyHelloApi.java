/* Part of the backend stand-in (see BackendServer): the app's API server can't be had. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * My Hello: the member's summary (name, coins, hearts, usable vouchers, unread messages, the coming
 * reservation) and the exchange of hearts for a voucher; the voucher lists and a voucher's detail;
 * the reservations, their detail and cancelling; the counselling history by year; the messages
 * with counsellors (inbox, sent, detail, read, delete, write); the announcements of the member's
 * company. Hearts, the heart voucher, the voucher types' texts, messages and announcements are
 * seeded in the "myHello", "messages" and "announcements" sections; vouchers live in Vouchers,
 * reservations and sessions in Sessions, coins in the account record ("coins").
 */
final class MyHelloApi {

    /** A reservation is cancelled only this long before its start. */
    static final long CANCEL_BEFORE = 6 * 60 * 60_000L;
    /** Voucher states the list shows (Voucher.usedStatus). */
    static final int USABLE = 0;
    static final int USED = 1;
    static final int EXPIRED = 2;
    /** isCancelCounseling the detail answers for a session that is over. */
    static final int FINISHED = 2;

    /** One message between a member and a counsellor. */
    private static final class Message {
        final int id;
        final int userId;
        final int counselorId;
        /** True when the counsellor wrote it to the member, false when the member sent it. */
        final boolean inbox;
        final String content;
        final long date;
        boolean read;

        Message(int id, int userId, int counselorId, boolean inbox, String content, long date) {
            this.id = id;
            this.userId = userId;
            this.counselorId = counselorId;
            this.inbox = inbox;
            this.content = content;
            this.date = date;
        }
    }

    private final BackendServer server;
    private final Accounts accounts;
    private final Sessions sessions;
    private final Vouchers vouchers;
    private final JsonObject myHello;
    private final List<JsonObject> announcements = new ArrayList<>();
    /** Announcements read, as "userId:announcementId". */
    private final Set<String> readAnnouncements = new HashSet<>();
    private final Map<Integer, Integer> hearts = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private int nextMessageId = 1;

    private MyHelloApi(BackendServer server) {
        this.server = server;
        accounts = server.accounts();
        sessions = Sessions.of(server);
        vouchers = Vouchers.of(server);
        myHello = server.seed.getAsJsonObject("myHello");
        for (JsonElement element : myHello.getAsJsonArray("hearts")) {
            JsonObject member = element.getAsJsonObject();
            hearts.put(member.get("userId").getAsInt(), member.get("hearts").getAsInt());
        }
        for (JsonElement element : server.seed.getAsJsonArray("announcements")) {
            announcements.add(element.getAsJsonObject());
        }
        for (JsonElement element : server.seed.getAsJsonArray("messages")) {
            JsonObject seed = element.getAsJsonObject();
            Message message = new Message(seed.get("id").getAsInt(), seed.get("userId").getAsInt(),
                    seed.get("counselorId").getAsInt(), seed.get("inbox").getAsBoolean(),
                    seed.get("contentMessage").getAsString(), seed.get("date").getAsLong());
            message.read = seed.has("read") && seed.get("read").getAsBoolean();
            messages.add(message);
            nextMessageId = Math.max(nextMessageId, message.id + 1);
        }
    }

    static void register(BackendServer server) {
        MyHelloApi api = new MyHelloApi(server);
        server.route("POST", "/api/v1/auth/user/myHello", api.accounts.member(api::summary));
        server.route("POST", "/api/v1/auth/user/myhello/exchangeVoucher", api.accounts.member(api::exchange));
        server.route("POST", "/api/v1/auth/user/voucherCanUseList", api.accounts.member(api::voucherList));
        server.route("POST", "/api/v1/auth/user/voucherCanUseDetail", api.accounts.member(api::voucherDetail));
        server.route("POST", "/api/v1/auth/user/myReservation", api.accounts.member(api::reservations));
        server.route("POST", "/api/v1/auth/user/reservationDetail", api.accounts.member(api::reservationDetail));
        server.route("POST", "/api/v1/auth/user/reservation/cancel", api.accounts.member(api::cancel));
        server.route("POST", "/api/v1/auth/user/myCounseling", api.accounts.member(api::history));
        server.route("POST", "/api/v1/auth/user/inboxMessage", api.accounts.member((request, account) -> api.box(request, account, true)));
        server.route("POST", "/api/v1/auth/user/sentMessage", api.accounts.member((request, account) -> api.box(request, account, false)));
        server.route("POST", "/api/v1/auth/user/messageDetail", api.accounts.member((request, account) -> api.message(request, account, true)));
        server.route("POST", "/api/v1/auth/user/sendMessageDetail", api.accounts.member((request, account) -> api.message(request, account, false)));
        server.route("POST", "/api/v1/auth/user/updateStatusMessage", api::readMessage);
        server.route("POST", "/api/v1/auth/user/deleteMessage", api::deleteMessage);
        server.route("POST", "/api/v1/auth/user/writeMessage", api.accounts.member(api::writeMessage));
        server.route("POST", "/api/v1/auth/user/announcements", api.accounts.member(api::announcements));
        server.route("POST", "/api/v1/auth/user/account/updateStatusAnnouncement", api.accounts.member(api::readAnnouncement));
    }

    // ---- summary and heart exchange ----

    /**
     * The member's summary. The exchange button is on (disableButton 0) while the member holds the
     * hearts one heart voucher takes; isShowMenu is 1 for a member of a company.
     */
    private synchronized Object summary(BackendServer.Request request, Accounts.Account account) {
        long now = System.currentTimeMillis();
        Sessions.Session coming = null;
        for (Sessions.Session session : sessions.ofUser(account.id)) {
            if (coming == null && session.reserved && session.cancelled == Sessions.ACTIVE
                    && !session.finished() && now < session.end()) {
                coming = session;
            }
        }
        boolean unread = false;
        for (Message message : messages) {
            unread |= message.userId == account.id && message.inbox && !message.read;
        }
        int heart = hearts.getOrDefault(account.id, 0);
        int perVoucher = myHello.get("heartsPerVoucher").getAsInt();
        Map<String, Object> summary = Json.object("fullname", account.name,
                "coin", account.number("coins"),
                "voucherNumber", vouchers.usable(account.id, now).size(),
                "isReadMessage", unread ? 0 : 1,
                "heart", heart,
                "isShowMenu", account.number("companyId") > 0 ? 1 : 0,
                "earliestCounselingTime", coming == null ? null : coming.start,
                "statusCounselingTime", coming == null ? 0 : 1,
                "isMBTIPayment", account.number("isMBTIPayment"));
        return Json.ok(Json.object("myHello", summary, "heartUser", heart,
                "disableButton", heart >= perVoucher ? 0 : 1, "heartNumberConvert", perVoucher,
                "voucherId", myHello.getAsJsonObject("heartVoucher").get("voucherId").getAsInt()));
    }

    /** Turns the hearts one heart voucher takes into that voucher, valid for its months from now. */
    private synchronized Object exchange(BackendServer.Request request, Accounts.Account account) {
        JsonObject heartVoucher = myHello.getAsJsonObject("heartVoucher");
        int perVoucher = myHello.get("heartsPerVoucher").getAsInt();
        int heart = hearts.getOrDefault(account.id, 0);
        if (request.intParam("voucherId", 0) != heartVoucher.get("voucherId").getAsInt()) {
            return Json.fail(100, "교환할 수 없는 이용권입니다.");
        }
        if (heart < perVoucher) {
            return Json.fail(100, "이용권으로 교환할 하트가 부족합니다.");
        }
        hearts.put(account.id, heart - perVoucher);
        vouchers.add(account.id, heartVoucher.get("voucherName").getAsString(),
                heartVoucher.get("voucherType").getAsInt(), heartVoucher.get("minutes").getAsInt(),
                System.currentTimeMillis(), heartVoucher.get("months").getAsInt());
        return Json.ok(null);
    }

    // ---- vouchers ----

    /**
     * type 0: the usable vouchers; type 1: the used and expired ones. totalVoucherByUser is the
     * count of usable vouchers in both.
     */
    private Object voucherList(BackendServer.Request request, Accounts.Account account) {
        long now = System.currentTimeMillis();
        boolean usable = request.intParam("type", 0) == 0;
        List<Object> list = new ArrayList<>();
        for (JsonObject voucher : vouchers.ofUser(account.id)) {
            int status = status(voucher, now);
            if ((status == USABLE) == usable) {
                list.add(voucher(voucher, status));
            }
        }
        return Json.ok(Json.object("totalVoucherByUser", vouchers.usable(account.id, now).size(), "voucherList", list));
    }

    private Object voucherDetail(BackendServer.Request request, Accounts.Account account) {
        JsonObject voucher = vouchers.byId(request.intParam("id", 0));
        if (voucher == null || voucher.get("userId").getAsInt() != account.id) {
            return Json.fail(100, "이용권 정보를 찾을 수 없습니다.");
        }
        int type = voucher.get("voucherType").getAsInt();
        return Json.ok(Json.object("content", typeText(type, "content"), "voucherType", type,
                "vudId", voucher.get("vudId").getAsInt(), "counselorId", counselorId(voucher),
                "interpretTestResult", account.number("interpretTestResult"), "counselingGroupId", 0));
    }

    private Map<String, Object> voucher(JsonObject voucher, int status) {
        int type = voucher.get("voucherType").getAsInt();
        return Json.object("id", voucher.get("vudId").getAsInt(), "counselingGroupId", 0,
                "counselorId", counselorId(voucher), "voucherUserId", voucher.get("userId").getAsInt(),
                "fromDate", voucher.get("fromDate").getAsLong(), "toDate", voucher.get("toDate").getAsLong(),
                "usedStatus", status, "userId", voucher.get("userId").getAsInt(), "voucherType", type,
                "voucherUsedDate", voucher.has("voucherUsedDate") ? voucher.get("voucherUsedDate").getAsLong() : null,
                "voucherTypeName", typeText(type, "name"), "voucherName", voucher.get("voucherName").getAsString());
    }

    /** USED once spent, else EXPIRED outside its dates, else USABLE. */
    private static int status(JsonObject voucher, long now) {
        if (voucher.get("usedStatus").getAsInt() == 1) {
            return USED;
        }
        return now < voucher.get("fromDate").getAsLong() || now > voucher.get("toDate").getAsLong() ? EXPIRED : USABLE;
    }

    /** The counsellor a type-3 voucher is for, "" for the others. */
    private static String counselorId(JsonObject voucher) {
        int id = voucher.get("counselorId").getAsInt();
        return id == 0 ? "" : String.valueOf(id);
    }

    /** A voucher type's "name" or "content" text from the seed ("" for a type it lacks). */
    private String typeText(int type, String field) {
        JsonObject types = myHello.getAsJsonObject("voucherTypes");
        return types.has(String.valueOf(type)) ? types.getAsJsonObject(String.valueOf(type)).get(field).getAsString() : "";
    }

    // ---- reservations and counselling history ----

    /** The member's reservations not yet over, oldest first; cancelled ones stay, marked. */
    private Object reservations(BackendServer.Request request, Accounts.Account account) {
        long now = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        for (Sessions.Session session : sessions.ofUser(account.id)) {
            if (session.reserved && !session.finished() && now < session.end()) {
                Map<String, Object> row = counselorFields(request, session.counselorId);
                row.put("id", session.id);
                row.put("startTimeCounseling", session.start);
                row.put("isCancelCounseling", session.cancelled);
                list.add(row);
            }
        }
        return Json.ok(Json.object("reservationsList", list));
    }

    /**
     * One of the member's sessions. isCancelCounseling is its cancel state, or FINISHED for an
     * active one that is over.
     */
    private Object reservationDetail(BackendServer.Request request, Accounts.Account account) {
        Sessions.Session session = sessions.ofMember(account, request.intParam("id", 0));
        if (session == null) {
            return Json.fail(100, "예약 정보를 찾을 수 없습니다.");
        }
        boolean over = session.finished() || System.currentTimeMillis() >= session.end();
        Map<String, Object> detail = counselorFields(request, session.counselorId);
        detail.put("id", session.id);
        detail.put("isCancelCounseling", session.cancelled == Sessions.ACTIVE && over ? FINISHED : session.cancelled);
        JsonObject counselor = CounselorApi.counselor(server, session.counselorId);
        detail.put("likesCounselor", counselor == null ? 0 : counselor.get("likes").getAsInt());
        detail.put("startTimeCounseling", session.start);
        detail.put("endTimeCounseling", session.end());
        return Json.ok(Json.object("reservationDetail", detail));
    }

    /**
     * Cancels the member's active reservation while it is more than CANCEL_BEFORE ahead, and gives
     * its voucher back. currentVoucher is then the count of usable vouchers.
     */
    private Object cancel(BackendServer.Request request, Accounts.Account account) {
        Sessions.Session session = sessions.ofMember(account, request.intParam("reversionId", 0));
        long now = System.currentTimeMillis();
        synchronized (sessions) {
            if (session == null || !session.reserved) {
                return Json.fail(100, "예약 정보를 찾을 수 없습니다.");
            }
            if (session.cancelled != Sessions.ACTIVE) {
                return Json.fail(100, "이미 취소된 예약입니다.");
            }
            if (session.start - now <= CANCEL_BEFORE) {
                return Json.fail(100, "예약 취소는 상담 시작 6시간 전까지만 가능합니다.");
            }
            session.cancelled = Sessions.CANCELLED_BY_MEMBER;
            JsonObject voucher = vouchers.byId(session.vudId);
            if (voucher != null) {
                vouchers.giveBack(voucher);
            }
        }
        return Json.ok(Json.object("currentVoucher", vouchers.usable(account.id, now).size()));
    }

    /**
     * The member's completed sessions (finished, or met and over) by year, newest first.
     * statusEvaluationOfSatisfaction is 1 once the review is written.
     */
    private Object history(BackendServer.Request request, Accounts.Account account) {
        long now = System.currentTimeMillis();
        Map<Integer, List<Object>> byYear = new LinkedHashMap<>();
        List<Sessions.Session> mine = sessions.ofUser(account.id);
        for (int i = mine.size() - 1; i >= 0; i--) {
            Sessions.Session session = mine.get(i);
            boolean completed = session.finished() || (session.startTime != null && now >= session.end());
            if (session.cancelled == Sessions.ACTIVE && completed) {
                Map<String, Object> row = counselorFields(request, session.counselorId);
                row.put("id", session.id);
                row.put("startTimeCounseling", session.start);
                row.put("statusEvaluationOfSatisfaction", session.commented ? 1 : 0);
                int year = Instant.ofEpochMilli(session.start).atZone(ZoneId.systemDefault()).getYear();
                byYear.computeIfAbsent(year, y -> new ArrayList<>()).add(row);
            }
        }
        List<Object> years = new ArrayList<>();
        for (Map.Entry<Integer, List<Object>> year : byYear.entrySet()) {
            years.add(Json.object("year", year.getKey(), "completedCounselingList", year.getValue()));
        }
        return Json.ok(Json.object("completedCounselingListByYears", years));
    }

    // ---- messages ----

    /** The member's inbox or sent messages, newest first. */
    private synchronized Object box(BackendServer.Request request, Accounts.Account account, boolean inbox) {
        List<Object> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            if (message.userId == account.id && message.inbox == inbox) {
                Map<String, Object> row = counselorFields(request, message.counselorId);
                row.put("id", message.id);
                row.put("contentMessage", message.content);
                row.put("recieveDate", message.date);
                if (inbox) {
                    row.put("statusMessage", message.read ? 1 : 0);
                }
                list.add(row);
            }
        }
        return Json.ok(Json.object("messageList", list));
    }

    private synchronized Object message(BackendServer.Request request, Accounts.Account account, boolean inbox) {
        Message message = ownMessage(request, account);
        if (message == null || message.inbox != inbox) {
            return Json.fail(100, "존재하지 않는 쪽지입니다.");
        }
        Map<String, Object> detail = counselorFields(request, message.counselorId);
        detail.put("contentMessage", message.content);
        detail.put("recieveDate", message.date);
        return Json.ok(Json.object("messageDetail", detail));
    }

    private synchronized Object readMessage(BackendServer.Request request) {
        Message message = ownMessage(request, accounts.user(request));
        if (message == null) {
            return Json.fail(100, "존재하지 않는 쪽지입니다.");
        }
        message.read = true;
        return Json.ok(null);
    }

    private synchronized Object deleteMessage(BackendServer.Request request) {
        Message message = ownMessage(request, accounts.user(request));
        if (message == null) {
            return Json.fail(100, "존재하지 않는 쪽지입니다.");
        }
        messages.remove(message);
        return Json.ok(null);
    }

    /** Sends the text to the counsellor: it is then first in the member's sent messages. */
    private synchronized Object writeMessage(BackendServer.Request request, Accounts.Account account) {
        int counselorId = request.intParam("counselorId", 0);
        String content = request.param("contentMessage") == null ? "" : request.param("contentMessage").trim();
        if (CounselorApi.counselor(server, counselorId) == null) {
            return Json.fail(100, "쪽지를 받을 심리상담사를 찾을 수 없습니다.");
        }
        if (content.isEmpty()) {
            return Json.fail(100, "쪽지 내용을 입력해 주세요.");
        }
        messages.add(new Message(nextMessageId++, account.id, counselorId, false, content, System.currentTimeMillis()));
        return Json.ok(null);
    }

    private Message ownMessage(BackendServer.Request request, Accounts.Account account) {
        for (Message message : messages) {
            if (account != null && message.userId == account.id && String.valueOf(message.id).equals(request.param("id"))) {
                return message;
            }
        }
        return null;
    }

    // ---- announcements ----

    /** The announcements of the member's company, newest first; isShowIcon 1 until read. */
    private synchronized Object announcements(BackendServer.Request request, Accounts.Account account) {
        List<JsonObject> mine = companyAnnouncements(account);
        mine.sort((a, b) -> Long.compare(b.get("createDate").getAsLong(), a.get("createDate").getAsLong()));
        List<Object> list = new ArrayList<>();
        for (JsonObject announcement : mine) {
            int id = announcement.get("id").getAsInt();
            list.add(Json.object("id", id, "title", announcement.get("title").getAsString(),
                    "content", announcement.get("content").getAsString(),
                    "createDate", announcement.get("createDate").getAsLong(),
                    "isShowIcon", readAnnouncements.contains(account.id + ":" + id) ? 0 : 1));
        }
        return Json.ok(Json.object("announcements", list));
    }

    private synchronized Object readAnnouncement(BackendServer.Request request, Accounts.Account account) {
        for (JsonObject announcement : companyAnnouncements(account)) {
            if (announcement.get("id").getAsString().equals(request.param("id"))) {
                readAnnouncements.add(account.id + ":" + request.param("id"));
                return Json.ok(null);
            }
        }
        return Json.fail(100, "존재하지 않는 공지사항입니다.");
    }

    private List<JsonObject> companyAnnouncements(Accounts.Account account) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject announcement : announcements) {
            if (announcement.get("companyId").getAsInt() == account.number("companyId")) {
                mine.add(announcement);
            }
        }
        return mine;
    }

    // ---- shared ----

    /** counselorId, fullNameCounselor, levelVip and thumbnailUrlCounselor of the counsellor. */
    private Map<String, Object> counselorFields(BackendServer.Request request, int counselorId) {
        JsonObject counselor = CounselorApi.counselor(server, counselorId);
        return Json.object("counselorId", counselorId,
                "fullNameCounselor", counselor == null ? "" : counselor.get("guidanceUsername").getAsString(),
                "levelVip", counselor == null ? 0 : counselor.get("levelVip").getAsInt(),
                "thumbnailUrlCounselor", CounselorApi.photoUrl(request, counselorId));
    }
}
