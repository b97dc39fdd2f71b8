// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.embedding.engine.systemchannels.LifecycleChannel.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StringCodec;

/**
 * Sends "AppLifecycleState.resumed|inactive|paused|detached" over "flutter/lifecycle" (StringCodec).
 * A resumed app whose windows have no focus is reported inactive. A state equal to the last one
 * sent is not sent again.
 */
public class LifecycleChannel {
    public static final String CHANNEL_NAME = "flutter/lifecycle";

    private final BasicMessageChannel<String> channel;
    private String lastAndroidState;
    private boolean windowFocused = true;
    private String lastSentState;

    public LifecycleChannel(DartExecutor dartExecutor) {
        this.channel = new BasicMessageChannel<>(dartExecutor, CHANNEL_NAME, StringCodec.INSTANCE);
    }

    public void appIsResumed() {
        setState("AppLifecycleState.resumed");
    }

    public void appIsInactive() {
        setState("AppLifecycleState.inactive");
    }

    public void appIsPaused() {
        setState("AppLifecycleState.paused");
    }

    public void appIsDetached() {
        setState("AppLifecycleState.detached");
    }

    public void aWindowIsFocused() {
        setFocus(true);
    }

    public void noWindowsAreFocused() {
        setFocus(false);
    }

    private synchronized void setState(String state) {
        lastAndroidState = state;
        sendCurrent();
    }

    private synchronized void setFocus(boolean focused) {
        windowFocused = focused;
        sendCurrent();
    }

    private void sendCurrent() {
        if (lastAndroidState == null) {
            return;
        }
        String state = lastAndroidState;
        if (state.equals("AppLifecycleState.resumed") && !windowFocused) {
            state = "AppLifecycleState.inactive";
        }
        if (state.equals(lastSentState)) {
            return;
        }
        lastSentState = state;
        channel.send(state);
    }
}
