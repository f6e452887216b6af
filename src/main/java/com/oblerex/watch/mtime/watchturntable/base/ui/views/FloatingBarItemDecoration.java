/*
 * Draws section headers for a RecyclerView laid out by a LinearLayoutManager; section labels come
 * from a map of adapter position to text. getItemOffsets reserves headerHeight pixels above each
 * item whose position is a key. onDraw paints a bar and label into that gap. onDrawOver paints a
 * pinned bar at the top for the section of the first visible item. When the next item starts a
 * section with a different label and the first item is nearly scrolled out, the pinned bar shifts
 * up, so the incoming header appears to push it away.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydanix.zilib.util.common.DimensionConvert;
import com.oblerex.watch.mtime.watchturntable.R;

import java.util.Map;

/**
 * 用于Recycleview添加浮动排序分类栏
 */
public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {

    private final String TAG = FloatingBarItemDecoration.class.getSimpleName();

    private final static int TEXT_PADDING_DP = 6; //tag偏移量

    private final static int HEADER_HEIGHT_DP = 23;

    /**
     * 需要显示的tag映射容器，<位置,tag>
     */
    private Map<Integer, String> tags;

    /**
     * 分类栏的高度
     */
    private int headerHeight;

    /**
     * 分类栏的背景画笔
     */
    private Paint backgroundPaint;

    /**
     * 文字画笔
     */
    private Paint textPaint;

    private int textPadding;

    private int textHeight;

    private int textDescent;

    private Context context;

    /**
     * textSize is in pixels, as Paint expects, and backgroundColorId is a color resource id. Text
     * metrics are taken once here, so the label size cannot change later.
     */
    public FloatingBarItemDecoration(Context context, Map<Integer, String> tags, int backgroundColorId, int textSize) {
        this.context = context;
        this.context.getResources();
        this.tags = tags;

        headerHeight = DimensionConvert.dp2px(context, HEADER_HEIGHT_DP);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(this.context, backgroundColorId));

        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(this.context, R.color.white));
        textPaint.setTextSize(textSize);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // textHeight is the font's full top-to-bottom extent and textDescent the part below the
        // baseline; together they center the text box in the bar. Example: a 46 px bar and 20 px
        // text height leave 13 px above and below, so with a 4 px descent the baseline sits 17 px
        // above the bar's bottom edge.
        textHeight = (int) (fontMetrics.bottom - fontMetrics.top);

        textDescent = (int) fontMetrics.bottom;

        textPadding = DimensionConvert.dp2px(context, TEXT_PADDING_DP);
    }

    /**
     * getItemOffsets方法会为有tag的Item在顶部留出分类栏的空间
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The inset is added above the item, and only for positions that are keys in tags; all
        // other items get no offset.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        //当前tag容器有对应position的tag时，为它绘制空间
        outRect.set(0, tags.containsKey(position) ? headerHeight : 0, 0, 0);
    }

    /**
     * onDraw方法会在itemDecorations的draw方法调用时被调用，在item下方绘制分类栏。
     **/
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //获取控件左右边界
        int itemDecorationLeft = parent.getPaddingLeft();
        int itemDecorationRight = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are walked, so only items currently laid out get a header here.
        // Each bar is placed above the child's top margin, inside the gap that getItemOffsets
        // reserved.
        int decorCount = parent.getChildCount();

        View decorView;
        RecyclerView.LayoutParams layoutParams;
        //循环所有子view，在对应位置绘制子view的bar
        for (int i = 0; i < decorCount; i++) {
            decorView = parent.getChildAt(i);
            layoutParams = (RecyclerView.LayoutParams) decorView.getLayoutParams();
            int position = layoutParams.getViewAdapterPosition();
            if (tags.containsKey(position)) {
                drawHeader(c, itemDecorationLeft, itemDecorationRight, decorView, layoutParams, position);
            }
        }
    }

    /**
     * 绘制分类栏
     */
    private void drawHeader(@NonNull Canvas c, int decorLeft, int decorRight, @NonNull View decorView, @NonNull RecyclerView.LayoutParams layoutParams, int position) {
        //当前View上边的y坐标
        int positionY = decorView.getTop() - layoutParams.topMargin;
        //绘制顶部分隔的矩形，
        c.drawRect(decorLeft, positionY - headerHeight, decorRight, positionY, backgroundPaint);
        //绘制对应tag
        c.drawText(tags.get(position), decorView.getPaddingLeft() + textPadding, positionY - (headerHeight - textHeight) / 2 - textDescent, textPaint);
    }

    /**
     * onDrawOver这个方法会在itemDecorations的draw方法调用完成后被调用
     **/
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        //获取控件第一个可见View的位置
        int firstItemVisiblePosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition returns -1 when nothing is visible. The cast requires the
        // layout manager to be a LinearLayoutManager.
        if (firstItemVisiblePosition == -1) {
            //没有可见的item时，不进行绘制
            return;
        }
        View mFirstView = parent.findViewHolderForLayoutPosition(firstItemVisiblePosition).itemView;
        // tag is the label of the nearest key at or before the first visible position; if there is
        // no such key, no pinned bar is drawn.
        String tag = getTag(firstItemVisiblePosition);

        if (tag == null) {
            return;
        }

        boolean isTranslated = false;

        // Because getTag searches backwards, nextTag differs from tag only when the next position
        // is itself a key with a different label.
        String nextTag = getTag(firstItemVisiblePosition + 1);

        //当下个tag不存在时，推到headerHeight即可，存在时如果不能完美显示，就需要移动
        if (nextTag != null && !tag.equals(nextTag) && (mFirstView.getHeight() + mFirstView.getTop() < headerHeight)) {
            // The shift is the first item's bottom minus headerHeight, so it is negative. Example:
            // a 100 px item with top -70 has its bottom at 30; with a 46 px bar, the canvas moves
            // up 16 px. save and restore run only in this case.
            c.save();
            //平移画布
            c.translate(0, mFirstView.getHeight() + mFirstView.getTop() - headerHeight);
            isTranslated = true;
        }

        // The pinned bar fills the top headerHeight pixels inside the parent's top padding, with
        // its label baseline worked out as in drawHeader.
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + headerHeight, backgroundPaint);
        c.drawText(tag, mFirstView.getPaddingLeft() + textPadding, parent.getPaddingTop() + headerHeight - (headerHeight - textHeight) / 2 - textDescent, textPaint);

        if (isTranslated) {
            //画布回退
            c.restore();
        }
    }

    /**
     * 从position位置往前找，找到的第一个tag会被绘制，即有顺次看下来，
     * 这里只会输出第一条，后续的tag会被下移的机制被遮盖，
     * 后续如果添加头尾，要注意。
     */
    public String getTag(int From) {
        // Returns the label of the closest key at or before From, or null when there is none,
        // which includes any negative From.
        for (int i = From; i >= 0; i--) {
            if (tags.containsKey(i)) {
                return tags.get(i);
            }
        }
        return null;

    }
}
