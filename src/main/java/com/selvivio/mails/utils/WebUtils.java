package com.selvivio.mails.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Link checks before opening user-supplied links in the in-app browser.
 */
public class WebUtils {

    /**
     * Hosts (and their sub-domains) that may be opened: the big shopping and content platforms
     * that goods links normally point to.
     */
    private static final String[] WHITELIST = {
            "taobao.com", "tmall.com", "jd.com", "pinduoduo.com", "yangkeduo.com",
            "weixin.qq.com", "qq.com", "weibo.com", "douyin.com", "xiaohongshu.com",
            "bilibili.com", "youzan.com", "vip.com", "suning.com", "dangdang.com"
    };

    private WebUtils() {
    }

    /**
     * True when the link's host is a whitelisted domain or a sub-domain of one, e.g.
     * "item.taobao.com/x" is allowed and "taobao.com.evil.cn" is not. A link without a scheme
     * is read as https.
     */
    public static boolean isLinkWhitelist(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        String url = link.trim();
        // Uri.parse finds no host in a scheme-less string, so https is added first.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Locale.US so lower-casing doesn't depend on the device language.
        host = host.toLowerCase(Locale.US);
        for (String domain : WHITELIST) {
            // The leading dot keeps "nottaobao.com" from matching "taobao.com".
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
