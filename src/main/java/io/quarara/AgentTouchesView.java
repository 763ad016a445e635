/*
 * Draws translucent circular markers over an Android layout at touch points, each identified by a
 * string id. start creates an 80x80 marker, adds it and records it in the map. move recentres an
 * existing marker, and end removes it from both the layout and the map; both ignore unknown ids.
 * The nested marker view paints a grey filled circle with a darker outline, skipping the default
 * view drawing while FullStory records the canvas.
 */
package io.quarara;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import com.fullstory.FS;
import com.fullstory.instrumentation.FSDraw;

import java.util.HashMap;

final class AgentTouchesView extends FrameLayout {
    /**
     * Keyed by touch id. A second start with the same id replaces the map entry but leaves the
     * earlier marker in the layout.
     */
    private final HashMap<String, AgentTouch> dots = new HashMap<>();

    AgentTouchesView(final Context context) {
        super(context);
    }

    /**
     * Shifts by half the view's size so the point sits at the centre. With integer division, a
     * width of 80 gives x = point.x - 40.
     */
    private void centreOn(View touch, PointF point) {
        touch.setX(point.x - touch.getWidth() / 2);
        touch.setY(point.y - touch.getHeight() / 2);
    }

    public void start(PointF point, String id) {
        final AgentTouch touch = new AgentTouch(getContext());
        dots.put(id, touch);
        addView(touch, 80, 80);
        // Centring is posted because the new view's width and height stay zero until it has been
        // laid out.
        touch.post(() ->  centreOn(touch, point));
    }

    public void move(PointF point, String id) {
        final AgentTouch touch = dots.get(id);
        if (touch != null) {
            centreOn(touch, point);
        }
    }

    public void end(PointF point, String id) {
        final AgentTouch touch = dots.get(id);
        if (touch != null) {
            removeView(touch);
            dots.remove(id);
        }
    }

    /**
     * Tells callers when no markers remain in the map.
     */
    public boolean isEmpty() {
        return dots.isEmpty();
    }

    private static class AgentTouch extends View implements FSDraw {
        AgentTouch(Context context) {
            super(context);
            // A quarter opacity keeps the content underneath visible.
            setAlpha(0.25f);
        }

        @Override
        public void draw(Canvas canvas) {
            fsSuperDraw_8ed28c6899ec71268d260a64913e0700(canvas);

            // Keeps the circle one pixel inside the bounds. For example, an 80x80 view gives
            // radius 39 centred at (40, 40).
            final int radius = Math.min(getWidth(), getHeight()) / 2 - 1;

            final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setColor(Color.rgb(80, 80, 80));
            fill.setStyle(Paint.Style.FILL);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, fill);

            final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setColor(Color.rgb(20, 20, 20));
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(3.f);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, stroke);
        }

        public void fsSuperDraw_8ed28c6899ec71268d260a64913e0700(Canvas canvas) {
            // Skip the default drawing while FullStory is recording this canvas.
            if (FS.isRecordingDraw(this, canvas)) {
                return;
            }
            super.draw(canvas);
        }
    }
}
