/*
 * Reformats an EditText after every edit. afterTextChanged strips everything but digits, formats
 * them as one BigInteger using US symbols, and writes the result back with this watcher detached.
 * The cursor is then placed back at the same distance from the end of the text.
 */
package br.velritix.ndrawer.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Regroups the digits typed into an EditText with a DecimalFormat pattern ("#,###" shows
 * 1500000 as 1,500,000). The cursor keeps its distance from the end of the text.
 */
public class NumberTextWatcher implements TextWatcher {

    private final DecimalFormat df;
    private final EditText et;

    public NumberTextWatcher(EditText et, String pattern) {
        this.df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        this.et = et;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replaceAll("[^0-9]", "");
        // BigInteger keeps long digit strings exact and drops leading zeros ("007" becomes "7").
        // When no digits are left, the field becomes empty.
        String formatted = digits.length() == 0 ? "" : df.format(new BigInteger(digits));
        // Returning when the text already matches also ends the pass that setText below would
        // otherwise repeat.
        if (formatted.equals(s.toString())) {
            return;
        }
        // Example: the field shows "1,500" and the user types 0 at the end, so s is "1,5000" with
        // the cursor at 6 and fromEnd is 0. The text becomes "15,000" and the cursor goes to 6 - 0
        // = 6. The clamp keeps the cursor between 0 and the new length.
        int fromEnd = s.length() - et.getSelectionEnd();
        // Detaching first stops setText from calling this watcher again from inside itself.
        et.removeTextChangedListener(this);
        et.setText(formatted);
        et.setSelection(Math.max(0, Math.min(formatted.length(), formatted.length() - fromEnd)));
        et.addTextChangedListener(this);
    }
}
