/* Part of the backend stand-in (see BackendServer): the app's API server can't be had. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Psychological tests: the test list with the member's voucher, the test request paid with a
 * psychological-test voucher, the request history and its result files, the tests counselors
 * requested (left unpaid: payment happens on the payment page, which is not rebuilt), and the
 * stress, depression and anxiety self-diagnosis with scores and bands computed from the answers.
 * Tests, vouchers, seeded history and self-diagnosis questionnaires come from the "psychological*"
 * and "selfDiagnosis" sections; what members do is kept in memory, per member.
 */
final class PsychologicalApi {

    /** What one member has and did. */
    private static final class Member {
        final List<JsonObject> vouchers = new ArrayList<>();
        final List<JsonObject> history = new ArrayList<>();
        final List<JsonObject> requests = new ArrayList<>();
        /** Self-diagnosis results by type, newest first. */
        final Map<Integer, List<Map<String, Object>>> results = new HashMap<>();
    }

    private final JsonObject seed;
    private final Accounts accounts;
    /** Test by detail id (the buttons of the list), and the tests in list order. */
    private final Map<Integer, JsonObject> testByDetail = new HashMap<>();
    private final List<JsonObject> tests = new ArrayList<>();
    private final Map<Integer, Member> members = new HashMap<>();

    private PsychologicalApi(BackendServer server) {
        seed = server.seed;
        accounts = server.accounts();
        for (JsonElement element : seed.getAsJsonArray("psychologicalTests")) {
            JsonObject test = element.getAsJsonObject();
            tests.add(test);
            for (String detail : test.getAsJsonObject("details").keySet()) {
                testByDetail.put(Integer.parseInt(detail), test);
            }
        }
    }

    static void register(BackendServer server) {
        PsychologicalApi api = new PsychologicalApi(server);
        server.route("GET", "/api/v1/psychologicaltest/eap/list", api::list);
        server.route("POST", "/api/v1/psychologicaltest/usevoucher", api.accounts.member(api::useVoucher));
        server.route("GET", "/api/v1/psychologicaltest/history", api.accounts.member(api::history));
        server.route("POST", "/api/v1/auth/user/psychologicalTest/processing", api.accounts.member(api::processing));
        server.route("POST", "/api/v1/auth/user/psychologicalTest/testResult", api.accounts.member(api::testResult));
        server.route("POST", "/api/v1/auth/user/selfDiagnosis/questions", api.accounts.member(api::questions));
        server.route("POST", "/api/v1/auth/user/selfDiagnosis/complete", api.accounts.member(api::complete));
        server.route("POST", "/api/v1/auth/user/selfDiagnosis/{path}/latestResult", api.accounts.member(api::latestResult));
    }

    /** The member's state, made from the seed on first use. */
    private synchronized Member member(Accounts.Account account) {
        Member member = members.get(account.id);
        if (member == null) {
            member = new Member();
            copyMine(account, "psychologicalVouchers", member.vouchers);
            copyMine(account, "psychologicalHistory", member.history);
            copyMine(account, "psychologicalRequests", member.requests);
            members.put(account.id, member);
        }
        return member;
    }

    private void copyMine(Accounts.Account account, String section, List<JsonObject> into) {
        for (JsonElement element : seed.getAsJsonArray(section)) {
            if (element.getAsJsonObject().get("userId").getAsInt() == account.id) {
                into.add(element.getAsJsonObject().deepCopy());
            }
        }
    }

    /**
     * The tests by category. The voucher the screen was opened with (vudId) comes on the first
     * category, so that the list opens only the tests it covers.
     */
    private synchronized Object list(BackendServer.Request request) {
        Accounts.Account account = accounts.user(request);
        JsonObject voucher = null;
        if (account != null) {
            int vudId = request.intParam("vudId", 0);
            for (JsonObject owned : member(account).vouchers) {
                if (owned.get("vudId").getAsInt() == vudId) {
                    voucher = owned;
                }
            }
        }
        List<Object> categories = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> category : byCategory(tests).entrySet()) {
            List<Object> items = new ArrayList<>();
            for (JsonObject test : category.getValue()) {
                items.add(Json.object("id", test.get("id").getAsInt(), "name", test.get("name").getAsString()));
            }
            List<Object> voucherList = null;
            if (voucher != null && categories.isEmpty()) {
                voucherList = new ArrayList<>();
                voucherList.add(Json.object("vudId", voucher.get("vudId").getAsInt(),
                        "voucherName", voucher.get("voucherName").getAsString(),
                        "psychoTestIdList", voucher.get("psychoTestIdList")));
            }
            categories.add(Json.object("name", category.getKey(), "list", items, "voucherList", voucherList));
        }
        return Json.ok(categories);
    }

    private static Map<String, List<JsonObject>> byCategory(List<JsonObject> tests) {
        Map<String, List<JsonObject>> categories = new LinkedHashMap<>();
        for (JsonObject test : tests) {
            categories.computeIfAbsent(test.get("category").getAsString(), k -> new ArrayList<>()).add(test);
        }
        return categories;
    }

    /**
     * Without e-mail and phone: whether the member's vouchers cover the chosen test details.
     * With them: the request itself, which spends one voucher use per detail and adds the tests to
     * the history, their result sheets pending.
     */
    private synchronized Object useVoucher(BackendServer.Request request, Accounts.Account account) {
        Member member = member(account);
        String details = request.param("testDetailId");
        if (details == null || details.trim().isEmpty()) {
            return Json.fail(400, "신청하실 심리검사를 선택해 주세요.");
        }
        List<Integer> detailIds = new ArrayList<>();
        List<JsonObject> spent = new ArrayList<>();
        Map<JsonObject, Integer> uses = new HashMap<>();
        for (String part : details.split(",")) {
            int detailId;
            try {
                detailId = Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                return Json.fail(400, "잘못된 심리검사입니다.");
            }
            JsonObject test = testByDetail.get(detailId);
            if (test == null) {
                return Json.fail(400, "잘못된 심리검사입니다.");
            }
            JsonObject voucher = null;
            for (JsonObject owned : member.vouchers) {
                int left = owned.get("count").getAsInt() - uses.getOrDefault(owned, 0);
                if (left > 0 && covers(owned, test.get("id").getAsInt())) {
                    voucher = owned;
                    break;
                }
            }
            if (voucher == null) {
                return Json.fail(100, "사용 가능한 심리검사권이 없습니다.");
            }
            uses.merge(voucher, 1, Integer::sum);
            detailIds.add(detailId);
            spent.add(voucher);
        }
        String email = request.param("email");
        String phone = request.param("phone");
        if (email == null && phone == null) {
            return Json.ok(null);
        }
        if (email == null || email.trim().isEmpty() || phone == null || phone.trim().isEmpty()) {
            return Json.fail(400, "이메일과 휴대폰 번호를 입력해 주세요.");
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < detailIds.size(); i++) {
            JsonObject voucher = spent.get(i);
            voucher.addProperty("count", voucher.get("count").getAsInt() - 1);
            JsonObject record = new JsonObject();
            record.addProperty("detailId", detailIds.get(i));
            record.addProperty("date", now);
            record.addProperty("fileUrl", "");
            record.addProperty("email", email.trim());
            record.addProperty("phone", phone.trim());
            member.history.add(record);
        }
        return Json.ok(null);
    }

    private static boolean covers(JsonObject voucher, int testId) {
        for (JsonElement id : voucher.getAsJsonArray("psychoTestIdList")) {
            if (id.getAsInt() == testId) {
                return true;
            }
        }
        return false;
    }

    /** The member's requests by category and test, newest first; fileUrl "" while pending. */
    private synchronized Object history(BackendServer.Request request, Accounts.Account account) {
        List<JsonObject> records = newestFirst(member(account).history);
        List<Object> categories = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> category : byCategory(tests).entrySet()) {
            List<Object> items = new ArrayList<>();
            for (JsonObject test : category.getValue()) {
                List<Object> dates = new ArrayList<>();
                for (JsonObject record : records) {
                    if (testByDetail.get(record.get("detailId").getAsInt()) == test) {
                        dates.add(Json.object("date", record.get("date").getAsLong(),
                                "fileUrl", record.get("fileUrl").getAsString()));
                    }
                }
                if (!dates.isEmpty()) {
                    items.add(Json.object("name", test.get("name").getAsString(), "list", dates));
                }
            }
            if (!items.isEmpty()) {
                categories.add(Json.object("name", category.getKey(), "list", items));
            }
        }
        return Json.ok(categories);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records) {
        List<JsonObject> sorted = new ArrayList<>(records);
        sorted.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
        return sorted;
    }

    /** The tests counselors requested for the member, still to be paid. */
    private synchronized Object processing(BackendServer.Request request, Accounts.Account account) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject row : member(account).requests) {
            JsonObject copy = row.deepCopy();
            copy.remove("userId");
            rows.add(copy);
        }
        return Json.ok(rows);
    }

    /** One result per requested test, with its sheet once uploaded; a pending one is disabled. */
    private synchronized Object testResult(BackendServer.Request request, Accounts.Account account) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject record : newestFirst(member(account).history)) {
            JsonObject test = testByDetail.get(record.get("detailId").getAsInt());
            String fileUrl = record.get("fileUrl").getAsString();
            List<Object> files = new ArrayList<>();
            if (!fileUrl.isEmpty()) {
                files.add(Json.object("createDate", record.get("fileDate").getAsLong(), "fileUrl", fileUrl));
            }
            rows.add(Json.object("testName", test.get("name").getAsString(),
                    "statusDisable", files.isEmpty() ? 1 : 0, "isShowMore", false,
                    "userPsychologicalFiles", files));
        }
        return Json.ok(rows);
    }

    private JsonObject questionnaire(int type) {
        for (JsonElement element : seed.getAsJsonArray("selfDiagnosis")) {
            if (element.getAsJsonObject().get("type").getAsInt() == type) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Question ids are the type's hundreds plus the order; answer ids add the option's place. */
    private static int questionId(int type, int order) {
        return type * 100 + order;
    }

    private static int answerId(int questionId, int option) {
        return questionId * 10 + option + 1;
    }

    /** The questionnaire of one self-diagnosis type (typeSelfDiagnosis 1 stress, 2 depression, 3 anxiety). */
    private Object questions(BackendServer.Request request, Accounts.Account account) {
        int type = request.intParam("typeSelfDiagnosis", 0);
        JsonObject form = questionnaire(type);
        if (form == null) {
            return Json.fail(400, "잘못된 자가진단입니다.");
        }
        JsonArray answers = form.getAsJsonArray("answers");
        JsonArray questions = form.getAsJsonArray("questions");
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            int questionId = questionId(type, i + 1);
            List<Object> options = new ArrayList<>();
            for (int j = 0; j < answers.size(); j++) {
                JsonObject answer = answers.get(j).getAsJsonObject();
                options.add(Json.object("id", answerId(questionId, j), "point", answer.get("point").getAsInt(),
                        "content", answer.get("content").getAsString()));
            }
            items.add(Json.object("question", Json.object("id", questionId, "orderNumber", i + 1,
                    "content", questions.get(i).getAsString()), "selfDiagnosisAnswers", options));
        }
        return Json.ok(Json.object("questionnaireId", form.get("questionnaireId").getAsInt(),
                "totalQuestions", questions.size(), "QASelfDiagnosis", items));
    }

    /**
     * Scores the submitted answers with the questionnaire's own points (the points the app sends
     * are not trusted), finds the band, and keeps the result as the member's latest of that type.
     */
    private synchronized Object complete(BackendServer.Request request, Accounts.Account account) {
        JsonObject body = request.json();
        int type = body.has("typeSelfDiagnosis") ? body.get("typeSelfDiagnosis").getAsInt() : 0;
        JsonObject form = questionnaire(type);
        if (form == null || !body.has("questionnaireId")
                || body.get("questionnaireId").getAsInt() != form.get("questionnaireId").getAsInt()) {
            return Json.fail(400, "잘못된 자가진단입니다.");
        }
        Map<Integer, Integer> chosen = new HashMap<>();
        if (body.has("QASelfDiagnosis")) {
            for (JsonElement element : body.getAsJsonArray("QASelfDiagnosis")) {
                JsonObject answer = element.getAsJsonObject();
                chosen.put(answer.get("questionId").getAsInt(), (int) answer.get("selfDiagnosisAnswerId").getAsDouble());
            }
        }
        JsonArray answers = form.getAsJsonArray("answers");
        int questionCount = form.getAsJsonArray("questions").size();
        int score = 0;
        int maxScore = 0;
        for (int i = 1; i <= questionCount; i++) {
            int questionId = questionId(type, i);
            Integer answerId = chosen.get(questionId);
            int option = answerId == null ? -1 : answerId - answerId(questionId, 0);
            if (option < 0 || option >= answers.size()) {
                return Json.fail(400, "모든 문항에 답해 주세요.");
            }
            score += answers.get(option).getAsJsonObject().get("point").getAsInt();
            maxScore += answers.get(answers.size() - 1).getAsJsonObject().get("point").getAsInt();
        }
        JsonObject band = null;
        for (JsonElement element : form.getAsJsonArray("bands")) {
            band = element.getAsJsonObject();
            if (score <= band.get("max").getAsInt()) {
                break;
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        String date = format.format(new Date());
        String page = "<h3>" + form.get("title").getAsString() + " 결과</h3><p>총점 <b>" + score + "점</b> / "
                + maxScore + "점</p><p><b>" + band.get("name").getAsString() + "</b></p><p>"
                + band.get("text").getAsString() + "</p>";
        Map<String, Object> result = Json.object("date", date, "point", score,
                "result", band.get("name").getAsString(), "page", page);
        member(account).results.computeIfAbsent(type, k -> new ArrayList<>()).add(0, result);
        return resultReply(member(account).results.get(type));
    }

    /** The latest result of a type (stress, depression, anxietyDisorders) and all its results. */
    private synchronized Object latestResult(BackendServer.Request request, Accounts.Account account) {
        for (JsonElement element : seed.getAsJsonArray("selfDiagnosis")) {
            JsonObject form = element.getAsJsonObject();
            if (form.get("path").getAsString().equals(request.path("path"))) {
                List<Map<String, Object>> results = member(account).results.get(form.get("type").getAsInt());
                if (results == null || results.isEmpty()) {
                    return Json.fail(100, "아직 자가진단 결과가 없습니다.");
                }
                return resultReply(results);
            }
        }
        return Json.fail(400, "잘못된 자가진단입니다.");
    }

    private static Object resultReply(List<Map<String, Object>> results) {
        Map<String, Object> latest = results.get(0);
        List<Object> history = new ArrayList<>();
        for (Map<String, Object> result : results) {
            history.add(Json.object("date", result.get("date"), "point", result.get("point"), "result", result.get("result")));
        }
        return Json.ok(Json.object("lastestResult", Json.object("date", latest.get("date"),
                "stressSelfDiagnosisResult", latest.get("page")), "history", history));
    }
}
