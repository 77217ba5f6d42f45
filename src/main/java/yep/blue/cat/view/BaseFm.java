/*
 * Base fragment that inflates the subclass layout, binds its annotated views to that root with
 * ButterKnife and calls initViews before returning the root. onDestroyView releases the bindings,
 * so bound view fields hold views only between those two calls.
 */
package yep.blue.cat.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixreno.lib_base.view.LibBaseFm;

public abstract class BaseFm extends LibBaseFm {
    public Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public abstract int getLayoutId();

    public abstract void initViews();
}
