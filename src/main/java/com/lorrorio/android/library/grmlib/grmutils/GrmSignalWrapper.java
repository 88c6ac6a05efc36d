/*
 * Builds the JSON signaling messages this library sends, each returned as a string. Server
 * requests carry "type":"req", an "api" path and a "data" object seeded with roomId, through
 * _defaultOJSONRoot and _defaultOJSONData, and each builder then adds its own fields. Webview
 * messages instead put the action name in "type" and have no "api". Every output passes through
 * _jsonToSignal, and every public builder returns null after printing a JSONException, so callers
 * must handle null. All methods are static and share no state.
 */
package com.lorrorio.android.library.grmlib.grmutils;

import android.os.Build;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;

public class GrmSignalWrapper {
    /**
     * changeRoomMode maps these constants to the wire strings "call", "docshare" and "mediashare".
     */
    public enum RoomMode {
        RoomModeCall,
        RoomModeDocShare,
        RoomModeMediaShare
    }

    /**
     * Every builder in this class serializes through this method, so for example an escaped
     * "\/room\/leave" goes out as "/room/leave"; any "\/" inside string values such as SDP text is
     * rewritten the same way.
     */
    private static String _jsonToSignal(JSONObject jsonObject) {
        // JSONObject escapes '/' as "\/"; undo that
        return jsonObject.toString().replace("\\/", "/");
    }

    /**
     * Builds the join-by-OTP request by hand rather than with the default helpers, because it has
     * no roomId and adds a reqId; the three booleans become "on" or "off", and the device model
     * comes from the running device.
     */
    public static String otpJoin(String otp, String networkType, boolean isCameraOn, boolean isMicOn, boolean isSpeakerOn) {
        try {
            JSONObject root = new JSONObject();
            root.put("type", "req");
            root.put("api", "/apiLib/room/otpJoin");
            // A new random UUID is generated on every call, so each join request carries its own
            // reqId.
            root.put("reqId", UUID.randomUUID());

            JSONObject rootData = new JSONObject();
            rootData.put("otp", otp);
            rootData.put("networkType", networkType);
            // The two entries here are fixed and are sent on every join.
            JSONArray reqInfoList = new JSONArray();
            reqInfoList.put("roomUser");
            reqInfoList.put("roomDoc");
            rootData.put("reqInfoList", reqInfoList);
            rootData.put("camera", isCameraOn ? "on" : "off");
            rootData.put("mic", isMicOn ? "on" : "off");
            rootData.put("speaker", isSpeakerOn ? "on" : "off");
            rootData.put("deviceType", "Smartphone - Mobile App");
            rootData.put("deviceInfo", "GrmLib-Android (1.0.0.0)");
            rootData.put("deviceModel", Build.MODEL);

            root.put("data", rootData);

            return _jsonToSignal(root);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the common request envelope with no "data" and no reqId; callers attach "data"
     * themselves, and the result is null only if a put fails.
     */
    private static JSONObject _defaultOJSONRoot(String api) {
        try {
            JSONObject root = new JSONObject();
            root.put("type", "req");
            root.put("api", api);

            return root;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Starts the "data" object with only roomId; each builder adds its call-specific fields to it.
     */
    private static JSONObject _defaultOJSONData(String roomId) {
        try {
            JSONObject rootData = new JSONObject();
            rootData.put("roomId", roomId);

            return rootData;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends only the envelope and roomId, with no user field.
     */
    public static String leaveUser(String roomId) {
        JSONObject root = _defaultOJSONRoot("/room/leave");
        JSONObject rootData = _defaultOJSONData(roomId);

        try {
            root.put("data", rootData);

            return _jsonToSignal(root);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Nests the SDP as {"type":"offer","sdp":...} under "sdp", and sends sessionId under the key
     * "videoStreamId".
     */
    public static String gotSdpOffer(String roomId, String toUserId, String sessionId, String sdp) {
        JSONObject root = _defaultOJSONRoot("/room/call/offer");
        JSONObject rootData = _defaultOJSONData(roomId);

        try {
            rootData.put("toUserId", toUserId);

            JSONObject sdpObj = new JSONObject();
            sdpObj.put("type", "offer");
            sdpObj.put("sdp", sdp);
            rootData.put("sdp", sdpObj);
            rootData.put("videoStreamId", sessionId);

            root.put("data", rootData);

            return _jsonToSignal(root);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same shape as gotSdpOffer, except that the api path and the nested type say "answer".
     */
    public static String gotSdpAnswer(String roomId, String toUserId, String sessionId, String sdp) {

        JSONObject root = _defaultOJSONRoot("/room/call/answer");
        JSONObject rootData = _defaultOJSONData(roomId);

        try {
            rootData.put("toUserId", toUserId);

            JSONObject sdpObj = new JSONObject();
            sdpObj.put("type", "answer");
            sdpObj.put("sdp", sdp);
            rootData.put("sdp", sdpObj);
            rootData.put("videoStreamId", sessionId);

            root.put("data", rootData);

            return _jsonToSignal(root);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Copies the candidate's sdp, sdpMid and sdpMLineIndex into "iceCandidate"; sdpMLineIndex goes
     * out as a JSON number, not a string.
     */
    public static String gotIceCandidate(String roomId, String toUserId, IceCandidate candidate) {
        JSONObject root = _defaultOJSONRoot("/room/call/iceCandidate");
        JSONObject rootData = _defaultOJSONData(roomId);

        try {
            rootData.put("toUserId", toUserId);
            JSONObject iceObj = new JSONObject();
            iceObj.put("candidate", candidate.sdp);
            iceObj.put("sdpMid", candidate.sdpMid);
            iceObj.put("sdpMLineIndex", candidate.sdpMLineIndex);
            rootData.put("iceCandidate", iceObj);

            root.put("data", rootData);

            return _jsonToSignal(root);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Carries only roomId and toUserId, so the message itself is the signal for that peer.
     */
    public static String signalStabled(String roomId, String toUserId) {
        JSONObject root = _defaultOJSONRoot("/room/call/signalStable");
        JSONObject rootData = _defaultOJSONData(roomId);

        try {
            rootData.put("toUserId", toUserId);
            root.put("data", rootData);

            return _jsonToSignal(root);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The state string is passed through unchanged, with no validation.
     */
    public static String iceConnectionChanged(String roomId, String toUserId, String state) {
        JSONObject root = _defaultOJSONRoot("/room/call/iceconnectionstatechange");
        JSONObject rootData = _defaultOJSONData(roomId);

        try {
            rootData.put("toUserId", toUserId);
            rootData.put("state", state);
            root.put("data", rootData);

            return _jsonToSignal(root);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Maps the enum to its wire string before building the request; a null roomMode throws
     * NullPointerException at the switch, before any JSON is built.
     */
    public static String changeRoomMode(RoomMode roomMode, String roomId) {
        String modeString = "";
        switch (roomMode) {
            case RoomModeCall:
                modeString = "call";
                break;
            case RoomModeDocShare:
                modeString = "docshare";
                break;
            case RoomModeMediaShare:
                modeString = "mediashare";
                break;
        }
        JSONObject root = _defaultOJSONRoot("/room/changeRoomMode");
        JSONObject rootData = _defaultOJSONData(roomId);

        try {
            rootData.put("roomMode", modeString);
            root.put("data", rootData);

            return _jsonToSignal(root);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getOtp(String roomId) {
        JSONObject root = _defaultOJSONRoot("/room/getOtp");
        JSONObject rootData = _defaultOJSONData(roomId);

        try {
            root.put("data", rootData);

            return _jsonToSignal(root);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a message for the webview rather than the server, with "set_otp" as its type and the
     * OTP under "data".
     */
    public static String setOtpToWebview(String otp) {
        try {
            JSONObject root = new JSONObject();
            root.put("type", "set_otp");

            JSONObject rootData = new JSONObject();
            rootData.put("otp", otp);

            root.put("data", rootData);

            return _jsonToSignal(root);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * pageDraw goes in under "roomDocPageDrawList", pageSeq goes in as a number, and "roomDocPage"
     * is always sent as an empty object.
     */
    public static String setPageToWebview(String roomId, String docId, int pageSeq, JSONObject pageDraw) {
        try {
            JSONObject root = new JSONObject();
            root.put("type", "room_doc_setPage");

            JSONObject rootData = new JSONObject();
            rootData.put("roomDocPageDrawList", pageDraw);
            JSONObject roomDocPage = new JSONObject();
            rootData.put("roomId", roomId);
            rootData.put("docId", docId);
            rootData.put("docPageSeq", pageSeq);
            rootData.put("roomDocPage", roomDocPage);

            root.put("data", rootData);

            return _jsonToSignal(root);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Embeds roomDocInfo as a nested JSON object, not as a string.
     */
    public static String setRoomDocInfoToWebview(String roomId, JSONObject roomDocInfo) {
        try {
            JSONObject root = new JSONObject();
            root.put("type", "set_roomDocInfo");

            JSONObject rootData = new JSONObject();
            rootData.put("roomId", roomId);
            rootData.put("roomDocInfo", roomDocInfo);

            root.put("data", rootData);

            return _jsonToSignal(root);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * deviceStatus is "on" or "off" from isDeviceOn; deviceType is sent exactly as given.
     */
    public static String changeDeviceStatus(String roomId, String deviceType, boolean isDeviceOn) {
        JSONObject root = _defaultOJSONRoot("/room/changeDeviceStatus");
        JSONObject rootData = _defaultOJSONData(roomId);

        try {
            // roomId is already set by _defaultOJSONData, so this put stores the same value again.
            rootData.put("roomId", roomId);
            rootData.put("deviceType", deviceType);
            rootData.put("deviceStatus", isDeviceOn ? "on" : "off");

            root.put("data", rootData);

            return _jsonToSignal(root);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
