/* Stand-in for the GroupAvatarsLib library (not served by the registry): builds a group avatar from
   member image URLs (through the CombineBitmap stand-in), rounds the tiles and sets the result into
   an ImageView that still belongs to the same group. */
package cn.mtjsoft.groupavatarslib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

import java.util.List;

public final class GroupAvatarsLib {

    private final Context context;
    private int sizeDp;
    private WechatLayoutManager layoutManager = new WechatLayoutManager();
    private String groupId;
    private int roundDp;
    private int gapDp;
    private int gapColorRes;
    private int placeholder;
    private List<String> datas;
    private ImageView imageView;

    private GroupAvatarsLib(Context context) {
        this.context = context;
    }

    public static GroupAvatarsLib init(Context context) {
        return new GroupAvatarsLib(context);
    }

    /** Side of the avatar, in dp. */
    public GroupAvatarsLib setSize(int sizeDp) {
        this.sizeDp = sizeDp;
        return this;
    }

    public GroupAvatarsLib setLayoutManager(cn.mtjsoft.groupavatarslib.layout.WechatLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** The result is only set if the ImageView's tag still equals this id when it is ready. */
    public GroupAvatarsLib setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /** Corner radius of each tile, in dp. */
    public GroupAvatarsLib setRound(int roundDp) {
        this.roundDp = roundDp;
        return this;
    }

    /** Space between and around the tiles, in dp. */
    public GroupAvatarsLib setGap(int gapDp) {
        this.gapDp = gapDp;
        return this;
    }

    /** Background (gap) color as a color resource. */
    public GroupAvatarsLib setGapColor(int colorRes) {
        this.gapColorRes = colorRes;
        return this;
    }

    public GroupAvatarsLib setPlaceholder(int drawableRes) {
        this.placeholder = drawableRes;
        return this;
    }

    /** Member image URLs (up to 9 are used). */
    public GroupAvatarsLib setDatas(List<String> datas) {
        this.datas = datas;
        return this;
    }

    public GroupAvatarsLib setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    /** Shows the placeholder, then the combined avatar once all member images are in. */
    public void build() {
        if (imageView != null && placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        final int gapColor = gapColorRes == 0 ? 0 : ContextCompat.getColor(context, gapColorRes);
        final String[] urls = datas == null ? new String[0] : datas.toArray(new String[0]);
        CombineBitmap.init(context)
                .setLayoutManager(layoutManager)
                .setSize(sizeDp)
                .setGap(gapDp)
                .setGapColor(gapColor)
                .setPlaceholder(placeholder)
                .setUrls(urls)
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(Bitmap bitmap) {
                        Bitmap avatar = roundDp > 0 ? roundTiles(bitmap, gapColor, urls.length) : bitmap;
                        if (imageView != null
                                && (groupId == null || groupId.equals(imageView.getTag()))) {
                            imageView.setImageBitmap(avatar);
                        }
                    }
                })
                .build();
    }

    /** Redraws the combined bitmap with each tile clipped to a rounded rectangle. */
    private Bitmap roundTiles(Bitmap combined, int gapColor, int count) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = combined.getWidth();
        float radius = roundDp * density;
        Rect[] rects = layoutManager.layout(size, Math.round(gapDp * density),
                Math.min(count, WechatLayoutManager.MAX_COUNT));
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(gapColor);
        for (Rect rect : rects) {
            Path path = new Path();
            path.addRoundRect(new RectF(rect), radius, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(path);
            canvas.drawBitmap(combined, 0, 0, null);
            canvas.restore();
        }
        return out;
    }
}
