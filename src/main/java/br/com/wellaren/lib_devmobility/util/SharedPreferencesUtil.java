package br.com.wellaren.lib_devmobility.util;

/**
 * The library's preference keys and file, under lib_devmobility's name.
 */
public class SharedPreferencesUtil extends br.com.wellaren.cluberlibrary.util.SharedPreferencesUtil {
}
