package br.com.wellaren.lib_devmobility;

/**
 * Base of lib_devmobility's fragments: the library's BaseFragment.
 */
public class BaseFragment extends br.com.wellaren.cluberlibrary.BaseFragment {
}
