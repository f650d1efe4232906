/*
 * A menu label that loads a custom font from the app assets, marks itself clickable, and returns a
 * clockwise animation from getAnimation while clickable. Pressing switches its text colour between
 * pressedColor and normalColor, but only while clickEnabled is true; setClickable keeps that flag
 * in step with the view's clickable state.
 */
package com.evriria.tictactoe.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evriria.tictactoe.R;

public class MenuTextView extends TextView {

    public Animation clockwiseAnimation;

    public boolean clickEnabled = true;

    public int pressedColor = Color.BLUE;
    public int normalColor = Color.BLACK;

    public MenuTextView(Context context) {
        super(context);
        clockwiseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.clockwise);
        setCustomFont(context);
    }

    public MenuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clockwiseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.clockwise);
        setCustomFont(context);
    }

    public MenuTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clockwiseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.clockwise);
        setCustomFont(context);
    }

    private void setCustomFont(Context context) {
        // Each instance loads the font from assets again, and the setClickable call below also
        // sets clickEnabled through the override.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/TransformersMovie.ttf");
        this.setTypeface(font);
        this.setClickable(true);
    }

    @Override
    public Animation getAnimation() {
        if (isClickable()) {
            return clockwiseAnimation;
        }
        return super.getAnimation();
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        clickEnabled = clickable;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // A non-clickable label keeps its current colour when pressed.
        if (!clickEnabled) {
            return;
        }
        if (pressed) {
            this.setTextColor(pressedColor);
        } else {
            this.setTextColor(normalColor);
        }
    }
}
