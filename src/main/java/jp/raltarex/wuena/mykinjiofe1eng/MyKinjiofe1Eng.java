/*
 * Draws the partial sums of the series 1 + 1/1! + 1/2! + ... as they approach Napier's constant e.
 * Each touch moves flag through 0 (reset), 1 (running) and 2 (stopped) and asks for a redraw.
 * While flag is 1, every onDraw adds the next term to the sum t and calls invalidate, so frames
 * chain until a touch stops them. Each frame also draws a fixed 700 by 1180 panel centred in the
 * view, and scales the bitmap by 320 divided by the density that MainActivity stored.
 */
package jp.raltarex.wuena.mykinjiofe1eng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyKinjiofe1Eng extends View {

    private Bitmap bitmap1 = null;
    /**
     * flag holds the touch state 0, 1 or 2. ct counts the terms added after the leading 1, so the
     * screen shows ct+1 terms.
     */
    int flag = 0; int ct = 0;
    int n;
    /**
     * t is the running sum and starts at 1 for the term 1/0!. e is the copy of t that gets drawn.
     */
    double e = 0, s = 1, t = 1;
    int count;

    public MyKinjiofe1Eng(Context context) {
        super(context);
        init(context);
    }

    public MyKinjiofe1Eng(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyKinjiofe1Eng(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The image is decoded once here, so onDraw only has to rescale it.
        bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.euler);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();

        canvas.drawColor(Color.WHITE);
        paint.setColor(Color.BLUE);
        paint.setAlpha(50);
        // Panel corners are offsets from the view centre: x runs from centre-350 to centre+350 and
        // y from centre-590 to centre+590.
        canvas.drawRect(this.getWidth()/2-360+10, this.getHeight()/2-600+10,                //x, y
                this.getWidth()/2-360+710, this.getHeight()/2-600+1190, paint);

        paint.setAlpha(10000);
        paint.setColor(Color.BLUE);

        // Three passes, each moved one pixel inward, give a border three pixels thick.
        for (int i=0; i<3; i++) {
            canvas.drawLine(this.getWidth() / 2 - 360 + 10 + i, this.getHeight() / 2 - 600 + 10 + i, this.getWidth() / 2 - 360 + 10 + i, getHeight() / 2 - 600 + 1190 - i, paint);
            canvas.drawLine(this.getWidth() / 2 - 360 + 10 + i, getHeight() / 2 - 600 + 1190 - i, getWidth() / 2 - 360 + 710 - i, getHeight() / 2 - 600 + 1190 - i, paint);
            canvas.drawLine(this.getWidth()/2-360+710 - i,this.getHeight()/2-600+1190 - i,this.getWidth()/2-360+710 - i,this.getHeight()/2-600+10 + i,paint);
            canvas.drawLine(this.getWidth()/2-360+710 - i,this.getHeight()/2-600+10 + i,this.getWidth()/2-360+10 + i,this.getHeight()/2-600+10 + i,paint);
        }

        float xa = 1.0f;
        float ya = 1.0f;
        int spx = 320;

        if (MainActivity.ritsu != 0) {
            // At 320 dpi the factor is 1.0. At 480 dpi it is 320/480, about 0.667, so the image
            // shrinks.
            xa = (float) (spx / (double) MainActivity.ritsu);
            ya = (float) (spx / (double) MainActivity.ritsu);

        }

        Matrix matrix = new Matrix();
        matrix.postScale(xa, ya);
        // A new scaled copy is made on every frame.
        Bitmap bitmapx = Bitmap.createBitmap(bitmap1, 0, 0,
                bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);
        if (bitmapx != null) {
            canvas.drawBitmap(bitmapx, this.getWidth()/2-360+250, this.getHeight()/2-600+150, paint); }

        paint.setTextSize(40);
        canvas.drawText("【Approximation 1 of", this.getWidth()/2-360+75, this.getHeight()/2-600+80, paint);
        canvas.drawText("       Napier`s Constant】", this.getWidth()/2-360+205, this.getHeight()/2-600+120, paint);

        paint.setTextSize(35);
        paint.setColor(Color.BLACK);

        paint.setTextSize(30);
        canvas.drawText("＜Convergence is fast＞", this.getWidth()/2-360+255-60, this.getHeight()/2-600+415, paint);
        paint.setColor(Color.BLUE);
        paint.setTextSize(30);
        canvas.drawText("Copyright(C) Aoba 2021.9.4",this.getWidth()/2-360+150+15,this.getHeight()/2-600+1130,paint);

        // Only a frame drawn while running (flag == 1) adds a term, so a redraw while stopped or
        // reset leaves the sum as it is.
        if (flag == 1) { ct++; }
        // For ct = 3 the loop runs with n = 1, 2, 3 and gives 1/1 · 1/2 · 1/3 = 1/6. With ct = 0
        // the loop does not run and term stays 1.
        double term = 1;
        double s1 = 1;

        // term = 1/ct!
        n = 1;
        while (n <= ct) { term = term * s1 / n; n++; }

        // The first running frame has ct = 1 and term = 1, so t becomes 2. The second has term =
        // 0.5, so t becomes 2.5.
        if (flag == 1) { t += term; }
        e = t;

        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        // The +1 counts the leading 1 as a term.
        canvas.drawText("Number of terms ="+(ct+1),this.getWidth()/2-360+60-10,this.getHeight()/2-600+510,paint);

        paint.setTextSize(38);
        canvas.drawText("Approximation of Napier`s constant",this.getWidth()/2-360+60-10,this.getHeight()/2-600+590,paint);
        canvas.drawText("＝1+1/1!+1/2!+1/3!+1/4!+\uff65\uff65\uff65",this.getWidth()/2-360+100-10,this.getHeight()/2-600+650-10,paint);
        paint.setColor(Color.BLUE);
        canvas.drawText("＝"+e,this.getWidth()/2-360+100-10,this.getHeight()/2-600+710-20,paint);

        paint.setColor(Color.BLACK);
        canvas.drawText("Napier`s constant ｅ",this.getWidth()/2-360+60-10,this.getHeight()/2-600+790,paint);
        canvas.drawText("＝2.7182818284590452\uff65\uff65\uff65",this.getWidth()/2-360+100-10,this.getHeight()/2-600+840,paint);

        paint.setTextSize(30);
        canvas.drawText("Touch the screen to activate.",this.getWidth()/2-360+50,this.getHeight()/2-600+950,paint);
        canvas.drawText("Touch the screen again to stop the auto.",this.getWidth()/2-360+50,this.getHeight()/2-600+990,paint);
        canvas.drawText("If you touch it,it will be initialized.",this.getWidth()/2-360+50,this.getHeight()/2-600+1030,paint);
        canvas.drawText("When the screen goes dark,touch the title bar !",this.getWidth()/2-360+50,this.getHeight()/2-600+1070,paint);

        if (flag == 1) { invalidate(); } //flag==1になると、再描画します。
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // State 1 runs, 2 stops and 0 resets. The redraw after a reset shows 1 term and e = 1.0.
        flag++; //0, 1, 2,...
        flag %= 3; //0, 1, 2, 0, 1, 2, 0, 1, 2,・・・を繰り返す。
        if (flag == 0) { e = 0; ct = 0; s = 1; t = 1;}
        invalidate();
        // Returning false on the down event keeps the rest of the gesture from reaching this view,
        // so one tap moves flag by exactly one step.
        return false;
    }
}
