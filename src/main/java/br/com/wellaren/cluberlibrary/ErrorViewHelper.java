package br.com.wellaren.cluberlibrary;

import android.view.View;

import tr.xip.errorview.ErrorView;

/**
 * The error view of a screen (BaseActivity, BaseFragment): it shows a message, and a button where
 * one is given, in place of the data view, which stays hidden while it shows.
 */
class ErrorViewHelper {

    private final ErrorView errorView;
    private final View dataView;

    ErrorViewHelper(View errorView, View dataView) {
        this.errorView = (ErrorView) errorView;
        this.dataView = dataView;
        hide();
    }

    void showError(String msg, ErrorView.RetryListener retryListener) {
        show(msg, errorView.getContext().getString(R.string.error_view_tentar_novamente), retryListener);
    }

    void show(String msg, String buttonText, ErrorView.RetryListener listener) {
        errorView.showTitle(false);
        errorView.setSubtitle(msg);
        errorView.showRetryButton(listener != null);
        if (buttonText != null) {
            errorView.setRetryButtonText(buttonText);
        }
        errorView.setOnRetryListener(listener);
        errorView.setVisibility(View.VISIBLE);
        dataView.setVisibility(View.GONE);
    }

    void hide() {
        errorView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);
    }
}
