/* Part of the backend stand-in (see BackendServer): the app's API server can't be had. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The members' counselling vouchers of one server, seeded from the "vouchers" section and spent
 * or given back in memory. A voucher record has vudId, userId, voucherName, voucherType (1 and 2
 * counselling, 3 counselling with one counsellor, 6 and 8 interpretation counselling), minutes
 * (30 or 50, 0 for either), counselorId (type 3), fromDate, toDate and usedStatus (0 unused, 1
 * used), plus voucherUsedDate once spent.
 */
public final class Vouchers {

    private static final Map<BackendServer, Vouchers> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final List<JsonObject> vouchers = new ArrayList<>();

    private Vouchers(JsonObject seed) {
        if (seed.has("vouchers")) {
            for (JsonElement voucher : seed.getAsJsonArray("vouchers")) {
                vouchers.add(voucher.getAsJsonObject().deepCopy());
            }
        }
    }

    /** The vouchers of this server. */
    public static Vouchers of(BackendServer server) {
        return BY_SERVER.computeIfAbsent(server, s -> new Vouchers(s.seed));
    }

    /** The voucher with this id, or null. */
    public synchronized JsonObject byId(int vudId) {
        for (JsonObject voucher : vouchers) {
            if (voucher.get("vudId").getAsInt() == vudId) {
                return voucher;
            }
        }
        return null;
    }

    /** All of the member's vouchers, used ones included, in seed order. */
    public synchronized List<JsonObject> ofUser(int userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject voucher : vouchers) {
            if (voucher.get("userId").getAsInt() == userId) {
                mine.add(voucher);
            }
        }
        return mine;
    }

    /** The member's vouchers that are unused and within their dates now. */
    public synchronized List<JsonObject> usable(int userId, long now) {
        List<JsonObject> usable = new ArrayList<>();
        for (JsonObject voucher : ofUser(userId)) {
            if (voucher.get("usedStatus").getAsInt() == 0 && voucher.get("fromDate").getAsLong() <= now
                    && now <= voucher.get("toDate").getAsLong()) {
                usable.add(voucher);
            }
        }
        return usable;
    }

    /**
     * True when the voucher pays a session of this length with this counsellor: interpretation
     * counselling (topic 58) takes types 6 and 8, other counselling types 1 to 3, and type 3 only
     * for its own counsellor.
     */
    public static boolean fits(JsonObject voucher, int counselorId, int minutes, boolean interpretation) {
        int type = voucher.get("voucherType").getAsInt();
        int length = voucher.get("minutes").getAsInt();
        boolean kind = interpretation ? (type == 6 || type == 8) : (type >= 1 && type <= 3);
        boolean counselor = type != 3 || voucher.get("counselorId").getAsInt() == counselorId;
        return kind && counselor && (length == 0 || length == minutes);
    }

    public synchronized void spend(JsonObject voucher, long now) {
        voucher.addProperty("usedStatus", 1);
        voucher.addProperty("voucherUsedDate", now);
    }

    /**
     * Gives the member a new unused voucher, with the next free vudId, valid from now for the given
     * months (as a heart exchange does).
     */
    public synchronized JsonObject add(int userId, String voucherName, int voucherType, int minutes, long now,
                                       int months) {
        int vudId = 1;
        for (JsonObject voucher : vouchers) {
            vudId = Math.max(vudId, voucher.get("vudId").getAsInt() + 1);
        }
        JsonObject voucher = new JsonObject();
        voucher.addProperty("vudId", vudId);
        voucher.addProperty("userId", userId);
        voucher.addProperty("voucherName", voucherName);
        voucher.addProperty("voucherType", voucherType);
        voucher.addProperty("minutes", minutes);
        voucher.addProperty("counselorId", 0);
        voucher.addProperty("fromDate", now);
        voucher.addProperty("toDate", Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).plusMonths(months)
                .toInstant().toEpochMilli());
        voucher.addProperty("usedStatus", 0);
        vouchers.add(voucher);
        return voucher;
    }

    /** Makes a spent voucher usable again, as a cancelled reservation does. */
    public synchronized void giveBack(JsonObject voucher) {
        voucher.addProperty("usedStatus", 0);
        voucher.remove("voucherUsedDate");
    }
}
