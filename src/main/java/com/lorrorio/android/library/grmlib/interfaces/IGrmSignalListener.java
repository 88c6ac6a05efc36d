/*
 * Callbacks through which a signaling client hands parsed server events to the media layer: the
 * connection result with ICE servers, SDP offers and answers, ICE candidates, stability, leave,
 * device status, room mode changes, the OTP, and document info, drawing and page data. MixerSignal
 * calls onConnectionResult, onReceiveOffer and onReceiveIceCandidate, and it passes null as the
 * ICE server list.
 */
package com.lorrorio.android.library.grmlib.interfaces;

import com.lorrorio.android.library.grmlib.grmutils.GrmSignalWrapper;

import java.util.List;

import org.json.JSONObject;
import org.webrtc.PeerConnection;

public interface IGrmSignalListener {
    public void onConnectionResult(boolean success, String failReason, List<PeerConnection.IceServer> allIceServers);
    public void onReceiveOffer(String toUserId, String sdp);
    public void onReceiveAnswer(String toUserId, String sdp);
    public void onReceiveIceCandidate(String userId, String sdpMid, int sdpMLineIndex, String sdp);
    public void onReceiveIceStabled(String userId);
    public void onRequestOffer(String toUserId);
    public void onLeave(String toUserId);
    public void onDeviceStatus(String toUserId, boolean isCameraOn, boolean isAudioOn, boolean isMicOn);
    public void onChangeRoomMode(GrmSignalWrapper.RoomMode roomMode);
    public void onReceiveOtp(String otp);
    public void onRoomDocInfo(JSONObject data);
    public void onRoomDocDraw(String data);
    public void onRoomDocSetPage(String data);
}
