/*
 * Hosts the beacon purchase help screen. After the permission check it reads the group and
 * customer codes from the launching intent, makes the back view close the screen, and puts a
 * BeaconBuyHelpFragment into the fragment container. The fragment reuses this activity's intent to
 * open the order and buy screens, so the extras received here are what those screens get.
 */
package com.galrevan.exmanuser;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.galrevan.permission.WellPermission;

public class BeaconBuyHelpActivity extends BaseActivity {

    /**
     * Both stay empty strings when onCreate returns early for permissions, and become null if the
     * intent lacks the extras, because getStringExtra returns null for absent keys.
     */
    private String sGroupCd = "";
    private String sCustId = "";

    @Override
    protected int getLayoutResourceId() {
        return R.layout.beacon_help_activity;
    }

    @Override
    protected int getRootViewId() {
        return R.id.beacon_help_root_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning here leaves the screen without its fragment while permissions are missing.
        if(!WellPermission.checkAllPermission(getApplicationContext())){
            WellPermission.requestAllPermission(this, false, true);
            return;
        }

        sGroupCd = getIntent().getStringExtra("groupCd");
        sCustId = getIntent().getStringExtra("custId");

        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        BeaconBuyHelpFragment fragment = new BeaconBuyHelpFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();

        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
