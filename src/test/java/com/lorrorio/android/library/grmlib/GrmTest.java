package com.lorrorio.android.library.grmlib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorio.android.library.grmlib.activity.RenvatecActivity;
import com.lorrorio.android.library.grmlib.grmutils.GrmSignalWrapper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import signal.SignalServer;

import static com.renvatec.helloeap.AppTest.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the video-counselling tests: the signalling stand-in runs on a free loopback port, the
 * library's "serviceserver" setting points at it, the device has a front camera, and the
 * counsellor is a second client of the stand-in driven by the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GrmTest {
    /** The address the app's screens pass; the setting sends the session to the stand-in. */
    protected static final String SERVICE_SERVER = "facetalk.counseling-service.example:8443";
    protected static final String ROOM = "room-1";
    protected static final String ANSWER_OR_OFFER_SDP = "v=0\r\no=- 7 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
            + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:audio\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:video\r\n";

    protected SignalServer server;
    protected Context context;
    /** The counselling room the test entered. */
    protected RenvatecActivity room;
    /** The client's offer as the counsellor received it, after a session the client offered. */
    protected JSONObject offer;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startSignalServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new SignalServer(0).start();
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

    /** The extras CounselorDetailActivity passes on a first entry after joinRoom. */
    protected Intent roomIntent(String otp) {
        return new Intent(context, RenvatecActivity.class)
                .putExtra("serviceserver", SERVICE_SERVER)
                .putExtra("videowidth", 640)
                .putExtra("videoheight", 480)
                .putExtra("bitrate", 768)
                .putExtra("otp", otp)
                .putExtra("waittime", 0)
                .putExtra("expiration", 1800)
                .putExtra("expirationstarttype", "connected");
    }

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
        Intent intent = roomIntent(server.issueOtp(ROOM, "client01", "내담자")).putExtra("extra", extraSeconds);
        Peer counselor;
        String client;
        if (clientOffers) {
            enter(intent);
            waitUntil(() -> server.roomUsers(ROOM).contains("client01"));
            counselor = new Peer(server.issueOtp(ROOM, "counselor01", "김상담"));
            offer = counselor.await("room_call_offer");
            client = offer.optJSONObject("user").optString("userId");
            counselor.send("/room/call/answer", counselor.sdp(client, "answer"));
        } else {
            counselor = new Peer(server.issueOtp(ROOM, "counselor01", "김상담"));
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
