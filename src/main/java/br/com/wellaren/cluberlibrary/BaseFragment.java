package br.com.wellaren.cluberlibrary;

import android.view.View;

import androidx.fragment.app.Fragment;

import tr.xip.errorview.ErrorView;

/**
 * Base of the library's fragments: the same error view as BaseActivity, wired in the fragment's
 * own view.
 */
public class BaseFragment extends Fragment {

    private ErrorViewHelper errorViewHelper;

    protected void setupErrorView(View view, int errorViewId, int dataViewId) {
        errorViewHelper = new ErrorViewHelper(view.findViewById(errorViewId), view.findViewById(dataViewId));
    }

    protected void showErrorView(String msg, ErrorView.RetryListener retryListener) {
        errorViewHelper.showError(msg, retryListener);
    }

    protected void showEmptyView(String msg) {
        errorViewHelper.show(msg, null, null);
    }

    protected void hideErrorView() {
        errorViewHelper.hide();
    }
}
