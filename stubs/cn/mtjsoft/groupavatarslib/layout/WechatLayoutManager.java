/* Stand-in for the GroupAvatarsLib library (not served by the registry): the same WeChat-style grid
   as the CombineBitmap stand-in, which does the drawing for this library too. */
package cn.mtjsoft.groupavatarslib.layout;

public class WechatLayoutManager extends com.othershe.combinebitmap.layout.WechatLayoutManager {
}
