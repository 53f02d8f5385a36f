/*
 * Drives SpeakActivity under Robolectric by clicking its views and idling the main looper, while
 * the stubs' SpeechSynthesizer writes real PCM and times playback. External storage is marked
 * mounted before each activity starts, and the speaking.pcm file there is what the speed and save
 * tests measure. Helpers read the play icon by its source drawable, the four voice markers by
 * visibility and messages by toast; save goes through the real name dialog.
 */
package com.nordabex.administrator.jiaomaibao;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordabex.administrator.jiaomaibao.activity.SelectActivity;
import com.nordabex.administrator.jiaomaibao.activity.SpeakActivity;
import com.qq.e.ads.banner.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeakTest {
    private SpeakActivity activity;
    private File pcm;

    @Before
    public void setUp() {
        // Comes before setupActivity, so the state already holds while the activity is created and
        // resumed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pcm = new File(Environment.getExternalStorageDirectory(), "speaking.pcm");
        activity = Robolectric.setupActivity(SpeakActivity.class);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(String content) {
        ((EditText) activity.findViewById(R.id.et_content)).setText(content);
    }

    private void assertPlayIcon(int drawable, String label) {
        ImageView icon = activity.findViewById(R.id.iv_play);
        // Robolectric records the resource a drawable came from, so the icon is compared by id
        // rather than by pixels.
        assertEquals(drawable, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(label, text(R.id.tv_play));
    }

    private void assertMarker(int shown) {
        for (int id : new int[]{R.id.iv_sel1, R.id.iv_sel2, R.id.iv_sel3, R.id.iv_sel4}) {
            // Exactly one marker is VISIBLE; the rest must be GONE, not INVISIBLE.
            assertEquals(id == shown ? View.VISIBLE : View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    private void speakToTheEnd() {
        click(R.id.iv_playBegin);
        // Far more than enough: at speed 50 the stubs' synthesizer makes 16000 × 200 / 1000 = 3200
        // samples a character, so 你好 is 12800 bytes, which is 400 ms at 32000 bytes a second.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
    }

    @Test
    public void readsAloudAndPausesWithIconAndLabel() {
        click(R.id.iv_playBegin);
        assertEquals("您还没有输入内容哦", ShadowToast.getTextOfLatestToast());

        type("你好");
        click(R.id.iv_playBegin);
        // Lets posted callbacks such as onSpeakBegin run before the icon is read.
        ShadowLooper.idleMainLooper();
        assertPlayIcon(R.drawable.stopping, "点击暂停");
        // A second click while speaking pauses and shows the play icon again.
        click(R.id.iv_playBegin);
        ShadowLooper.idleMainLooper();
        assertPlayIcon(R.drawable.playing, "点击播放");

        speakToTheEnd();
        assertPlayIcon(R.drawable.playing, "点击播放");
        // Done speaking, so saving is no longer refused: no toast beyond the first.
        click(R.id.tv_save);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void presetVoicesAndTheSpeakerListSelectTheirMarker() {
        type("你好");
        click(R.id.iv_2);
        assertMarker(R.id.iv_sel2);

        click(R.id.iv_4);
        // The activity asks for a result. Its intent is taken from the shadow and SelectActivity
        // is started by hand, since Robolectric does not launch it.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, request).setup().get();
        ListView list = select.findViewById(R.id.listView);
        assertEquals(31, list.getAdapter().getCount());
        // Position 3 is the fourth row; its key comes back as the result.
        list.performItemClick(null, 3, 3);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("xiaomei", result.getStringExtra("key"));

        // Feeds that result to onActivityResult, which must move the marker to the fourth slot.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        assertMarker(R.id.iv_sel4);
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speedStaysWithinOneToHundredAndReachesTheSynthesizer() {
        type("你好");
        // Speed starts at 50% and moves one point a click: 49 clicks reach 1%, and the 50th is
        // refused, staying at 1%.
        for (int i = 0; i < 49; i++) {
            click(R.id.tv_minus);
        }
        click(R.id.tv_minus);
        assertEquals("1%", text(R.id.tv_speedInfo));
        assertEquals("已经最慢了哦", ShadowToast.getTextOfLatestToast());
        speakToTheEnd();
        long slow = pcm.length();

        for (int i = 0; i < 99; i++) {
            click(R.id.tv_increase);
        }
        click(R.id.tv_increase);
        assertEquals("100%", text(R.id.tv_speedInfo));
        assertEquals("已经最快了哦", ShadowToast.getTextOfLatestToast());
        speakToTheEnd();
        // The stubs' synthesizer writes 2 × 16000 × (300 − 2 × speed) / 1000 bytes a character,
        // which is 9536 at speed 1 and 3200 at 100, so the smaller file shows the new speed was
        // passed on.
        assertTrue(pcm.length() > 0 && pcm.length() < slow);
    }

    @Test
    public void saveRefusesWithoutAudioAndWhileSpeaking() {
        click(R.id.tv_save);
        assertEquals("您还没有制作哦", ShadowToast.getTextOfLatestToast());
        type("你好");
        // Save follows play with no idle between, so speaking is still under way.
        click(R.id.iv_playBegin);
        click(R.id.tv_save);
        assertEquals("请停止播放后再保存", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Gives work posted by the save click up to a second to run before the latest dialog is
     * fetched; the name box is the first child of that dialog's custom-view container.
     */
    private void save(String name) {
        click(R.id.tv_save);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void saveWritesTheNamedWavWithItsHeader() throws Exception {
        type("你好");
        speakToTheEnd();
        save("demo");

        byte[] audio = Files.readAllBytes(pcm.toPath());
        byte[] wav = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "demo.wav").toPath());
        assertEquals(44 + audio.length, wav.length);
        ByteBuffer header = ByteBuffer.wrap(wav, 0, 44).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        // The RIFF size counts all bytes after its own eight: 44 − 8 = 36, plus the data.
        assertEquals(audio.length + 36, header.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
        assertEquals(16, header.getInt(16));
        assertEquals(1, header.getShort(20));
        assertEquals(2, header.getShort(22));
        assertEquals(8000, header.getInt(24));
        // Byte rate and block align follow from the fields around them: 8000 × 2 channels × 2
        // bytes = 32000, and 2 × 2 = 4.
        assertEquals(32000, header.getInt(28));
        assertEquals(4, header.getShort(32));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
        assertEquals(audio.length, header.getInt(40));
        assertArrayEquals(audio, Arrays.copyOfRange(wav, 44, wav.length));
    }

    @Test
    public void savesWithoutANameTakeNewNames() {
        type("你好");
        speakToTheEnd();
        save("");
        save("");
        File storage = Environment.getExternalStorageDirectory();
        // Each nameless save takes the next number, so the second does not overwrite the first.
        assertTrue(new File(storage, "aSpeaking1.wav").exists() && new File(storage, "aSpeaking2.wav").exists());
    }

    @Test
    public void bannerIsShownInItsContainer() {
        ViewGroup banner = activity.findViewById(R.id.rl_ad);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof BannerView);
    }

    @Test
    public void fileIntentsView() {
        Intent audio = SpeakActivity.getAudioFileIntent("/sdcard/a.wav");
        assertEquals(Intent.ACTION_VIEW, audio.getAction());
        assertEquals("file:///sdcard/a.wav", audio.getDataString());
        assertEquals("audio/*", audio.getType());
        Intent html = SpeakActivity.getHtmlFileIntent("/sdcard/a.html");
        assertEquals(Intent.ACTION_VIEW, html.getAction());
        assertEquals("content://com.android.htmlfileprovider/sdcard/a.html", html.getDataString());
        assertEquals("text/html", html.getType());
    }
}
