// Stand-in for the LiveKit plugin's LKAudioSwitchManager (not served): only its audio-device
// change listener, which logs the devices and keeps the last report.
package io.livekit.plugin;

import android.util.Log;

import com.twilio.audioswitch.AudioDevice;

import java.util.List;

import kotlin.Unit;

public class LKAudioSwitchManager {
    public static List<AudioDevice> lastDevices;
    public static AudioDevice lastSelected;

    public static Unit onAudioDeviceChanged(List devices, AudioDevice selected) {
        Log.i("LKAudioSwitchManager", "audioDeviceChangeListener: " + devices + " " + selected);
        lastDevices = devices;
        lastSelected = selected;
        return Unit.INSTANCE;
    }
}
