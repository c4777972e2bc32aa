/*
 * Custom LinearLayout that draws a five-step progress indicator from an inflated layout of five
 * numbered circles joined by four lines. Each circle's background is a GradientDrawable, recolored
 * in place to show a step as pending, current or completed. setOnStep first resets every circle
 * and line to the pending look, then marks the steps before the given one complete and highlights
 * the given one. The first step shown comes from the onStep XML attribute.
 */
package com.calrilor.videoclient.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrilor.videoclient.R;

public class CircleSteps extends LinearLayout {

    private TextView step1, step2, step3, step4, step5;
    private View step1Line, step2Line, step3Line, step4Line;
    private View[] lines;
    /**
     * The lines' original backgrounds, captured once after inflation so that a reset can undo the
     * solid color completeLine puts in their place.
     */
    private Drawable.ConstantState[] lineStates;

    public CircleSteps(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private int getStep(Context context, AttributeSet attrs) {
        int step = 1;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,  R.styleable.CircleSteps, 0, 0);
        try {
            // Falls back to 1 when the attribute is absent or can't be read as an integer; the
            // finally block recycles the TypedArray whatever happens.
            step = a.getInteger(R.styleable.CircleSteps_onStep, 1);
        } catch (Exception e) {
            step = 1;
        } finally {
            a.recycle();
        }
        return step;
    }

    private void init(Context context, AttributeSet attrs) {
        int step = getStep(context, attrs);
        // Must run before the findViewById calls, which return null until the layout's children
        // are added to this view.
        inflate(getContext(), R.layout.circlesteps_view, this);
        step1 =  findViewById(R.id.step1);
        step2 =  findViewById(R.id.step2);
        step3 =  findViewById(R.id.step3);
        step4 =  findViewById(R.id.step4);
        step5 =  findViewById(R.id.step5);

        step1Line = findViewById(R.id.step1line);
        step2Line = findViewById(R.id.step2line);
        step3Line = findViewById(R.id.step3line);
        step4Line = findViewById(R.id.step4line);
        lines = new View[] {step1Line, step2Line, step3Line, step4Line};
        lineStates = new Drawable.ConstantState[lines.length];
        for (int i = 0; i < lines.length; i++) {
            Drawable bg = lines[i].getBackground();
            lineStates[i] = bg == null ? null : bg.getConstantState();
        }
        initStep(step1, 1);
        initStep(step2, 2);
        initStep(step3, 3);
        initStep(step4, 4);
        initStep(step5, 5);
        setOnStep(step);
    }

    private void initAllSteps() {
        for (int i = 0; i < lines.length; i++) {
            // Builds a fresh drawable from the saved state on each reset, replacing the solid
            // color set by completeLine; a line saved without a background gets none.
            lines[i].setBackground(lineStates[i] == null ? null : lineStates[i].newDrawable(getResources()));
        }
        initStep(step1, 1);
        initStep(step2, 2);
        initStep(step3, 3);
        initStep(step4, 4);
        initStep(step5, 5);
    }

    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Uses the system display density and truncates, so 3 dp at density 2.75 gives 8 px rather
        // than 8.25.
        return (int) ((float)dp * displayMetrics.density);
    }

    private void completeStep(TextView tv) {
        // Throws ClassCastException if the circle's background is not a GradientDrawable; the same
        // holds in initStep and onStep.
        GradientDrawable gd = (GradientDrawable) tv.getBackground();
        int thickness = 3;
        gd.setStroke(dpToPx(thickness), 0x803FAE29);
        gd.setColor(0xFF3FAE29);
        tv.setTextColor(0xFFFFFFFF);
        // The step number is replaced by a fixed symbol, which initStep writes back over with the
        // number on the next reset.
        tv.setText("\u2714");
    }

    private void completeLine(View line) {
        int color = 0xFF3FAE29;
        line.setBackgroundColor(color);
    }

    private void initStep(TextView tv, int step) {

        GradientDrawable gd = (GradientDrawable) tv.getBackground();
        int thickness = 3;
        gd.setStroke(dpToPx(thickness), getResources().getColor(R.color.calrilor_blue));
        gd.setColor(0xFFFFFFFF);
        tv.setTextColor(getResources().getColor(R.color.calrilor_blue));
        // The pending look is a white fill with a calrilor_blue outline and the step number in
        // that color.
        tv.setText("" + step);

    }

    private void onStep(TextView tv) {

        GradientDrawable gd = (GradientDrawable) tv.getBackground();
        int thickness = 3;
        gd.setStroke(dpToPx(thickness), getResources().getColor(R.color.calrilor_blue));
        gd.setColor(getResources().getColor(R.color.calrilor_blue));
        tv.setTextColor(getResources().getColor(R.color.calrilor_blue));
        // Fills the circle with its outline color and leaves the text white; the number set by
        // initStep stays.
        tv.setTextColor(Color.WHITE);

    }

    public void setOnStep(int nro) {
        initAllSteps();
        // Mark every step before the current one as completed; 0 marks all of them
        switch(nro) {
            case 0:
                completeStep(step5);
                completeLine(step4Line);
                completeStep(step4);
                completeLine(step3Line);
                completeStep(step3);
                completeLine(step2Line);
                completeStep(step2);
                completeLine(step1Line);
                completeStep(step1);
                break;
            case 5:
                completeStep(step4);
                completeLine(step3Line);
            case 4:
                completeStep(step3);
                completeLine(step2Line);
            case 3:
                completeStep(step2);
                completeLine(step1Line);
            case 2:
                completeStep(step1);
            default:
                break;
        }

        // 0 highlights no step. Any value outside 0 to 5 matches neither switch and so leaves
        // every circle pending.
        switch (nro) {
            case 5:
                onStep(step5);
                break;
            case 4:
                onStep(step4);
                break;
            case 3:
                onStep(step3);
                break;
            case 2:
                onStep(step2);
                break;
            case 1:
                onStep(step1);
                break;
        }
        invalidate();
        requestLayout();
    }
}
