package br.velritix.ndrawer.helper;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * Turns a row's avatar around its vertical axis: true brings the back face (the tick of a
 * selected row) to the front, false brings the front face (photo or initial) back.
 */
public class FlipAnimator {

    public static void flipView(Context context, View back, View front, boolean showBack) {
        View hidden = showBack ? front : back;
        View shown = showBack ? back : front;
        hidden.setVisibility(View.GONE);
        shown.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(shown, "rotationY", -90f, 0f).setDuration(300).start();
    }
}
