package yep.blue.cat;

import android.app.Application;

import com.ixreno.lib_base.bean.ObjectBoxSchema;
import com.ixreno.lib_base.http.HttpClientSetup;

import app.ble.util.AutoSizeHelper;
import app.ble.util.PrefsUtil;
import config.BrandConfig;
import io.objectbox.BoxStore;

/**
 * The application: prefs, AutoSize and the HTTP client are set up once here, and the one
 * BoxStore of the app is opened on first use.
 */
public class MyApp extends Application {
    public static MyApp instance;
    public static BoxStore boxStore;

    public static MyApp getInstance() {
        return instance;
    }

    public static synchronized BoxStore getBoxStore() {
        if (boxStore == null) {
            boxStore = ObjectBoxSchema.createBoxStore().androidContext(instance).build();
        }
        return boxStore;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PrefsUtil.init(this, BrandConfig.getBrandKey());
        AutoSizeHelper.initAutoSize();
        HttpClientSetup.initClient();
    }
}
