/*
 * Robolectric tests of the counselling room activity, built on GrmTest's signalling server and
 * counsellor Peer. Most tests call connectSession to bring the member and the counsellor into one
 * call. They then click the room's views or send requests from the counsellor, and wait for the
 * messages the counsellor receives or the text the room shows. The result code the room finishes
 * with tells how the session ended: 1001 after expiry, 1002 through the exit dialog, 1003 when the
 * counsellor leaves, 1005 after a failed connection and 1006 on denied permissions. One test
 * drives GrmPeerConnection directly through a proxy listener.
 */
package com.lorrorio.android.library.grmlib.activity;

import android.Manifest;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorio.android.library.grmlib.GrmTest;
import com.lorrorio.android.library.grmlib.R;
import com.lorrorio.android.library.grmlib.device.WebRTCRender;
import com.lorrorio.android.library.grmlib.grmutils.GrmPeerConnection;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import backend.Sessions;

import static com.renvatec.helloeap.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RenvatecActivityTest extends GrmTest {

    @Test
    public void sessionConnectsThroughTheSignalServerAndShowsBothVideos() throws Exception {
        // The client offers here, so the offer field is filled; an extra of 0 is an on-time entry.
        Peer counselor = connectSession(true, 0);

        // The client's offer carries its media with the bit rates GrmLib sets.
        String sdp = offer.getJSONObject("data").getJSONObject("sdp").getString("sdp");
        // Each b=AS line must follow its own a=mid line directly, so the audio and video rates
        // cannot be swapped.
        assertTrue(sdp.contains("a=mid:audio\r\nb=AS:40\r\n"));
        assertTrue(sdp.contains("a=mid:video\r\nb=AS:768\r\n"));
        // await removes the message it returns, so each event is taken once, after the answer sent
        // in connectSession.
        counselor.await("room_call_iceCandidate");
        counselor.await("room_call_signalStable");

        assertNotNull(find((ViewGroup) room.findViewById(R.id.relativeLayoutLocalView), WebRTCRender.class));
        assertNotNull(find((ViewGroup) room.findViewById(R.id.relativeLayoutRemoteView), WebRTCRender.class));
        TextView counselorName = room.findViewById(R.id.textViewCounselor);
        assertEquals("김상담", counselorName.getText().toString());
        TextView time = room.findViewById(R.id.textViewTimeCounselingTime);
        // With the full 1800-second session, any remaining time from 29:59 down to 29:50 passes,
        // which covers the first ten seconds after connecting.
        waitUntil(() -> time.getText().toString().startsWith(room.getString(R.string.remained_time) + " 29:5"));
    }

    @Test
    public void controlPanelSendsDeviceStatusAndShowsCamerasThatAreOff() throws Exception {
        // The counsellor offers first, so only the connected call is needed, not the client's
        // offer.
        Peer counselor = connectSession(false, 0);

        // Each click switches off one device and sends one status message; they are awaited in
        // order, so each assertion reads the message for its own click.
        room.findViewById(R.id.imageViewMic).performClick();
        assertEquals("off", counselor.await("room_changeDeviceStatus").getJSONObject("data").getJSONObject("roomUser").getString("micStatus"));
        room.findViewById(R.id.imageViewSpeaker).performClick();
        assertEquals("off", counselor.await("room_changeDeviceStatus").getJSONObject("data").getJSONObject("roomUser").getString("speakerStatus"));
        room.findViewById(R.id.imageViewCam).performClick();
        assertEquals("off", counselor.await("room_changeDeviceStatus").getJSONObject("data").getJSONObject("roomUser").getString("cameraStatus"));
        // With the member's camera off, the logo appears in the call view.
        assertNotNull(room.findViewById(R.id.relativeLayoutCallView).findViewById(R.id.imageViewRenvatecLogo));

        // The counsellor's camera going off puts the logo over the remote video.
        counselor.send("/room/changeDeviceStatus", new JSONObject().put("deviceType", "camera").put("deviceStatus", "off"));
        waitUntil(() -> room.findViewById(R.id.relativeLayoutRemoteView).findViewById(R.id.imageViewRenvatecLogo) != null);
    }

    @Test
    public void exitDialogLeavesTheRoom() {
        Peer counselor = connectSession(false, 0);

        room.findViewById(R.id.imageViewExit).performClick();
        room.findViewById(R.id.buttonCancel).performClick();
        assertFalse(shows(R.string.grm_exit_message));

        room.onBackPressed();
        assertTrue(shows(R.string.grm_exit_message));
        room.findViewById(R.id.buttonExit).performClick();
        assertTrue(room.isFinishing());
        assertEquals(1002, shadowOf(room).getResultCode());
        counselor.await("room_leave");
    }

    @Test
    public void warnsAtFiveThreeAndOneMinuteThirtyAndTenSecondsThenEndsTheSession() {
        // 12 seconds of the session are left when the call connects.
        connectSession(false, -1788);

        // The first warning shows the popup; every later text it takes is kept as it is set.
        waitUntil(() -> room.findViewById(R.id.textViewMessage) != null);
        // Read only once the first warning exists; its text is taken directly because the watcher
        // is added after it was set.
        TextView popup = room.findViewById(R.id.textViewMessage);
        // Copied into an ArrayList because List.of is immutable and the watcher appends to it.
        List<String> warnings = new ArrayList<>(List.of(popup.getText().toString()));
        popup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                warnings.add(s.toString());
            }
        });
        // A 30-second limit, since the 12 seconds left pass in real time before the expired
        // message shows.
        waitUntil(() -> shows(R.string.grm_expired_message), 30_000);

        String minute = room.getString(R.string.expired_remained_minute);
        String second = room.getString(R.string.expired_remained_second);
        // The thresholds the session has already passed are still shown in turn before the seconds
        // countdown; only the first six texts are compared because the countdown goes on.
        assertEquals(List.of("5" + minute, "3" + minute, "1" + minute, "30" + second, "10" + second, "9" + second),
                warnings.subList(0, 6));
        room.findViewById(R.id.buttonExit).performClick();
        // 1001 is the code for leaving after the session expired.
        assertEquals(1001, shadowOf(room).getResultCode());
    }

    @Test
    public void finalCountdownRunsOnThePopupWhileTheRoomIsStillConnecting() {
        // A re-entry with 11 seconds of the session left, counted from its creation; no counsellor
        // comes, so the connecting overlay stays under the expiration popup.
        enter(roomIntent().putExtra("expiration", 11).putExtra("expirationstarttype", "created"));

        // The last child of main is the topmost overlay; the wait ends once that top child is no
        // longer the connecting view.
        ViewGroup main = room.findViewById(R.id.relativeLayoutMain);
        waitUntil(() -> main.getChildAt(main.getChildCount() - 1).findViewById(R.id.linearViewConnect) == null);
        TextView popup = main.getChildAt(main.getChildCount() - 1).findViewById(R.id.textViewMessage);
        String second = room.getString(R.string.expired_remained_second);
        // One digit from 1 to 9 followed by the literal seconds text; Pattern.quote keeps that
        // text from being read as a regex.
        waitUntil(() -> popup.getText().toString().matches("[1-9]" + Pattern.quote(second)));
    }

    @Test
    public void offerAndAnswerMadeBackToBackAreEachReportedAsWhatTheyAre() {
        List<String> reported = Collections.synchronizedList(new ArrayList<>());
        // The proxy records only the onSdp callbacks, as the method name plus its first argument,
        // the peer id; every other callback returns null.
        GrmPeerConnection peers = new GrmPeerConnection(context, null, 640, 480, 512, (GrmPeerConnection.IGrmLibListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{GrmPeerConnection.IGrmLibListener.class}, (proxy, method, args) -> {
                    if (method.getName().startsWith("onSdp")) reported.add(method.getName() + " " + args[0]);
                    return null;
                }));
        peers.start(new ArrayList<>(), false);

        // One peer is called and another one's offer comes in before the call's offer is made.
        peers.createOffer("a", null, false);
        peers.setReceiveOffer("b", ANSWER_OR_OFFER_SDP, null, false);
        // The list is synchronized because waitUntil reads it while the listener adds to it.
        waitUntil(() -> reported.size() == 2);
        // containsAll ignores the order the two reports arrive in; the list itself is the failure
        // message.
        assertTrue(reported.toString(), reported.containsAll(List.of("onSdpOffer a", "onSdpAnswer b")));
        // Releases the connection so it does not outlive the test.
        peers.setDestroy();
    }

    @Test
    public void refusedOtpShowsTheDisconnectedDialog() {
        // The server never issued this OTP, so the join is refused.
        enter(roomIntent().putExtra("otp", "never-issued"));

        waitUntil(() -> shows(R.string.grm_disconnected_message));
        // Nothing can go on after a failed connection: Exit leaves with the reconnect code.
        room.findViewById(R.id.buttonExit).performClick();
        assertEquals(1005, shadowOf(room).getResultCode());
    }

    @Test
    public void lostSignalConnectionShowsTheDisconnectedDialog() throws Exception {
        connectSession(true, 0);

        // Closes the member's socket from the server side, with no leave message.
        server.dropConnection(MEMBER);
        waitUntil(() -> shows(R.string.grm_disconnected_message));
    }

    @Test
    public void counselorLeavingEndsTheSession() throws Exception {
        Peer counselor = connectSession(true, 0);

        // send fills in roomId, so an empty object is enough.
        counselor.send("/room/leave", new JSONObject());
        waitUntil(() -> shows(R.string.grm_expired_message));
        room.findViewById(R.id.buttonExit).performClick();
        assertTrue(room.isFinishing());
        assertEquals(1003, shadowOf(room).getResultCode());

        // The detail screen that opened the room reports the end, and the backend closes the session.
        shadowOf(detail).receiveResult(entry, 1003, null);
        Sessions.Session session = Sessions.of(backend).ofUser(1).get(0);
        // Polled, because the backend marks the session finished only after the detail screen
        // reports it.
        waitUntil(session::finished);
    }

    @Test
    public void deniedPermissionsShowTheDenyViewAndEndTheSession() {
        // Takes back the grants made in startSignalServer for this test.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // start rather than enter, since the permission request must be answered before the OK
        // button is clicked.
        room = start(RenvatecActivity.class, roomIntent());
        ShadowActivity shadow = shadowOf(room);

        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // -1 denies each of the three permissions; the first denial leads to an OK that asks
        // again.
        room.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1, -1});
        room.findViewById(R.id.buttonOK).performClick();
        request = shadow.getLastRequestedPermission();
        room.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1, -1});

        // Only the second denial shows the deny message.
        assertTrue(shows(R.string.grm_deny_permission_message));
        room.findViewById(R.id.buttonOK).performClick();
        assertTrue(room.isFinishing());
        assertEquals(1006, shadow.getResultCode());
    }
}
