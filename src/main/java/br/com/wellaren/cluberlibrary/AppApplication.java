package br.com.wellaren.cluberlibrary;

import android.app.Application;

/**
 * The library's Application: the app's own AppApplication extends it and sets the ClUber values.
 */
public class AppApplication extends Application {
}
