/*
 * Turns an edit field into a date picker. A tap opens DatePickerDialog, and the picked day is
 * written back as dd/MM/yyyy text and passed to the optional listener. abrirCalendario reads the
 * current text back through AppUtil.parseDate, so only text in that exact format seeds the
 * dialog's starting day.
 */
package br.com.wellaren.lib_devmobility.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Calendar;
import java.util.Date;

import br.com.wellaren.lib_devmobility.util.AppUtil;

/**
 * A date field: a tap opens a date picker on the field's date (today when it has none), and the
 * picked date is written in the display format and handed to the listener.
 */
public class DateEditText extends AppCompatEditText {

    public interface OnDateSelectedListener {
        void onDateSelectedListener(View v, Date date);
    }

    private OnDateSelectedListener onDateSelectedListener;

    public DateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Not focusable, so a tap never opens the keyboard and goes to the click listener instead;
        // the text changes only through the picker or setText.
        setFocusable(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirCalendario();
            }
        });
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    private void abrirCalendario() {
        Calendar calendar = Calendar.getInstance();
        // parseDate is strict and must consume the whole text. Empty text or an impossible day
        // such as 31/02/2024 gives null, and the dialog then opens on today.
        Date atual = AppUtil.parseDate(getText().toString());
        if (atual != null) {
            calendar.setTime(atual);
        }
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar escolhida = Calendar.getInstance();
                // clear drops the current time of day, so picking 5 March 2024 yields that day at
                // 00:00:00.000 local time. The picker's month is 0-based, as Calendar.set expects.
                escolhida.clear();
                escolhida.set(year, month, dayOfMonth);
                // The text is set before the listener runs, so the listener already sees the new
                // value in the field.
                setText(AppUtil.formatDate(escolhida.getTime()));
                if (onDateSelectedListener != null) {
                    onDateSelectedListener.onDateSelectedListener(DateEditText.this, escolhida.getTime());
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
