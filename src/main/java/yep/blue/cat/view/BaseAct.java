/*
 * Base activity: it applies a saved language to the context before attaching it, and in onCreate
 * it sets the subclass layout, binds the annotated view fields with ButterKnife and then calls
 * init. onDestroy releases those bindings. Subclasses supply getLayoutId and init, and their bound
 * view fields are filled by the time init runs.
 */
package yep.blue.cat.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixreno.lib_base.view.LibBaseAct;

import settings.LocaleUtil;
import settings.PrefKeys;

import app.ble.util.PrefsUtil;

public abstract class BaseAct extends LibBaseAct {
    public Unbinder unbinder;

    @Override
    public void attachBaseContext(Context newBase) {
        // An empty default means no language was saved, so the incoming context is passed on
        // unchanged and the system locale stays in effect.
        String language = PrefsUtil.getString(PrefKeys.languageKey, "");
        if (!TextUtils.isEmpty(language)) {
            super.attachBaseContext(LocaleUtil.attachLocale(newBase, language));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to follow setContentView because the views are looked up in the layout it
        // just inflated.
        unbinder = ButterKnife.bind(this);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    public abstract int getLayoutId();

    public abstract void init();
}
