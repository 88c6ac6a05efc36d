/* Part of the backend stand-in (see BackendServer): the app's API server can't be had. */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The counselling sessions of one server, kept in memory: sessions reserved for a day and time,
 * and counselling-now sessions, with the video room each one opens. A reservation's id is its
 * session id, as the app uses it. The counsellor area creates them; the My Hello area lists,
 * shows and cancels reservations through this class.
 */
public final class Sessions {

    /** Result codes that end a session (the counselling screen's finish codes). */
    static final int FINISH_AFTER_30 = 1001;
    static final int FINISH_BEFORE_30_BY_USER = 1002;
    static final int FINISH_BEFORE_30_BY_COUNSELOR = 1003;

    /** isCancelCounseling values. */
    public static final int ACTIVE = 0;
    public static final int CANCELLED_BY_MEMBER = 1;
    public static final int CANCELLED_BY_COUNSELOR = 2;

    /** One session. */
    public static final class Session {
        public final int id;
        public final int userId;
        public final int counselorId;
        /** 30 or 50. */
        public final int minutes;
        /** The topic ids the member chose, comma-separated ("" for none). */
        public final String topic;
        /** The voucher spent on it. */
        public final int vudId;
        public final boolean reserved;
        /** Reserved start, or the time a counselling-now session was paid, in epoch ms. */
        public final long start;
        /** Opened when the member may enter; null before. */
        public String roomId;
        /** When member and counsellor met (set-start-time), or null. */
        public Long startTime;
        /** Last result code the app reported, 0 before any. */
        public int resultCode;
        public int disconnectCount;
        /** ACTIVE, CANCELLED_BY_MEMBER or CANCELLED_BY_COUNSELOR. */
        public int cancelled = ACTIVE;
        /** Set once the member has written the review of this session. */
        public boolean commented;

        Session(int id, int userId, int counselorId, int minutes, String topic, int vudId, boolean reserved, long start) {
            this.id = id;
            this.userId = userId;
            this.counselorId = counselorId;
            this.minutes = minutes;
            this.topic = topic;
            this.vudId = vudId;
            this.reserved = reserved;
            this.start = start;
        }

        public long end() {
            return start + minutes * 60_000L;
        }

        /** True once the app has reported one of the finish codes. */
        public boolean finished() {
            return resultCode == FINISH_AFTER_30 || resultCode == FINISH_BEFORE_30_BY_USER
                    || resultCode == FINISH_BEFORE_30_BY_COUNSELOR;
        }

        /** True while its room is open: not cancelled, not finished, not past its end. */
        public boolean inProgress(long now) {
            return roomId != null && cancelled == ACTIVE && !finished() && now < end();
        }
    }

    private static final Map<BackendServer, Sessions> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final List<Session> sessions = new ArrayList<>();
    private int nextId = 1;

    private Sessions() {
    }

    /** The sessions of this server. */
    public static Sessions of(BackendServer server) {
        return BY_SERVER.computeIfAbsent(server, s -> new Sessions());
    }

    public synchronized Session create(int userId, int counselorId, int minutes, String topic, int vudId,
                                       boolean reserved, long start) {
        Session session = new Session(nextId++, userId, counselorId, minutes, topic, vudId, reserved, start);
        sessions.add(session);
        return session;
    }

    /** The session with this id, or null. */
    public synchronized Session byId(int id) {
        for (Session session : sessions) {
            if (session.id == id) {
                return session;
            }
        }
        return null;
    }

    /** The session with this id if it is the member's, else null (also for no member). */
    public synchronized Session ofMember(Accounts.Account account, int id) {
        Session session = byId(id);
        return account == null || session == null || session.userId != account.id ? null : session;
    }

    /** The session whose room has this id, or null. */
    public synchronized Session byRoom(String roomId) {
        for (Session session : sessions) {
            if (roomId != null && roomId.equals(session.roomId)) {
                return session;
            }
        }
        return null;
    }

    /** The member's sessions, oldest start first. */
    public synchronized List<Session> ofUser(int userId) {
        List<Session> mine = new ArrayList<>();
        for (Session session : sessions) {
            if (session.userId == userId) {
                mine.add(session);
            }
        }
        mine.sort((a, b) -> Long.compare(a.start, b.start));
        return mine;
    }

    /** The counsellor's sessions that are not cancelled, oldest start first. */
    public synchronized List<Session> ofCounselor(int counselorId) {
        List<Session> theirs = new ArrayList<>();
        for (Session session : sessions) {
            if (session.counselorId == counselorId && session.cancelled == ACTIVE) {
                theirs.add(session);
            }
        }
        theirs.sort((a, b) -> Long.compare(a.start, b.start));
        return theirs;
    }
}
