/*
 * Drives TransActivity under Robolectric with the recognizer stub, whose static say hands a
 * phrase, as one last result, to the showing dialog and to the listening session. Each test starts
 * listening with the play view, speaks, and then reads the edit box, the toast or the clipboard.
 */
package com.nordabex.administrator.jiaomaibao;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.iflytek.cloud.SpeechRecognizer;
import com.nordabex.administrator.jiaomaibao.activity.TransActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TransTest {
    private TransActivity activity;
    private EditText box;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(TransActivity.class);
        box = activity.findViewById(R.id.et_content_trans);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void phrasesHeardWhileListeningAreJoinedInTheBox() {
        click(R.id.iv_play_trans);
        // The stub splits on spaces, so this arrives as two words, 你好 and 世界. The box joins them
        // with no space, and the next phrase follows: 你好世界再见.
        SpeechRecognizer.say("你好 世界");
        SpeechRecognizer.say("再见");
        assertEquals("你好世界再见", box.getText().toString());
    }

    @Test
    public void clearEmptiesListAndBoxThenCopyOfEmptyBoxIsRefused() {
        click(R.id.iv_play_trans);
        SpeechRecognizer.say("你好");
        // Clearing empties the collected words as well as the box, so later speech starts from
        // nothing.
        click(R.id.iv_clear);
        SpeechRecognizer.say("再见");
        assertEquals("再见", box.getText().toString());
        click(R.id.iv_clear);
        click(R.id.iv_copy);
        assertEquals("您还没有说哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyPutsTheBoxOnTheClipboard() {
        click(R.id.iv_play_trans);
        SpeechRecognizer.say("你好");
        click(R.id.iv_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好", clipboard.getText().toString());
    }

    @Test
    public void stopBeforeStartIsRefusedAndStopEndsListening() {
        click(R.id.iv_end);
        assertEquals("您还没有开始哦", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_play_trans);
        click(R.id.iv_end);
        // After stop, speech must no longer reach the box, whether from the dialog or from the
        // recognizer.
        SpeechRecognizer.say("你好");
        assertEquals("", box.getText().toString());
    }
}
