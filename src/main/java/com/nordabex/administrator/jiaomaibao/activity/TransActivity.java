/*
 * Turns spoken Mandarin into text with an iFlytek recognizer and lets the user stop, clear or copy
 * the result. Each recognition result is JSON that parseResult reduces to plain words; the
 * listeners append those words to list and rebuild the edit text from the whole list, so the text
 * grows phrase by phrase. list is the shared state: clearing it empties the running transcript,
 * and the recognizer must be configured in onCreate before the play button starts listening.
 */
package com.nordabex.administrator.jiaomaibao.activity;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.nordabex.administrator.jiaomaibao.R;
import com.nordabex.administrator.jiaomaibao.entity.Sound;
import com.nordabex.administrator.jiaomaibao.entity.Voice;

import java.util.ArrayList;
import java.util.List;

public class TransActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    private SpeechRecognizer mSpeech;
    private RecognizerListener listener;
    private RecognizerDialog iatDialog;

    private EditText editText;
    private ImageView iv_end;
    private ImageView iv_clear;
    private ImageView iv_copy;
    private ImageView iv_play;
    /**
     * Every parsed result so far, in arrival order; the edit text always shows their
     * concatenation.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans);
        iatDialog = new RecognizerDialog(this, null);

        editText = findViewById(R.id.et_content_trans);
        iv_end = findViewById(R.id.iv_end);
        iv_clear = findViewById(R.id.iv_clear);
        iv_copy = findViewById(R.id.iv_copy);
        iv_play = findViewById(R.id.iv_play_trans);

        iv_end.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        iv_copy.setOnClickListener(this);
        iv_play.setOnClickListener(this);

        // The bare recognizer and the dialog are configured identically, and both append to the
        // same list. Only the bare recognizer is started, so each phrase is added once.
        mSpeech = SpeechRecognizer.createRecognizer(this, null);

        mSpeech.setParameter(SpeechConstant.DOMAIN, "iat");
        mSpeech.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mSpeech.setParameter(SpeechConstant.ACCENT, "mandarin");

        iatDialog.setParameter(SpeechConstant.DOMAIN, "iat");
        iatDialog.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        iatDialog.setParameter(SpeechConstant.ACCENT, "mandarin");

        listener = new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {

            }

            @Override
            public void onBeginOfSpeech() {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                // Each call appends one parsed result and rewrites the whole text, e.g. results
                // "ab" then "c" give list [ab, c] and text "abc".
                Log.d(TAG, "onResult: " + recognizerResult.getResultString());
                String result = recognizerResult.getResultString();
                String sound = parseResult(result);
                list.add(sound);
                Log.d(TAG, "onResult: " + sound);
                StringBuffer sf = new StringBuffer();
                for (String s : list) {
                    sf.append(s);
                }
                editText.setText(sf);

            }

            @Override
            public void onError(SpeechError speechError) {
                // Errors are only logged; the text and list stay as they were.
                Log.d(TAG, "onError: " + speechError.getErrorDescription());
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        };
        iatDialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                Log.d(TAG, "onResult: " + recognizerResult.getResultString() + b);
                String result = recognizerResult.getResultString();
                String sound = parseResult(result);
                list.add(sound);
                Log.d(TAG, "onResult: " + sound);
                StringBuffer sf = new StringBuffer();
                for (String s : list) {
                    sf.append(s);
                }
                editText.setText(sf);

            }

            @Override
            public void onError(SpeechError speechError) {

            }
        });
    }

    /**
     * Walks the "ws" array; each entry's "cw" array is parsed and the "w" of every candidate is
     * appended, e.g. ws [{cw:[{w:"ab"}]},{cw:[{w:"c"}]}] gives "abc".
     */
    private String parseResult(String result) {
        JSONObject json = JSON.parseObject(result);
        String ws = json.getString("ws");
        List<Sound> sound = JSON.parseArray(ws, Sound.class);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < sound.size(); i++) {
            String cw = sound.get(i).getCw();
            List<Voice> voice = JSON.parseArray(cw, Voice.class);
            for (Voice v : voice) {
                sb.append(v.getW());
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_end:
                // Stopping is allowed only while the recognizer is listening; otherwise the user
                // is told nothing has started.
                if (mSpeech.isListening()) {
                    mSpeech.stopListening();
                    iatDialog.dismiss();
                } else {
                    Toast.makeText(this, "您还没有开始哦", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_clear:
                // The list must be emptied as well as the text, or the next result would rebuild
                // the old transcript.
                list.clear();
                editText.setText("");
                Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_copy:
                // The copy is refused when the text is empty; the clipboard gets the text as
                // shown, including any edits.
                if (editText.getText().toString().equals("") || editText.getText() == null) {
                    Toast.makeText(this, "您还没有说哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(editText.getText());
                Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
                break;
            case R.id.iv_play_trans:
                // Starts the bare recognizer alone: showing the dialog too would run a second
                // session on the same microphone, adding each phrase twice.
                mSpeech.startListening(listener);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the recognizer created in onCreate.
        mSpeech.destroy();
        super.onDestroy();
    }
}
