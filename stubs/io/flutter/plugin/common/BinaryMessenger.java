// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.plugin.common.BinaryMessenger.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Sends binary messages to the other side of a channel and receives its messages. */
public interface BinaryMessenger {

    /** Marker for where handlers run; the stand-in runs every handler on the calling thread. */
    interface TaskQueue {}

    /** Options for {@link #makeBackgroundTaskQueue(TaskQueueOptions)}. */
    class TaskQueueOptions {
        private boolean isSerial = true;

        public boolean getIsSerial() {
            return isSerial;
        }

        public TaskQueueOptions setIsSerial(boolean isSerial) {
            this.isSerial = isSerial;
            return this;
        }
    }

    default TaskQueue makeBackgroundTaskQueue() {
        return makeBackgroundTaskQueue(new TaskQueueOptions());
    }

    default TaskQueue makeBackgroundTaskQueue(TaskQueueOptions options) {
        // Returns a new marker and never fails, unlike Flutter's default implementation, which
        // throws UnsupportedOperationException.
        return new TaskQueue() {};
    }

    /** Sends a message without waiting for a reply. Content is bytes [0, position()). */
    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Registers (or, with null, removes) the handler for messages arriving on the channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /** The task queue is accepted and ignored: delivery is synchronous. */
    default void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue) {
        // A non-null queue is dropped in this stub, while Flutter's default implementation throws
        // UnsupportedOperationException for it.
        setMessageHandler(channel, handler);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        /** Answers once; null means no answer (for instance a method that is not implemented). */
        void reply(ByteBuffer reply);
    }
}
