package br.com.wellaren.lib_devmobility;

import android.os.Bundle;

import br.com.wellaren.lib_devmobility.network.ErrorMessage;

import tr.xip.errorview.ErrorView;

/**
 * Base of lib_devmobility's screens: the library's BaseActivity, with a hook for the screen's
 * requests when it pauses or is destroyed, and fragment changes kept for onPostResume while the
 * state is saved.
 */
public class BaseActivity extends br.com.wellaren.cluberlibrary.BaseActivity {

    private boolean transactionSafe = true;
    private boolean transactionPending = false;
    private Bundle transactionPendingBundle;

    /**
     * Called when the screen pauses and when it is destroyed: cancels what the screen asked for.
     */
    protected void onPause_onDestroy() {
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        transactionSafe = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        transactionSafe = false;
        onPause_onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        transactionSafe = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onPause_onDestroy();
    }

    /**
     * False between onSaveInstanceState/onPause and onPostResume, when a fragment commit would be
     * lost.
     */
    protected boolean isTransactionSafe() {
        return transactionSafe;
    }

    protected void setTransactionPending(boolean transactionPending, Bundle bundle) {
        this.transactionPending = transactionPending;
        this.transactionPendingBundle = bundle;
    }

    protected boolean isTransactionPending() {
        return transactionPending;
    }

    protected Bundle getTransactionPendingBundle() {
        return transactionPendingBundle;
    }

    protected void clearTransactionPending() {
        setTransactionPending(false, null);
    }

    /**
     * The error's message, or the default one when the server gave none.
     */
    protected void showErrorView(ErrorMessage error, String defaultMsg, ErrorView.RetryListener retryListener) {
        showErrorView(error.getMessage().isEmpty() ? defaultMsg : error.getMessage(), retryListener);
    }
}
