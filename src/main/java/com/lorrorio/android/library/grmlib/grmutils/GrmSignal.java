/*
 * Runs a WebSocket signalling client for a WebRTC room. start opens a secure socket, and the inner
 * observer sends an OTP join request once the socket opens. The join response sets the own user
 * and room ids, fills the shared room-user list and builds STUN and TURN ICE server entries for
 * the listener. Event messages that arrive before that response are queued and replayed
 * afterwards. Later events keep the room-user list current and pass offers, answers, ICE
 * candidates, document actions and mode changes to the listener. sendData writes only while the
 * socket is connected, and stop can send a leave message before it disconnects.
 */
package com.lorrorio.android.library.grmlib.grmutils;

import android.net.ParseException;
import android.util.Log;

import com.lorrorio.android.library.grmlib.grmutils.GrmSignalWrapper.RoomMode;
import com.lorrorio.android.library.grmlib.interfaces.IGrmSignalListener;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

public class GrmSignal {
    private static final String TAG = "LORRORIO_SIGNAL";

    private String mServer;
    /**
     * mOtp and mNetwork are not used until onOpen, which puts them into the otpJoin request.
     */
    private String mOtp;
    private String mNetwork;

    /**
     * Null until start succeeds; start refuses to run while this is set, and stop clears it so a
     * new start is allowed.
     */
    private WebSocketConnection mWebSocketConnection;

    private GrmWebsocketObserver mGrmWebsocketObserver;
    private IGrmSignalListener mIGrmSignal;

    /**
     * Room members known to this client, one entry per userId, because each add path looks up the
     * id first and updates a match instead of adding. Observer callbacks change the list, and so
     * do eraseUser and eraseAllUser.
     */
    private ArrayList<RoomUser> mRoomUser = new ArrayList<RoomUser>();

    /**
     * Stays null until an otpJoin response carries a userSession. While it is null, incoming
     * events are queued rather than handled.
     */
    public String mUserId;
    /**
     * Taken from the join response and sent again by stop in the leave message.
     */
    public String mRoomId;
    /**
     * Overwritten by every call offer and answer, so it always holds the sender of the latest one.
     */
    public String mPeerNickName;

    /**
     * Last known state of one room member. The three status flags are true only when the server
     * sent exactly "on".
     */
    class RoomUser {
        public String mUserId;
        public boolean mCameraStatus;
        public boolean mMicStatus;
        public boolean mSpeakerStatus;
        public String mDeviceType;
        public String mDeviceInfo;
        public String mDeviceModel;

        public RoomUser(String userId, boolean cameraS, boolean micS, boolean speakerS, String deviceType, String deviceInfo, String deviceModel) {
            this.mUserId = userId;
            this.mCameraStatus = cameraS;
            this.mMicStatus = micS;
            this.mSpeakerStatus = speakerS;
            this.mDeviceType = deviceType;
            this.mDeviceInfo = deviceInfo;
            this.mDeviceModel = deviceModel;
        }

        /**
         * Only the on/off flags change; device type, info and model keep the values from when the
         * entry was created.
         */
        public void update(boolean cameraS, boolean micS, boolean speakerS) {
            this.mCameraStatus = cameraS;
            this.mMicStatus = micS;
            this.mSpeakerStatus = speakerS;
        }
    }

    /**
     * Only stores its arguments; no connection exists until start is called.
     */
    public GrmSignal(String server, String otp, String network, IGrmSignalListener iGrmSignal) {
        _printLog("Create GrmSignal. server:" + server + ", otp:" + otp + ", network:" + network);
        mServer = server;
        mIGrmSignal = iGrmSignal;
        mOtp = otp;
        mNetwork = network;
    }

    /**
     * Checks only the first entry with a matching id. For example, deviceInfo "Chrome 120" returns
     * true, and an unknown id returns false.
     */
    public boolean isChromeDevice(String userId) {
        for(RoomUser user : mRoomUser) {
            if(user.mUserId.compareTo(userId) == 0) {
                if(user.mDeviceInfo.startsWith("Chrome")) return true;
                break;
            }
        }
        return false;
    }

    /**
     * Removing inside the for-each loop works because the loop breaks right after the removal, so
     * the iterator is never advanced again.
     */
    public boolean eraseUser(String userId) {
        boolean ret = false;

        for(RoomUser user : mRoomUser) {
            if(user.mUserId.compareTo(userId) == 0) {
                if(user.mUserId.compareTo(userId) == 0) {
                    mRoomUser.remove(user);
                    ret = true;
                    break;
                }
            }
        }

        _printLog("eraseUser. userId:" + userId + ", ret:" + ret);
        return ret;
    }

    /**
     * Clears only the member list; mUserId, mRoomId and the connection are left as they are.
     */
    public void eraseAllUser() {
        mRoomUser.clear();
        _printLog("eraseAllUser.");
    }

    private static void _printLog(String log) {
        Log.d(TAG, log);
    }

    private void _printErrorLog(String errorLog) {
        Log.e(TAG, errorLog);
    }

    public boolean start() {
        // Returns false when a connection object already exists, or when the URI is bad or the
        // connect fails. In the failure cases the connection field is cleared again and the
        // listener is told.
        if (mWebSocketConnection != null) {
            _printLog("mWebSocketConnection is not null.");
            return false;
        }

        // A new observer is created for each connection and kept in mGrmWebsocketObserver.
        mWebSocketConnection = new WebSocketConnection();
        try {
            String realServer = "wss://" + mServer + "/ws/apiLib";
            _printLog("start. realServer:" + realServer);
            mWebSocketConnection.connect(new URI(realServer), mGrmWebsocketObserver = new GrmWebsocketObserver());
        } catch (URISyntaxException | WebSocketException e) {
            e.printStackTrace();
            mWebSocketConnection = null;
            if(mIGrmSignal != null) mIGrmSignal.onConnectionResult(false, "", null);
            return false;
        }

        return true;
    }

    /**
     * Raw payloads of event messages received while mUserId is still null, kept in arrival order
     * for replay once the join response is handled.
     */
    private ArrayList<String> mPendingEventMessage = new ArrayList<String>();

    /**
     * Receives the connection's callbacks. Only text messages carry signalling; raw and binary
     * payloads are ignored.
     */
    private class GrmWebsocketObserver implements WebSocket.WebSocketConnectionObserver {
        @Override
        public void onOpen() {
            _printLog("onOpen");
            // The join request goes out as soon as the socket opens, and everything else waits for
            // its response. The three true flags go to GrmSignalWrapper.otpJoin as given.
            String sigMessage = GrmSignalWrapper.otpJoin(mOtp, mNetwork, true, true, true);
            sendData(sigMessage);
        }

        @Override
        public void onClose(WebSocketCloseNotification code, String reason) {
            _printLog("onClose");
            // The reason "onClose" tells a socket close apart from join failures, which report an
            // empty reason.
            if(mIGrmSignal != null) mIGrmSignal.onConnectionResult(false, "onClose", null);
        }

        /**
         * Maps the server's mode string and falls back to call mode. For example, "docshare" gives
         * DocShare, "mediashare" gives MediaShare, and "call" or any other value gives Call. The
         * match is case sensitive.
         */
        private RoomMode _getRoomMode(String strRoomMode) {
            RoomMode roomMode = RoomMode.RoomModeCall;
            if("docshare".compareTo(strRoomMode) == 0) {
                roomMode = RoomMode.RoomModeDocShare;
            } else if("mediashare".compareTo(strRoomMode) == 0) {
                roomMode = RoomMode.RoomModeMediaShare;
            }
            return roomMode;
        }

        @Override
        public void onTextMessage(String payload) {
            try {
                JSONObject root = new JSONObject(payload);
                // The otpJoin response carries TURN credentials, so the log shows it only by name;
                // other payloads are logged whole.
                _printLog("[RECV] " + ("/apiLib/room/otpJoin".equals(root.optString("api")) ? "otpJoin response" : payload));
                String type = (String) root.get("type");

                // Any type other than req or res counts as an event. Once mUserId is set, events
                // skip this block and go to the type dispatch below, and req/res messages match
                // none of those types.
                if(type.compareTo("req") != 0 && type.compareTo("res") != 0) {
                    // events received before joining are replayed after otpJoin
                    if(mUserId == null) {
                        mPendingEventMessage.add(payload);
                        return;
                    }
                } else {
                    String api = (String) root.get("api");
                    _printLog("api:" + api);

                    if ("/apiLib/room/otpJoin".compareTo(api) == 0) {
                        // getString throws when resultCode is missing, and the catch at the end
                        // drops the whole message. Only server_error, in any letter case, stops
                        // early; other non-success codes are still parsed and reported below.
                        String resultCode = root.getString("resultCode");
                        if(resultCode.equalsIgnoreCase("server_error")) {
                            mIGrmSignal.onConnectionResult(false, "", null);
                            return;
                        }

                        JSONObject data = (JSONObject) root.get("data");
                        if(!data.has("userSession")) {
                            _printErrorLog("No have userSession.");
                            if(mIGrmSignal != null) mIGrmSignal.onConnectionResult(false, "", null);
                            return;
                        }

                        JSONObject userSession = (JSONObject) data.get("userSession");
                        // From here on, new events are handled right away rather than queued.
                        mUserId = userSession.getString("userId");

                        JSONArray roomUsers = data.getJSONArray("roomUserList");
                        // Each listed member is merged into mRoomUser and reported to the
                        // listener. If a required key is missing, the exception stops the loop,
                        // and members already merged stay in the list.
                        for(int idx = 0; idx < roomUsers.length(); idx++) {
                            JSONObject roomUser = roomUsers.getJSONObject(idx);

                            String userid = roomUser.getString("userId");
                            String cameraStatus = roomUser.getString("cameraStatus");
                            String micStatus = roomUser.getString("micStatus");
                            String speakerStatus = roomUser.getString("speakerStatus");
                            String deviceType = roomUser.getString("deviceType");
                            String deviceInfo = roomUser.getString("deviceInfo");
                            String deviceModel = roomUser.getString("deviceModel");
                            _printLog("otpJoin. userId:" + userid + ", cameraStatus:" + cameraStatus + ", micStatus:" + micStatus + ", speakerStatus:" + speakerStatus + ", deviceType:" + deviceType + ", deviceInfo:" + deviceInfo + ", deviceModel:" + deviceModel);

                            RoomUser userTarget = null;
                            for (RoomUser user : mRoomUser) {
                                if (user.mUserId.compareTo(userid) == 0) {
                                    userTarget = user;
                                    // Status strings become booleans by exact match, so "on" gives
                                    // true and "off" or "ON" gives false.
                                    userTarget.update(cameraStatus.compareTo("on") == 0, micStatus.compareTo("on") == 0, speakerStatus.compareTo("on") == 0);
                                    break;
                                }
                            }

                            if(userTarget == null) {
                                mRoomUser.add(userTarget = new RoomUser(userid, cameraStatus.compareTo("on") == 0, micStatus.compareTo("on") == 0, speakerStatus.compareTo("on") == 0, deviceType, deviceInfo, deviceModel));
                            }

                            if(mIGrmSignal != null) mIGrmSignal.onDeviceStatus(userTarget.mUserId, userTarget.mCameraStatus, userTarget.mMicStatus, userTarget.mSpeakerStatus);
                        }

                        JSONObject room = (JSONObject) data.get("room");
                        mRoomId = room.getString("roomId");
                        JSONObject roomDetail = (JSONObject) room.get("roomDetail");
                        String roomMode = roomDetail.getString("roomMode");

                        // Passed as it is to onRoomDocInfo once the connection result has been
                        // reported.
                        JSONObject roomDocInfo = (JSONObject) room.get("roomDocInfo");

                        RoomMode mode = _getRoomMode(roomMode);

                        _printLog("otpJoin resultCode:" + resultCode + ", mUserId:" + mUserId + ", mRoomId:" + mRoomId + ", roomMode:" + roomMode);

                        // Stays empty when roomOptions is absent, and the listener still receives
                        // this list in both the success and the failure case.
                        List<PeerConnection.IceServer> iceServers = new LinkedList<PeerConnection.IceServer>();

                        if(data.has("roomOptions")) {
                            JSONObject roomOptions = data.getJSONObject("roomOptions");
                            if(roomOptions.has("stunServers")) {
                                JSONArray stunServers = roomOptions.getJSONArray("stunServers");
                                _printLog("stunServers count:" + stunServers.length());

                                for(int idx = 0; idx < stunServers.length(); idx ++) {
                                    String stunServer = stunServers.getString(idx);

                                    // STUN entries have no credentials, so username and password
                                    // are empty strings.
                                    iceServers.add(new PeerConnection.IceServer(stunServer, "", ""));

                                    _printLog("    [" + idx + "] stunServer url:" + stunServer);
                                }
                            }

                            if(roomOptions.has("turnServers")) {
                                JSONArray turnServers = roomOptions.getJSONArray("turnServers");
                                _printLog("turnServers count:" + turnServers.length());

                                for(int idx = 0; idx < turnServers.length(); idx ++) {
                                    JSONObject turnServer = turnServers.getJSONObject(idx);

                                    String urls = turnServer.getString("urls");
                                    // A missing username or credential becomes an empty string.
                                    // The log masks any non-empty credential as four asterisks.
                                    String username = (turnServer.has("username") ? turnServer.getString("username") : "");
                                    String credential = (turnServer.has("credential") ? turnServer.getString("credential") : "");

                                    iceServers.add(new PeerConnection.IceServer(urls, username, credential));

                                    _printLog("    [" + idx + "] turnServer urls:" + urls + ", username:" + username + ", password:" + (credential.length() > 0 ? "****" : ""));
                                }
                            }
                        }

                        if(mIGrmSignal != null) {
                            // Only the exact string "success" reports a working connection. Room
                            // mode and document info are reported either way.
                            if("success".compareTo(resultCode) == 0) {
                                mIGrmSignal.onConnectionResult(true, "", iceServers);
                            } else {
                                mIGrmSignal.onConnectionResult(false, "", iceServers);
                            }
                            mIGrmSignal.onChangeRoomMode(mode);
                            mIGrmSignal.onRoomDocInfo(roomDocInfo);
                        }

                        //process pending event messages
                        for(String event : mPendingEventMessage) onTextMessage(event);
                        // Pending events are replayed only on a join that gets this far; an early
                        // return above leaves them queued.
                        mPendingEventMessage.clear();
                    }  else if("/room/getOtp".compareTo(api) == 0) {
                        JSONObject data = (JSONObject) root.get("data");

                        String genOtp = data.getString("otp");
                        _printLog("Get otp. " + genOtp);

                        if(mIGrmSignal != null) mIGrmSignal.onReceiveOtp(genOtp);
                    }
                }

                // When this dispatch runs for an event, mUserId is set, because the block above
                // returns early while it is null.
                if (type.compareTo("server_connected") == 0) {
                    // nothing to do on server connection
                } else if (type.compareTo("room_join") == 0) {
                    JSONObject data = (JSONObject) root.get("data");
                    JSONObject roomUser = (JSONObject) data.get("roomUser");

                    String userId = roomUser.getString("userId");
                    String cameraStatus = roomUser.getString("cameraStatus");
                    String micStatus = roomUser.getString("micStatus");
                    String speakerStatus = roomUser.getString("speakerStatus");
                    String deviceType = roomUser.getString("deviceType");
                    String deviceInfo = roomUser.getString("deviceInfo");
                    String deviceModel = roomUser.getString("deviceModel");

                    _printLog("Room join. mUserId:" + mUserId + ", userId:" + userId + ", deviceType:" + deviceType + ", deviceInfo:" + deviceInfo + ", deviceModel:" + deviceModel);

                    RoomUser userTarget = null;
                    // Same merge as in the join response: an existing entry gets new flags and an
                    // unknown id is added, so a repeated join never duplicates a member.
                    for (RoomUser user : mRoomUser) {
                        if (user.mUserId.compareTo(userId) == 0) {
                            userTarget = user;
                            user.update(cameraStatus.compareTo("on") == 0, micStatus.compareTo("on") == 0, speakerStatus.compareTo("on") == 0);
                            break;
                        }
                    }

                    if(userTarget == null) {
                        mRoomUser.add(new RoomUser(userId, cameraStatus.compareTo("on") == 0, micStatus.compareTo("on") == 0, speakerStatus.compareTo("on") == 0, deviceType, deviceInfo, deviceModel));
                    }

                    _printLog("room_join, mUserId:" + mUserId + ", recv userId:" + userId);
                    // An offer is requested only for other members; the join event for this
                    // client's own id triggers no offer.
                    if (mUserId != null && mUserId.compareTo(userId) != 0 && mIGrmSignal != null) {
                        mIGrmSignal.onRequestOffer(userId);
                    }

                    if(mIGrmSignal != null) {
                        mIGrmSignal.onDeviceStatus(userId, cameraStatus.compareTo("on") == 0, micStatus.compareTo("on") == 0, speakerStatus.compareTo("on") == 0);
                    }
                } else if (type.compareTo("room_call_offer") == 0) {
                    JSONObject data = (JSONObject) root.get("data");
                    JSONObject user = (JSONObject) root.get("user");
                    String userId = user.getString("userId");
                    mPeerNickName = "";
                    if(user.has("userNickname")) mPeerNickName = user.getString("userNickname");
                    // A missing or empty nickname, or the literal string "null", falls back to the
                    // required username field. For example, userNickname "null" and username "kim"
                    // give "kim".
                    if(mPeerNickName.length() == 0 || mPeerNickName.compareTo("null") == 0) mPeerNickName = user.getString("username");
                    JSONObject sdpObj = (JSONObject) data.get("sdp");
                    String description = sdpObj.getString("sdp");

                    _printLog("Room call offer. userId:" + userId + ", userNickname:" + mPeerNickName);

                    if(mIGrmSignal != null) mIGrmSignal.onReceiveOffer(userId, description);
                } else if (type.compareTo("room_call_answer") == 0) {
                    JSONObject user = (JSONObject) root.get("user");
                    String userId = user.getString("userId");
                    mPeerNickName = "";
                    if(user.has("userNickname")) mPeerNickName = user.getString("userNickname");
                    if(mPeerNickName.length() == 0 || mPeerNickName.compareTo("null") == 0) mPeerNickName = user.getString("username");

                    _printLog("Room call answer. userId:" + userId + ", mPeerNickName:" + mPeerNickName);

                    JSONObject data = (JSONObject) root.get("data");
                    JSONObject sdpObj = (JSONObject) data.get("sdp");
                    String description = sdpObj.getString("sdp");

                    if(mIGrmSignal != null) mIGrmSignal.onReceiveAnswer(userId, description);
                } else if (type.compareTo("room_call_iceCandidate") == 0) {
                    JSONObject data = (JSONObject) root.get("data");
                    JSONObject user = (JSONObject) root.get("user");
                    String userId = user.getString("userId");
                    JSONObject iceCandidate = (JSONObject) data.get("iceCandidate");

                    String id = (String) iceCandidate.get("sdpMid");
                    // Parsing the toString form accepts the index whether the JSON holds the
                    // number 0 or the string "0". A non-numeric value throws and the message is
                    // dropped.
                    int label = Integer.parseInt(iceCandidate.get("sdpMLineIndex").toString());
                    String candidate = (String) iceCandidate.get("candidate");

                    if(mIGrmSignal != null) {
                        mIGrmSignal.onReceiveIceCandidate(userId, id, label, candidate);
                    }
                } else if (type.compareTo("room_doc_setPage") == 0) {
                    if(mIGrmSignal != null) {
                        // Document page and drawing events are passed on as the raw payload for
                        // the listener to parse.
                        mIGrmSignal.onRoomDocSetPage(payload);
                    }
                } else if (type.compareTo("room_doc_draw") == 0) {
                    if(mIGrmSignal != null) {
                        mIGrmSignal.onRoomDocDraw(payload);
                    }
                } else if (type.compareTo("room_changeRoomMode") == 0) {
                    JSONObject data = (JSONObject) root.get("data");
                    String strRoomMode = data.getString("roomMode");

                    RoomMode roomMode = _getRoomMode(strRoomMode);

                    if(mIGrmSignal != null) mIGrmSignal.onChangeRoomMode(roomMode);
                } else if (type.compareTo("room_changeDeviceStatus") == 0) {
                    JSONObject data = (JSONObject) root.get("data");
                    JSONObject roomUser = (JSONObject) data.get("roomUser");
                    // Here the user id is nested under roomUser.user, unlike room_join, where it
                    // sits directly on roomUser.
                    JSONObject user = (JSONObject) roomUser.get("user");

                    String userId = user.getString("userId");
                    String cameraStatus = roomUser.getString("cameraStatus");
                    String micStatus = roomUser.getString("micStatus");
                    String speakerStatus = roomUser.getString("speakerStatus");

                    _printLog("room change device status. userId:" + userId + ", cameraStatus:" + cameraStatus + ", micStatus:" + micStatus + ", speakerStatus:" + speakerStatus);

                    for(RoomUser userTarget : mRoomUser) {
                        if(userTarget.mUserId.compareTo(userId) == 0) {
                            userTarget.update(cameraStatus.compareTo("on") == 0, micStatus.compareTo("on") == 0, speakerStatus.compareTo("on") == 0);
                            break;
                        }
                    }

                    // The listener is told even when the id is not in mRoomUser, and in that case
                    // no entry is added.
                    if (mIGrmSignal != null) mIGrmSignal.onDeviceStatus(userId, cameraStatus.compareTo("on") == 0, micStatus.compareTo("on") == 0, speakerStatus.compareTo("on") == 0);
                } else if (type.compareTo("room_leave") == 0) {
                    JSONObject data = (JSONObject) root.get("data");
                    JSONObject roomUser = (JSONObject) data.get("roomUser");
                    String userId = roomUser.getString("userId");

                    _printLog("room leave. userId:" + userId);

                    // As in eraseUser, the break right after remove keeps the for-each iterator
                    // from being used again. onLeave still runs when the id was not found.
                    for(RoomUser user : mRoomUser) {
                        if(user.mUserId.compareTo(userId) == 0) {
                            mRoomUser.remove(user);
                            break;
                        }
                    }

                    if (mIGrmSignal != null) {
                        mIGrmSignal.onLeave(userId);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRawTextMessage(byte[] payload) {
        }

        @Override
        public void onBinaryMessage(byte[] payload) {
        }
    }

    /**
     * Returns true only when the text was handed to a connected socket. Null returns false, and an
     * empty string is sent without being logged. A send that throws is printed and reported as
     * false.
     */
    public boolean sendData(String data) {
        if(data == null) return false;

        if(data.length() > 0) _printLog("[SEND] " + data);

        boolean bSent = false;

        try {
            if (mWebSocketConnection != null && mWebSocketConnection.isConnected()) {
                mWebSocketConnection.sendTextMessage(data);
                bSent = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bSent;
    }

    /**
     * With bClose false, a leave message for mRoomId is sent first; sendData drops it if the
     * socket is no longer connected. With bClose true, the leave is skipped. In both cases the
     * connection is dropped and cleared, while the member list and ids are kept.
     */
    public void stop(boolean bClose) {
        _printLog("stop. isClosed:" + bClose);

        if(!bClose) {
            String sigMessage = GrmSignalWrapper.leaveUser(mRoomId);
            sendData(sigMessage);
        }

        if (mWebSocketConnection != null) {
            mWebSocketConnection.disconnect();
            mWebSocketConnection = null;
        }
    }
}
