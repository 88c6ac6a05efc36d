/*
 * Stand-in for the WebRTC library's org.webrtc (see EglBase). It is not the real library.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * A local camera track or a remote video track, with the sinks that show it.
 */
public class VideoTrack extends MediaStreamTrack {
    private final List<VideoSink> mSinks = new ArrayList<>();

    @Override
    public String kind() {
        return VIDEO_TRACK_KIND;
    }

    public void addSink(VideoSink sink) {
        mSinks.add(sink);
    }

    @Override
    public void dispose() {
        mSinks.clear();
    }
}
