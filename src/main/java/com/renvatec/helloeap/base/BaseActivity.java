package com.renvatec.helloeap.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.login.LoginManager;
import com.fingerpush.android.FingerPushManager;
import com.fingerpush.android.NetworkUtility;
import com.kakao.auth.Session;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.renvatec.helloeap.R;
import com.renvatec.helloeap.model.SucessResponse;
import com.renvatec.helloeap.network.ApiClient;
import com.renvatec.helloeap.network.ApiInterface;
import com.renvatec.helloeap.ui.activity.LoginActivity;
import com.renvatec.helloeap.util.LogUtils;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the app's screens. onCreate sets the layout that injectLayout names, binds its views
 * through the screen's _ViewBinding class, then calls initVariables and initViews in that order.
 * It also gives every screen the API, a blocking progress dialog, a short toast and the logout.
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

    /**
     * Asks whether to log out. 확인 logs out, ending the session on the server too.
     */
    public void showDialogLogout(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_cancel_line);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        layoutParams.width = metrics.widthPixels - (int) StringUtils.convertDpToPixel(30, context);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMessageBody = dialog.findViewById(R.id.tvMessageBody);
        Button btPositive = dialog.findViewById(R.id.btPositive);
        Button btNegative = dialog.findViewById(R.id.btNegative);
        tvTitle.setText("로그아웃");
        tvMessageBody.setText("로그아웃 하시겠습니까?");
        btPositive.setText("확인");
        btNegative.setText("취소");
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logout(true);
            }
        });
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Logs the member out on this device: the Kakao or Facebook session of an SNS member, the push
     * identity, the stored login and the kept session end, and the login screen opens over a
     * cleared task. callServer also ends the session on the server; false where it is over
     * already, as after a password change.
     */
    public void logout(boolean callServer) {
        if (callServer) {
            // The reply changes nothing here, so it is not waited for.
            apiInterface.logout(SharePrefUtils.getToken(mContext)).enqueue(new Callback<SucessResponse>() {
                @Override
                public void onResponse(Call<SucessResponse> call, Response<SucessResponse> response) {
                }

                @Override
                public void onFailure(Call<SucessResponse> call, Throwable t) {
                    LogUtils.LogE("logout", "onFailure " + t);
                }
            });
        }
        int loginType = SharePrefUtils.getLoginSnsType(mContext);
        if (loginType == 1) {
            if (Session.getCurrentSession().isOpened()) {
                UserManagement.getInstance().requestLogout(new LogoutResponseCallback() {
                    @Override
                    public void onCompleteLogout() {
                        LogUtils.LogE("logout", "kakao 로그 아웃");
                    }
                });
            }
        } else if (loginType == 2) {
            LoginManager.getInstance().logOut();
        }
        SharePrefUtils.setLogin(mContext, false);
        SharePrefUtils.setFingerPUshCheck(mContext, false);
        FingerPushManager.getInstance(mContext).removeIdentity(new NetworkUtility.ObjectListener() {
            @Override
            public void onComplete(String code, String message, JSONObject data) {
                LogUtils.LogE("Remove Identity", "onComplete");
            }

            @Override
            public void onError(String code, String message) {
                LogUtils.LogE("Remove Identity", "onError" + message);
            }
        });
        SharePrefUtils.setKeepSession(mContext, false);
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
