/*
 * Custom view that draws a horizontal pill-shaped bar: a stroked outline in backgroundRect and a
 * filled rounded rect in progressRect, whose right edge scales with progress/max. Both rects are
 * recomputed in onSizeChanged, and setProgress recomputes progressRect and invalidates the view,
 * so onDraw only paints the stored shapes.
 */
package app.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import b.c.b.a.b.m.d_2;
import b.d.a.c_2;

public class RoundProgressView extends View implements c_2 {
    public int max;

    public int progress;

    public Paint strokePaint;
    public Paint fillPaint;

    public RectF progressRect;
    public RectF backgroundRect;

    public float padding;

    public RoundProgressView(Context context) {
        super(context);
        max = 100;
        progress = 0;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(d_2.b(2.0F, getContext()));
        strokePaint.setColor(Color.WHITE);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        padding = d_2.b(5.0F, getContext());

        // Before layout getWidth() and getHeight() return 0, so this rect is rebuilt on every
        // setProgress call and on every size change.
        progressRect = new RectF(padding, padding, (getWidth() - padding) * progress / max, getHeight() - padding);

        backgroundRect = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Using half the height as both corner radii turns each rect into a pill with fully round
        // ends.
        canvas.drawRoundRect(backgroundRect,backgroundRect.height()/2,backgroundRect.height()/2, strokePaint);
        canvas.drawRoundRect(progressRect,progressRect.height()/2,progressRect.height()/2, fillPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is fixed at d_2.b(300) by d_2.b(20) whatever specs the parent passes,
        // replacing the result super just set.
        setMeasuredDimension(d_2.b(300.0F, getContext()), d_2.b(20.0F, getContext()));

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int inset = d_2.b(2.0F, getContext());
        backgroundRect.set(inset,inset,w-inset,h-inset);
        // With w 600, padding 10, progress 50 and max 100, the right edge is 590 * 50 / 100 = 295.
        progressRect.set(padding, padding, (w - padding) * progress / max, h - padding);
    }

    @Override
    public void setMax(int max) {
        // Only the field changes: the rect keeps the old ratio and nothing redraws until the next
        // setProgress call or size change.
        this.max=max;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        progressRect.set(padding, padding, (getWidth() - padding) * this.progress / max, getHeight() - padding);
        invalidate();
    }
}
