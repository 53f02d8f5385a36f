/*
 * Lets the user type text, hear it read aloud by an iFlytek synthesizer in a chosen voice and
 * speed, and save the synthesized audio as a WAV file. initData creates the synthesizer and points
 * its audio output at getFilePath; the click handlers change voice and speed and start or pause
 * speech; doSave turns that raw file into a named WAV through pcmToWave and startPcmToWav.
 * isSpeaking is the shared state: the speech listener, the play toggle and the save guard all read
 * or reset it.
 */
package com.nordabex.administrator.jiaomaibao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.nordabex.administrator.jiaomaibao.R;
import com.nordabex.administrator.jiaomaibao.util.WaveHeader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class SpeakActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText et_content;
    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private ImageView iv_4;
    private ImageView iv_sel1;
    private ImageView iv_sel2;
    private ImageView iv_sel3;
    private ImageView iv_sel4;
    private ImageView iv_play;
    private TextView tv_save;
    private TextView tv_play;
    private TextView tv_minus;
    private TextView tv_increase;
    private TextView tv_speed;

    private BannerView ad;
    private RelativeLayout rl_ad;
    private static final String TAG = "SpeakingActivity";
    private final static int REQUEST = 17;

    /**
     * Created in initData and destroyed in onDestroy; the lifecycle methods pause, resume and stop
     * it, so no call on it is valid after onDestroy.
     */
    private SpeechSynthesizer mSpeech;
    private SynthesizerListener listener;
    /**
     * Output path of the latest save, rebuilt each time the name dialog is confirmed.
     */
    private String targetPath;
    private String content;
    private Handler handler;


    /**
     * Number of the next generated "aSpeaking" name, starting at 1; each save with an empty name
     * takes one.
     */
    private int fileIndex = 1;
    /**
     * Synthesizer speed, kept between 1 and 100 by the minus and plus buttons and shown as a
     * percentage, e.g. 51 shows "51%".
     */
    private int speed = 50;
    /**
     * Set true when a session is started and cleared by onCompleted or by a pause in doSpeaking;
     * doSave refuses to save while it is true.
     */
    private boolean isSpeaking = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speak);

        // initData may run before initView because its listener touches the views only from
        // synthesis callbacks, which start after a click.
        initData();
        initView();
        initEvent();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The banner is added to rl_ad, so this needs initView to have run; its listener ignores
        // both the no-ad and received outcomes.
        ad = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
        ad.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(int i) {

            }

            @Override
            public void onADReceiv() {

            }
        });

        rl_ad.addView(ad);
        ad.loadAD();
    }

    private void initView() {
        et_content = findViewById(R.id.et_content);
        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);
        iv_3 = findViewById(R.id.iv_3);
        iv_4 = findViewById(R.id.iv_4);

        iv_sel1 = findViewById(R.id.iv_sel1);
        iv_sel2 = findViewById(R.id.iv_sel2);
        iv_sel3 = findViewById(R.id.iv_sel3);
        iv_sel4 = findViewById(R.id.iv_sel4);

        iv_play = findViewById(R.id.iv_play);

        tv_save = findViewById(R.id.tv_save);
        tv_play = findViewById(R.id.tv_play);

        tv_minus = findViewById(R.id.tv_minus);
        tv_increase = findViewById(R.id.tv_increase);
        tv_speed = findViewById(R.id.tv_speedInfo);
        rl_ad = findViewById(R.id.rl_ad);
    }

    /**
     * Routes the voice pictures, save and speed buttons to onClick; the iv_playBegin button goes
     * to doneClick instead.
     */
    private void initEvent() {
        iv_1.setOnClickListener(this);
        iv_2.setOnClickListener(this);
        iv_3.setOnClickListener(this);
        iv_4.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        tv_minus.setOnClickListener(this);
        tv_increase.setOnClickListener(this);
        tv_speed.setOnClickListener(this);
    }

    private void initData() {
        handler = new Handler();
        // Keeps the play control in step with the synthesizer: begin and resume show the pause
        // state, while pause and completion show the play state.
        listener = new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
                iv_play.setImageResource(R.drawable.stopping);
                tv_play.setTextColor(Color.RED);
                tv_play.setText("点击暂停");

            }

            @Override
            public void onBufferProgress(int i, int i1, int i2, String s) {

            }

            @Override
            public void onSpeakPaused() {
                iv_play.setImageResource(R.drawable.playing);
                tv_play.setText("点击播放");
                tv_play.setTextColor(Color.rgb(0, 169, 236));
            }

            @Override
            public void onSpeakResumed() {
                iv_play.setImageResource(R.drawable.stopping);
                tv_play.setTextColor(Color.RED);
                tv_play.setText("点击暂停");
            }

            @Override
            public void onSpeakProgress(int i, int i1, int i2) {

            }

            // Called when a session ends, with an error or without one; clearing isSpeaking here
            // lets the next tap start a fresh session and lets doSave go ahead.
            @Override
            public void onCompleted(SpeechError speechError) {
                if (speechError != null) {
                    Toast.makeText(SpeakActivity.this, speechError.getErrorDescription(), Toast.LENGTH_SHORT).show();
                }
                iv_play.setImageResource(R.drawable.playing);
                tv_play.setTextColor(Color.rgb(0, 169, 236));
                isSpeaking = false;
                tv_play.setText("点击播放");
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
            }
        };

        // The tts_audio_path parameter has the synthesizer write its audio to getFilePath, the
        // file doSave checks for and startPcmToWav reads.
        mSpeech = SpeechSynthesizer.createSynthesizer(this, null);
        mSpeech.setParameter("speed", "" + speed);
        mSpeech.setParameter("volume", "100");
        mSpeech.setParameter("engine_type", "cloud");
        mSpeech.setParameter("tts_audio_path", getFilePath());

    }

    /**
     * Answers false only when external storage is mounted and nothing exists at path; in every
     * other case it answers true.
     */
    public boolean isExist(String path) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows a dialog asking for a file name, then converts the synthesizer's raw file into a WAV
     * under external storage.
     */
    private void pcmToWave() {
        final String filePath = getFilePath();

        final EditText editText = new EditText(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(editText).setMessage("请输入要保存的名称").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String name = editText.getText().toString();
                Log.d(TAG, "onClick: 点击了" + name);
                // An empty name takes the generated name: with fileIndex 1 the target is
                // "<storage>/aSpeaking1.wav" and fileIndex becomes 2; any other name, e.g.
                // "hello", gives "<storage>/hello.wav".
                if (name.equals("") || name == null) {
                    targetPath = Environment.getExternalStorageDirectory() + "/aSpeaking" + fileIndex + ".wav";
                    fileIndex++;
                } else {
                    targetPath = Environment.getExternalStorageDirectory() + "/" + name + ".wav";
                }
                // On failure the confirmation dialog is skipped; an existing file at targetPath is
                // overwritten, not renamed.
                if (!startPcmToWav(filePath, targetPath)) {
                    Toast.makeText(SpeakActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                new AlertDialog.Builder(SpeakActivity.this).setMessage("正在保存...请稍后在" + targetPath + "下查看,如有疑问请至用户中心查看使用帮助").setPositiveButton("知道啦", null).setNegativeButton("记住啦", null).show();

            }
        }).show();

    }

    /**
     * Single source of the synthesizer's audio path, shared by initData, doSave and pcmToWave so
     * all three refer to the same file.
     */
    private String getFilePath() {
        String filepath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filepath = Environment.getExternalStorageDirectory() + "/";
        }
        return filepath + "/speaking.pcm";
    }

    private String getMusicPath() {
        String targetPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            targetPath = Environment.getExternalStorageDirectory() + "/";
        }
        return targetPath + "/speaking" + fileIndex + ".wav";
    }

    /**
     * The lifecycle hooks follow the screen: leaving pauses speech, returning resumes it, stopping
     * ends the session and destroying releases the synthesizer.
     */
    @Override
    protected void onPause() {
        mSpeech.pauseSpeaking();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mSpeech.destroy();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        mSpeech.stopSpeaking();
        super.onStop();
    }

    @Override
    protected void onResume() {
        mSpeech.resumeSpeaking();
        super.onResume();
    }

    /**
     * Reads the source twice. The first pass only counts bytes, because the WAV header must carry
     * the data length before any audio bytes are written. Returns false when the WAV could not be
     * written.
     */
    private boolean startPcmToWav(String srcFile, String tarFile) {

        File inFile = new File(srcFile);
        if (inFile != null) {
            FileInputStream inputStream;
            try {
                inputStream = new FileInputStream(inFile);
                byte[] buf = new byte[1024 * 100];

                // Counting pass: sums every read until -1, so a 64000-byte source gives
                // pcmAudioByteCount 64000.
                int size = inputStream.read(buf);
                int pcmAudioByteCount = 0;
                while (size != -1) {
                    pcmAudioByteCount += size;
                    size = inputStream.read(buf);
                }
                inputStream.close();

                WaveHeader waveHeader = new WaveHeader();
                // The RIFF length excludes the 8-byte RIFF tag and size, so it is the 44-byte
                // header minus 8, plus the data: 64000 gives 64036.
                waveHeader.fileLength = pcmAudioByteCount + 36;//文件长度
                waveHeader.FmtHdrLeth = 16;
                waveHeader.BitsPerSample = 16;
                waveHeader.Channels = 2;
                waveHeader.FormatTag = 1;
                waveHeader.SamplesPerSec = 8000;
                // With 2 channels of 16 bits, BlockAlign is 2 * 16 / 8 = 4 bytes, and
                // AvgBytesPerSec is 4 * 8000 = 32000.
                waveHeader.BlockAlign = (short) (waveHeader.Channels * waveHeader.BitsPerSample / 8);
                waveHeader.AvgBytesPerSec = waveHeader.BlockAlign
                        * waveHeader.SamplesPerSec;
                waveHeader.DataHdrLeth = pcmAudioByteCount;
                byte[] header = waveHeader.getHeader();
                assert header.length == 44;

                //targetFile不存在则创建
                File targetFile = new File(tarFile);
                if (!targetFile.exists()) {
                    targetFile.createNewFile();
                }
                // FileOutputStream truncates an existing target, so a repeated name replaces the
                // old recording.
                FileOutputStream outputStream = new FileOutputStream(targetFile);
                inputStream = new FileInputStream(inFile);

                byte[] cache = new byte[1024 * 100];
                size = inputStream.read(cache);

                // The header goes out before any audio, so the finished file is 44 + 64000 = 64044
                // bytes in the example above.
                outputStream.write(header, 0, header.length);
                while (size != -1) {
                    outputStream.write(cache, 0, size);
                    size = inputStream.read(cache);
                }
                outputStream.close();
                inputStream.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The three fixed voices each set VOICE_NAME, restart speech through doChange, and show only
     * their own check mark.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                doSave();
                break;
            case R.id.iv_1:
                mSpeech.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
                doChange();
                doSel(iv_sel1);
                doGone(iv_sel2);
                doGone(iv_sel3);
                doGone(iv_sel4);
                break;
            case R.id.iv_2:
                mSpeech.setParameter(SpeechConstant.VOICE_NAME, "xiaoyu");
                doChange();
                doSel(iv_sel2);
                doGone(iv_sel1);
                doGone(iv_sel3);
                doGone(iv_sel4);
                break;
            case R.id.iv_3:
                mSpeech.setParameter(SpeechConstant.VOICE_NAME, "xiaowanzi");
                doChange();
                doSel(iv_sel3);
                doGone(iv_sel2);
                doGone(iv_sel1);
                doGone(iv_sel4);
                break;
            case R.id.iv_4:
                // The fourth voice is chosen on SelectActivity; its result comes back through
                // onActivityResult under REQUEST.
                Intent intent = new Intent(this, SelectActivity.class);
                startActivityForResult(intent, REQUEST);
                break;
            case R.id.tv_minus:
                // Speed stops at 1 and 100; at a bound the handler returns before changing the
                // parameter or the label.
                if (speed == 1) {
                    Toast.makeText(this, "已经最慢了哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                speed--;
                mSpeech.setParameter("speed", "" + speed);
                tv_speed.setText(speed + "%");
                break;
            case R.id.tv_increase:
                if (speed == 100) {
                    Toast.makeText(this, "已经最快了哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                speed++;
                mSpeech.setParameter("speed", "" + speed);
                tv_speed.setText(speed + "%");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from SelectActivity changes anything; any other result returns at
        // once.
        switch (requestCode) {
            case REQUEST:
                if (resultCode == RESULT_OK) {

                    doSel(iv_sel4);
                    doGone(iv_sel2);
                    doGone(iv_sel3);
                    doGone(iv_sel1);
                    // The chosen voice name arrives in the "key" extra and replaces the current
                    // voice before speech restarts with it.
                    String key = data.getStringExtra("key");
                    mSpeech.setParameter(SpeechConstant.VOICE_NAME, key);

                    content = et_content.getText().toString();
                    if (!content.equals("") && content != null) {
                        mSpeech.startSpeaking(content, listener);
                        isSpeaking = true;
                        iv_play.setImageResource(R.drawable.playing);
                        tv_play.setTextColor(Color.rgb(0, 169, 236));
                        tv_play.setText("点击播放");
                        Toast.makeText(this, "更换成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "您还没有输入内容哦", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    return;
                }

                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The back key finishes the screen explicitly and is then passed to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * doSel and doGone show or hide a voice's check mark; callers show one and hide the other
     * three.
     */
    private void doSel(ImageView view) {
        view.setVisibility(View.VISIBLE);
    }

    private void doGone(ImageView view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Handles the play button by toggling speech through doSpeaking; other views reaching here are
     * ignored.
     */
    public void doneClick(View view) {
        switch (view.getId()) {
            case R.id.iv_playBegin:
                doSpeaking();
                break;
        }
    }

    /**
     * Toggles on isSpeaking: a tap while speaking pauses, otherwise startSpeaking begins a new
     * session, so playback after a pause starts again from the beginning of the text.
     */
    private void doSpeaking() {
        content = et_content.getText().toString();
        if (!content.equals("") && content != null) {
            if (isSpeaking) {

                mSpeech.pauseSpeaking();
                iv_play.setImageResource(R.drawable.playing);
                tv_play.setTextColor(Color.rgb(0, 169, 236));
                tv_play.setText("点击播放");
                isSpeaking = false;
            } else {
                mSpeech.startSpeaking(content, listener);
                isSpeaking = true;
            }
        } else {
            Toast.makeText(this, "您还没有输入内容哦", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restarts speech with the current text so a new voice is heard at once; the play-state look
     * set here changes to pause once onSpeakBegin fires.
     */
    private void doChange() {
        content = et_content.getText().toString();
        if (!content.equals("") && content != null) {
            mSpeech.startSpeaking(content, listener);
            isSpeaking = true;
            iv_play.setImageResource(R.drawable.playing);
            tv_play.setText("点击播放");
            tv_play.setTextColor(Color.rgb(0, 169, 236));
        } else {
            Toast.makeText(this, "请您输入内容播放", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saving is allowed only when nothing is playing and the synthesizer's file exists; the dialog
     * then opens one second later through the handler on the main thread.
     */
    private void doSave() {
        if (isSpeaking) {
            Toast.makeText(this, "请停止播放后再保存", Toast.LENGTH_SHORT).show();
        } else if (isExist(getFilePath())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pcmToWave();
                }
            }, 1000);
        } else {
            Toast.makeText(this, "您还没有制作哦", Toast.LENGTH_SHORT).show();
        }
    }

    public static Intent getAudioFileIntent(String Path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        Uri uri = Uri.fromFile(new File(Path));
        intent.setDataAndType(uri, "audio/*");
        return intent;
    }

    /**
     * Builds a view intent for HTML: a content Uri with the given authority, whose encoded path is
     * Path itself.
     */
    public static Intent getHtmlFileIntent(String Path) {
        Uri uri = Uri.parse(Path).buildUpon().encodedAuthority("com.android.htmlfileprovider").scheme("content").encodedPath(Path).build();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "text/html");
        return intent;
    }
}
