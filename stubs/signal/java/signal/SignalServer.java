/*
 * Stand-in for the video-counselling signalling server (wss://<server>/ws/apiLib), which can't be
 * had. It keeps its rooms in memory, lets a user in by a one-time OTP and relays each room's
 * messages between its members as the library's GrmSignal expects. It speaks wss with a
 * certificate it makes for this machine when it starts (the JDK's keytool); OkHttp's MockWebServer
 * does the WebSocket work, one thread for each connection. It is not the real server.
 */
package signal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Rooms and their members. An OTP names the room and the user it lets in; the backend would ask
 * for it before a session, here issueOtp does. Requests are "/apiLib/room/otpJoin",
 * "/room/getOtp", "/room/leave", "/room/changeDeviceStatus", "/room/changeRoomMode", and
 * "/room/call/..." and "/room/doc/..." messages, which go on as "room_call_..." and
 * "room_doc_..." events to the user named by toUserId, or else to the other members.
 */
public class SignalServer {

    private static class Otp {
        final String roomId, username, nickname;

        Otp(String roomId, String username, String nickname) {
            this.roomId = roomId;
            this.username = username;
            this.nickname = nickname;
        }
    }

    private static class Room {
        final String roomId;
        final List<Member> members = new ArrayList<>();
        String roomMode = "call";
        JSONObject roomDocInfo = new JSONObject();

        Room(String roomId) {
            this.roomId = roomId;
        }
    }

    private static class Member {
        final Connection socket;
        final Room room;
        final String userId, username, nickname;
        final String deviceType, deviceInfo, deviceModel;
        String camera, mic, speaker;

        Member(Connection socket, Room room, String userId, Otp otp, JSONObject join) {
            this.socket = socket;
            this.room = room;
            this.userId = userId;
            this.username = otp.username;
            this.nickname = otp.nickname;
            this.camera = join.optString("camera", "off");
            this.mic = join.optString("mic", "off");
            this.speaker = join.optString("speaker", "off");
            this.deviceType = join.optString("deviceType");
            this.deviceInfo = join.optString("deviceInfo");
            this.deviceModel = join.optString("deviceModel");
        }

        JSONObject roomUser() throws JSONException {
            return new JSONObject().put("userId", userId).put("cameraStatus", camera).put("micStatus", mic)
                    .put("speakerStatus", speaker).put("deviceType", deviceType).put("deviceInfo", deviceInfo)
                    .put("deviceModel", deviceModel);
        }

        JSONObject user() throws JSONException {
            return new JSONObject().put("userId", userId).put("username", username).put("userNickname", nickname);
        }
    }

    /** Keeps MockWebServer's line for each connection out of the output (held, so the level stays). */
    private static final Logger sServerLog = Logger.getLogger(MockWebServer.class.getName());

    static {
        sServerLog.setLevel(Level.WARNING);
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final X509Certificate certificate;
    private final MockWebServer server = new MockWebServer();
    private final int port;

    /**
     * Port 0 takes a free one. The certificate, for 127.0.0.1 and localhost, is made by the first
     * server of the process.
     */
    public SignalServer(int port) throws Exception {
        KeyStore keyStore = keyStore();
        certificate = (X509Certificate) keyStore.getCertificate("signal");

        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, sPassword);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers.getKeyManagers(), null, null);

        this.port = port;
        server.useHttps(new Sockets(sslContext.getSocketFactory()), false);
        server.setProtocolNegotiationEnabled(false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new Connection(Sockets.sAccepted.get()));
            }
        });
    }

    private static KeyStore sKeyStore;
    private static char[] sPassword;

    /** The key store of this process's servers, made by the first one. */
    private static synchronized KeyStore keyStore() throws Exception {
        if (sKeyStore == null) {
            sPassword = Long.toHexString(new SecureRandom().nextLong()).toCharArray();
            sKeyStore = makeKeyStore(sPassword);
        }
        return sKeyStore;
    }

    /** A PKCS12 key store with a fresh key pair and its self-signed certificate, valid two days. */
    private static KeyStore makeKeyStore(char[] password) throws Exception {
        Path dir = Files.createTempDirectory("signal");
        Path file = dir.resolve("signal.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "signal", "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=localhost",
                "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", file.toString(), "-storepass", new String(password))
                .redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes());
        if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed: " + output);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            keyStore.load(in, password);
        }
        Files.delete(file);
        Files.delete(dir);
        return keyStore;
    }

    public SignalServer start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return this;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** host:port as the library's "serviceserver" takes it. */
    public String address() {
        return "127.0.0.1:" + server.getPort();
    }

    /** The certificate clients must trust to reach this server. */
    public X509Certificate certificate() {
        return certificate;
    }

    /**
     * A one-time key that lets username into roomId; the room is made on first join.
     */
    public synchronized String issueOtp(String roomId, String username, String nickname) {
        String otp = Long.toString(Math.abs(random.nextLong()), 36);
        otps.put(otp, new Otp(roomId, username, nickname));
        return otp;
    }

    /** Cuts the connection of username with no closing handshake, as a lost network would. */
    public void dropConnection(String username) {
        List<Connection> sockets = new ArrayList<>();
        synchronized (this) {
            for (Room room : rooms.values()) {
                for (Member member : room.members) {
                    if (member.username.equals(username)) sockets.add(member.socket);
                }
            }
        }
        for (Connection socket : sockets) socket.drop();
    }

    /** The usernames now in roomId, in joining order. */
    public synchronized List<String> roomUsers(String roomId) {
        List<String> users = new ArrayList<>();
        Room room = rooms.get(roomId);
        if (room != null) for (Member member : room.members) users.add(member.username);
        return users;
    }

    private synchronized void onRequest(Connection socket, JSONObject request) throws JSONException {
        String api = request.optString("api");
        JSONObject data = request.optJSONObject("data");
        if (data == null) data = new JSONObject();
        Member member = socket.member;

        if (api.equals("/apiLib/room/otpJoin")) {
            join(socket, request, data);
        } else if (member == null) {
            send(socket, new JSONObject().put("type", "res").put("api", api).put("resultCode", "not_joined"));
        } else if (api.equals("/room/getOtp")) {
            String key = issueOtp(member.room.roomId, member.username, member.nickname);
            send(socket, new JSONObject().put("type", "res").put("api", api).put("resultCode", "success")
                    .put("data", new JSONObject().put("otp", key)));
        } else if (api.equals("/room/leave")) {
            leave(member);
            socket.member = null;
        } else if (api.equals("/room/changeDeviceStatus")) {
            String status = data.optString("deviceStatus");
            switch (data.optString("deviceType")) {
                case "camera": member.camera = status; break;
                case "mic": member.mic = status; break;
                case "speaker": member.speaker = status; break;
            }
            JSONObject roomUser = new JSONObject().put("user", member.user()).put("cameraStatus", member.camera)
                    .put("micStatus", member.mic).put("speakerStatus", member.speaker);
            broadcast(member.room, null, event("room_changeDeviceStatus", null, new JSONObject().put("roomUser", roomUser)));
        } else if (api.equals("/room/changeRoomMode")) {
            member.room.roomMode = data.optString("roomMode", "call");
            broadcast(member.room, null, event("room_changeRoomMode", member, new JSONObject().put("roomMode", member.room.roomMode)));
        } else if (api.startsWith("/room/call/") || api.startsWith("/room/doc/")) {
            String type = "room_" + api.substring("/room/".length()).replace('/', '_');
            if (api.equals("/room/doc/setPage")) member.room.roomDocInfo = data;
            String to = data.optString("toUserId", null);
            for (Member other : member.room.members) {
                if (other != member && (to == null || other.userId.equals(to))) {
                    send(other.socket, event(type, member, data));
                }
            }
        } else {
            send(socket, new JSONObject().put("type", "res").put("api", api).put("resultCode", "unknown_api"));
        }
    }

    /**
     * A known OTP is used up and its user joins; an unknown or used one is refused with
     * "server_error". Every member, the new one included, hears room_join.
     */
    private void join(Connection socket, JSONObject request, JSONObject data) throws JSONException {
        JSONObject response = new JSONObject().put("type", "res").put("api", "/apiLib/room/otpJoin")
                .put("reqId", request.opt("reqId"));
        Otp otp = otps.remove(data.optString("otp"));
        if (otp == null || socket.member != null) {
            send(socket, response.put("resultCode", "server_error"));
            return;
        }
        Room room = rooms.get(otp.roomId);
        if (room == null) rooms.put(otp.roomId, room = new Room(otp.roomId));
        Member member = new Member(socket, room, UUID.randomUUID().toString(), otp, data);
        room.members.add(member);
        socket.member = member;

        JSONArray roomUserList = new JSONArray();
        for (Member m : room.members) roomUserList.put(m.roomUser());
        JSONObject roomJson = new JSONObject().put("roomId", room.roomId)
                .put("roomDetail", new JSONObject().put("roomMode", room.roomMode))
                .put("roomDocInfo", room.roomDocInfo);
        JSONObject roomOptions = new JSONObject().put("stunServers", new JSONArray()).put("turnServers", new JSONArray());
        send(socket, response.put("resultCode", "success").put("data", new JSONObject()
                .put("userSession", new JSONObject().put("userId", member.userId))
                .put("roomUserList", roomUserList).put("room", roomJson).put("roomOptions", roomOptions)));

        broadcast(room, null, event("room_join", null, new JSONObject().put("roomUser", member.roomUser())));
    }

    private void leave(Member member) throws JSONException {
        Room room = member.room;
        if (!room.members.remove(member)) return;
        broadcast(room, member, event("room_leave", null, new JSONObject().put("roomUser", member.roomUser())));
        if (room.members.isEmpty()) rooms.remove(room.roomId);
    }

    private static JSONObject event(String type, Member from, JSONObject data) throws JSONException {
        JSONObject event = new JSONObject().put("type", type).put("data", data);
        if (from != null) event.put("user", from.user());
        return event;
    }

    private static void broadcast(Room room, Member except, JSONObject event) {
        for (Member member : room.members) {
            if (member != except) send(member.socket, event);
        }
    }

    /** A closed or closing socket drops the message. */
    private static void send(Connection socket, JSONObject message) {
        if (socket.webSocket != null) socket.webSocket.send(message.toString());
    }

    /**
     * One client's WebSocket. Its member, once it has joined, leaves when the client closes or the
     * connection fails.
     */
    private class Connection extends WebSocketListener {
        private final Socket raw;
        volatile WebSocket webSocket;
        Member member;

        Connection(Socket raw) {
            this.raw = raw;
        }

        /** Closes the socket under the WebSocket, with no closing handshake. */
        void drop() {
            try {
                raw.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            this.webSocket = webSocket;
        }

        @Override
        public void onMessage(WebSocket webSocket, String message) {
            try {
                JSONObject request = new JSONObject(message);
                if ("req".equals(request.optString("type"))) onRequest(this, request);
            } catch (JSONException e) {
                System.err.println("signal: bad message: " + e.getMessage());
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            gone();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            gone();
        }

        private void gone() {
            webSocket = null;
            synchronized (SignalServer.this) {
                if (member != null) {
                    try {
                        leave(member);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    member = null;
                }
            }
        }
    }

    /**
     * The server's TLS sockets. The one made for a connection is kept for its thread, which goes
     * on to dispatch the connection's upgrade, so that its Connection can drop it.
     */
    private static class Sockets extends SSLSocketFactory {
        static final ThreadLocal<Socket> sAccepted = new ThreadLocal<>();
        private final SSLSocketFactory factory;

        Sockets(SSLSocketFactory factory) {
            this.factory = factory;
        }

        @Override
        public Socket createSocket(Socket raw, String host, int port, boolean autoClose) throws IOException {
            Socket socket = factory.createSocket(raw, host, port, autoClose);
            sAccepted.set(socket);
            return socket;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return factory.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return factory.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(String host, int port) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Socket createSocket(InetAddress host, int port) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Runs the server alone: SignalServer <port> <room> <user>... prints the address, one OTP per
     * user for that room, and writes the certificate to signal-cert.pem.
     */
    public static void main(String[] args) throws Exception {
        SignalServer server = new SignalServer(Integer.parseInt(args[0])).start();
        try (OutputStream out = new FileOutputStream("signal-cert.pem")) {
            out.write(("-----BEGIN CERTIFICATE-----\n"
                    + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(server.certificate().getEncoded())
                    + "\n-----END CERTIFICATE-----\n").getBytes());
        }
        System.out.println("signal stand-in on wss://" + server.address() + "/ws/apiLib (certificate in signal-cert.pem)");
        for (int i = 2; i < args.length; i++) {
            System.out.println("OTP for " + args[i] + ": " + server.issueOtp(args[1], args[i], args[i]));
        }
    }
}
