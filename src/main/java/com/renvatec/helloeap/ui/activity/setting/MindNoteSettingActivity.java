/*
 * Shows and changes whether the user's mind notes are shared, through one checkbox backed by the
 * server. initViews attaches the change listener and then loads the current value. Every later
 * change to the box, whether made by the user or by the loaded value, sends the new value with
 * setMindNoteSetting. When saving fails, restoreMindNoteCheck flips the box back with the listener
 * detached, so the revert sends no request.
 */
package com.renvatec.helloeap.ui.activity.setting;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;
import com.renvatec.helloeap.model.MindNoteSettingResponse;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MindNoteSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.cb_mindnote)
    CheckBox cb_mindnote;
    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @Override
    protected void initViews() {
        tvHeader.setText("마인드노트 설정");
        // The listener is attached before loading, so a loaded value that differs from the box's
        // current state triggers a save of that same value.
        cb_mindnote.setOnCheckedChangeListener(this);
        getMindNoteSetting();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void initVariables() {

    }

    @Override
    protected int injectLayout() {
        return R.layout.activity_mindnote_setting;
    }

    @OnClick(R.id.imgBackWhiteLeft)
    void gotoBack() {
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Dlog.e("onCheckedChanged");
        // Checked maps to 1 and unchecked to 0, matching how getMindNoteSetting reads
        // mindnoteShare.
        if (buttonView.getId() == R.id.cb_mindnote) {
            if (isChecked) {
                // Mindnote share
                setMindNoteSetting(1);
            } else {
                // Mindnote not share
                setMindNoteSetting(0);
            }
        }
    }

    /**
     * Reads the stored value: 0 unchecks the box and any other number checks it.
     */
    private void getMindNoteSetting() {
        Dlog.e("getMindNoteSetting()");
        apiInterface.getMindNoteSetting(SharePrefUtils.getToken(mContext)).enqueue(new Callback<MindNoteSettingResponse>() {
            @Override
            public void onResponse(Call<MindNoteSettingResponse> call, Response<MindNoteSettingResponse> response) {
                try {
                    // A missing body throws here and ends in the load-failed toast.
                    if (response.body().getStatus() == 200) {
                        if (response.body().getData().getMindnoteShare() == 0) {
                            cb_mindnote.setChecked(false);
                        } else {
                            cb_mindnote.setChecked(true);
                        }

                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("마인드노트 설정을 불러오지 못했습니다.");
                }
            }

            @Override
            public void onFailure(Call<MindNoteSettingResponse> call, Throwable t) {
                showToast("마인드노트 설정을 불러오지 못했습니다.");
            }
        });
    }

    private void setMindNoteSetting(int share) {
        Dlog.e("setMindNoteSetting() : " + share);
        // share is the value the box was just set to, and the failure paths use it.
        apiInterface.setMindNoteSetting(SharePrefUtils.getToken(mContext), share).enqueue(new Callback<MindNoteSettingResponse>() {
            @Override
            public void onResponse(Call<MindNoteSettingResponse> call, Response<MindNoteSettingResponse> response) {
                try {
                    if (response.body().getStatus() == 200) {
                        // On success the box already shows the saved state, so nothing on screen
                        // changes.
                        int mindShare = response.body().getData().getMindnoteShare();
                    } else {
                        showToast(response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A missing body or missing data is handled like a network failure: the box is
                    // reverted and a save-failed toast is shown.
                    restoreMindNoteCheck(share);
                    showToast("마인드노트 설정을 저장하지 못했습니다.");
                }
            }

            @Override
            public void onFailure(Call<MindNoteSettingResponse> call, Throwable t) {
                restoreMindNoteCheck(share);
                showToast("마인드노트 설정을 저장하지 못했습니다.");
            }
        });
    }

    /**
     * share is the value that failed to save, so the box is set to its opposite: a failed 1
     * unchecks it and a failed 0 checks it. The listener is removed during the change so that the
     * revert is not sent to the server, then attached again.
     */
    private void restoreMindNoteCheck(int share) {
        cb_mindnote.setOnCheckedChangeListener(null);
        cb_mindnote.setChecked(share == 0);
        cb_mindnote.setOnCheckedChangeListener(this);
    }
}
