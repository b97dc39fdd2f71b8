/*
 * Supplies random bits from a java.util.Random created lazily for each thread, so threads never
 * share one generator; each call wraps that generator afresh for Kotlin.
 */
package unnamed;

import java.util.Random;

import kotlin.random.PlatformRandomKt;

/** Random backend for API levels below 34: a java.util.Random per thread. */
public final class LegacyPlatformBackend extends kotlin.random.Random {
    private final ThreadLocal<Random> local = ThreadLocal.withInitial(Random::new);

    @Override
    public int nextBits(int bitCount) {
        return PlatformRandomKt.asKotlinRandom(local.get()).nextBits(bitCount);
    }
}
