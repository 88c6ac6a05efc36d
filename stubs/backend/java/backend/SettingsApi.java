/* Part of the backend stand-in (see BackendServer): the app's API server can't be had. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Settings: the member's info and password, the push settings per member, the notices (seeded in
 * "notices", with what each member has read) and the new-notice check, the 1:1 inquiry categories
 * (seeded in "inquiryCategories") and the inquiries sent, member withdrawal, the newest app
 * version (seeded in "versions") and the company page (seeded in "companyInfo"). The marketing
 * agreement is HomeApi's call; the push settings read it from the same account record.
 */
public final class SettingsApi {

    /** The push setting keys, as the app sends and reads them. */
    private static final String[] PUSH_KEYS = {"reservationNotification", "voucherNotification",
            "messageNotification", "mindnoteNotification", "iniquiryNotification", "eventNoticeNotification"};

    private static final Map<BackendServer, SettingsApi> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final Accounts accounts;
    private final List<JsonObject> notices = new ArrayList<>();
    private final JsonArray categories;
    private final JsonArray versions;
    private final String companyInfo;
    /** Each member's push settings, once changed; a member not here has every push on. */
    private final Map<Integer, Map<String, Integer>> pushSettings = new HashMap<>();
    /** The notice ids each member has opened. */
    private final Map<Integer, Set<Integer>> readNotices = new HashMap<>();
    /** The inquiries sent: userId (null for a guest), email, categoryId, content, osName. */
    private final List<Map<String, Object>> inquiries = new ArrayList<>();

    private SettingsApi(BackendServer server) {
        accounts = server.accounts();
        for (JsonElement element : server.seed.getAsJsonArray("notices")) {
            JsonObject notice = element.getAsJsonObject().deepCopy();
            // The seed gives the time in Korea's zone; the app takes milliseconds.
            long createDate = LocalDateTime.parse(notice.get("createDate").getAsString())
                    .atZone(ZoneId.of("Asia/Seoul")).toInstant().toEpochMilli();
            notice.addProperty("createDate", createDate);
            notices.add(notice);
        }
        notices.sort(Comparator.comparingLong((JsonObject notice) -> notice.get("createDate").getAsLong()).reversed());
        categories = server.seed.getAsJsonArray("inquiryCategories");
        versions = server.seed.getAsJsonArray("versions");
        companyInfo = server.seed.get("companyInfo").getAsString();
    }

    static void register(BackendServer server) {
        SettingsApi api = new SettingsApi(server);
        BY_SERVER.put(server, api);
        server.route("POST", "/api/v1/auth/user/account/changeUserInfo", api.accounts.member(api::changeUserInfo));
        server.route("POST", "/api/v1/auth/user/account/changePassword", api.accounts.member(api::changePassword));
        server.route("GET", "/api/v1/auth/user/notification/setting", api.accounts.member(api::pushSetting));
        server.route("POST", "/api/v1/auth/user/notification/setting", api.accounts.member(api::setPushSetting));
        server.route("POST", "/api/v1/notice/list", api::notices);
        server.route("POST", "/api/v1/notice/detail", api::notice);
        server.route("POST", "/api/v1/notice/statusIcon", api::newNotice);
        server.route("POST", "/api/v1/public/eap/inquiry/categories", request -> Json.ok(Json.object("categories", api.categories)));
        server.route("POST", "/api/v1/public/inquiry/write", api::writeInquiry);
        server.route("POST", "/api/v1/auth/user/account/memberWithdrawal", api.accounts.member(api::withdraw));
        server.route("POST", "/api/v1/public/newestVersion", api::newestVersion);
        server.route("POST", "/api/v1/policy/aimmedCompInfo",
                request -> Json.ok(Json.object("termsOfServices", Json.object("content", api.companyInfo))));
    }

    /** The inquiries the server has kept, oldest first. */
    public static List<Map<String, Object>> inquiries(BackendServer server) {
        SettingsApi api = BY_SERVER.get(server);
        synchronized (api) {
            return new ArrayList<>(api.inquiries);
        }
    }

    // ---- account ----

    /** Changes the member's name, birthday (yyyy/MM/dd), gender, country code and phone. */
    private Object changeUserInfo(BackendServer.Request request, Accounts.Account account) {
        String name = request.param("fullname");
        String birthday = request.param("dayOfBirth");
        String phone = request.param("phone");
        if (isEmpty(name) || isEmpty(birthday) || isEmpty(phone) || isEmpty(request.param("nationalCode"))) {
            return Json.fail(400, "필수 항목을 입력해 주세요.");
        }
        if (!birthday.matches("\\d{4}/\\d{2}/\\d{2}")) {
            return Json.fail(400, "생년월일을 정확히 입력해 주세요.");
        }
        synchronized (account) {
            account.name = name;
            account.record.addProperty("name", name);
            account.record.addProperty("dayOfBirth", birthday);
            account.record.addProperty("gender", request.intParam("gender", 1));
            account.record.addProperty("nationalCode", request.param("nationalCode"));
            account.record.addProperty("phone", phone);
        }
        return Json.reply(200, "회원정보가 수정되었습니다.", null);
    }

    /**
     * Sets a new password when the current one is given; an expired password needs none, its
     * member having just logged in with it. The session ends, so the member logs in again.
     */
    private Object changePassword(BackendServer.Request request, Accounts.Account account) {
        String newPass = request.param("newPass");
        if (isEmpty(newPass)) {
            return Json.fail(400, "비밀번호를 입력해 주세요.");
        }
        if (account.state != Accounts.PASSWORD_EXPIRED && !account.password.equals(request.param("oldPass"))) {
            return Json.fail(100, "현재 비밀번호가 올바르지 않습니다.");
        }
        if (account.password.equals(newPass)) {
            return Json.fail(100, "입력하신 비밀번호는 사용할 수 없습니다. 다른 비밀번호를 입력해 주세요.");
        }
        accounts.setPassword(account, newPass);
        accounts.closeSession(request.header("token"));
        return Json.reply(200, "비밀번호가 변경되었습니다.", null);
    }

    /** Withdraws the member, who has to give the password and a reason; the account is gone. */
    private Object withdraw(BackendServer.Request request, Accounts.Account account) {
        if (!account.password.equals(request.param("password"))) {
            return Json.fail(100, "비밀번호가 올바르지 않습니다.");
        }
        if (isEmpty(request.param("withdrawalReason"))) {
            return Json.fail(400, "탈퇴 사유를 선택해 주세요.");
        }
        accounts.remove(account);
        synchronized (this) {
            pushSettings.remove(account.id);
            readNotices.remove(account.id);
        }
        return Json.reply(200, "탈퇴가 완료되었습니다.", null);
    }

    // ---- push settings ----

    private synchronized Object pushSetting(BackendServer.Request request, Accounts.Account account) {
        return Json.ok(pushData(account));
    }

    private synchronized Object setPushSetting(BackendServer.Request request, Accounts.Account account) {
        Map<String, Integer> settings = new LinkedHashMap<>();
        for (String key : PUSH_KEYS) {
            settings.put(key, request.intParam(key, 1) == 0 ? 0 : 1);
        }
        pushSettings.put(account.id, settings);
        return Json.ok(pushData(account));
    }

    private Map<String, Object> pushData(Accounts.Account account) {
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Integer> settings = pushSettings.get(account.id);
        for (String key : PUSH_KEYS) {
            data.put(key, settings == null ? 1 : settings.get(key));
        }
        synchronized (account) {
            JsonElement agreement = account.record.get("marketingAgreement");
            data.put("marketingAgreement", agreement != null && agreement.getAsBoolean());
        }
        return data;
    }

    // ---- notices ----

    /** The notices, newest first; isShowIcon is 1 on those the member has not opened. */
    private synchronized Object notices(BackendServer.Request request) {
        Accounts.Account account = accounts.user(request);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject notice : notices) {
            int id = notice.get("id").getAsInt();
            list.add(Json.object("id", id, "title", notice.get("title").getAsString(),
                    "content", notice.get("content").getAsString(), "createDate", notice.get("createDate").getAsLong(),
                    "isShowIcon", account != null && !read(account).contains(id) ? 1 : 0));
        }
        return Json.ok(Json.object("notices", list));
    }

    /** One notice; the member has read it from now on. */
    private synchronized Object notice(BackendServer.Request request) {
        int id = request.intParam("id", -1);
        for (JsonObject notice : notices) {
            if (notice.get("id").getAsInt() == id) {
                Accounts.Account account = accounts.user(request);
                if (account != null) {
                    read(account).add(id);
                }
                return Json.ok(Json.object("noticeDetail", Json.object("title", notice.get("title").getAsString(),
                        "content", notice.get("content").getAsString(), "createDate", notice.get("createDate").getAsLong())));
            }
        }
        return Json.fail(100, "존재하지 않는 공지사항입니다.");
    }

    /** isShowIcon 1 while the member has a notice not opened; a guest has none. */
    private synchronized Object newNotice(BackendServer.Request request) {
        Accounts.Account account = accounts.user(request);
        int unread = 0;
        if (account != null) {
            for (JsonObject notice : notices) {
                if (!read(account).contains(notice.get("id").getAsInt())) {
                    unread = 1;
                }
            }
        }
        return Json.ok(Json.object("isShowIcon", unread));
    }

    private Set<Integer> read(Accounts.Account account) {
        return readNotices.computeIfAbsent(account.id, id -> new HashSet<>());
    }

    // ---- inquiry ----

    /** Keeps an inquiry with an e-mail, a known category and some content, from a member or a guest. */
    private synchronized Object writeInquiry(BackendServer.Request request) {
        String email = request.param("email");
        String content = request.param("content");
        if (isEmpty(email) || isEmpty(content)) {
            return Json.fail(400, "이메일과 문의 내용을 입력해 주세요.");
        }
        int categoryId = request.intParam("categoryId", -1);
        boolean known = false;
        for (JsonElement category : categories) {
            known |= category.getAsJsonObject().get("id").getAsInt() == categoryId;
        }
        if (!known) {
            return Json.fail(400, "카테고리를 선택해 주세요.");
        }
        Accounts.Account account = accounts.user(request);
        inquiries.add(Json.object("userId", account == null ? null : account.id, "email", email,
                "categoryId", categoryId, "content", content, "osName", request.param("osName")));
        return Json.reply(200, "문의가 등록되었습니다.", null);
    }

    // ---- version ----

    /** The newest version of the app for the os and business type asked about. */
    private Object newestVersion(BackendServer.Request request) {
        int os = request.intParam("os", -1);
        int businessType = request.intParam("businessType", -1);
        for (JsonElement element : versions) {
            JsonObject version = element.getAsJsonObject();
            if (version.get("os").getAsInt() == os && version.get("businessType").getAsInt() == businessType) {
                return Json.ok(Json.object("versionCode", version.get("versionCode").getAsInt(),
                        "versionName", version.get("versionName").getAsString()));
            }
        }
        return Json.fail(100, "버전 정보가 없습니다.");
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
