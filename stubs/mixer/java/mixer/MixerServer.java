/*
 * Stand-in for the media mixer's signalling server, which can't be had. It speaks the framing
 * the library's MixerSocket speaks over plain TCP ("@@", two flag bytes, a two-byte size, then a
 * two-byte service code and the payload), lets each client in after its "i_am_signal_handler"
 * reply, keeps rooms in memory and relays each room's offers, answers and ICE candidates between
 * its members. It mixes no media. It is not the real server.
 */
package mixer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests are "/room/create", "/room/delete", "/room/user/join", "/room/user/leave" and
 * "/room/user/offer", "/answer", "/iceCandidate", "/signalStable"; replies and relayed messages
 * carry the same path under "/mixer".
 */
public class MixerServer {
    private static final int CHUNK_SIZE = 1500;
    private static final int HEADER_SIZE = 6;

    private final ServerSocket serverSocket;
    private final Map<String, List<Client>> rooms = new HashMap<>();
    private long transaction = 0;

    /** Port 0 takes a free one. */
    public MixerServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public MixerServer start() {
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Client client = new Client(serverSocket.accept());
                    client.setDaemon(true);
                    client.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "mixer-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    /** host:port as MixerActivity's "server" extra takes it. */
    public String address() {
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    /** The user ids now in roomId, in joining order. */
    public synchronized List<String> members(String roomId) {
        List<String> users = new ArrayList<>();
        if (rooms.containsKey(roomId)) for (Client client : rooms.get(roomId)) users.add(client.userId);
        return users;
    }

    private synchronized void onRequest(Client client, JSONObject request) throws JSONException {
        String api = request.optString("api");
        JSONObject data = request.optJSONObject("data");
        if (data == null) data = new JSONObject();
        String roomId = data.optString("roomId");
        List<Client> members = rooms.get(roomId);

        switch (api) {
            case "/room/create":
                boolean created = members == null;
                if (created) rooms.put(roomId, new ArrayList<>());
                client.send(reply(api, created, created ? "" : "room already exists"));
                break;
            case "/room/delete":
                rooms.remove(roomId);
                break;
            case "/room/user/join":
                if (members == null) {
                    client.send(reply(api, false, "no such room"));
                } else {
                    client.userId = data.optString("userId");
                    client.roomId = roomId;
                    members.add(client);
                    client.send(reply(api, true, ""));
                }
                break;
            case "/room/user/leave":
                if (members != null) members.remove(client);
                break;
            case "/room/user/offer":
            case "/room/user/answer":
            case "/room/user/iceCandidate":
            case "/room/user/signalStable":
                if (members == null || !members.contains(client)) break;
                data.put("userId", client.userId);
                JSONObject relayed = new JSONObject().put("api", "/mixer" + api).put("data", data);
                for (Client other : members) {
                    if (other != client) other.send(relayed);
                }
                break;
            default:
                System.err.println("mixer: unknown request " + api);
        }
    }

    private static JSONObject reply(String api, boolean success, String failReason) throws JSONException {
        return new JSONObject().put("api", "/mixer" + api)
                .put("data", new JSONObject().put("success", success).put("failReason", failReason));
    }

    private synchronized void onClosed(Client client) {
        List<Client> members = rooms.get(client.roomId);
        if (members != null) members.remove(client);
    }

    /**
     * One connection: asks who it is, grants it, then reads its requests.
     */
    private class Client extends Thread {
        private final Socket socket;
        private final OutputStream out;
        String userId;
        String roomId;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        @Override
        public void run() {
            try (Socket s = socket) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                long asked;
                synchronized (MixerServer.this) {
                    asked = ++transaction;
                }
                sendText(asked + " who_are_you");
                if (!readMessage(in, false).equals(asked + " i_am_signal_handler")) return;
                sendText(asked + " granted");

                while (true) {
                    String message = readMessage(in, true);
                    if (message.isEmpty()) continue; // keep-alive
                    try {
                        onRequest(this, new JSONObject(message));
                    } catch (JSONException e) {
                        System.err.println("mixer: bad request: " + e.getMessage());
                    }
                }
            } catch (IOException e) {
                // connection closed
            } finally {
                onClosed(this);
            }
        }

        /**
         * Reads frames up to the final one and joins their payloads; with a service code, the
         * first two bytes of the first frame are that code and are left out.
         */
        private String readMessage(DataInputStream in, boolean withServiceCode) throws IOException {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            boolean first = true;
            while (true) {
                int previous = 0, current;
                while ((current = in.readUnsignedByte()) != '@' || previous != '@') previous = current;
                int flags = in.readUnsignedShort();
                int size = in.readUnsignedShort();
                byte[] payload = new byte[Math.max(0, size - HEADER_SIZE)];
                in.readFully(payload);
                int skip = (first && withServiceCode) ? Math.min(2, payload.length) : 0;
                message.write(payload, skip, payload.length - skip);
                first = false;
                if (flags == 0x0080) return message.toString(StandardCharsets.UTF_8.name());
            }
        }

        void send(JSONObject message) {
            try {
                sendText(message.toString());
            } catch (IOException e) {
                // the client is gone; its reader ends the connection
            }
        }

        /**
         * Writes text and a closing NUL byte in frames of at most CHUNK_SIZE, without a service
         * code, as the client reads them.
         */
        synchronized void sendText(String text) throws IOException {
            byte[] bytes = (text + "\0").getBytes(StandardCharsets.UTF_8);
            int offset = 0;
            do {
                int payloadSize = Math.min(bytes.length - offset, CHUNK_SIZE - HEADER_SIZE);
                boolean last = offset + payloadSize >= bytes.length;
                int size = payloadSize + HEADER_SIZE;
                byte[] frame = new byte[size];
                frame[0] = '@';
                frame[1] = '@';
                frame[3] = (byte) (last ? 0x80 : 0);
                frame[4] = (byte) (size >> 8);
                frame[5] = (byte) size;
                System.arraycopy(bytes, offset, frame, HEADER_SIZE, payloadSize);
                out.write(frame);
                offset += payloadSize;
            } while (offset < bytes.length);
            out.flush();
        }
    }

    /** Runs the server alone: MixerServer <port>. */
    public static void main(String[] args) throws Exception {
        MixerServer server = new MixerServer(Integer.parseInt(args[0])).start();
        System.out.println("mixer stand-in on " + server.address());
        Thread.currentThread().join();
    }
}
