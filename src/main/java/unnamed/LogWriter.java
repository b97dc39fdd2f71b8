/*
 * Collects written characters into a buffer and sends each completed line to the Android debug log
 * under a fixed tag. Closing or flushing logs any unfinished line.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);
    public final String tag;

    public LogWriter() {
        this.tag = "FragmentManager";
    }

    public final void flushBuffer() {
        StringBuilder builder = this.buffer;
        if (builder.length() > 0) {
            Log.d(this.tag, builder.toString());
            builder.delete(0, builder.length());
        }
    }

    @Override
    public final void close() {
        flushBuffer();
    }

    @Override
    public final void flush() {
        flushBuffer();
    }

    @Override
    public final void write(char[] cbuf, int off, int len) {
        int end = off + len;
        for (int i = off; i < end; i++) {
            char value = cbuf[i];
            // A newline is never stored. It only triggers flushBuffer, which skips an empty
            // buffer, so blank lines produce no log entry.
            if (value != '\n') {
                this.buffer.append(value);
            } else {
                flushBuffer();
            }
        }
    }
}
