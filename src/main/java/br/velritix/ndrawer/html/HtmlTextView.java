package br.velritix.ndrawer.html;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for HTML bodies that the caller has turned into a Spanned.
 */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
