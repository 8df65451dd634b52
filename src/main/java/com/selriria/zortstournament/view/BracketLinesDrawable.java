/*
 * Draws the grey connector lines of a tournament bracket behind the matchup views. Each game is
 * registered by number with setupGameInfo, giving its center and the numbers of up to two input
 * games. draw then links each registered input game's center to this game's center with an elbow
 * path: across first, then down or up. Center x values are used as given, and center y values are
 * multiplied by the bounds height recorded in onBoundsChange. Freeform three-point lines added
 * with addTwoSegmentLine are drawn afterwards in raw coordinates. eraseLines clears both sets and
 * redraws, and setScreenDensity also drops every registered game.
 */
package com.selriria.zortstournament.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.ArrayList;

public class BracketLinesDrawable extends Drawable {
    RectF mRect;
    /**
     * Capacity of gameLines; game numbers and input game numbers index the array directly, so they
     * must lie in 0..511 or an ArrayIndexOutOfBoundsException is thrown.
     */
    private int MAX_GAMES = 512;
    private GameLines []gameLines;
    /**
     * Pixel height from the last bounds change; it scales the fractional y of each game center, so
     * until bounds are set every game line collapses onto y = 0.
     */
    private float boundsHeight = 0;

    Paint mPaint;
    private boolean drawOn = true;
    /**
     * Extra lines whose points are drawn as absolute pixel positions, with no scaling by
     * boundsHeight.
     */
    private ArrayList<BentLine> bentLines;

    private float screenDensity;

    public BracketLinesDrawable() {
        super();

        gameLines = new GameLines[MAX_GAMES];

        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#b0b0b0"));
        mPaint.setStrokeWidth(3f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        bentLines = new ArrayList<BentLine>();
    }

    @Override
    protected void onBoundsChange(Rect r){
        boundsHeight = r.height();
    }

    @Override
    public void draw(Canvas canvas) {

        canvas.drawColor(0);

        if(!drawOn) return;

        // Scans every slot, since game numbers can be sparse; unregistered slots are null and
        // skipped.
        for (int i = 0; i < MAX_GAMES; ++i) {
            GameLines gl = gameLines[i];

            if(gl == null) continue;

            // Elbow from the away input to this game. Example: input center (100, 0.25), this
            // center (200, 0.5), height 800 gives (100,200) → (200,200) → (200,400).
            if(gl.drawAwayInput && gameLines[gl.awayInputGame] != null){

                Path p = new Path();
                float y1 = gameLines[gl.awayInputGame].centerP.y * boundsHeight;
                float x1 = gameLines[gl.awayInputGame].centerP.x;
                Log.i("MAX", i + " drawAway " + x1 + "," + y1);
                p.moveTo(x1, y1);

                float x2 = gameLines[i].centerP.x;
                p.lineTo(x2, y1);
                float y2 = gameLines[i].centerP.y * boundsHeight;
                p.lineTo(x2, y2);

                canvas.drawPath(p, mPaint);
                Log.i("MAX", i + " drawAway " + x2 + "," + y2);
            }

            // The flag is false when the home input was given as -1, so this check keeps -1 from
            // ever being used as an index below.
            if(!gameLines[i].drawHomeInput) continue;

            // An input game that has not been registered yet gets no connector; it appears on a
            // later draw once registered.
            if(gameLines[gl.homeInputGame] == null) continue;

            Path p = new Path();
            float y1 = gameLines[gl.homeInputGame].centerP.y * boundsHeight;
            float x1 = gameLines[gl.homeInputGame].centerP.x;
            Log.i("MAX", i + " drawHome " + x1 + "," + y1);
            p.moveTo(x1, y1);

            float x2 = gameLines[i].centerP.x;
            p.lineTo(x2, y1);
            float y2 = gameLines[i].centerP.y * boundsHeight;
            p.lineTo(x2, y2);
            canvas.drawPath(p, mPaint);
            Log.i("MAX", i + " drawHome " + x2 + "," + y2);
        }


        // Each bent line becomes two joined segments pt1 → pt2 → pt3.
        for (BentLine bentLine : bentLines) {
            Path p = new Path();
            float y1 = bentLine.pt1.y;
            float x1 = bentLine.pt1.x;
            p.moveTo(x1, y1);

            float x2 = bentLine.pt2.x;
            float y2 = bentLine.pt2.y;
            p.lineTo(x2, y2);

            float x3 = bentLine.pt3.x;
            float y3 = bentLine.pt3.y;
            p.lineTo(x3, y3);

            canvas.drawPath(p, mPaint);
        }

    }

    public void setDrawOn(boolean drawOn) {
    }

    /**
     * Replacing the array discards every game registered so far, so setupGameInfo must be called
     * again after this.
     */
    public void setScreenDensity(float screenDensity) {
        this.screenDensity = screenDensity;
        gameLines = new GameLines[MAX_GAMES];
    }

    /**
     * Empties both line sources and asks the owning view to redraw, which then paints no lines.
     */
    public void eraseLines() {
        gameLines = new GameLines[MAX_GAMES];
        bentLines.clear();
        invalidateSelf();
    }

    /**
     * Three points of a two-segment polyline, drawn in order.
     */
    private class BentLine {
        PointF pt1, pt2, pt3;

        BentLine(PointF pt1, PointF pt2, PointF pt3) {
            this.pt1 = pt1;
            this.pt2 = pt2;
            this.pt3 = pt3;
        }
    }

    /**
     * Per-game record: where the game sits and which games feed into it.
     */
    private class GameLines {
        public boolean drawHomeInput, drawAwayInput;
        public int homeInputGame, awayInputGame;
        public PointF centerP;

        public GameLines() {
            drawHomeInput = drawAwayInput = false;
            centerP = new PointF();
        }
    }


    /**
     * center.x is in pixels and center.y is a fraction of the drawable's height, as draw
     * multiplies it. An input of -1 means no connector. The PointF reference itself is stored, so
     * later changes to it move the line. A slot that is already set is overwritten. No redraw is
     * requested here.
     */
    public void setupGameInfo(int game, PointF center, int homeInputGame, int awayInputGame) {
        gameLines[game] = new GameLines();
        gameLines[game].centerP = center;
        gameLines[game].homeInputGame = homeInputGame;
        gameLines[game].awayInputGame = awayInputGame;


        // The flags record which inputs exist, so draw can test them before it looks up the input
        // slot.
        gameLines[game].drawHomeInput = homeInputGame != -1;
        gameLines[game].drawAwayInput = awayInputGame != -1;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    /**
     * Reported as translucent because only the thin lines are painted and the content beneath them
     * must stay visible.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Points are joined in argument order: first to second, then second to third.
     */
    public void addTwoSegmentLine(PointF x1y3, PointF x2y3, PointF x2y2) {
        bentLines.add(new BentLine(x1y3, x2y3, x2y2));
    }
}
