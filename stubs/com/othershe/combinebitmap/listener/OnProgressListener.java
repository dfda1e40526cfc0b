/* Stand-in for the CombineBitmap library (not served by the registry): combine progress callbacks,
   called on the main thread. */
package com.othershe.combinebitmap.listener;

import android.graphics.Bitmap;

public interface OnProgressListener {

    void onStart();

    void onComplete(Bitmap bitmap);
}
