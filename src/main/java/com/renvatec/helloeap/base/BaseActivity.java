package com.renvatec.helloeap.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvatec.helloeap.network.ApiClient;
import com.renvatec.helloeap.network.ApiInterface;

/**
 * Base of the app's screens. onCreate sets the layout that injectLayout names, binds its views
 * through the screen's _ViewBinding class, then calls initVariables and initViews in that order.
 * It also gives every screen the API, a blocking progress dialog and a short toast.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected ApiInterface apiInterface;
    private ProgressDialog progressDialog;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        setContentView(injectLayout());
        unbinder = ButterKnife.bind(this);
        initVariables();
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        closeProgressDialog();
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * The layout resource of the screen.
     */
    protected abstract int injectLayout();

    protected abstract void initVariables();

    /**
     * Initialize view and event. An exception thrown here is printed and the screen stays open.
     */
    protected abstract void initViews() throws Exception;

    /**
     * Shows the progress dialog, or keeps the one already shown.
     */
    public void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
