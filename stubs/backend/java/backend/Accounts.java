/* Part of the backend stand-in (see BackendServer): the app's API server can't be had. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The accounts the server knows, seeded from the "users" section of the data file, and the
 * sessions opened on them. A call's "token" header names its session; the token is a JWT signed
 * with the key the app checks it with (LoginActivity.JWT_KEY).
 */
public class Accounts {

    /** The HS256 key of the session tokens: the same string as the app's LoginActivity.JWT_KEY. */
    static final String JWT_KEY = "<JWT_SIGNING_KEY>";

    /** The reply message to a member's call whose token names no session (status 401). */
    private static final String LOGIN_NEEDED = "로그인이 필요합니다.";

    /** Account states, as a login answers them in "login". */
    public static final int NORMAL = 0;
    public static final int DORMANT = 1;
    public static final int PASSWORD_EXPIRED = 3;
    public static final int PASSWORD_PERIOD = 4;

    /** One member. The seed record keeps the fields the areas read beyond the ones here. */
    public static final class Account {
        public final int id;
        public String email;
        public String password;
        public String name;
        /** NORMAL, DORMANT, PASSWORD_EXPIRED, PASSWORD_PERIOD (record "state", 0 when absent). */
        public int state;
        public final JsonObject record;

        Account(JsonObject record) {
            this.record = record;
            this.id = record.get("id").getAsInt();
            this.email = record.get("email").getAsString();
            this.password = record.get("password").getAsString();
            this.name = record.get("name").getAsString();
            this.state = record.has("state") ? record.get("state").getAsInt() : NORMAL;
        }

        /** A text field of the seed record, or "" when absent. */
        public String text(String field) {
            JsonElement value = record.get(field);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }

        /** A number field of the seed record, or 0 when absent. */
        public int number(String field) {
            JsonElement value = record.get(field);
            return value == null || value.isJsonNull() ? 0 : value.getAsInt();
        }
    }

    /** A call only a member makes: it gets the member whose session the request's token names. */
    public interface MemberCall {
        Object handle(BackendServer.Request request, Account member) throws Exception;
    }

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();

    Accounts(JsonObject seed) {
        for (JsonElement user : seed.getAsJsonArray("users")) {
            accounts.add(new Account(user.getAsJsonObject().deepCopy()));
        }
    }

    public synchronized Account byEmail(String email) {
        for (Account account : accounts) {
            if (account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    public synchronized List<Account> all() {
        return new ArrayList<>(accounts);
    }

    /** Adds a member from its record (which gets the next id) and gives it. */
    public synchronized Account add(JsonObject record) {
        int id = 1;
        for (Account account : accounts) {
            id = Math.max(id, account.id + 1);
        }
        record.addProperty("id", id);
        Account account = new Account(record);
        accounts.add(account);
        return account;
    }

    /** Removes the member, as a withdrawal does, and ends its sessions: it can no longer log in. */
    public synchronized void remove(Account account) {
        accounts.remove(account);
        sessions.values().removeIf(open -> open == account);
    }

    /** Sets a new password. An expired or overdue password is then in date again. */
    public synchronized void setPassword(Account account, String password) {
        account.password = password;
        if (account.state == PASSWORD_EXPIRED || account.state == PASSWORD_PERIOD) {
            account.state = NORMAL;
        }
    }

    /** Opens a session for the account on the device and gives its token. */
    public String openSession(Account account, String deviceId) {
        String subject = BackendServer.GSON.toJson(Json.object("userName", account.email, "deviceId", deviceId));
        String token = Jwts.builder()
                .setSubject(subject)
                .setId(UUID.randomUUID().toString())
                .setIssuedAt(new Date())
                .signWith(SignatureAlgorithm.HS256, JWT_KEY.getBytes(StandardCharsets.UTF_8))
                .compact();
        sessions.put(token, account);
        return token;
    }

    /** Opens a session for the account, on no device in particular. */
    public String openSession(Account account) {
        return openSession(account, "");
    }

    /** Ends the session of the token; false when there was none. */
    public boolean closeSession(String token) {
        return token != null && sessions.remove(token) != null;
    }

    /** Opens a session for the member with this e-mail, as a login would. */
    public String sessionFor(String email) {
        return openSession(byEmail(email));
    }

    /** The account whose session the request's token names, or null. */
    public Account user(BackendServer.Request request) {
        String token = request.header("token");
        return token == null ? null : sessions.get(token);
    }

    /** The handler of a member's call: 401 when the request's token names no session. */
    BackendServer.Handler member(MemberCall call) {
        return request -> {
            Account account = user(request);
            return account == null ? Json.fail(401, LOGIN_NEEDED) : call.handle(request, account);
        };
    }
}
