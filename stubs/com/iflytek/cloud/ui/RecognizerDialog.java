package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the cloud speech SDK's listening dialog: a plain dialog that, while it shows,
 * takes what the microphone's stand-in (SpeechRecognizer.say) hears.
 */
public class RecognizerDialog extends Dialog {
    private static RecognizerDialog showing;

    private final Map<String, String> params = new HashMap<>();
    private RecognizerDialogListener listener;

    /**
     * initListener is ignored, so no init result ever reaches it, unlike in the SDK.
     */
    public RecognizerDialog(Context context, Object initListener) {
        super(context);
        TextView label = new TextView(context);
        label.setText("正在聆听…");
        label.setPadding(48, 48, 48, 48);
        setContentView(label);
    }

    public void setParameter(String name, String value) {
        params.put(name, value);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        showing = this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (showing == this) {
            showing = null;
        }
    }

    /** Gives a heard result to the showing dialog's listener, if a dialog shows. */
    public static void hear(RecognizerResult result) {
        if (showing != null && showing.isShowing() && showing.listener != null) {
            showing.listener.onResult(result, true);
        }
    }
}
