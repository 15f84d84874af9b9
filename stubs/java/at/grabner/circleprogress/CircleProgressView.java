// Stand-in for the CircleProgressView library (not served by the registries here): a circle that
// moves to the value it is given and draws it as an arc for its share of 100, with the number in
// the middle.
package at.grabner.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that animates to a value and draws it as an arc out of a fixed 100, in fixed pink
 * colours; unlike the library, nothing here lets layout attributes or setters change the maximum,
 * colours or text.
 */
public class CircleProgressView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float value;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.rgb(248, 187, 208));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.rgb(216, 27, 96));
        textPaint.setColor(Color.rgb(136, 14, 79));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValueAnimated(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(value, target);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawOval(bounds, ringPaint);
        canvas.drawArc(bounds, -90, 360 * value / 100, false, arcPaint);
        textPaint.setTextSize(bounds.height() / 3);
        canvas.drawText(Math.round(value) + "%", bounds.centerX(),
                bounds.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
