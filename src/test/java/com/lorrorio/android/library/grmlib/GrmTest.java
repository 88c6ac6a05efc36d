package com.lorrorio.android.library.grmlib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorio.android.library.grmlib.activity.RenvatecActivity;
import com.lorrorio.android.library.grmlib.grmutils.GrmSignalWrapper;
import com.renvatec.helloeap.ui.activity.counselor.CounselorDetailActivity;
import com.renvatec.helloeap.ui.activity.counselor.CounselorTestBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import backend.Sessions;
import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import signal.SignalServer;

import static com.renvatec.helloeap.AppTest.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the video-counselling tests: the signalling stand-in runs on a free loopback port beside
 * the backend stand-in, the library's "serviceserver" setting points at it, the device has a front
 * camera, and the counsellor is a second client of the stand-in driven by the test. The member
 * enters the room as the app opens it: hong asks 김하늘 for counselling now, and the room takes
 * the OTP that the backend answered.
 */
public abstract class GrmTest extends CounselorTestBase {
    protected static final String ANSWER_OR_OFFER_SDP = "v=0\r\no=- 7 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
            + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:audio\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:video\r\n";
    /** The member's name in the signalling stand-in's rooms. */
    protected static final String MEMBER = "hong@example.com";

    protected SignalServer server;
    /** The counselling room the test entered. */
    protected RenvatecActivity room;
    /** The detail screen that opened the room, the intent it started it with, and the room's id. */
    protected CounselorDetailActivity detail;
    protected Intent entry;
    protected String roomId;
    /** The client's offer as the counsellor received it, after a session the client offered. */
    protected JSONObject offer;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startSignalServer() throws Exception {
        server = new SignalServer(0).start();
        backend.useSignal(server);
        WebSocketConnection.trustCertificate(server.certificate());
        context.getSharedPreferences("grmlib", 0).edit().putString("serviceserver", server.address()).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    @After
    public void stopSignalServer() throws Exception {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        WebSocketConnection.trustCertificate(null);
    }

    /** The room that the detail screen opens for counselling now, after the mind check. */
    protected Intent roomIntent() {
        detail = openDetail(0);
        entry = enterNow(detail);
        roomId = Sessions.of(backend).ofUser(1).get(0).roomId;
        return entry;
    }

    @Override
    protected <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Enters the room and confirms the video session on the selection screen. */
    protected RenvatecActivity enter(Intent intent) {
        room = start(RenvatecActivity.class, intent);
        room.findViewById(R.id.buttonOK).performClick();
        return room;
    }

    /**
     * Brings the client and the counsellor into one call and returns once it is connected. With
     * clientOffers the client waits in the room and the counsellor comes in after, so the client
     * makes the offer (kept in offer); otherwise the counsellor is there first and offers.
     * extraSeconds is the room's "extra" time, negative for a late entry.
     */
    protected Peer connectSession(boolean clientOffers, int extraSeconds) {
        Intent intent = roomIntent().putExtra("extra", extraSeconds);
        Peer counselor;
        String client;
        if (clientOffers) {
            enter(intent);
            waitUntil(() -> server.roomUsers(roomId).contains(MEMBER));
            counselor = new Peer(server.issueOtp(roomId, "counselor01", "김상담"));
            offer = counselor.await("room_call_offer");
            client = offer.optJSONObject("user").optString("userId");
            counselor.send("/room/call/answer", counselor.sdp(client, "answer"));
        } else {
            counselor = new Peer(server.issueOtp(roomId, "counselor01", "김상담"));
            counselor.await("room_join");
            enter(intent);
            client = counselor.await("room_join").optJSONObject("data").optJSONObject("roomUser").optString("userId");
            counselor.send("/room/call/offer", counselor.sdp(client, "offer"));
            counselor.await("room_call_answer");
        }
        counselor.send("/room/call/iceCandidate", counselor.candidate(client));
        waitUntil(() -> room.findViewById(R.id.linearViewConnect) == null);
        return counselor;
    }

    /** Whether the room shows a text view with this string. */
    protected boolean shows(int stringId) {
        return find(room.getWindow().getDecorView(), room.getString(stringId)) != null;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view under parent that is of type, or null. */
    protected static <T extends View> T find(ViewGroup parent, Class<T> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The counsellor's side of a session: joins the room with its OTP and keeps what the
     * stand-in sends it.
     */
    protected class Peer implements WebSocket.WebSocketConnectionObserver {
        private final WebSocketConnection socket = new WebSocketConnection();
        private final String otp;
        private final List<JSONObject> received = new ArrayList<>();
        private String roomId;

        public Peer(String otp) {
            this.otp = otp;
            try {
                socket.connect(new URI("wss://" + server.address() + "/ws/apiLib"), this);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            await("/apiLib/room/otpJoin");
        }

        /** Waits for the first message of this event type or response api not yet taken. */
        public JSONObject await(String typeOrApi) {
            JSONObject[] found = new JSONObject[1];
            waitUntil(() -> {
                for (JSONObject message : received) {
                    if (typeOrApi.equals(message.optString("type")) || typeOrApi.equals(message.optString("api"))) {
                        received.remove(message);
                        found[0] = message;
                        return true;
                    }
                }
                return false;
            });
            return found[0];
        }

        public void send(String api, JSONObject data) {
            try {
                data.put("roomId", roomId);
                socket.sendTextMessage(new JSONObject().put("type", "req").put("api", api).put("data", data).toString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        public JSONObject sdp(String toUserId, String type) {
            try {
                return new JSONObject().put("toUserId", toUserId)
                        .put("sdp", new JSONObject().put("type", type).put("sdp", ANSWER_OR_OFFER_SDP));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        public JSONObject candidate(String toUserId) {
            try {
                return new JSONObject().put("toUserId", toUserId).put("iceCandidate", new JSONObject()
                        .put("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host")
                        .put("sdpMid", "audio").put("sdpMLineIndex", 0));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void onOpen() {
            socket.sendTextMessage(GrmSignalWrapper.otpJoin(otp, "wifi", true, true, true));
        }

        @Override
        public void onClose(WebSocketCloseNotification code, String reason) {
        }

        @Override
        public void onTextMessage(String payload) {
            try {
                JSONObject message = new JSONObject(payload);
                if ("/apiLib/room/otpJoin".equals(message.optString("api"))) {
                    roomId = message.getJSONObject("data").getJSONObject("room").getString("roomId");
                }
                received.add(message);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void onRawTextMessage(byte[] payload) {
        }

        @Override
        public void onBinaryMessage(byte[] payload) {
        }
    }
}
