package com.lorrorio.android.library.grmlib.device;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

/**
 * Routes call audio for a session: communication mode with audio focus while started, sound on
 * the loudspeaker during video calls and on the earpiece during voice calls. The device's audio
 * settings are put back on stop.
 */
public class AppRTCAudioManager {

    /**
     * Told when the sound moves between the loudspeaker and the earpiece.
     */
    public interface AudioManagerEvents {
        void onSpeakerphoneChanged(boolean speakerphoneOn);
    }

    private final AudioManager mAudioManager;
    private final AudioManager.OnAudioFocusChangeListener mFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.d("LORRORIO_AUDIO", "onAudioFocusChange. focusChange:" + focusChange);
        }
    };
    private boolean mSpeakerMode;
    private AudioManagerEvents mEvents;
    private boolean mStarted = false;

    private int mSavedAudioMode = AudioManager.MODE_INVALID;
    private boolean mSavedSpeakerphoneOn = false;
    private boolean mSavedMicrophoneMute = false;

    private AppRTCAudioManager(Context context, boolean speakerMode) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mSpeakerMode = speakerMode;
    }

    /**
     * speakerMode true starts on the loudspeaker, as a video call does.
     */
    public static AppRTCAudioManager create(Context context, boolean speakerMode) {
        return new AppRTCAudioManager(context, speakerMode);
    }

    /**
     * events may be null. A second call while started does nothing.
     */
    public void start(AudioManagerEvents events) {
        if (mStarted) return;
        Log.d("LORRORIO_AUDIO", "start. speakerMode:" + mSpeakerMode);

        mStarted = true;
        mEvents = events;

        mSavedAudioMode = mAudioManager.getMode();
        mSavedSpeakerphoneOn = mAudioManager.isSpeakerphoneOn();
        mSavedMicrophoneMute = mAudioManager.isMicrophoneMute();

        mAudioManager.requestAudioFocus(mFocusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mAudioManager.setMicrophoneMute(false);
        _setSpeakerphoneOn(mSpeakerMode);
    }

    public void stop() {
        if (!mStarted) return;
        Log.d("LORRORIO_AUDIO", "stop");

        mStarted = false;
        mAudioManager.setSpeakerphoneOn(mSavedSpeakerphoneOn);
        mAudioManager.setMicrophoneMute(mSavedMicrophoneMute);
        mAudioManager.setMode(mSavedAudioMode);
        mAudioManager.abandonAudioFocus(mFocusListener);
        mEvents = null;
    }

    /**
     * A video call plays on the loudspeaker, a voice call on the earpiece. Applied at once while
     * started, otherwise at start.
     */
    public void setIsVideoCall(boolean isVideoCall) {
        mSpeakerMode = isVideoCall;
        if (mStarted) _setSpeakerphoneOn(isVideoCall);
    }

    private void _setSpeakerphoneOn(boolean on) {
        if (mAudioManager.isSpeakerphoneOn() == on) return;
        mAudioManager.setSpeakerphoneOn(on);
        if (mEvents != null) mEvents.onSpeakerphoneChanged(on);
    }
}
