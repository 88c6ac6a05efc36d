package com.renvatec.helloeap.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvatec.helloeap.network.ApiClient;
import com.renvatec.helloeap.network.ApiInterface;
import com.renvatec.helloeap.ui.activity.MainActivity;

/**
 * Base of the app's fragments. The view comes from getLayout and is bound through the fragment's
 * _ViewBinding class; initVariables then initView run on it, and resumeVariables on each resume.
 * mainActivity is set only when the fragment sits in MainActivity, where the tab stacks live.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected ApiInterface apiInterface;
    protected MainActivity mainActivity;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initVariables(view, savedInstanceState);
        initView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVariables();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected abstract int getLayout();

    protected abstract void initVariables(View view, Bundle savedInstanceState);

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void resumeVariables();

    /**
     * MainActivity asks the fragment on top of the tab's stack first. True means the fragment
     * handled the back press; the default leaves it to the activity.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void showProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    public void closeProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).closeProgressDialog();
        }
    }

    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
