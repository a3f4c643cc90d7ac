/*
 * Draws one wedge with a single Paint whose colour, alpha and colour filter callers set. It
 * redraws through invalidateSelf whenever the colour or the level changes.
 */
package jp.dordetia.android.mapplelink.custom;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A pie filled clockwise from twelve o'clock by the level, taken as a percentage (0 to 100): the
 * download progress of a bookshelf tile.
 */
public class PieProgressDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        box.set(getBounds());
        // The level is capped at 100, so 25 sweeps 90 degrees, 100 or more gives a full disc and 0
        // draws nothing. The start angle of -90 is the top, and useCenter true closes the wedge to
        // the centre.
        canvas.drawArc(box, -90f, 360f * Math.min(getLevel(), 100) / 100f, true, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
