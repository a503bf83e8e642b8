/*
 * Checks that starting the app sets the library's build constants, and that it deletes
 * ZoomTables.data only on a first run.
 */
package br.com.wellaren.guriapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.wellaren.cluberlibrary.ClUber;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Test
    public void startSetsTheAppValuesAndDeletesZoomTablesOnlyOnTheFirstRun() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        assertEquals("br.com.wellaren.guriapp", ClUber.AppBuild.APPLICATION_ID);
        assertEquals("3.3.1", ClUber.AppBuild.VERSION_NAME);
        assertEquals("guri_app_channel_id", ClUber.Defaults.NOTIFICATION_CHANNEL_ID);
        assertEquals(3, ClUber.Defaults.GEOCODE_MAPS_API);

        File zoomTables = new File(app.getFilesDir(), "ZoomTables.data");
        assertTrue(zoomTables.createNewFile());
        // Robolectric already ran onCreate when it created the application, so this call is a
        // later run and keeps the file.
        app.onCreate();
        assertTrue("a later run keeps the file", zoomTables.exists());

        // Clearing the google_bug_154855417 preferences makes the next onCreate count as a first
        // run again, and that run deletes the file.
        app.getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE).edit().clear().commit();
        app.onCreate();
        assertFalse("the first run deletes it", zoomTables.exists());
    }
}
