/*
 * Runs MixerActivity against an in-process MixerServer on a free port and checks how it joins,
 * signals and leaves a mixer room. The main test opens a raw MixerSocket as a second member. That
 * member joins, offers SDP and waits for the activity's answer and ICE candidate, then checks the
 * video views and call timer before exiting through the UI. The other tests check that destroying
 * the activity removes its member, and that the socket's reader thread ends when the server closes
 * the connection.
 */
package com.lorrorio.android.library.grmlib.mixer;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorio.android.library.grmlib.GrmTest;
import com.lorrorio.android.library.grmlib.R;
import com.lorrorio.android.library.grmlib.activity.MixerActivity;
import com.lorrorio.android.library.grmlib.device.WebRTCRender;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.webrtc.IceCandidate;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mixer.MixerServer;

import static com.renvatec.helloeap.AppTest.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The example that starts the mixer room: MixerActivity with the extras it reads, against the
 * mixer stand-in, and a counsellor who is a second member of that room and offers the call.
 */
public class MixerActivityExampleTest extends GrmTest {

    @Test
    public void mixerRoomAnswersTheOtherMembersOffer() throws Exception {
        MixerServer mixer = new MixerServer(0).start();
        // The address has the form "host:port". Its two parts feed MixerSocket, which takes them
        // separately.
        String[] hostPort = mixer.address().split(":");
        MixerActivity activity = start(MixerActivity.class, new Intent(context, MixerActivity.class)
                .putExtra("server", mixer.address())
                .putExtra("room", "mixer-1")
                .putExtra("user", "client01")
                .putExtra("videowidth", 640)
                .putExtra("videoheight", 480)
                .putExtra("bitrate", 512)
                .putExtra("iceservers", "[]"));
        // The counselor must join only after the activity is a member, so that the activity sees
        // the join and answers the offer.
        waitUntil(() -> mixer.members("mixer-1").contains("client01"));

        // parseMessage runs on the socket's own thread, so the list is synchronized, and api()
        // locks it while iterating.
        List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
        // A one-element array lets the listener, built before the socket exists, reach the socket
        // once it is assigned.
        MixerSocket[] counselor = new MixerSocket[1];
        counselor[0] = new MixerSocket(hostPort[0], Integer.parseInt(hostPort[1]), "mixer-1", "counselor01", new MixerSocket.GrmSocketListener() {
            @Override
            public void onConnected() {
                counselor[0].sendData(MixerSignalWrapper.joinUser("mixer-1", "counselor01"));
            }

            @Override
            public void parseMessage(String message) {
                try {
                    received.add(new JSONObject(message));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        counselor[0].start();
        waitUntil(() -> api(received, "/mixer/room/user/join") != null);

        // The offer is sent only after the join has come back, so the activity already knows this
        // member when the offer arrives.
        counselor[0].sendData(MixerSignalWrapper.gotSdpOffer("mixer-1", "counselor01", ANSWER_OR_OFFER_SDP));
        waitUntil(() -> api(received, "/mixer/room/user/answer") != null);
        waitUntil(() -> api(received, "/mixer/room/user/iceCandidate") != null);
        counselor[0].sendData(MixerSignalWrapper.gotIceCandidate("mixer-1", "counselor01",
                new IceCandidate("audio", 0, "candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host")));

        assertNotNull(find((ViewGroup) activity.findViewById(R.id.relativeLayoutLocalView), WebRTCRender.class));
        assertNotNull(find((ViewGroup) activity.findViewById(R.id.relativeLayoutRemoteView), WebRTCRender.class));
        TextView time = activity.findViewById(R.id.textViewTimeCounselingTime);
        // The prefix " 00:" means the timer has started and is still under its first minute.
        waitUntil(() -> time.getText().toString().startsWith(activity.getString(R.string.counseling_time) + " 00:"));

        // Leaving takes two taps: the exit icon, then the exit button.
        activity.findViewById(R.id.imageViewExit).performClick();
        activity.findViewById(R.id.buttonExit).performClick();
        waitUntil(() -> !mixer.members("mixer-1").contains("client01"));
        assertTrue(activity.isFinishing());
        // Interrupting the counselor's thread and stopping the server keep them from outliving the
        // test.
        counselor[0].interrupt();
        mixer.stop();
    }

    @Test
    public void destroyingTheMixerRoomLeavesIt() throws Exception {
        MixerServer mixer = new MixerServer(0).start();
        // This controller uses no video size or bitrate extras, so the activity joins with
        // whatever it uses when they are absent.
        ActivityController<MixerActivity> controller = Robolectric.buildActivity(MixerActivity.class, new Intent(context, MixerActivity.class)
                .putExtra("server", mixer.address())
                .putExtra("room", "mixer-1")
                .putExtra("user", "client01")
                .putExtra("iceservers", "[]")).setup();
        waitUntil(() -> mixer.members("mixer-1").contains("client01"));

        // Taking the activity down through the lifecycle, with no tap, must still make it leave
        // the room.
        controller.pause().stop().destroy();
        waitUntil(() -> !mixer.members("mixer-1").contains("client01"));
        mixer.stop();
    }

    @Test
    public void socketThreadEndsWhenTheServerClosesTheConnection() throws Exception {
        // Port 0 picks a free port, and a backlog of 1 on loopback is enough for the single
        // connection.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // A null listener is enough here, because this test only watches whether the thread
            // ends.
            MixerSocket socket = new MixerSocket("127.0.0.1", listener.getLocalPort(), "mixer-1", "client01", null);
            socket.start();
            // Accepting and closing at once gives the reader an immediate end of stream.
            listener.accept().close();

            socket.join(5_000);
            // The thread's state is read before the interrupt, so the interrupt cannot make a live
            // thread pass. The interrupt only stops a thread that is still running.
            boolean running = socket.isAlive();
            socket.interrupt();
            assertFalse("the reader thread still runs after the end of the stream", running);
        }
    }

    /**
     * Returns the first message whose "api" field equals the path, or null. optString gives "" for
     * a message without that field, so such a message never matches a non-empty path.
     */
    private static JSONObject api(List<JSONObject> messages, String api) {
        synchronized (messages) {
            for (JSONObject message : messages) {
                if (api.equals(message.optString("api"))) return message;
            }
        }
        return null;
    }
}
