/*
 * Checks which of a request's permissions are missing and asks only for those. If any of them has
 * a rationale pending, it first shows a non-cancelable explanation dialog. The actual system
 * request runs in a headless PermissionFragment added to the activity. That fragment reports
 * either onGranted, or a denied dialog that ends in onDenied with the refused list. Each call
 * follows one path: immediate success, or fragment and then answer.
 */
package permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. The context must be a FragmentActivity: a hidden fragment asks the
 * system and receives the answer. Before asking again after a refusal the rationale is shown;
 * after a final refusal the denied dialog offers the app's settings page.
 */
public class PermissionManager {
    /**
     * Lets the fragment tell its own result apart from other requests reaching
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE = 0x5051;
    public static final String FRAGMENT_TAG = "permission.PermissionManager";

    public Context context;

    public PermissionManager(Context context) {
        this.context = context;
    }

    /**
     * Makes a new manager on every call. Nothing is shared between requests.
     */
    public static PermissionManager getInstance(Context context) {
        return new PermissionManager(context);
    }

    public void request(PermissionRequest request, PermissionListener listener) {
        List<String> missing = missing(context, request.permissions);
        // Everything is already granted, so onGranted runs right away on the calling thread, with
        // no dialog or fragment.
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        // A context that is not a FragmentActivity fails here with a ClassCastException.
        FragmentActivity activity = (FragmentActivity) context;
        boolean explain = false;
        for (String permission : missing) {
            // A single permission needing a rationale is enough to show the explanation first.
            explain |= activity.shouldShowRequestPermissionRationale(permission);
        }
        if (explain) {
            // Not cancelable and offering only a positive button, so the request always goes on to
            // ask once the user taps it.
            new AlertDialog.Builder(activity)
                    .setMessage(request.rationaleMessage)
                    .setCancelable(false)
                    .setPositiveButton(request.rationaleButtonText, (d, w) -> ask(activity, missing, request, listener))
                    .show();
        } else {
            ask(activity, missing, request, listener);
        }
    }

    /**
     * Keeps the order of the permissions array and returns an empty list when all are granted.
     */
    public static List<String> missing(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list;
    }

    /**
     * The fields must be set before add, because the fragment reads permissions in onCreate.
     */
    public static void ask(FragmentActivity activity, List<String> permissions, PermissionRequest request, PermissionListener listener) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.request = request;
        fragment.listener = listener;
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Asks once, reports to the listener and removes itself.
     */
    public static class PermissionFragment extends Fragment {
        public String[] permissions;
        public PermissionRequest request;
        public PermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept across a configuration change, so the pending answer still reaches this request.
            setRetainInstance(true);
            // The request is made as soon as the fragment is created.
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, perms, grantResults);
            // Results carrying any other code are ignored, and the fragment stays attached.
            if (requestCode != REQUEST_CODE) return;
            FragmentActivity activity = requireActivity();
            // The fragment removes itself before reporting, so each request leaves no fragment
            // behind.
            activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> denied = new ArrayList<>();
            // An interrupted request answers with empty arrays: each permission asked counts as denied.
            for (int i = 0; i < permissions.length; i++) {
                // Example: asking for [A, B] and getting grantResults [GRANTED] gives a denied
                // list of [B], because the missing second result counts as refused.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
            }
            if (denied.isEmpty()) {
                listener.onGranted();
            } else {
                showDenied(activity, denied);
            }
        }

        public void showDenied(FragmentActivity activity, List<String> denied) {
            // The listener is captured now because the buttons fire after this fragment has been
            // removed.
            final PermissionListener callback = listener;
            new AlertDialog.Builder(activity)
                    .setMessage(request.deniedMessage)
                    .setCancelable(false)
                    .setNegativeButton(request.deniedCloseText, (d, w) -> callback.onDenied(denied))
                    .setPositiveButton(request.deniedSettingsText, (d, w) -> {
                        // Opens this app's settings page. onDenied still runs straight away,
                        // without waiting for the user to come back from settings.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                        callback.onDenied(denied);
                    })
                    .show();
        }
    }
}
