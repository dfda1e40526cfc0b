/*
 * The Builder only stores a title and four button entries. create() inflates the layout, binds
 * each entry to its TextView, and shapes the window into a full-width sheet at the bottom of the
 * screen. An entry without text hides its button, so unused slots vanish. A pressed button passes
 * the dialog and a which code to its own listener.
 */
package com.selvivio.mails.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvivio.mails.R;

/**
 * 底部弹出的选项菜单：可选的标题，最多三个操作按钮，下面一个取消按钮。Built with
 * {@link Builder}; a button press calls its listener only, so listeners dismiss the dialog
 * themselves.
 */
public class BottomDialog extends Dialog {

    /**
     * Private, so dialogs are made only through Builder.create().
     */
    private BottomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        /**
         * The three positive slots and the negative one start empty; setting a slot again replaces
         * its text, listener and colour together.
         */
        private final Item positive = new Item();
        private final Item positiveTwo = new Item();
        private final Item positiveThree = new Item();
        private final Item negative = new Item();
        private DialogInterface.OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** A grey line above the buttons; no title hides the line. */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positive.set(text, listener, 0);
            return this;
        }

        public Builder setPositiveButtonTwo(String text, DialogInterface.OnClickListener listener) {
            positiveTwo.set(text, listener, 0);
            return this;
        }

        /** textColor is a colour value (not a resource id), e.g. for a "delete" item. */
        public Builder setPositiveButtonTwo(String text, DialogInterface.OnClickListener listener, int textColor) {
            positiveTwo.set(text, listener, textColor);
            return this;
        }

        public Builder setPositiveButtonThree(String text, DialogInterface.OnClickListener listener, int textColor) {
            positiveThree.set(text, listener, textColor);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negative.set(text, listener, 0);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /** Builds the dialog at the bottom of the screen, full width; items never set stay hidden. */
        public BottomDialog create() {
            final BottomDialog dialog = new BottomDialog(context);
            // Must run before setContentView below, as the platform requires for window features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_view, null);

            TextView tvTitle = view.findViewById(R.id.tv_bottom_dialog_title);
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
            // All three positive slots report BUTTON_POSITIVE, so a listener shared between them
            // cannot tell them apart by which.
            positive.bind(dialog, (TextView) view.findViewById(R.id.tv_bottom_dialog_positive), DialogInterface.BUTTON_POSITIVE);
            positiveTwo.bind(dialog, (TextView) view.findViewById(R.id.tv_bottom_dialog_positive_two), DialogInterface.BUTTON_POSITIVE);
            positiveThree.bind(dialog, (TextView) view.findViewById(R.id.tv_bottom_dialog_positive_three), DialogInterface.BUTTON_POSITIVE);
            negative.bind(dialog, (TextView) view.findViewById(R.id.tv_bottom_dialog_negative), DialogInterface.BUTTON_NEGATIVE);

            dialog.setContentView(view);
            // A tap outside the sheet dismisses the dialog, and that dismissal also runs the
            // dismiss listener set above.
            dialog.setCanceledOnTouchOutside(true);
            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent window background and zero decor padding let the inflated layout
                // reach the screen edges with its own background.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
                // The platform's input-method window animation slides the sheet in from the
                // bottom.
                window.setWindowAnimations(android.R.style.Animation_InputMethod);
            }
            return dialog;
        }
    }

    /** One button of the menu: its text, listener and optional text colour. */
    private static class Item {
        String text;
        DialogInterface.OnClickListener listener;
        int textColor;

        void set(String text, DialogInterface.OnClickListener listener, int textColor) {
            this.text = text;
            this.listener = listener;
            this.textColor = textColor;
        }

        void bind(final Dialog dialog, TextView view, final int which) {
            // Only a null text hides the button; an empty string still shows an empty button.
            if (text == null) {
                view.setVisibility(View.GONE);
                return;
            }
            view.setVisibility(View.VISIBLE);
            view.setText(text);
            // Zero means no colour was given, so the layout's own text colour stays; a fully
            // transparent colour cannot be set this way.
            if (textColor != 0) {
                view.setTextColor(textColor);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the press does nothing, and the dialog stays open.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
