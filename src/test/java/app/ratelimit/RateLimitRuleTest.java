package app.ratelimit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import connectivity.ConnectivityHolder;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

/** The permit rule that the older layer's task scheduler waits on. */
public class RateLimitRuleTest {

    @Test
    public void refusalLowersTheLimitUntilARelease() {
        AtomicInteger running = new AtomicInteger(5);
        ConnectivityHolder holder = new ConnectivityHolder(new RateLimitState(running));
        RateLimitRule rule = new RateLimitRule(5, 2, 0);

        assertFalse(rule.tryAcquire(holder));
        running.set(3);
        assertFalse("the lowered limit (2) applies after a refusal", rule.tryAcquire(holder));
        running.set(1);
        assertTrue(rule.tryAcquire(holder));

        rule.release(holder);
        running.set(4);
        assertTrue("a release at the lowered limit restores the base limit", rule.tryAcquire(holder));
    }

    @Test
    public void waitsGrowByStrategy() {
        ConnectivityHolder fixed = new ConnectivityHolder(new RateLimitState(new AtomicInteger()));
        assertEquals(1L, new RateLimitRule(1, 1, 0).waitFor(fixed, TimeUnit.SECONDS));

        RateLimitRule fibonacci = new RateLimitRule(1, 1, 1);
        ConnectivityHolder fib = new ConnectivityHolder(new RateLimitState(new AtomicInteger()));
        long[] expected = {1, 2, 3, 5, 8};
        for (long ms : expected) {
            assertEquals(ms, fibonacci.waitFor(fib, TimeUnit.MILLISECONDS));
        }

        RateLimitRule linear = new RateLimitRule(1, 1, 2);
        ConnectivityHolder lin = new ConnectivityHolder(new RateLimitState(new AtomicInteger()));
        assertEquals(1500L, linear.waitFor(lin, TimeUnit.MILLISECONDS));
        assertEquals(2000L, linear.waitFor(lin, TimeUnit.MILLISECONDS));
    }

    @Test
    public void anInterruptedWaitForAPermitKeepsTheInterrupt() {
        ConnectivityHolder full = new ConnectivityHolder(new RateLimitState(new AtomicInteger(1)));
        Thread.currentThread().interrupt();
        new BlockingRateLimit(1, 1).prepare(full);
        assertTrue(Thread.interrupted());
    }
}
