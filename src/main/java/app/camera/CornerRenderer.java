/*
 * Draws corner brackets on a quadrilateral: at each of the four vertices, two short lines run
 * along the adjoining edges in the quad's color. draw scales each edge vector by cornerRatio. It
 * then either forces every bracket to fixedLegthPx or shrinks all eight to one common length
 * capped at an eighth of the larger canvas side. The constructor prepares an anti-aliased,
 * round-capped stroke whose width follows screen density, and getPaint returns that same Paint so
 * callers can restyle it.
 */
package app.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.microblink.geometry.Quadrilateral;

import app.sdk.geometry.Point;

public final class CornerRenderer implements Overlay2 {

    /**
     * The fraction of each edge that a bracket may cover before length capping; 0.3 allows at most
     * 30% of the edge.
     */
    public float cornerRatio = 0.3F;
    /**
     * A positive value forces every bracket to this many pixels; zero or negative (default -1)
     * selects ratio-based lengths.
     */
    public int fixedLegthPx = -1;
    public Paint paint;

    @Override
    public final void draw(@NonNull Quadrilateral quad, @NonNull Canvas canvas) {
        int height = canvas.getHeight();
        // Uses integer division per side, so a 1080x1920 canvas gives max(135, 240) = 240 pixels
        // as the upper bound on bracket length.
        float maxLength = (float) Math.max(canvas.getWidth() / 8, height / 8);
        // Edge vectors run ab from a to b, ac from a to c, dc from c to d and db from b to d, so
        // the outline order is a, b, d, c.
        Point ab = quad.b.minus(quad.a).scale(this.cornerRatio);
        Point ac = quad.c_3.minus(quad.a).scale(this.cornerRatio);
        Point dc = quad.d0.minus(quad.c_3).scale(this.cornerRatio);
        Point db = quad.d0.minus(quad.b).scale(this.cornerRatio);
        Point abOffset;
        Point acOffset;
        Point dcOffset;
        Point dbOffset;
        if(fixedLegthPx > 0) {
            abOffset = ab.withFixedLength(fixedLegthPx);
            acOffset = ac.withFixedLength(fixedLegthPx);
            dbOffset = db.withFixedLength(fixedLegthPx);
            dcOffset = dc.withFixedLength(fixedLegthPx);
        } else {
            float abLength = ab.length();
            float acLength = ac.length();
            float dcLength = dc.length();
            float dbLength = db.length();
            // One shared length keeps all eight lines equal: scaled edges of 90, 120, 150 and 200
            // with a cap of 240 give 90 everywhere.
            float minLength = Math.min(Math.min(Math.min(Math.min(maxLength, abLength), acLength), dcLength), dbLength);
            abOffset = ab.withLength(minLength);
            acOffset = ac.withLength(minLength);
            dbOffset = db.withLength(minLength);
            dcOffset = dc.withLength(minLength);
        }

        Paint paint = this.paint;

        // The color comes from each quadrilateral, so different quads can be tinted differently
        // while sharing this Paint.
        paint.setColor(quad.e0);
        Point corner1ab = quad.a.plus(abOffset);
        Point corner1ac = quad.a.plus(acOffset);
        canvas.drawLine(quad.a.x, quad.a.y, corner1ab.x, corner1ab.y, paint);
        canvas.drawLine(quad.a.x, quad.a.y, corner1ac.x, corner1ac.y, paint);

        // At b the bracket points back toward a (minus ab) and on toward d (plus db); c points
        // toward a and d, and d back toward b and c.
        Point corner2ab = quad.b.minus(abOffset);
        Point corner3ab = quad.b.plus(dbOffset);
        canvas.drawLine(quad.b.x, quad.b.y, corner2ab.x, corner2ab.y, paint);
        canvas.drawLine(quad.b.x, quad.b.y, corner3ab.x, corner3ab.y, paint);

        Point corner2ac = quad.c_3.minus(acOffset);
        Point corner3ac = quad.c_3.plus(dcOffset);

        canvas.drawLine(quad.c_3.x, quad.c_3.y, corner2ac.x, corner2ac.y, paint);
        canvas.drawLine(quad.c_3.x, quad.c_3.y, corner3ac.x, corner3ac.y, paint);

        Point corner2ad = quad.d0.minus(dbOffset);
        Point corner3ad = quad.d0.minus(dcOffset);
        canvas.drawLine(quad.d0.x, quad.d0.y, corner2ad.x, corner2ad.y, paint);
        canvas.drawLine(quad.d0.x, quad.d0.y, corner3ad.x, corner3ad.y, paint);
    }

    public CornerRenderer(@NonNull Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Rounds densityDpi/50 up: 480 dpi gives (480+49)/50 = 10 px, and 420 dpi gives 9 px.
        int strokeWidth = (displayMetrics.densityDpi + 49) / 50;
        // Flag value 1 is Paint.ANTI_ALIAS_FLAG.
        Paint strokePaint = new Paint(1);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.paint = strokePaint;
    }

    @Override
    @NonNull
    public final Paint getPaint() {
        return this.paint;
    }
}
