/*
 * A hidden-by-default strip that, once show is called, reads a contact phone number from
 * preferences, reduces it to digits with a leading "+" and the DDI resource, fills its inflated
 * TextView from a format resource and becomes visible. Tapping it, only while a number is held,
 * opens a yes/no dialog. Choosing yes fires an ACTION_VIEW intent for a messaging link built from
 * that number. The normalized number is the state the click path and the dialog share, so show
 * must run first: before that the field is null and taps do nothing.
 */
package br.com.wellaren.cluberlibrary.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.util.SharedPreferencesUtil;

public class WhatsAppTextView extends FrameLayout {

    private static String TAG = "WhatsAppTextView";
    private TextView textView;
    /**
     * Normalized number set by show; it is null before show and empty when no number is stored,
     * and either way the click listener ignores taps.
     */
    private String telefoneContatoWhatsapp;

    /**
     * TextUtils.isEmpty treats null as empty, so a tap arriving before show, or after a show that
     * found no number, never opens the dialog.
     */
    private OnClickListener viewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(telefoneContatoWhatsapp)) {
                whatsappDialog();
            }
        }
    };

    /**
     * All constructors funnel into the four-argument one, so init runs exactly once whichever one
     * layout inflation or code picks.
     */
    public WhatsAppTextView(Context context) {
        this(context, null);
    }

    public WhatsAppTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhatsAppTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WhatsAppTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout's root to this FrameLayout, so findViewById below searches the
        // inflated children and finds the text view.
        inflater.inflate(R.layout.whatsapp_bottom_view_layout, this, true);
        textView = findViewById(R.id.whatsapp_bottom_view_text);
        setOnClickListener(viewClickListener);
        // Starts GONE so the strip takes no space until show finds a number.
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void show(int resourceValue) {
        show(resourceValue, SharedPreferencesUtil.getAppSharedPreferences(getContext()));
    }

    /**
     * With DDI resource text D, a stored "(0x) 1234-5678" becomes "0x12345678" after digit
     * stripping. If that does not start with D it becomes "+D0x12345678"; a number already
     * starting with D just gains "+". Calling show again replaces the previous number, and an
     * empty result hides the view again.
     */
    public void show(int resourceValue, SharedPreferences prefs) {
        String telefoneContato = prefs.getString(SharedPreferencesUtil.KEY_TELEFONE_CONTATO_WHATSAPP, "");

        // keep digits only
        telefoneContatoWhatsapp = telefoneContato.replaceAll("[\\D]", "");

        if (TextUtils.isEmpty(telefoneContatoWhatsapp)) {
            setVisibility(GONE);
        } else {
            if (telefoneContatoWhatsapp.startsWith(getContext().getString(R.string.DDI))) {
                telefoneContatoWhatsapp = "+" + telefoneContatoWhatsapp;
            } else if (!telefoneContatoWhatsapp.startsWith("+" + getContext().getString(R.string.DDI))) {
                telefoneContatoWhatsapp = "+" + getContext().getString(R.string.DDI) + telefoneContatoWhatsapp;
            }
            // The label is formatted with the stored text as entered, not the normalized number,
            // so the user sees their own formatting while the link uses the digits.
            textView.setText(getContext().getString(resourceValue, telefoneContato));
            setVisibility(VISIBLE);
        }

    }

    /**
     * The negative button has no listener, so it only dismisses the dialog and the link is opened
     * only through the positive button.
     */
    private void whatsappDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.msg_dialog_whatsapp_textview)
                .setPositiveButton(R.string.dialog_whatsapp_textview_sim, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        whatsappAbrir();
                    }
                })
                .setNegativeButton(R.string.dialog_whatsapp_textview_nao, null)
                .show();
    }

    private void whatsappAbrir() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The trailing slash is part of the link as built; the number already carries its "+"
            // from show.
            intent.setData(Uri.parse("https://wa.me/" + telefoneContatoWhatsapp + "/"));
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
