/*
 * Speaks texts through TtsFacade against the Robolectric AudioTrack shadow and checks the order,
 * cancellation and amount of audio. Recorder receives the speech events with each text's id, and
 * TrackCounter adds up every PCM byte written to an AudioTrack. Recorder's first onSpeechStart
 * blocks until release is counted down. That holds the first text's playback while the test queues
 * three more, so their order is decided by priority alone.
 */
package com.peltelin.driver.sdk.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * J15: texts go TtsFacade -> TaskPool -> TextPlayTask -> SpeechEngine -> SpeechSynthesizer ->
 * AudioTrack, one at a time by priority.
 */
@RunWith(RobolectricTestRunner.class)
public class TtsFacadeTest {

    /** 16 kHz 16-bit mono PCM per character at the speed SpeechEngine sets (spd 125). */
    private static final int BYTES_PER_CHAR = 6400;

    /**
     * Shared with TrackCounter, which adds to it from the audio side; reset between the two parts
     * of the test.
     */
    private final AtomicInteger pcmBytes = new AtomicInteger();
    private final ShadowAudioTrack.OnAudioDataWrittenListener trackListener = new TrackCounter(pcmBytes);
    private final Recorder recorder = new Recorder();

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(trackListener);
        // The shadow's data listeners are static and the backend is a singleton, so both are
        // detached before later tests.
        TtsBackendImpl.getInstance().setListener(null);
    }

    @Test
    public void speaksByPriorityOneAtATimeAndCancels() throws Exception {
        ShadowAudioTrack.addAudioDataListener(trackListener);
        TtsBackendImpl.getInstance().setListener(recorder);
        TtsFacade.init();
        // Drops texts an earlier test may have left queued, so the start order below holds.
        TtsFacade.clearQueue();

        // The first text holds the queue (its start event waits) while three more arrive.
        int first = TtsFacade.speakWithPriority("order one", Priority.ORDER);
        // Returns once the first text has begun and its start event is parked on release.
        assertTrue(recorder.firstStarted.await(10, TimeUnit.SECONDS));
        int low = TtsFacade.speakWithPriority("low", Priority.PUSH_MSG_HP);
        int high = TtsFacade.speakWithPriority("high", Priority.MANUAL);
        int dropped = TtsFacade.speakWithPriority("dropped", Priority.MANUAL);
        // Cancelled while still queued, so it never starts and never finishes.
        TtsFacade.cancel(dropped);
        // Lets the first text go on. The next start is high (MANUAL) ahead of low (PUSH_MSG_HP),
        // though low was queued first.
        recorder.release.countDown();

        // low is expected last, so once it finishes all three have played.
        waitFor(low);
        // The ids speakWithPriority returns are the segment indexes the events carry. The exact
        // list also shows that dropped never started.
        assertEquals(Arrays.asList(first, high, low), recorder.starts);
        assertFalse(recorder.finishes.contains(dropped));
        // 16 characters in all (9 + 4 + 3), so 16 × 6400 = 102400 bytes.
        assertEquals(("order one".length() + "high".length() + "low".length()) * BYTES_PER_CHAR, pcmBytes.get());
        // Every byte reported through onSpeechData reached the track, and no more.
        assertEquals(pcmBytes.get(), recorder.dataBytes.get());

        // Empty text is not queued; an empty entry of a list is passed over and the rest plays.
        assertEquals(-1, TtsFacade.speakWithPriority("", Priority.ORDER));
        // Reset so only the list's audio is counted.
        pcmBytes.set(0);
        TtsFacade.speakTextsWithPriority(Arrays.asList("", "ok"), Priority.MANUAL);
        // The count goes from 3 to 4: the empty entry produced no start, only ok did.
        waitForStarts(4);
        waitFor(recorder.starts.get(3));
        assertEquals(4, recorder.starts.size());
        // 2 × 6400 = 12800 bytes, the audio of ok alone.
        assertEquals("ok".length() * BYTES_PER_CHAR, pcmBytes.get());
    }

    private void waitFor(int id) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s; the assert after the loop names the id that never ended.
        while (!recorder.finishes.contains(id) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue("no end of " + id, recorder.finishes.contains(id));
    }

    private void waitForStarts(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Does not fail by itself; the size check and get(3) in the test do.
        while (recorder.starts.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    private static final class TrackCounter implements ShadowAudioTrack.OnAudioDataWrittenListener {
        final AtomicInteger bytes;

        TrackCounter(AtomicInteger bytes) {
            this.bytes = bytes;
        }

        @Override
        public void onAudioDataWritten(AudioTrack audioTrack, byte[] audioData, AudioFormat format) {
            bytes.addAndGet(audioData.length);
        }
    }

    private static final class Recorder implements SpeechEventListener {
        /**
         * Synchronized because events arrive on the speech thread while the test thread reads.
         */
        final List<Integer> starts = Collections.synchronizedList(new ArrayList<Integer>());
        final List<Integer> finishes = Collections.synchronizedList(new ArrayList<Integer>());
        final AtomicInteger dataBytes = new AtomicInteger();
        final CountDownLatch firstStarted = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);

        @Override
        public void onSpeechStart(int segmentIndex) {
            starts.add(segmentIndex);
            firstStarted.countDown();
            try {
                // Only the first start waits: once release reaches zero, await returns at once for
                // every later text.
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the speech thread still sees the interrupt.
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void onSpeechFinish(int segmentIndex) {
            finishes.add(segmentIndex);
        }

        @Override
        public void onCancelRequested(int segmentIndex) {
        }

        @Override
        public void onSpeechCancel(int segmentIndex) {
        }

        @Override
        public void onSpeechData(int segmentIndex, byte[] bytes, int size) {
            dataBytes.addAndGet(size);
        }

        @Override
        public void onSpeechError(int segmentIndex) {
        }
    }
}
