/*
 * Callback handed each page view and its float position during a page transform.
 */
package com.selvivio.mails.ui.widget.bannerview.pagertreansformer.conf;

import android.view.View;

public interface OnPageTransformerListener {

    void onPageTransformerListener(View page, float pos);

}
