/*
 * Performs the app's startup wiring: it creates the IWXAPI client, sets up logging, toasts and
 * crash handling, configures push and the RongIM chat kit, starts crash reporting in some builds,
 * and registers chat message types with their item providers. Init runs in a fixed order:
 * RongIM.init comes before any message template, provider replacement or type registration. The
 * content-class list is filled while the providers are registered, so that a single
 * registerMessageType call covers all of them. The static api field is shared by getApi and the
 * refresh receiver, and it stays null until regToWx has run.
 */
package com.selvivio.mails.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.selvivio.mails.base.config.AppConfig;
import com.selvivio.mails.rong.im.MyExtensionModule;
import com.selvivio.mails.rong.im.SealExtensionConfig;
import com.selvivio.mails.rong.im.message.MyForwardLikeMessage;
import com.selvivio.mails.rong.im.message.MyForwardRankingMessage;
import com.selvivio.mails.rong.im.message.MyForwardShareMessage;
import com.selvivio.mails.rong.im.message.MyForwardShortPushBusinessMessage;
import com.selvivio.mails.rong.im.message.MyForwardShortPushMessage;
import com.selvivio.mails.rong.im.message.MyForwardWorksArticleMessage;
import com.selvivio.mails.rong.im.message.MyForwardWorksMessage;
import com.selvivio.mails.rong.im.provider.MyForwardLikeMessageItemProvider;
import com.selvivio.mails.rong.im.provider.MyForwardRankingMessageItemProvider;
import com.selvivio.mails.rong.im.provider.MyForwardShareMessageItemProvider;
import com.selvivio.mails.rong.im.provider.MyForwardShortPushBusinessMessageItemProvider;
import com.selvivio.mails.rong.im.provider.MyForwardShortPushMessageItemProvider;
import com.selvivio.mails.rong.im.provider.MyForwardWorksArticleMessageItemProvider;
import com.selvivio.mails.rong.im.provider.MyForwardWorksMessageItemProvider;
import com.selvivio.mails.rong.im.provider.MyTextMessageItemProvider;
import com.selvivio.mails.ui.activity.SplashActivity;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.crashhandler.CrashHandler;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.conversation.messgelist.provider.SightMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.SightMessage;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ApplicationInit {
    /**
     * Shared IWXAPI client, set by regToWx and read by getApi and the refresh receiver. It is null
     * until Init runs, and MyApplication skips Init unless FIRSTOPEN holds a non-empty value other
     * than "false".
     */
    public static IWXAPI api;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static void Init(Application applications) {
        regToWx(applications);
        LogUtils.setDebugMode(applications);
        ToastUtils.register(applications);
        CrashHandler.getInstance().init(applications, true, true, 1000L, SplashActivity.class);
        RongPushClient.setPushConfig(new PushConfig.Builder()
                .enableMiPush("YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY")
                .enableHWPush(true)
                .enableVivoPush(true)
                .enableMeiZuPush("YOUR_MEIZU_PUSH_APP_ID", "YOUR_MEIZU_PUSH_APP_KEY")
                .enableOppoPush("YOUR_OPPO_PUSH_APP_KEY", "YOUR_OPPO_PUSH_APP_SECRET")
                .build());
        RongIM.init(applications, "YOUR_RONG_APP_KEY");
        String packageName = applications.getPackageName();
        // Reads this process's name from /proc so that crash upload can be limited to the main
        // process; the result is null when the file can't be read.
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(applications);
        // Upload is on when the name is unknown or equals the package name. For example,
        // "com.selvivio.mails" gives true, while a secondary process such as
        // "com.selvivio.mails:push" gives false.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // Builds with the FLAG_DEBUGGABLE bit set in ApplicationInfo.flags skip CrashReport
        // initialisation entirely; a null ApplicationInfo counts as not debuggable.
        boolean isDebug = (applications.getApplicationInfo() != null && (applications.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        if (!isDebug) {
            CrashReport.initCrashReport(applications, "YOUR_BUGLY_APP_ID", false, strategy);
        }
        
        // Collects the MessageContent classes for the single registerMessageType call below. Each
        // custom class is paired with the item provider registered beside it, while ContactMessage
        // is added here without a provider.
        List<Class<? extends MessageContent>> messages = new ArrayList<>();
        messages.add(SightMessage.class);
        RongIM.registerMessageTemplate(new SightMessageItemProvider());
        messages.add(ContactMessage.class);
        RongIM.registerMessageTemplate(new MyForwardRankingMessageItemProvider());
        messages.add(MyForwardRankingMessage.class);
        RongIM.registerMessageTemplate(new MyForwardShareMessageItemProvider());
        messages.add(MyForwardShareMessage.class);
        RongIM.registerMessageTemplate(new MyForwardWorksMessageItemProvider());
        messages.add(MyForwardWorksMessage.class);
        RongIM.registerMessageTemplate(new MyForwardWorksArticleMessageItemProvider());
        messages.add(MyForwardWorksArticleMessage.class);
        RongIM.registerMessageTemplate(new MyForwardShortPushMessageItemProvider());
        messages.add(MyForwardShortPushMessage.class);
        RongIM.registerMessageTemplate(new MyForwardShortPushBusinessMessageItemProvider());
        messages.add(MyForwardShortPushBusinessMessage.class);
        RongIM.registerMessageTemplate(new MyForwardLikeMessageItemProvider());
        messages.add(MyForwardLikeMessage.class);
        RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目
        // Swaps the kit's default TextMessageItemProvider for MyTextMessageItemProvider, so plain
        // text messages go through the custom provider.
        RongConfigCenter.conversationConfig().replaceMessageProvider(TextMessageItemProvider.class, new MyTextMessageItemProvider());
        // Runs only after every add above; a class added after this line would not be part of this
        // registration.
        RongIMClient.registerMessageType(messages);
        registerExtensionPlugin(applications);
        // FileUtils is constructed only for its constructor's effect on the Image, Video and File
        // paths under AppConfig.BASE_PATH; the instances are discarded.
        new FileUtils(AppConfig.BASE_PATH+"Image");
        new FileUtils(AppConfig.BASE_PATH+"Video");
        new FileUtils(AppConfig.BASE_PATH+"File");
    }

    //第三方微信登录
    public static IWXAPI getApi()
    {
        // Returns null until regToWx has assigned api.
        return api;
    }
    /**
     * Each call creates a new IWXAPI, registers APP_ID and adds one more broadcast receiver, so
     * calling Init twice leaves two receivers registered.
     */
    public static void regToWx(Application applications) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(applications, APP_ID, true);
        // 将该app注册到微信
        api.registerApp(APP_ID);
        // 将应用程序的ID注册到微信
        applications.registerReceiver(new BroadcastReceiver() {

            // Registers APP_ID again on the shared api instance whenever the refresh action
            // broadcast arrives.
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * 注册新聊天模块
     * @param applications
     */
    public static void registerExtensionPlugin(Application applications) {
        RongExtensionManager.getInstance().setExtensionConfig(new SealExtensionConfig());
        RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline; for example, pid 1234 opens
     * "/proc/1234/cmdline". The file holds NUL-separated arguments, and trim strips the trailing
     * NULs because it drops every character at or below U+0020.
     */
    private static String getProcessName(int pid) {
        String processName = null;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = in.readLine();
            // An empty file makes readLine return null, which is returned unchanged.
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            // Any failure, unchecked ones included, yields null, which Init treats the same as the
            // main process.
            throwable.printStackTrace();
            processName = null;
        } finally {
            // Closing happens in finally so that the reader is released on both paths; an error
            // while closing is only printed.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return processName;
    }


}
