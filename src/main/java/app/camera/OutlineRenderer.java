/*
 * Dims the canvas outside a quadrilateral. draw fills four translucent wedges, each bounded by one
 * quad edge and the canvas border between that edge's ends. All four use the single alpha-100
 * Paint that getPaint returns.
 */
package app.camera;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.geometry.Quadrilateral;

public final class OutlineRenderer implements Overlay2 {

    public Paint _paint = null;

    @Override
    public final void draw(@NonNull Quadrilateral quad, @NonNull Canvas canvas) {
        Paint paint = this._paint;
        Path path = new Path();
        // The wedges assume a lies near the top-right, b near the top-left, d near the bottom-left
        // and c near the bottom-right corner; filling closes each path back to its start.
        path.moveTo(quad.a.x, quad.a.y);
        path.lineTo(canvas.getWidth(), 0.0F);
        path.lineTo(0.0F, 0.0F);
        path.lineTo(quad.b.x, quad.b.y);
        canvas.drawPath(path, paint);
        Path path2 = new Path();
        path2.moveTo(quad.b.x, quad.b.y);
        path2.lineTo(0.0F, 0.0F);
        path2.lineTo(0.0F, canvas.getHeight());
        path2.lineTo(quad.d0.x, quad.d0.y);
        canvas.drawPath(path2, paint);
        Path path3 = new Path();
        path3.moveTo(quad.d0.x, quad.d0.y);
        path3.lineTo(0.0F, canvas.getHeight());
        path3.lineTo(canvas.getWidth(), canvas.getHeight());
        path3.lineTo(quad.c_3.x, quad.c_3.y);
        canvas.drawPath(path3, paint);
        Path path4 = new Path();
        path4.moveTo(quad.c_3.x, quad.c_3.y);
        path4.lineTo(canvas.getWidth(), canvas.getHeight());
        path4.lineTo(canvas.getWidth(), 0.0F);
        path4.lineTo(quad.a.x, quad.a.y);
        canvas.drawPath(path4, paint);
    }

    public OutlineRenderer() {
        Paint paint = new Paint();
        // A new Paint is opaque black with fill style, so alpha 100 of 255 gives a
        // semi-transparent black shade.
        paint.setAlpha(100);
        this._paint = paint;
    }

    @Override
    @Nullable
    public final Paint getPaint() {
        return this._paint;
    }
}
