package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the cloud speech SDK's synthesizer. With no cloud voice and no speaker, it makes
 * the audio itself: one short tone a character, pitched by the character and shorter as the
 * "speed" parameter rises, written as 16 kHz mono 16-bit PCM to the "tts_audio_path" file. It
 * "plays" for as long as that audio lasts, reporting to its listener on the main thread.
 */
public class SpeechSynthesizer {
    private static final int SAMPLE_RATE = 16000;

    private final Map<String, String> params = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            SynthesizerListener done = listener;
            stopSpeaking();
            done.onCompleted(null);
        }
    };
    private SynthesizerListener listener;
    /** Playing time left, in milliseconds, while paused; -1 while speaking. */
    private long remaining = -1;
    private long endsAt;

    private SpeechSynthesizer() {
    }

    /**
     * initListener is ignored, so no init result ever reaches it, unlike in the SDK.
     */
    public static SpeechSynthesizer createSynthesizer(Context context, Object initListener) {
        return new SpeechSynthesizer();
    }

    public void setParameter(String name, String value) {
        params.put(name, value);
    }

    public void startSpeaking(String text, final SynthesizerListener listener) {
        stopSpeaking();
        int speed = Integer.parseInt(params.containsKey("speed") ? params.get("speed") : "50");
        int samplesPerChar = SAMPLE_RATE * (300 - 2 * speed) / 1000;
        byte[] pcm = new byte[text.length() * samplesPerChar * 2];
        for (int c = 0; c < text.length(); c++) {
            double hz = 200 + text.charAt(c) % 40 * 15;
            for (int i = 0; i < samplesPerChar; i++) {
                short sample = (short) (8000 * Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE));
                int at = (c * samplesPerChar + i) * 2;
                pcm[at] = (byte) sample;
                pcm[at + 1] = (byte) (sample >> 8);
            }
        }
        long playMillis = pcm.length * 1000L / (SAMPLE_RATE * 2);
        String path = params.get("tts_audio_path");
        try {
            if (path != null) {
                FileOutputStream out = new FileOutputStream(path);
                out.write(pcm);
                out.close();
            }
        } catch (final IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(new SpeechError(10102, "audio file not written: " + e.getMessage()));
                }
            });
            return;
        }
        // No onBufferProgress or onSpeakProgress is ever sent, unlike the SDK, which reports
        // buffering and playing progress; only begin, pause, resume and completion arrive.
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
            }
        });
        schedule(playMillis);
    }

    public void pauseSpeaking() {
        if (listener != null && remaining < 0) {
            handler.removeCallbacks(complete);
            remaining = Math.max(0, endsAt - SystemClock.uptimeMillis());
            final SynthesizerListener paused = listener;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    paused.onSpeakPaused();
                }
            });
        }
    }

    public void resumeSpeaking() {
        if (listener != null && remaining >= 0) {
            final SynthesizerListener resumed = listener;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    resumed.onSpeakResumed();
                }
            });
            schedule(remaining);
        }
    }

    public void stopSpeaking() {
        handler.removeCallbacks(complete);
        listener = null;
        remaining = -1;
    }

    public void destroy() {
        stopSpeaking();
    }

    private void schedule(long millis) {
        remaining = -1;
        endsAt = SystemClock.uptimeMillis() + millis;
        handler.postDelayed(complete, millis);
    }
}
