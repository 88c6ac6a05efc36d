/*
 * Runs the login screen. It looks up the device's public IP and country, then either logs in again
 * from saved credentials or waits for the user to submit the form. login() sends the credentials
 * and verifies the returned JWT with JWT_KEY. It accepts the token only if its subject names this
 * device and the entered ID, and then stores session data according to the server's login status.
 * The status is kept in mFingerPushStatus, because control then passes through asynchronous push
 * callbacks (setDevice, setIdentity, an optional consent dialog, setPushAlive) before getoView
 * picks the next screen from it.
 */
package com.renvatec.helloeap.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.app.MyApplication;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.LoginResponse;
import com.renvatec.helloeap.network.PublicIP;
import com.renvatec.helloeap.ui.activity.setting.ChangePasswordSetting;
import com.renvatec.helloeap.ui.custom.ClearEditText;
import com.renvatec.helloeap.util.DeviceUtils;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.LogUtils;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.facebook.CallbackManager;
import com.facebook.Profile;
import com.fingerpush.android.FingerPushManager;
import com.fingerpush.android.NetworkUtility;
import com.google.firebase.iid.FirebaseInstanceId;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only onCheckedChanged does work among the listener methods; onClick is empty because clicks
 * arrive through the generated bindings.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = LoginActivity.class.getCanonicalName();

    /**
     * login() uses the bytes of this string as the key for checking each token's signature, so a
     * token signed with any other key throws and ends in the mismatch toast.
     */
    public static final String JWT_KEY = "<JWT_SIGNING_KEY>";

    @BindView(R.id.imgUnLogin)
    ImageView imgUnLogin;

    @BindView(R.id.cbCheckSession)
    CheckBox cbCheckSession;

    @BindView(R.id.edEmail)
    ClearEditText edEmail;
    @BindView(R.id.edPassword)
    ClearEditText edPassword;
    @BindView(R.id.btLogin)
    Button btLogin;
    @BindView(R.id.tvFindIDPassword)
    TextView tvFindIDPassword;

    private String userId = "";
    private String userName = "";
    private String userProfileImg = "";

    CallbackManager callbackManager;
    private Profile profile;
    private AlertDialog loginLoading;
    private FingerPushManager pushManager;

    private static final int RESULT_SNSREGISTER = 16000;
    /**
     * Request code for the password-change screen that getoView opens for status 3;
     * onActivityResult matches on it.
     */
    private static final int RESULT_CHANGE_PASSWORD = 1780;

    /**
     * Stays -1 until a login response sets it, and getoView has no case for -1, so it starts no
     * screen in that state.
     */
    int mFingerPushStatus = -1;
    /**
     * Reset in setDevice so that each registration run allows one removeIdentity-and-retry in
     * setIdentity's onError.
     */
    private boolean mIdentityRetried = false;

    /**
     * Both are filled by the IP lookup handler, or set to empty when the lookup fails; only the
     * eapLogin call sends them.
     */
    String mIpAddr = "";
    String mIpCountry = "";
    /**
     * Set to true as soon as a response with a status other than 100 arrives, before the token is
     * checked, so it stays true even when that check fails.
     */
    public static Boolean mIsFirestApp = false;

    @Override
    protected int injectLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        Dlog.e("onStart()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back works like the skip-login image: the app continues as a guest instead of leaving the
     * screen.
     */
    @Override
    public void onBackPressed() {
        doUnLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.LogE("onActivityResult ", "" + resultCode);
        Dlog.e("requestCode : " + requestCode);
        Dlog.e("resultCode : " + resultCode);

        // The password screen is opened with startActivityForResult and this activity is not
        // finished, so it is still here to show this toast; any other result is ignored.
        if (requestCode == RESULT_CHANGE_PASSWORD && resultCode == RESULT_OK) {
            showToast("비밀번호가 변경되었습니다.\n다시 로그인해주세요.");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initViews() {
        Dlog.e("initViews()");
        // The listener is set before checkAutoLogin runs, so that method's setChecked(true) also
        // writes the keep-session flag through onCheckedChanged.
        cbCheckSession.setOnCheckedChangeListener(this);

        pushManager = FingerPushManager.getInstance(this);


        Dlog.e("mIpAddr : " + mIpAddr);

        // A Handler built with no looper uses the looper of the thread running initViews, so the
        // lookup result is handled there and not on the PublicIP thread, and checkAutoLogin can
        // touch the views. Whatever the outcome, auto-login is attempted, and the outer catch
        // absorbs the exception that checkAutoLogin declares.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    Dlog.e("msg1111 : " + msg.toString());
                    if (msg.what == 1) {
                        // 1 인 경우, 정삭적으로 받은 경우
                        String jsonStr = (String) msg.obj;

                        try {
                            // If either key is missing, the JSONException clears both fields, so
                            // the IP and the country are sent together or not at all.
                            JSONObject jsonObj = new JSONObject(jsonStr);

                            mIpAddr = jsonObj.getString("ip");
                            mIpCountry = jsonObj.getString("country");
                        } catch (Exception e) {
                            e.printStackTrace();
                            mIpAddr = "";
                            mIpCountry = "";
                        }


                        Dlog.e("My Public IP address:" + mIpAddr);
                        Dlog.e("My Public IP country:" + mIpCountry);

                        checkAutoLogin();

                    } else {
                        // 그 외, 제대로 받지 못한 경우 -> 아이피 알 수 없음 처리
                        mIpAddr = "";
                        mIpCountry = "";

                        checkAutoLogin();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The lookup runs on its own thread and reports back through the handler above; auto-login
        // waits for that report.
        new PublicIP("https://ipinfo.io/json", handler).start();
    }

    /**
     * Auto-login needs both saved flags. When they are set, the saved ID and password are shown in
     * the form and sent with session "yes"; otherwise nothing happens until the user presses
     * login.
     */
    public void checkAutoLogin() throws Exception {
        Dlog.e("checkAutoLogin()");
        boolean mIsKeepSession = SharePrefUtils.isKeepSession(mContext);
        boolean mIsLogin = SharePrefUtils.isLogin(mContext);
        if (mIsKeepSession && mIsLogin) {
            String mUserName = SharePrefUtils.getUsername(mContext);
            String mPassword = SharePrefUtils.getPassword(mContext);

            edEmail.setText(mUserName);
            edPassword.setText(mPassword);
            cbCheckSession.setChecked(true);
            login(mUserName, mPassword, "yes");
        }
    }


    @OnClick(R.id.imgUnLogin)
    void doUnLogin() {
        // Clearing the login flag stops checkAutoLogin from logging in again the next time this
        // screen opens.
        SharePrefUtils.setLogin(mContext, false);
        SharePrefUtils.setFirstHideBusinessPageNotLogin(mContext, true);
        // Login is opened over a cleared task, so the guest's main screen is started anew.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @OnClick(R.id.btLogin)
    void doLogin() {
        Dlog.e("doLogin()");
        // Both inputs are trimmed before the checks, so an input of only spaces counts as empty.
        // The ID is checked first, so at most one toast appears.
        String mEmail = edEmail.getText().toString().trim();
        String mPassword = edPassword.getText().toString().trim();
        String mSession = cbCheckSession.isChecked() ? "yes" : "no";

        if (mEmail.equals("")) {
            showToast("아이디를 입력해 주세요.");
            return;
        }

        if (mPassword.equals("")) {
            showToast("비밀번호를 입력해 주세요.");
            return;
        }

        login(mEmail, mPassword, mSession);
    }


    @OnClick(R.id.tvFindIDPassword)
    void findIDPassword() {
        Intent intentFindIDPassword = new Intent(this, FindIDPasswordActivity.class);
        startActivity(intentFindIDPassword);
    }

    @OnClick(R.id.tvRegister)
    void gotoRegister() {
        startActivity(new Intent(this, RegisterActivity.class));
    }


    /**
     * The progress dialog opened here is closed in both Retrofit callbacks, which are delivered on
     * the main thread. The saved flag from getOmniUser picks the request: omniLogin sends no
     * version code and no IP data, while eapLogin sends the version code as a string plus the IP
     * and country found at start-up.
     */
    private void login(final String mEmail, final String mPassword, final String mSession) {
        Dlog.e("login()");
        Call<LoginResponse> call = null;
        showProgressDialog();
        if (SharePrefUtils.getOmniUser(LoginActivity.this)) {
            call = apiInterface.omniLogin(mEmail, mPassword, mSession, DeviceUtils.getUDID(mContext), FirebaseInstanceId.getInstance().getToken(), "android", DeviceUtils.getOSVersion(),
                    DeviceUtils.getVersionInfo(mContext).getVersionName(), DeviceUtils.getDeviceName()
            );
        } else {
            call = apiInterface.eapLogin(mEmail, mPassword, mSession, DeviceUtils.getUDID(mContext), FirebaseInstanceId.getInstance().getToken(), "android", DeviceUtils.getOSVersion(),
                    "" + DeviceUtils.getVersionInfo(mContext).getVersionCode(),
                    DeviceUtils.getVersionInfo(mContext).getVersionName(), DeviceUtils.getDeviceName(), mIpAddr, mIpCountry);
        }
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                closeProgressDialog();
                try {
                    // Status 100 is the only code refused outright. A null body throws here and
                    // reaches the catch, which shows the same mismatch toast.
                    if (response.body().getStatus() == 100) {
                        showToast("아이디 또는 비밀번호가 일치하지 않습니다.");
                    } else {

                        mIsFirestApp = true;

                        String jwtToken = response.body().getData().getToken();
                        String encodedString = jwtToken;
                        // parseClaimsJws checks the signature against the JWT_KEY bytes and throws
                        // for a malformed, wrongly signed or expired token, so none of those
                        // reaches the checks below.
                        final Claims claims = Jwts.parser().setSigningKey(JWT_KEY.getBytes()).parseClaimsJws(encodedString).getBody();

                        String userData = claims.getSubject();

                        Dlog.e("parse : " + userData);

                        // The subject must be JSON holding userName and deviceId. Both are
                        // compared with exact, case-sensitive equals: entering "User@x" when the
                        // token holds "user@x" fails, as does a token issued to another device.
                        JSONObject jjObj = new JSONObject(userData);

                        String userName = jjObj.getString("userName");
                        String deviceId = jjObj.getString("deviceId");
                        if (DeviceUtils.getUDID(mContext).equals(deviceId) && mEmail.equals(userName)) {


                            int loginStatus = response.body().getData().getLogin();

                            Dlog.e("loginStatus : " + loginStatus);
                            // Statuses 0, 2 and 4 save a full session: login flag, login type, ID,
                            // password and token. Status 0 also saves the member type and logs an
                            // analytics event, 4 saves the type, and 2 saves neither. Statuses 1
                            // and 3 save only the token and ID. Any other value saves nothing but
                            // still goes on to push registration.
                            switch (loginStatus) {
                                case 0:
                                    // The keep-session flag is only ever set to true here; the
                                    // checkbox listener has already written its current value on
                                    // each change.
                                    if (cbCheckSession.isChecked()) {
                                        SharePrefUtils.setKeepSession(mContext, true);
                                    }
                                    SharePrefUtils.setLogin(mContext, true);
                                    SharePrefUtils.setLoginType(mContext, response.body().getData().getLogin());
                                    SharePrefUtils.setUsername(mContext, mEmail);
                                    // The password is saved so that checkAutoLogin can send it
                                    // again on a later launch.
                                    SharePrefUtils.setPassword(mContext, mPassword);
                                    SharePrefUtils.setToken(mContext, response.body().getData().getToken());
                                    SharePrefUtils.setType(mContext, response.body().getData().getType());
                                    Dlog.e("SharePrefUtils.getType() : " + SharePrefUtils.getType(mContext));
                                    SharePrefUtils.setLoginSnsType(mContext, response.body().getData().getSnsType());
                                    SharePrefUtils.setMarketingAgreement(mContext, response.body().getData().getMarketingAgreement());

                                    MyApplication.globalLgawAdbrix("로그인 성공(email)");
                                    break;
                                case 1:
                                    // 휴면계정 ==> Dormant
                                    SharePrefUtils.setToken(mContext, response.body().getData().getToken());
                                    // setIdentity below registers this member's ID for pushes.
                                    SharePrefUtils.setUsername(mContext, mEmail);
                                    break;

                                case 2:
                                    // 회원탈퇴 처리
                                    if (cbCheckSession.isChecked()) {
                                        SharePrefUtils.setKeepSession(mContext, true);
                                    }
                                    SharePrefUtils.setLogin(mContext, true);
                                    SharePrefUtils.setLoginType(mContext, response.body().getData().getLogin());
                                    SharePrefUtils.setUsername(mContext, mEmail);
                                    SharePrefUtils.setPassword(mContext, mPassword);
                                    SharePrefUtils.setToken(mContext, response.body().getData().getToken());
                                    SharePrefUtils.setLoginSnsType(mContext, response.body().getData().getSnsType());
                                    SharePrefUtils.setMarketingAgreement(mContext, response.body().getData().getMarketingAgreement());

                                    break;
                                case 3:
                                    // 비밀번호 만료 처리
                                    SharePrefUtils.setLogin(mContext, false);
                                    SharePrefUtils.setToken(mContext, response.body().getData().getToken());
                                    SharePrefUtils.setUsername(mContext, mEmail);

                                    break;
                                case 4:
                                    // 개인정보 사용내역 처리
                                    if (cbCheckSession.isChecked()) {
                                        SharePrefUtils.setKeepSession(mContext, true);
                                    }
                                    SharePrefUtils.setLogin(mContext, true);
                                    SharePrefUtils.setLoginType(mContext, response.body().getData().getLogin());
                                    SharePrefUtils.setUsername(mContext, mEmail);
                                    SharePrefUtils.setPassword(mContext, mPassword);
                                    SharePrefUtils.setToken(mContext, response.body().getData().getToken());
                                    SharePrefUtils.setType(mContext, response.body().getData().getType());
                                    Dlog.e("SharePrefUtils.getType() : " + SharePrefUtils.getType(mContext));
                                    SharePrefUtils.setLoginSnsType(mContext, response.body().getData().getSnsType());
                                    SharePrefUtils.setMarketingAgreement(mContext, response.body().getData().getMarketingAgreement());

                                    break;
                            }
                            // Saved before the asynchronous push steps so that getoView, which
                            // those steps reach later, knows which screen to open.
                            mFingerPushStatus = loginStatus;
                            checkPermission();
                        } else {
                            showToast("아이디 또는 비밀번호가 일치하지 않습니다.");
                        }
                    }
                } catch (Exception e) {
                    Dlog.e("Exception : " + e.toString());
                    LogUtils.LogE(TAG, "Error: " + response.toString());
                    showToast("아이디 또는 비밀번호가 일치하지 않습니다.");
                }

            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                closeProgressDialog();
                showToast("네트워크 연결을 확인해 주세요.");
            }
        });
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharePrefUtils.setKeepSession(mContext, isChecked);
    }

    /*****************************************************************************************
     * FingerPush Firebase Interface Method
     *****************************************************************************************/
    private void checkPermission() {
        Dlog.e("checkPermission()");

        setDevice();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1001 re-runs registration, and the grant results are not checked.
        if (requestCode == 1001) {
            setDevice();
        }
    }

    /**
     * A second progress dialog covers push registration. Codes 200 and 201 from onComplete, and
     * 504 from onError, move on to setIdentity. Every other code closes the dialog and goes
     * straight to getoView, so a push-registration failure never stops navigation.
     */
    private void setDevice() {
        Dlog.e("");
        showProgressDialog();
        mIdentityRetried = false;
        pushManager.setDevice(new NetworkUtility.ObjectListener() {
            @Override

            public void onComplete(String code, String message, JSONObject jsonObject) {
                Dlog.e("c setDevice : " + code + " | mesg : " + message);
                if (code.equals("200") || code.equals("201")) {
                    try {
                        setIdentity();
                    } catch (UnsupportedEncodingException e) {
                        closeProgressDialog();
                        e.printStackTrace();
                    } catch (Exception e) {
                        closeProgressDialog();
                        e.printStackTrace();
                    }
                } else {
                    closeProgressDialog();
                    getoView();
                }
            }

            @Override
            public void onError(String code, String message) {
                Dlog.e("e setDevice : " + code + " | mesg : " + message);
                if (code.equals("504")) {
                    try {
                        setIdentity();
                    } catch (UnsupportedEncodingException e) {
                        closeProgressDialog();
                        e.printStackTrace();
                    } catch (Exception e) {
                        closeProgressDialog();
                        e.printStackTrace();
                    }
                } else {
                    closeProgressDialog();
                    getoView();
                }
            }
        });
    }

    /**
     * Registers under the ID saved by login(), which each status case from 0 to 4 writes. When
     * consent was recorded earlier, navigation follows at once. Otherwise a dialog asks for it,
     * and both buttons end in setPushAlive, which navigates.
     */
    private void setIdentity() throws Exception {
        Dlog.e("setIdentity() type : " + SharePrefUtils.getLoginSnsType(mContext));


        pushManager.setIdentity(SharePrefUtils.getUsername(mContext), new NetworkUtility.ObjectListener() {
            @Override
            public void onComplete(String Code, String Message, JSONObject data) {
                closeProgressDialog();
                Dlog.e("setIdentity onComplete :: " + SharePrefUtils.isFingerPUshCheck(mContext));

                if (SharePrefUtils.isFingerPUshCheck(mContext)) {
                    getoView();

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("Hello에서 푸시 알림을 보내고자 합니다.");
                    builder.setPositiveButton("승인", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            setPushAlive(true);
                            dialog.cancel();
                        }
                    });
                    builder.setNegativeButton("허용안함", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            setPushAlive(false);
                            dialog.cancel();
                        }
                    });
                    // mContext must be this Activity for the cast to work. If the activity is
                    // already finishing, no dialog is shown and push is switched on directly.
                    if (((Activity) mContext).isFinishing()) {
                        setPushAlive(true);
                    } else {
                        builder.show();
                    }
                }
            }

            @Override
            public void onError(String Code, String Message) {
                Dlog.e("onError : " + Message);
                // Example: the first error sets the flag, removes the identity and calls
                // setIdentity again; if that call also errors, the flag is already true, so
                // navigation happens instead of a third try.
                if (mIdentityRetried) {
                    closeProgressDialog();
                    getoView();
                    return;
                }
                mIdentityRetried = true;
                pushManager.removeIdentity(new NetworkUtility.ObjectListener() {
                    @Override
                    public void onComplete(String code, String message, JSONObject jsonObject) {
                        Dlog.e("e removeIdentity : " + code + " | mesg : " + message);
                        try {
                            setIdentity();
                        } catch (UnsupportedEncodingException e) {
                            closeProgressDialog();
                            e.printStackTrace();
                        } catch (Exception e) {
                            closeProgressDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        Dlog.e("e removeIdentity error: " + code + " | mesg : " + message);
                        closeProgressDialog();
                        getoView();
                    }

                });
            }
        });
    }

    /**
     * Both callbacks record that consent was asked, so the dialog in setIdentity is not shown
     * again. Both then call getoView, so the screen moves on even if the server call fails.
     */
    public void setPushAlive(boolean bAlive) {
        FingerPushManager.getInstance(this).setPushAlive(bAlive, new NetworkUtility.ObjectListener() {

            @Override
            public void onError(String code, String message) {
                Dlog.e("onError : code : " + code + ", message : " + message);
                SharePrefUtils.setFingerPUshCheck(mContext, true);
                getoView();

            }

            @Override
            public void onComplete(String code, String message, JSONObject data) {
                Dlog.e("onComplete : code : " + code + ", message : " + message);

                SharePrefUtils.setFingerPUshCheck(mContext, true);
                getoView();
            }
        });
    }

    /**
     * Opens the screen chosen by the saved login status. Every case except 3 finishes this
     * activity. Status 3 keeps it on the back stack and passes the extra result "Y", so that
     * onActivityResult can report a password change.
     */
    private void getoView() {
        Dlog.e("getoView() : " + mFingerPushStatus);

        switch (mFingerPushStatus) {
            case 0:
                // 로그인 성공
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
                break;
            case 1:
                // 휴면계정 ==> Dormant
                startActivity(new Intent(LoginActivity.this, DormantActivity.class));
                finish();
                break;

            case 2:
                // 회원탈퇴 처리
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
                break;
            case 3:
                // 비밀번호 만료 처리
                Intent intentPW = new Intent(mContext, ChangePasswordSetting.class);
                intentPW.putExtra("result", "Y");
                startActivityForResult(intentPW, RESULT_CHANGE_PASSWORD);
                break;
            case 4:
                // 개인정보 사용내역 처리
                startActivity(new Intent(mContext, PasswordPeriodActivity.class));
                finish();
                break;
        }
    }
}
