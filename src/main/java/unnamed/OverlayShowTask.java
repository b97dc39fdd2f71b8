package unnamed;

import com.ralnelia.nice.OverlayWindowManager;

/**
 * Captures every argument of runShowOverlay so the call can be posted as a Runnable and run later,
 * with the values fixed at construction.
 */
public final class OverlayShowTask implements Runnable {
    public final int mode;
    public final OverlayWindowManager manager;
    public final String title;
    public final String content;
    public final String iconUrl;
    public final String actionLabel;
    public final int duration;
    public final String tag;
    public final String extra;

    public OverlayShowTask(int mode, OverlayWindowManager overlayManager, String title, String content, String iconUrl, String actionLabel, int duration, String tag, String extra) {
        this.mode = mode;
        this.manager = overlayManager;
        this.title = title;
        this.content = content;
        this.iconUrl = iconUrl;
        this.actionLabel = actionLabel;
        this.duration = duration;
        this.tag = tag;
        this.extra = extra;
    }

    @Override
    public final void run() {
        OverlayWindowManager.showOverlayOnMain(this.mode, this.manager, this.title, this.content, this.iconUrl, this.actionLabel, this.duration, this.tag, this.extra);
    }
}
