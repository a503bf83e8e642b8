package br.com.wellaren;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.util.SharedPreferencesUtil;
import webapi.WebApiStandIn;

/** What the tests share: the web API stand-in, the signed-in client and waiting for answers. */
public final class Host {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in on the app's base URL and stores the client the way the sign-in would. */
    public static WebApiStandIn start(long usuarioID) throws Exception {
        SharedPreferencesUtil.getAppSharedPreferences(context()).edit()
                .putLong(SharedPreferencesUtil.KEY_USUARIO_ID, usuarioID).commit();
        return WebApiStandIn.start(context().getString(R.string.server_url_webservices));
    }

    /** Runs the main looper until the condition holds, as answers arrive from the network threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("no answer in time");
    }

    /** Waits for the latest dialog that is no progress dialog and gives it. */
    public static AlertDialog awaitDialog() throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Lays the list out and gives its rows. */
    public static List<View> rows(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        recyclerView.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            rows.add(recyclerView.getChildAt(i));
        }
        return rows;
    }

    public static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }
}
