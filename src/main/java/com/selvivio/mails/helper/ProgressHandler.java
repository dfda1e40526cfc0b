/*
 * Collects one bitmap per slot from messages sent to this handler: what 1 stores msg.obj at index
 * arg1, and what 2 stores the default bitmap there. When as many messages as slots have arrived,
 * the listener gets the whole array.
 */
package com.selvivio.mails.helper;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.selvivio.mails.listener.OnHandlerListener;

public class ProgressHandler extends Handler {

    private Bitmap defaultBitmap;
    private Bitmap[] bitmaps;

    private OnHandlerListener listener;

    private int completedCount = 0;

    public ProgressHandler(Bitmap defaultBitmap, int max, OnHandlerListener listener) {
        this.defaultBitmap = defaultBitmap;
        bitmaps = new Bitmap[max];
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                bitmaps[msg.arg1] = (Bitmap) msg.obj;
                break;
            case 2:
                bitmaps[msg.arg1] = defaultBitmap;
                break;
        }

        // Every message counts, whatever its what value. With max 3 the listener fires on the
        // third message, even if two messages shared an arg1 and left one slot null; with max 0 it
        // never fires.
        completedCount++;

        if (completedCount == bitmaps.length && listener != null) {
            listener.onComplete(bitmaps);
        }
    }

}
