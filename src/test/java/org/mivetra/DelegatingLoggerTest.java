/*
 * Tests DelegatingLogger. With no delegate, calls are either queued as records or dropped,
 * depending on the last constructor flag. Once a delegate is set, calls go straight to it, and
 * queued records can be replayed through log.
 */
package org.mivetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.junit.Test;
import org.mivetra.buffer.LogEvent;
import org.mivetra.buffer.LogEventRecord;
import org.mivetra.core.DelegatingLogger;

public class DelegatingLoggerTest {
    /**
     * A test delegate that keeps error messages and replayed events so the assertions can inspect
     * what arrived.
     */
    public static class RecordingLogger implements Logger {
        final List<String> errors = new ArrayList<>();
        final List<LogEvent> events = new ArrayList<>();

        @Override
        public String getName() {
            return "recording";
        }

        @Override
        public void error(String msg, Throwable t) {
            errors.add(msg);
        }

        /**
         * Receives queued events replayed through the logger's log method.
         */
        public void log(LogEvent event) {
            events.add(event);
        }
    }

    @Test
    public void queuesUntilADelegateIsSetThenForwards() {
        Queue<LogEventRecord> queue = new LinkedList<>();
        DelegatingLogger logger = new DelegatingLogger("app", queue, false);
        // With no delegate and the flag false, the call is stored as one record that points back
        // at this logger.
        logger.error("early", null);
        assertEquals(1, queue.size());
        assertSame(logger, queue.peek().getLogger());

        RecordingLogger delegate = new RecordingLogger();
        logger.setDelegate(delegate);
        logger.error("late", null);
        // After setDelegate, the call is forwarded directly and the earlier record stays in the
        // queue.
        assertEquals(List.of("late"), delegate.errors);
        assertEquals(1, queue.size());

        assertTrue(logger.hasLogMethod());
        // Replaying the queued record delivers one event to the delegate.
        logger.log(queue.peek());
        assertEquals(1, delegate.events.size());
    }

    @Test
    public void fallsBackToNopWhenTold() {
        Queue<LogEventRecord> queue = new LinkedList<>();
        DelegatingLogger logger = new DelegatingLogger("app", queue, true);
        // With the flag true, nothing is queued and the logger reports its delegate as missing.
        logger.error("dropped", null);
        assertTrue(queue.isEmpty());
        assertTrue(logger.isDelegateMissing());
    }
}
