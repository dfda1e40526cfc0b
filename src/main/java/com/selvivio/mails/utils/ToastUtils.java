/*
 * Shows toasts through a context stored once by register, and builds a custom notification toast
 * at the top of the screen. The show overloads throw NullPointerException until register has been
 * called. showMyToast instead uses the context passed to it and changes the toast's internal
 * window parameters through getField.
 */
package com.selvivio.mails.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;

import java.lang.reflect.Field;

public class ToastUtils {
    /**
     * 在Application里面注册即可
     * Toast 通用Helper类
     * 在Application的onCreate方法里面注册context即可
     */
    public static Context mContext = null;

    /**
     * The stored context stays referenced by this static field until register is called again.
     */
    public static void register(Context context) {
        mContext = context;
    }

    public static void show(int id) {
        if (mContext == null) {
            throw new NullPointerException("please register context firstly.");
        }
        Toast.makeText(mContext, id, Toast.LENGTH_SHORT).show();
    }

    public static void show(String str) {
        if (mContext == null) {
            throw new NullPointerException("please register context firstly.");
        }
        // Null or empty text is dropped silently, but only after the registration check, so an
        // unregistered call still throws.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }

    public static void show(String str, int during) {
        if (mContext == null) {
            throw new NullPointerException("please register context firstly.");
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // during goes straight to Toast.makeText as the duration.
        Toast.makeText(mContext, str, during).show();
    }

    public static void showMyToast(final Context mContext, String title, String content) {
        Toast toast = new Toast(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_toast_notification, null, false);

        RelativeLayout rl_toast = view.findViewById(R.id.rl_toast);
        rl_toast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the toast asks MyApplication to bring the app forward, using the context
                // given to showMyToast rather than the registered one.
                MyApplication.getInstance().setTopApp(mContext);
            }
        });

        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(content);

        toast.setView(view);
        toast.setDuration(2000);

        //设置toast的位置
        toast.setGravity(Gravity.TOP, 0, 0);

        try {
            // Reflection reads the toast's internal mTN object and then its mParams. If either
            // field is missing, getField throws, the error is printed, and the toast is still
            // shown with its default layout.
            Object mTN = ToastUtils.getField(toast, "mTN");
            if (mTN != null) {
                Object mParams = ToastUtils.getField(mTN, "mParams");
                if (mParams != null
                        && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    // The flags are replaced rather than added to, and the width is stretched to
                    // match the parent window.
                    params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT; //设置Toast宽度
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置Toast高度
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //显示toast
        toast.show();
    }

    /**
     * 获取对象的属性
     *
     * @param object    属性所在的对象
     * @param fieldName 属性名
     * @return 属性
     */
    private static Object getField(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField searches only the object's own class, not its superclasses, and throws
        // NoSuchFieldException when the name is absent.
        Field declaredField = object.getClass().getDeclaredField(fieldName);
        if (declaredField != null) {
            declaredField.setAccessible(true);
            return declaredField.get(object);
        }

        return null;
    }

}
