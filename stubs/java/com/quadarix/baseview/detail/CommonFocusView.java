// Stand-in for the host app's focus frame view (com.quadarix.baseview.detail); not part of the plug-in.
package com.quadarix.baseview.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The frame drawn around the focused poster (the grid places it). */
public class CommonFocusView extends View {

    private final Paint paint = new Paint();

    public CommonFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
    }
}
