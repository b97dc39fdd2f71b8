/*
 * prefix is a constant instance field, so it is read through an instance, and it ends with a dot.
 */
package unnamed;

/** Companion of MessageCodecHolder: names the instance manager's channels. */
public final class CodecHolderCompanion {
    public final String prefix = "com.abandoft.pigeon.webview_all_android.PigeonInternalInstanceManager.";
}
