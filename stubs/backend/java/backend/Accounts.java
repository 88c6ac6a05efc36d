package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The accounts the server knows, seeded from the "users" section of the data file, and the
 * sessions opened on them. A call's "token" header names its session.
 */
public class Accounts {

    /** One member. The seed record keeps the fields the areas read beyond the ones here. */
    public static final class Account {
        public final int id;
        public String email;
        public String password;
        public String name;
        public final JsonObject record;

        Account(JsonObject record) {
            this.record = record;
            this.id = record.get("id").getAsInt();
            this.email = record.get("email").getAsString();
            this.password = record.get("password").getAsString();
            this.name = record.get("name").getAsString();
        }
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

    /** Opens a session for the account and gives its token. */
    public String openSession(Account account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        return token;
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
}
