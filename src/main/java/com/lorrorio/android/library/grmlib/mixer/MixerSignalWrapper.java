/*
 * Builds the JSON request strings for the mixer server: a "req" envelope with an "api" path and a
 * "data" object that holds roomId and, in most builders, userId. Results are plain
 * JSONObject.toString() output, with no slash unescaping as in GrmSignalWrapper. Each builder
 * prints a JSONException and returns null. MixerSignal uses createRoom and joinUser on connect and
 * leaveUser on stop; the SDP, ICE and stable builders produce the outgoing form of the offers and
 * candidates that MixerSignal parses.
 */
package com.lorrorio.android.library.grmlib.mixer;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;

public class MixerSignalWrapper {

    /**
     * Every room is created with fixed settings: the mic unmuted, roomType "auto", and roomParam
     * sent as the string "100". videoParams sets VGA at 15 fps with bandWidth 512 for standard
     * clients, and "VGAM" at 10 fps with bandWidth 256 for mobile clients, all as numbers except
     * the resolution names.
     */
    public static String createRoom(String roomId) {
        try {
            JSONObject root = new JSONObject();
            root.put("type", "req");
            root.put("api", "/room/create");

            JSONObject rootData = new JSONObject();
            rootData.put("roomId", roomId);
            rootData.put("muteMic", false);
            rootData.put("roomType", "auto");
            rootData.put("roomParam", "100");

            JSONObject videoParams = new JSONObject();
            videoParams.put("resolution", "VGA");
            videoParams.put("frameRate", 15);
            videoParams.put("bandWidth", 512);
            videoParams.put("mobileResolution", "VGAM");
            videoParams.put("mobileFrameRate", 10);
            videoParams.put("mobileBandWidth", 256);

            rootData.put("videoParams", videoParams);

            root.put("data", rootData);

            return root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Carries only roomId.
     */
    public static String deleteRoom(String roomId) {
        try {
            JSONObject root = new JSONObject();
            root.put("type", "req");
            root.put("api", "/room/delete");

            JSONObject rootData = new JSONObject();
            rootData.put("roomId", roomId);

            root.put("data", rootData);

            return root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Always joins with deviceType "mobile" and positionIdx 0; the caller chooses only the room
     * and the user.
     */
    public static String joinUser(String roomId, String userId) {
        try {
            JSONObject root = new JSONObject();
            root.put("type", "req");
            root.put("api", "/room/user/join");

            JSONObject rootData = new JSONObject();
            rootData.put("roomId", roomId);
            rootData.put("userId", userId);
            rootData.put("deviceType", "mobile");
            rootData.put("positionIdx", 0);

            root.put("data", rootData);

            return root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * MixerSignal.stop sends this before it drops the socket.
     */
    public static String leaveUser(String roomId, String userId) {
        try {
            JSONObject root = new JSONObject();
            root.put("type", "req");
            root.put("api", "/room/user/leave");

            JSONObject rootData = new JSONObject();
            rootData.put("roomId", roomId);
            rootData.put("userId", userId);

            root.put("data", rootData);

            return root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Addressed by roomId and userId only, with no target user field. The SDP is nested as
     * {"sdp":...,"type":"offer"}, the same shape MixerSignal reads from incoming offers through
     * data.sdp.sdp.
     */
    public static String gotSdpOffer(String roomId, String userId, String sdp) {
        try {
            JSONObject root = new JSONObject();
            root.put("type", "req");
            root.put("api", "/room/user/offer");
            JSONObject rootData = new JSONObject();
            rootData.put("roomId", roomId);
            rootData.put("userId", userId);
            JSONObject sdpObj = new JSONObject();
            sdpObj.put("sdp", sdp);
            sdpObj.put("type", "offer");
            rootData.put("sdp", sdpObj);
            root.put("data", rootData);

            return root.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same shape as gotSdpOffer on the answer path, with the nested type "answer".
     */
    public static String gotSdpAnswer(String roomId, String userId, String sdp) {
        try {
            JSONObject root = new JSONObject();
            root.put("type", "req");
            root.put("api", "/room/user/answer");
            JSONObject rootData = new JSONObject();
            rootData.put("roomId", roomId);
            rootData.put("userId", userId);
            JSONObject sdpObj = new JSONObject();
            sdpObj.put("sdp", sdp);
            sdpObj.put("type", "answer");
            rootData.put("sdp", sdpObj);
            root.put("data", rootData);

            return root.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Uses the same keys that MixerSignal parses from incoming candidates (sdpMid, sdpMLineIndex
     * and candidate), with sdpMLineIndex written as an int.
     */
    public static String gotIceCandidate(String roomId, String userId, IceCandidate iceCandidate) {
        try {
            JSONObject root = new JSONObject();
            root.put("type", "req");
            root.put("api", "/room/user/iceCandidate");
            JSONObject rootData = new JSONObject();
            rootData.put("roomId", roomId);
            rootData.put("userId", userId);
            JSONObject iceCandidateObj = new JSONObject();
            iceCandidateObj.put("sdpMid", iceCandidate.sdpMid);
            iceCandidateObj.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
            iceCandidateObj.put("candidate", iceCandidate.sdp);
            rootData.put("iceCandidate", iceCandidateObj);
            root.put("data", rootData);

            return root.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Carries only roomId and userId; the api path alone marks the signaling as stable for that
     * user.
     */
    public static String signalStabled(String roomId, String userId) {
        try {
            JSONObject root = new JSONObject();
            root.put("type", "req");
            root.put("api", "/room/user/signalStable");
            JSONObject rootData = new JSONObject();
            rootData.put("roomId", roomId);
            rootData.put("userId", userId);
            root.put("data", rootData);

            return root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
