// Stand-in for Twilio AudioSwitch's AudioDevice (not served): an audio output device by name.
package com.twilio.audioswitch;

public class AudioDevice {
    private final String name;

    /**
     * This can be built directly here; in AudioSwitch, AudioDevice is a sealed class with one
     * subclass per device kind.
     */
    public AudioDevice(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(name=" + name + ")";
    }
}
