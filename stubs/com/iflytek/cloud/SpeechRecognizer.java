package com.iflytek.cloud;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.cloud.ui.RecognizerDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the cloud speech SDK's recognizer. There is no microphone: a test or the start run
 * says a phrase through {@link #say(String)}, and it is heard as a finished result.
 */
public class SpeechRecognizer {
    private static SpeechRecognizer listening;

    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    /**
     * initListener is ignored, so it never gets an init result, unlike in the SDK.
     */
    public static SpeechRecognizer createRecognizer(Context context, Object initListener) {
        return new SpeechRecognizer();
    }

    public void setParameter(String name, String value) {
        params.put(name, value);
    }

    public void startListening(RecognizerListener listener) {
        this.listener = listener;
        listening = this;
    }

    /**
     * Drops the session with no further result, whereas the SDK's stopListening ends recording and
     * still recognizes what was heard.
     */
    public void stopListening() {
        if (listening == this) {
            listening = null;
        }
    }

    public boolean destroy() {
        stopListening();
        return true;
    }

    public boolean isListening() {
        return listening == this;
    }

    /**
     * The microphone's stand-in: the phrase reaches every session that listens (the showing
     * recognizer dialog and the listening recognizer), each once, as its last result: one "ws"
     * element a word (split on spaces).
     */
    public static void say(String phrase) {
        JSONArray ws = new JSONArray();
        for (String word : phrase.trim().split(" +")) {
            JSONObject w = new JSONObject();
            w.put("w", word);
            JSONArray cw = new JSONArray();
            cw.add(w);
            JSONObject element = new JSONObject();
            element.put("bg", 0);
            element.put("cw", cw);
            ws.add(element);
        }
        JSONObject json = new JSONObject();
        json.put("ws", ws);
        RecognizerResult result = new RecognizerResult(json.toJSONString());
        RecognizerDialog.hear(result);
        if (listening != null) {
            listening.listener.onResult(result, true);
        }
    }
}
