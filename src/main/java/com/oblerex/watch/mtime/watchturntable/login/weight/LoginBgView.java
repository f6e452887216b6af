/*
 * Paints a filled background shape: a rectangle from topOffset down to the bottom, capped by a
 * curve whose control point lies above the view's top edge. The offset and colour come from XML
 * attributes read once in the constructor. The size used for drawing is the one recorded in
 * onMeasure.
 */
package com.oblerex.watch.mtime.watchturntable.login.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.oblerex.watch.mtime.watchturntable.R;

public class LoginBgView extends View {

    private Paint paint;

    private int topOffset;
    private int fillColor;

    private Context context;

    private int width, height;


    public LoginBgView(Context context) {
        this(context, null);
    }

    public LoginBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginBgView);

        // Falls back to 0 when the attribute is not set, which puts both the rectangle top and the
        // curve ends at the view's top edge.
        topOffset = typedArray.getDimensionPixelSize(R.styleable.LoginBgView_top_offset, 0);

        fillColor = typedArray.getColor(R.styleable.LoginBgView_fill_color, Color.parseColor("#303F9F"));
        // Every attribute value is read before the TypedArray is recycled; it must not be used
        // after this call.
        typedArray.recycle();

        this.context = context;

        paint = new Paint();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        // Covers from y = topOffset to the bottom; the curve drawn next fills the part above it.
        canvas.drawRect(new Rect(0, topOffset, width, height), paint);
        Path path = new Path();
        path.moveTo(0, topOffset);
        // The curve's highest point is at y = topOffset / 2 - 25, halfway between the end height
        // and the control point. For example, topOffset 100 puts the apex at y = 25 in the middle.
        // FILL closes the open path along its chord, so the area between the chord and the curve
        // is painted.
        path.quadTo(width / 2, -50, width, topOffset);
        canvas.drawPath(path, paint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthT = MeasureSpec.getSize(widthMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);

        int heightT = MeasureSpec.getSize(heightMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);

        // Only EXACTLY sizes are stored. Under AT_MOST or UNSPECIFIED the field keeps its previous
        // value, which is 0 before any exact measure, so a wrap_content dimension can measure to
        // 0.
        if (widthModel == MeasureSpec.EXACTLY) {
            this.width = widthT;
        }

        if (heightModel == MeasureSpec.EXACTLY) {
            this.height = heightT;
        }

        // Replaces the dimensions that super.onMeasure set with the stored width and height.
        this.setMeasuredDimension(width, height);
    }



}
