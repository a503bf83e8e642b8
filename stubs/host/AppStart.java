package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.util.SharedPreferencesUtil;
import br.com.wellaren.lib_devmobility.service.GpsServiceBind;
import webapi.WebApiStandIn;

/**
 * STAND-IN for Android as the app's host: starts the web API stand-in, stores the signed-in
 * client's USUARIO_ID and the system's settings (the stand-in's ConfiguracaoSistema) the way the
 * sign-in would, opens the launcher activity (or the one named),
 * runs the services it starts and binds as Android would, lets the answers arrive, then prints the
 * visible texts (and those of the dialogs open on top) and saves a PNG of the screen under target/start/.
 *
 *     mvn -q test -Dtest=AppStart -Dcliente=1 [-Dactivity=br.com.wellaren.lib_devmobility.ui.SaldoHistoricoActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebApiStandIn api = WebApiStandIn.start(app.getString(R.string.server_url_webservices));
        try {
            SharedPreferences.Editor prefs = SharedPreferencesUtil.getAppSharedPreferences(app).edit()
                    .putLong(SharedPreferencesUtil.KEY_USUARIO_ID, Long.getLong("cliente", 1));
            for (Map.Entry<String, JsonElement> setting : api.table("ConfiguracaoSistema").get(0).getAsJsonObject().entrySet()) {
                JsonPrimitive value = setting.getValue().getAsJsonPrimitive();
                if (value.isBoolean()) {
                    prefs.putBoolean(setting.getKey(), value.getAsBoolean());
                } else {
                    prefs.putString(setting.getKey(), value.getAsString());
                }
            }
            prefs.commit();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            String activityName = System.getProperty("activity", launcher.getComponent().getClassName());
            // The service answers every bind with the binder that its own onBind returned for a
            // null Intent; Android passes onBind the Intent given to bindService.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GpsServiceBind.class),
                    Robolectric.buildService(GpsServiceBind.class).create().get().onBind(null));

            Activity activity = Robolectric.buildActivity(Class.forName(activityName).asSubclass(Activity.class)).setup().get();
            for (int i = 0; i < 150; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent service;
                while ((service = shadowOf(app).getNextStartedService()) != null) {
                    // Each started Intent gets a new service instance with onCreate called again,
                    // and its start id is the loop round, not a per-service count; Android reuses
                    // a service that is already running and calls only onStartCommand.
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service)
                            .create().startCommand(0, i + 1);
                }
                Thread.sleep(20);
            }

            System.out.println("== " + activityName + " (" + ((AppCompatActivity) activity).getSupportActionBar().getTitle() + ")");
            View screen = activity.getWindow().getDecorView();
            print(screen);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("== dialog");
                    print(dialog.getWindow().getDecorView());
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start/" + activity.getClass().getSimpleName() + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen saved: " + png.getAbsolutePath());
        } finally {
            api.stop();
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
