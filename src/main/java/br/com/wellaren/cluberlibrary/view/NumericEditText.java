package br.com.wellaren.cluberlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText for amounts: getNumericValue reads "1.234,56" (the Brazilian form) as well as
 * "1234.56".
 */
public class NumericEditText extends AppCompatEditText {

    public NumericEditText(Context context) {
        super(context);
    }

    public NumericEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The typed number, or Double.NaN when the field is empty or holds no number.
     */
    public double getNumericValue() {
        String text = getText() == null ? "" : getText().toString().trim();
        if (text.contains(",")) {
            text = text.replace(".", "").replace(',', '.');
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
