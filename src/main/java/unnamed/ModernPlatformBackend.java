/*
 * Each call wraps the calling thread's ThreadLocalRandom anew, so the instance keeps no state and
 * can be shared across threads.
 */
package unnamed;

import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.PlatformRandomKt;

/** Random backend off Android and from API level 34: ThreadLocalRandom. */
public final class ModernPlatformBackend extends kotlin.random.Random {
    @Override
    public int nextBits(int bitCount) {
        return PlatformRandomKt.asKotlinRandom(ThreadLocalRandom.current()).nextBits(bitCount);
    }
}
