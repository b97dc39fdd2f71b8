/*
 * Value object for one log request, made of request time and uptime in milliseconds, client info,
 * an optional numeric or named log source, and the list of events. All fields are final, but the
 * event list is a mutable ArrayList. equals, hashCode and toString cover all six fields plus the
 * constant QosTier.DEFAULT. That constant is used in the hash and the text but never makes two
 * requests differ.
 */
package unnamed;

import java.util.ArrayList;

public final class LogRequest extends BaseLogRequest {

    public final long requestTimeMs;

    public final long requestUptimeMs;

    public final ClientInfo clientInfo;

    public final Integer logSource;

    public final String logSourceName;

    public final ArrayList logEvents;

    public LogRequest(long requestTimeMs, long requestUptimeMs, ClientInfo clientInfo, Integer logSource, String logSourceName, ArrayList logEvents) {
        super();
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            if (other instanceof BaseLogRequest) {
                LogRequest request = (LogRequest) other;
                long otherTimeMs = request.requestTimeMs;
                if (this.requestTimeMs == otherTimeMs && this.requestUptimeMs == request.requestUptimeMs && this.clientInfo.equals(request.clientInfo)) {
                    Integer otherSource = request.logSource;
                    Integer source = this.logSource;
                    // A null logSource matches only a null logSource, and logSourceName below
                    // follows the same rule.
                    if (source == null ? otherSource == null : source.equals(otherSource)) {
                        String otherSourceName = request.logSourceName;
                        String sourceName = this.logSourceName;
                        // ArrayList.equals requires the same events in the same order.
                        if ((sourceName == null ? otherSourceName == null : sourceName.equals(otherSourceName)) && this.logEvents.equals(request.logEvents)) {
                            QosTier qosTier = QosTier.DEFAULT;
                            if (qosTier.equals(qosTier)) {
                                return true;
                            }
                        }
                    }
                }
            }

            return false;
        }
    }

    public final int hashCode() {
        long timeMs = this.requestTimeMs;
        // Folds each long into an int by XORing its high and low 32 bits, then chains fields with
        // XOR and multiplication by 1000003. Example: requestTimeMs 0x100000002 folds to 1 ^ 2 =
        // 3.
        int hash = (int)(timeMs >>> 32 ^ timeMs);
        // Starts the chain by XORing with 1000003 before the first multiply.
        hash = (hash ^ 1000003) * 1000003;
        timeMs = this.requestUptimeMs;
        int clientHash = this.clientInfo.hashCode();
        hash = (hash ^ (int)(timeMs >>> 32 ^ timeMs)) * 1000003 ^ clientHash;
        hash *= 1000003;
        Integer source = this.logSource;
        int sourceNameHash = 0;
        int sourceHash;
        // A null logSource or logSourceName adds 0, which fits the null-matches-null rule in
        // equals.
        if (source == null) {
            sourceHash = 0;
        } else {
            sourceHash = source.hashCode();
        }

        String sourceName = this.logSourceName;
        if (sourceName != null) {
            sourceNameHash = sourceName.hashCode();
        }

        // The logEvents hash depends on element order, the same way equals does.
        return (((hash ^ sourceHash) * 1000003 ^ sourceNameHash) * 1000003 ^ this.logEvents.hashCode()) * 1000003 ^ QosTier.DEFAULT.hashCode();
    }

    public final String toString() {
        long requestTimeMs = this.requestTimeMs;
        long requestUptimeMs = this.requestUptimeMs;
        ClientInfo clientInfo = this.clientInfo;
        Integer logSource = this.logSource;
        String logSourceName = this.logSourceName;
        ArrayList logEvents = this.logEvents;
        QosTier qosTier = QosTier.DEFAULT;
        StringBuilder builder = new StringBuilder();
        // Produces LogRequest{requestTimeMs=..., ..., qosTier=...}, with a null log source or
        // source name printed as null.
        builder.append("LogRequest{requestTimeMs=");
        builder.append(requestTimeMs);
        builder.append(", requestUptimeMs=");
        builder.append(requestUptimeMs);
        builder.append(", clientInfo=");
        builder.append(clientInfo);
        builder.append(", logSource=");
        builder.append(logSource);
        builder.append(", logSourceName=");
        builder.append(logSourceName);
        builder.append(", logEvents=");
        builder.append(logEvents);
        builder.append(", qosTier=");
        builder.append(qosTier);
        builder.append("}");
        return builder.toString();
    }
}
