/*
 * Activity that sets the shared act_blue_cat_set layout and then runs loadData followed by init.
 */
package com.aldevik.blue.cat;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixreno.lib_base.view.LibBaseAct;

import yep.blue.cat.R;

public class BlueCatVoltageSetAct extends LibBaseAct {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_blue_cat_set);
        loadData();
        init();
    }

    private void loadData() {

    }

    private void init() {
    }
}
