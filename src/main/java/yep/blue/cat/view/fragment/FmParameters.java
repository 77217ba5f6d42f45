package yep.blue.cat.view.fragment;

import yep.blue.cat.R;
import yep.blue.cat.view.BaseFm;

/**
 * The parameters tab: one AboutItemView row per BlueCat parameter group and one for the battery
 * history.
 */
public class FmParameters extends BaseFm {

    @Override
    public int getLayoutId() {
        return R.layout.fm_parameters;
    }

    @Override
    public void initViews() {
    }
}
