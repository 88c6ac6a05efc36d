/*
 * Runs a signaling session with a mixer server for one room and one user over MixerSocket. The
 * constructor splits the "host:port" string, creates the socket with a listener and starts it.
 * When the socket reports a connection, it sends a create-room request and then a join request,
 * both built by MixerSignalWrapper. Incoming JSON is dispatched on its "api" value: a create
 * failure is only logged, a join result goes to onConnectionResult, and offers and ICE candidates
 * for this room are forwarded to the listener. stop sends a leave request, then interrupts and
 * drops the socket, after which sendData returns false.
 */
package com.lorrorio.android.library.grmlib.mixer;

import android.net.ParseException;
import android.util.Log;

import com.lorrorio.android.library.grmlib.interfaces.IGrmSignalListener;

import org.json.JSONObject;

public class MixerSignal {
    /**
     * Used in the create, join and leave requests, and to drop incoming offers and candidates that
     * belong to other rooms.
     */
    private String mRoom;
    private String mUser;

    private MixerSocket mMixerSocket;

    private void _printLog(String msg) { Log.d(MixerSignal.this.getClass().toString(), "[LORRORIO] " + msg); }

    /**
     * server must have the form "host:port"; for example "host:9000" gives host "host" and port
     * 9000. Input with no colon throws ArrayIndexOutOfBoundsException, and a non-numeric port
     * throws NumberFormatException.
     */
    public MixerSignal(String server, String room, String user, final IGrmSignalListener listener) {
        String[] splittedServer = server.split(":");
        String host = splittedServer[0];
        int port = Integer.parseInt(splittedServer[1]);

        _printLog("server:" + server + ", splitted server:" + host + ", port:" + port);

        mRoom = room;
        mUser = user;
        mMixerSocket = new MixerSocket(host, port, room, user, new MixerSocket.GrmSocketListener() {
            @Override
            public void onConnected() {
                _printLog("onConnected");

                // Create is sent before join. Because a create failure is only logged, the join
                // reply is the only result that reaches the listener.
                String createCmd = MixerSignalWrapper.createRoom(mRoom);
                sendData(createCmd);

                String joinCmd = MixerSignalWrapper.joinUser(mRoom, mUser);
                sendData(joinCmd);
            }

            @Override
            public void parseMessage(String msg) {
                try {
                    JSONObject message = new JSONObject(msg);
                    // A missing "api" key or a non-string value throws here; the catch blocks
                    // below print the error and drop the whole message.
                    String api = (String) message.get("api");

                    _printLog("[RECV] " + msg);

                    // compareTo(...) == 0 tests string equality; any api value that is not listed
                    // here is ignored without a log entry.
                    if ("/mixer/room/create".compareTo(api) == 0) {
                        JSONObject data = (JSONObject) message.get("data");
                        boolean success = data.getBoolean("success");
                        if (!success) {
                            String failReason = data.getString("failReason");
                            _printLog("room creation failed. failReason:" + failReason);
                        }
                    } else if ("/mixer/room/user/join".compareTo(api) == 0) {
                        JSONObject data = (JSONObject) message.get("data");
                        boolean success = data.getBoolean("success");
                        // The join reply must include failReason even on success, because
                        // getString throws if it is absent and the listener would then not be
                        // called.
                        String failReason = data.getString("failReason");
                        _printLog("join user success:" + success + ", failReason:" + failReason);

                        if (listener != null) {
                            // The mixer path supplies no ICE servers, so null is passed as the
                            // list.
                            listener.onConnectionResult(success, failReason, null);
                        }
                    } else if ("/mixer/room/user/offer".compareTo(api) == 0) {
                        JSONObject data = (JSONObject) message.get("data");

                        String roomId = (String) data.get("roomId");
                        if (roomId.compareTo(mRoom) != 0) {
                            return;
                        }

                        // The sender's userId is passed in the listener's toUserId position.
                        String fromUserId = (String) data.get("userId");
                        JSONObject jSdp = (JSONObject) data.get("sdp");
                        String sdp = (String) jSdp.get("sdp");

                        if (listener != null) {
                            listener.onReceiveOffer(fromUserId, sdp);
                        }
                    } else if ("/mixer/room/user/iceCandidate".compareTo(api) == 0) {
                        JSONObject data = (JSONObject) message.get("data");

                        String roomId = (String) data.get("roomId");
                        if (roomId.compareTo(mRoom) != 0) {
                            return;
                        }

                        String fromUserId = (String) data.get("userId");
                        JSONObject jIceCandidate = (JSONObject) data.get("iceCandidate");
                        String mediaIndex = (String) jIceCandidate.get("sdpMid");
                        // Going through toString and parseInt accepts sdpMLineIndex as either a
                        // JSON number or a numeric string; for example 0 and "0" both give 0.
                        String indexString = jIceCandidate.get("sdpMLineIndex").toString();
                        int index = Integer.parseInt(indexString);
                        String sdp = (String) jIceCandidate.get("candidate");

                        if (listener != null) {
                            listener.onReceiveIceCandidate(fromUserId, mediaIndex, index, sdp);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mMixerSocket.start();
    }

    /**
     * Returns true once the text is handed to the socket, which does not confirm delivery; it
     * returns false after stop has cleared the socket.
     */
    public boolean sendData(String msg) {
        _printLog("[SEND] " + msg);

        if (mMixerSocket != null) {
            mMixerSocket.sendData(msg);
            return true;
        }

        return false;
    }

    public void stop() {
        _printLog("stop");

        // The leave request must be sent before the socket is cleared, because sendData returns
        // false once mMixerSocket is null.
        sendData(MixerSignalWrapper.leaveUser(mRoom, mUser));

        if (mMixerSocket != null) {
            mMixerSocket.interrupt();
            mMixerSocket = null;
        }
    }

}
