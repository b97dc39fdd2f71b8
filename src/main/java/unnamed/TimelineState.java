/*
 * Holds the start, end and duration of a timeline along with its current position, mode, listener
 * registry and a pending seek.
 */
package unnamed;

import androidx.media3.common.C;

public final class TimelineState {
  public static final TimelineState UNSET_STATE;
  public boolean dirty;
  public final long startTime;
  public final long endTime;
  public final long duration;
  public long currentTime;
  public int mode;
  public final ListenerRegistry listeners;
  public long pendingSeek;

  static {
    // The shared unset state has every time field unset and mode 0.
    long unset = C.TIME_UNSET;
    UNSET_STATE = new TimelineState(unset, unset, unset, unset, 0);
  }

  public TimelineState(long startTime, long endTime, long duration, long currentTime, int mode) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.duration = duration;
    this.currentTime = currentTime;
    this.mode = mode;
    // Each state gets its own listener registry, and no seek is pending at the start.
    this.listeners = new ListenerRegistry();
    this.pendingSeek = C.TIME_UNSET;
  }
}
