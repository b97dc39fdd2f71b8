/*
 * Runs a decoder on its own thread, with fixed pools of input and output buffers that the caller
 * and the decoder thread pass back and forth, all guarded by one lock. The caller takes an input
 * buffer with dequeueInputBuffer, fills it and hands it back with queueInputBuffer. decode() waits
 * until there is a queued input and a free output, then fills the output through decodeInternal
 * and queues it for dequeueOutputBuffer. The caller hands outputs back with releaseOutputBuffer. A
 * decode failure is stored and rethrown by the next dequeue or queue call, and release() stops the
 * thread and waits for it to end.
 */
package unnamed;

import androidx.media3.common.C;

import java.util.ArrayDeque;

public abstract class AsyncDecoder implements Decoder, ReleasableDecoder {
    /**
     * The input buffer handed out by dequeueInputBuffer and not yet queued or flushed; at most one
     * exists at a time.
     */
    public DecoderInputBuffer currentInputBuffer;
    public DecoderException exception;
    public boolean flushed;

    /**
     * Guards every mutable field below; decode() also waits on it, so each change that can let
     * decoding go ahead must notify it.
     */
    public final Object lock = new Object();
    public boolean released;

    /**
     * Used as a stack: slots below availableOutputBufferCount hold free buffers, pushed at the
     * count and popped from count minus one.
     */
    public final DecoderOutputBuffer[] availableOutputBuffers;
    public final DecoderThread decoderThread;
    /**
     * C.TIME_UNSET turns skipping off; otherwise inputs with an earlier timestamp produce outputs
     * marked shouldSkip.
     */
    public long outputStartTimeUs = C.TIME_UNSET;
    /**
     * FIFO of inputs waiting for the decoder thread; it is filled only by
     * queueInputBufferInternal.
     */
    public final ArrayDeque queuedInputBuffers = new ArrayDeque<Object>();
    public final ArrayDeque queuedOutputBuffers = new ArrayDeque<Object>();
    /**
     * Same stack discipline as availableOutputBuffers; the count starts at the full array length.
     */
    public final DecoderInputBuffer[] availableInputBuffers;
    public int availableInputBufferCount;
    public int availableOutputBufferCount;

    /**
     * Fills the caller's arrays in place with new buffers, so their lengths fix the pool sizes;
     * the thread starts only after both pools are full.
     */
    public AsyncDecoder(DecoderInputBuffer[] inputBuffers, DecoderOutputBuffer[] outputBuffers) {
        this.availableInputBuffers = inputBuffers;
        this.availableInputBufferCount = inputBuffers.length;

        int i = 0;
        while(i < this.availableInputBufferCount) {
            this.availableInputBuffers[i] = this.createInputBuffer();
            ++i;
        }

        this.availableOutputBuffers = outputBuffers;
        this.availableOutputBufferCount = outputBuffers.length;
        int j = 0;
        while(j < this.availableOutputBufferCount) {
            this.availableOutputBuffers[j] = this.createOutputBuffer();
            ++j;
        }

        DecoderThread t = new DecoderThread(this);
        this.decoderThread = t;
        t.start();
    }

    @Override
    public final void setOutputStartTimeUs(long timeUs) {
        synchronized(this.lock) {
            boolean canSet = true;
            // Allowed only when every input buffer is back in the pool, or after a flush; e.g.
            // with 3 buffers and one dequeued the count is 2, so flushed must be true.
            if(this.availableInputBufferCount != this.availableInputBuffers.length) {
                canSet = this.flushed;
            }

            ParcelReader.checkState(canSet);
            this.outputStartTimeUs = timeUs;
        }
    }

    @Override
    public final Object dequeueInputBuffer() {
        synchronized(this.lock) {
            DecoderException e = this.exception;
            if(e != null) {
                throw sneakyThrow(e);
            }

            // A second dequeue before the previous buffer is queued or flushed fails this check.
            ParcelReader.checkState(this.currentInputBuffer == null);
            DecoderInputBuffer[] availableInputBuffers = this.availableInputBuffers;
            // Returns null, not an error, when all input buffers are in use.
            if (this.availableInputBufferCount == 0) {
                currentInputBuffer = null;
            } else {
                this.availableInputBufferCount--;
                currentInputBuffer = availableInputBuffers[this.availableInputBufferCount];
            }
            return currentInputBuffer;
        }
    }

    @Override
    public final void queueInputBuffer(TypedInputBuffer inputBuffer) {
        this.queueInputBufferInternal(inputBuffer);
    }

    @Override
    public final DecoderOutputBuffer dequeueOutputBuffer() {
        synchronized(this.lock) {
            DecoderException e = this.exception;
            if(e != null) {
                throw sneakyThrow(e);
            }

            // Null just means no decoded output is ready yet.
            if(this.queuedOutputBuffers.isEmpty()) {
                return null;
            }
            return (DecoderOutputBuffer) this.queuedOutputBuffers.removeFirst();
        }
    }

    @Override
    public final void flush() {
        synchronized(this.lock) {
            // Tells decode() to pass reset=true next time, and to drop an output that is still
            // being decoded when the flush happens.
            this.flushed = true;
            DecoderInputBuffer decoderInputBuffer = this.currentInputBuffer;
            if(decoderInputBuffer != null) {
                // The buffer the caller is holding goes back to the pool, so the caller must not
                // queue it after a flush.
                decoderInputBuffer.clear();

                DecoderInputBuffer[] availableInputBuffers = this.availableInputBuffers;
                int availableInputBufferCount = this.availableInputBufferCount;
                this.availableInputBufferCount = availableInputBufferCount + 1;
                availableInputBuffers[availableInputBufferCount] = decoderInputBuffer;
                this.currentInputBuffer = null;
            }

            while(!this.queuedInputBuffers.isEmpty()) {
                DecoderInputBuffer queuedInputBuffer = (DecoderInputBuffer) this.queuedInputBuffers.removeFirst();
                queuedInputBuffer.clear();

                DecoderInputBuffer[] availableInputBuffers = this.availableInputBuffers;
                int availableInputBufferCount = this.availableInputBufferCount;
                this.availableInputBufferCount = availableInputBufferCount + 1;
                availableInputBuffers[availableInputBufferCount] = queuedInputBuffer;
            }

            // Pending outputs are released here rather than pushed back onto
            // availableOutputBuffers.
            while(!this.queuedOutputBuffers.isEmpty()) {
                ((DecoderOutputBuffer) this.queuedOutputBuffers.removeFirst()).release();
            }
        }
    }

    public final boolean decode() throws InterruptedException {
        DecoderInputBuffer decoderInputBuffer;
        DecoderOutputBuffer decoderOutputBuffer;
        boolean flushed;

        synchronized (this.lock) {
            // A loop and not a single wait, so the condition is rechecked after each wake-up; it
            // sleeps until release or until both an input and a free output exist.
            while (!released && (queuedInputBuffers.isEmpty() || availableOutputBufferCount <= 0)) {
                lock.wait();
            }

            if (released) {
                return false;
            }

            decoderInputBuffer = (DecoderInputBuffer) queuedInputBuffers.removeFirst();
            decoderOutputBuffer =
                    availableOutputBuffers[--availableOutputBufferCount];
            // The flag is read and cleared together, so only the first decode after a flush gets
            // reset=true.
            flushed = this.flushed;
            this.flushed = false;
        }

        // End-of-stream inputs only mark the output; decodeInternal is not called for them.
        if (decoderInputBuffer.hasFlag(C.BUFFER_FLAG_END_OF_STREAM)) {
            decoderOutputBuffer.addFlags(C.BUFFER_FLAG_END_OF_STREAM);
        } else {
            decoderOutputBuffer.timeUs = decoderInputBuffer.timeUs;
            if (decoderInputBuffer.hasFlag(C.BUFFER_FLAG_FIRST_SAMPLE)) {
                decoderOutputBuffer.addFlags(C.BUFFER_FLAG_FIRST_SAMPLE);
            }

            long timeUs = decoderInputBuffer.timeUs;
            boolean skip;
            synchronized (this.lock) {
                long startTimeUs = this.outputStartTimeUs;
                // For example, with a start of 1000 µs an input at 500 µs is decoded but marked to
                // skip, and one at 1000 µs is kept.
                skip = startTimeUs != C.TIME_UNSET && timeUs < startTimeUs;
            }
            if (skip) {
                decoderOutputBuffer.shouldSkip = true;
            }

            DecoderException decodeException;
            try {
                decodeException = decodeInternal(decoderInputBuffer, decoderOutputBuffer, flushed);
            } catch (RuntimeException exception) {
                decodeException = createUnexpectedDecodeException(exception);
            } catch (OutOfMemoryError exception) {
                decodeException = createUnexpectedDecodeException(exception);
            }

            // The stored exception is thrown by the caller's next dequeue or queue call; returning
            // false reports the failure to whoever called decode().
            if (decodeException != null) {
                synchronized (this.lock) {
                    this.exception = decodeException;
                }

                return false;
            }
        }

        synchronized (this.lock) {
            // flushed is read again because flush() may have run while decoding was unlocked; that
            // output belongs to data from before the flush.
            if (this.flushed) {
                decoderOutputBuffer.release();
            } else if (decoderOutputBuffer.shouldSkip) {
                decoderOutputBuffer.release();
            } else {
                queuedOutputBuffers.addLast(decoderOutputBuffer);
            }

            // Input buffers are always cleared before they go back to the pool.
            decoderInputBuffer.clear();

            DecoderInputBuffer[] availableInputBuffers = this.availableInputBuffers;
            int availableInputBufferCount = this.availableInputBufferCount;
            this.availableInputBufferCount = availableInputBufferCount + 1;
            availableInputBuffers[availableInputBufferCount] = decoderInputBuffer;
        }

        return true;
    }

    public final void queueInputBufferInternal(DecoderInputBuffer inputBuffer) {
        synchronized(this.lock) {
            DecoderException e = this.exception;
            if(e != null) {
                throw sneakyThrow(e);
            }

            // Only the buffer last returned by dequeueInputBuffer may be queued.
            ParcelReader.checkArgument(inputBuffer == this.currentInputBuffer);
            this.queuedInputBuffers.addLast(inputBuffer);

            // Same condition the decode() wait loop checks, so the waiting thread is notified only
            // when it can go ahead.
            if(!this.queuedInputBuffers.isEmpty() && this.availableOutputBufferCount > 0) {
                this.lock.notify();
            }

            this.currentInputBuffer = null;
        }
    }

    public final void releaseOutputBuffer(DecoderOutputBuffer outputBuffer) {
        synchronized(this.lock) {
            // Cleared output buffers return to the pool, which can unblock decode() if inputs are
            // waiting.
            outputBuffer.clear();
            DecoderOutputBuffer[] availableOutputBuffers = this.availableOutputBuffers;
            int count = this.availableOutputBufferCount;
            this.availableOutputBufferCount = count + 1;
            availableOutputBuffers[count] = outputBuffer;
            if(!this.queuedInputBuffers.isEmpty() && this.availableOutputBufferCount > 0) {
                this.lock.notify();
            }
        }
    }

    @Override
    public final void release() {
        synchronized(this.lock) {
            this.released = true;
            // Wakes a decode() blocked in wait so it sees released and returns false.
            this.lock.notify();
        }
        try {
            // Blocks until the decoder thread ends; if interrupted, the interrupt flag is set
            // again, not swallowed.
            this.decoderThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public abstract DecoderInputBuffer createInputBuffer();

    public abstract DecoderOutputBuffer createOutputBuffer();

    public abstract DecoderException createUnexpectedDecodeException(Throwable error);

    /**
     * Should return null on success or the failure to store; reset is true for the first decode
     * after a flush.
     */
    public abstract DecoderException decodeInternal(DecoderInputBuffer inputBuffer, DecoderOutputBuffer outputBuffer, boolean reset);

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
