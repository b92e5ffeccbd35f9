/*
 * EditText that tells a listener, 200 ms later, when the user picks paste from the text context
 * menu, passing the caller-set pasteId so one listener can serve several fields.
 */
package com.elvilin.poetrycommon.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 *
 *
 * description: 带可监听粘贴事件的EditText
 */
public class PasteEditText extends EditText {

    public interface OnPasteListener {
        void onPaste(int id);
    }

    private static final int PASTE_DELAY = 200;
    /**
     * Passed unchanged to onPaste; callers set it to tell which field was pasted into.
     */
    public int pasteId;
    public OnPasteListener pasteListener;

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnPasteListener getOnPasteListener() {
        return pasteListener;
    }

    public void setOnPasteListener(OnPasteListener pasteListener) {
        this.pasteListener = pasteListener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The callback is posted before super handles the paste but runs only after the delay, so
        // the listener sees the pasted text; a Handler made this way needs a thread with a Looper.
        if(id == android.R.id.paste && pasteListener != null) {
            // 延时通知粘贴监听器
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pasteListener.onPaste(pasteId);
                }
            }, PASTE_DELAY);
        }
        return super.onTextContextMenuItem(id);
    }
}
