// Stand-in for flutter_webrtc's AudioSwitchManager (not served): only its audio-device change
// listener, which logs the devices and keeps the last report.
package com.cloudwebrtc.webrtc.audio;

import android.util.Log;

import com.twilio.audioswitch.AudioDevice;

import java.util.List;

import kotlin.Unit;

public class AudioSwitchManager {
    public static List<AudioDevice> lastDevices;
    public static AudioDevice lastSelected;

    public static Unit onAudioDeviceChanged(List devices, AudioDevice selected) {
        Log.i("AudioSwitchManager", "audioDeviceChangeListener: " + devices + " " + selected);
        lastDevices = devices;
        lastSelected = selected;
        return Unit.INSTANCE;
    }
}
