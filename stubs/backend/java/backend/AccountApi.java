/* Part of the backend stand-in (see BackendServer): the app's API server can't be had. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accounts: login, registration, finding the ID and resetting the password by an e-mailed code,
 * waking a dormant account, the password-period notice, logout, the company search and the
 * policy texts. Companies and policies are seeded in the "companies" and "policies" sections.
 */
public final class AccountApi {

    /** How long an e-mailed code holds, as the app counts it down. */
    private static final long CODE_LIFETIME = 10 * 60 * 1000L;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Each server's codes sent for a password reset, by e-mail (lower case). */
    private static final Map<BackendServer, Map<String, SentCode>> CODES =
            Collections.synchronizedMap(new WeakHashMap<>());

    /** A code sent for a password reset and the time it ends. */
    private static final class SentCode {
        final String code;
        final long until;

        SentCode(String code, long until) {
            this.code = code;
            this.until = until;
        }
    }

    private AccountApi() {
    }

    static void register(BackendServer server) {
        Accounts accounts = server.accounts();
        JsonArray companies = server.seed.getAsJsonArray("companies");
        JsonObject policies = server.seed.getAsJsonObject("policies");
        Map<String, SentCode> codes = new ConcurrentHashMap<>();
        CODES.put(server, codes);

        BackendServer.Handler login = request -> login(accounts, request);
        server.route("POST", "/api/v1/public/login", login);
        server.route("POST", "/api/v1/public/eap/login", login);

        server.route("POST", "/api/v1/public/register/complete", request -> {
            String mail = request.param("mail");
            String password = request.param("password");
            String name = request.param("name");
            if (isEmpty(mail) || isEmpty(password) || isEmpty(name) || isEmpty(request.param("birthDay"))) {
                return Json.fail(400, "필수 항목을 입력해 주세요.");
            }
            if (accounts.byEmail(mail) != null) {
                return Json.fail(300, "이미 가입된 이메일입니다.");
            }
            JsonObject record = new JsonObject();
            record.addProperty("email", mail);
            record.addProperty("password", password);
            record.addProperty("name", name);
            SimpleDateFormat birth = new SimpleDateFormat("yyyy/MM/dd");
            birth.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            record.addProperty("dayOfBirth", birth.format(new Date(Long.parseLong(request.param("birthDay")))));
            record.addProperty("gender", request.intParam("gender", 1));
            record.addProperty("nationalCode", request.param("nationalCode"));
            record.addProperty("phone", request.param("phone"));
            record.addProperty("marketingAgreement", Boolean.parseBoolean(request.param("marketingAgreement")));
            record.addProperty("type", "N");
            record.addProperty("state", Accounts.NORMAL);
            accounts.add(record);
            return Json.reply(200, "회원가입이 완료되었습니다.", null);
        });

        server.route("POST", "/api/v1/public/eap/newFindId", request -> {
            String name = request.param("fullname");
            String company = request.param("companyCd");
            String empNo = request.param("empNo");
            for (Accounts.Account account : accounts.all()) {
                if (account.name.equals(name) && account.text("companyId").equals(company)
                        && account.text("empNo").equalsIgnoreCase(empNo)) {
                    return Json.ok(Json.object("id", account.email));
                }
            }
            return Json.fail(100, "입력하신 정보와 일치하는 회원이 없습니다.");
        });

        server.route("POST", "/api/v1/public/findCompanyName", request -> {
            String key = request.param("companyName") == null ? "" : request.param("companyName").trim();
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement company : companies) {
                String companyName = company.getAsJsonObject().get("companyName").getAsString();
                if (companyName.toLowerCase().contains(key.toLowerCase())) {
                    found.add(company);
                }
            }
            return Json.ok(Json.object("companyList", found));
        });

        server.route("POST", "/api/v1/public/newGeneEmailTokenUnchecked", request -> {
            String email = request.param("email");
            if (isEmpty(email) || accounts.byEmail(email) == null) {
                return Json.fail(100, "가입되지 않은 이메일입니다.");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            codes.put(email.toLowerCase(), new SentCode(code, System.currentTimeMillis() + CODE_LIFETIME));
            return Json.ok(Json.object("token", code));
        });

        server.route("POST", "/api/v1/auth/user/account/newChangePassword", request -> {
            String email = request.param("email") == null ? "" : request.param("email");
            SentCode sent = codes.get(email.toLowerCase());
            Accounts.Account account = accounts.byEmail(email);
            if (account == null || sent == null || !sent.code.equals(request.param("certifyCode"))
                    || sent.until < System.currentTimeMillis()) {
                return Json.fail(100, "인증코드가 올바르지 않습니다. 다시 요청해 주세요.");
            }
            if (isEmpty(request.param("password"))) {
                return Json.fail(400, "비밀번호를 입력해 주세요.");
            }
            codes.remove(email.toLowerCase());
            accounts.setPassword(account, request.param("password"));
            return Json.reply(200, "비밀번호가 변경되었습니다.", null);
        });

        server.route("POST", "/api/v1/auth/user/update", accounts.member((request, account) -> {
            if (account.state == Accounts.DORMANT) {
                account.state = Accounts.NORMAL;
            }
            return Json.reply(200, "휴면 상태가 해제되었습니다.", null);
        }));

        server.route("POST", "/api/v1/public/passwordPeriod", request -> {
            Accounts.Account account = accounts.user(request);
            if (account == null) {
                return Json.fail(100, "로그인 정보가 없습니다. 다시 로그인해 주세요.");
            }
            if (account.state == Accounts.PASSWORD_PERIOD) {
                account.state = Accounts.NORMAL;
            }
            return Json.reply(200, "success", null);
        });

        server.route("POST", "/api/v1/public/logout", request -> {
            boolean closed = accounts.closeSession(request.header("token"));
            return Json.reply(200, closed ? "로그아웃되었습니다." : "로그인 상태가 아닙니다.", null);
        });

        server.route("POST", "/api/v1/policy/eap/termsOfServices",
                request -> Json.ok(Json.object("content", policies.get("termsOfService"))));
        server.route("POST", "/api/v1/policy/eap/privacyPolicys",
                request -> Json.ok(Json.object("content", policies.get("privacyPolicy"))));
    }

    /**
     * The code the reset e-mail to this address carries, or null. The stand-in sends no mail; the
     * code is where a member would read it.
     */
    public static String sentCode(BackendServer server, String email) {
        SentCode sent = CODES.get(server).get(email.toLowerCase());
        return sent == null ? null : sent.code;
    }

    /**
     * Checks the ID and password; status 100 when they don't match. Otherwise opens a session on
     * the device ("uuid") and answers its token with the account's state in "login".
     */
    private static Object login(Accounts accounts, BackendServer.Request request) {
        Accounts.Account account = accounts.byEmail(request.param("username") == null ? "" : request.param("username"));
        if (account == null || !account.password.equals(request.param("password"))) {
            return Json.fail(100, "아이디 또는 비밀번호가 일치하지 않습니다.");
        }
        String token = accounts.openSession(account, request.param("uuid") == null ? "" : request.param("uuid"));
        return Json.ok(Json.object(
                "token", token,
                "login", account.state,
                "type", account.text("type"),
                // Members here sign up and in by e-mail (0), none through Kakao or Facebook.
                "snsType", 0,
                "marketingAgreement", account.record.has("marketingAgreement")
                        && account.record.get("marketingAgreement").getAsBoolean()));
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
