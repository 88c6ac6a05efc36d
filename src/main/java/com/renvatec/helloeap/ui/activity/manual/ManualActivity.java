package com.renvatec.helloeap.ui.activity.manual;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.base.BaseActivity;

/**
 * The service manual in three sections, each a pager of images (ManualFragmentn1 to 3). The
 * "position" extra picks the section shown first, 0 to 2; the section buttons switch between them.
 */
public class ManualActivity extends BaseActivity implements View.OnClickListener {
    private TextView[] tvSections;

    @Override
    protected int injectLayout() {
        return R.layout.activity_manual;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvHeader)).setText("이용방법");
        findViewById(R.id.imgBackWhiteLeft).setOnClickListener(this);
        tvSections = new TextView[]{findViewById(R.id.tvManual1), findViewById(R.id.tvManual2),
                findViewById(R.id.tvManual3)};
        for (TextView tvSection : tvSections) {
            tvSection.setOnClickListener(this);
        }
        showSection(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBackWhiteLeft) {
            finish();
            return;
        }
        for (int i = 0; i < tvSections.length; i++) {
            if (tvSections[i] == v) {
                showSection(i);
            }
        }
    }

    /**
     * Marks the section's button and puts a new page fragment of that section in place. A position
     * outside 0..2 shows the first section.
     */
    private void showSection(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new ManualFragmentn2();
                break;
            case 2:
                fragment = new ManualFragmentn3();
                break;
            default:
                position = 0;
                fragment = new ManualFragmentn1();
        }
        for (int i = 0; i < tvSections.length; i++) {
            tvSections[i].setSelected(i == position);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.flManual, fragment).commit();
    }
}
