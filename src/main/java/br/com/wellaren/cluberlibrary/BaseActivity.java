/*
 * Gives the library's screens an up button that acts as back, and one error view per screen that
 * takes the data view's place. setupErrorView must run after setContentView and before any show or
 * hide call.
 */
package br.com.wellaren.cluberlibrary;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import tr.xip.errorview.ErrorView;

/**
 * Base of the library's screens: the up button of the action bar and the error view that
 * setupErrorView wires to the screen's data view.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * This stays null until setupErrorView runs, and the show and hide methods use it without a
     * check.
     */
    private ErrorViewHelper errorViewHelper;

    /**
     * When the theme gives no action bar, getSupportActionBar returns null and this call does
     * nothing.
     */
    protected void setDisplayHomeAsUpEnabled(boolean showHomeAsUp, boolean homeButtonEnabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
            actionBar.setHomeButtonEnabled(homeButtonEnabled);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up button, so pressing it leaves the screen just as back would.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setupErrorView(int errorViewId, int dataViewId) {
        errorViewHelper = new ErrorViewHelper(findViewById(errorViewId), findViewById(dataViewId));
    }

    protected void showErrorView(String msg, ErrorView.RetryListener retryListener) {
        errorViewHelper.showError(msg, retryListener);
    }

    protected void showEmptyView(String msg) {
        errorViewHelper.show(msg, null, null);
    }

    protected void showEmptyView(String msg, String buttonText, ErrorView.RetryListener listener) {
        errorViewHelper.show(msg, buttonText, listener);
    }

    protected void hideErrorView() {
        errorViewHelper.hide();
    }
}
