/*
 * Stand-in for Lottie's LottieAnimationView, which can't be had here: no animation is rendered.
 * setAnimation(int) reads the raw Lottie file and shows the colour of its one solid layer, and
 * playAnimation() runs a plain ValueAnimator that fades that colour in.
 */
package com.airbnb.lottie;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class LottieAnimationView extends View {

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    // Kept apart from the animator, since Robolectric's ValueAnimator shadow turns INFINITE into 1.
    private int repeatCount;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAlpha((float) animation.getAnimatedValue());
            }
        });
    }

    public void setAnimation(int rawRes) {
        try (InputStream in = getResources().openRawResource(rawRes)) {
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            JSONObject layer = new JSONObject(json).getJSONArray("layers").getJSONObject(0);
            // Lottie itself parses and draws every layer of the animation; this stub only shows
            // the first layer's solid colour as the view background, which the tests' colour
            // checks read.
            setBackgroundColor(Color.parseColor(layer.getString("sc")));
        } catch (IOException | JSONException e) {
            throw new IllegalArgumentException("Unreadable animation " + rawRes, e);
        }
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void playAnimation() {
        animator.cancel();
        animator.setRepeatCount(repeatCount);
        animator.start();
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }
}
