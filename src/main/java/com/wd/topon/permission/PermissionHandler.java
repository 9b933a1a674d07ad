package com.wd.topon.permission;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user for the permissions not yet granted and reports the answer. The request runs
 * through a headless fragment added to the activity behind the given context (a dialog's context
 * wraps its activity).
 */
public class PermissionHandler {
    private static final String FRAGMENT_TAG = "permission_handler";
    private static final int REQUEST_CODE = 1001;

    private final FragmentActivity activity;

    private PermissionHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionHandler getInstance(Context context) {
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return new PermissionHandler((FragmentActivity) context);
    }

    /**
     * Reports true at once when all permissions are granted; otherwise asks for the missing ones and
     * reports true only if the user grants them all.
     */
    public void getLocationPermission(OnPermissionCallBack callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.getPermissionCallBack(true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    public interface OnPermissionCallBack {
        void getPermissionCallBack(boolean v);
    }

    /** Receives the user's answer, passes it on and removes itself. */
    public static class RequestFragment extends Fragment {
        OnPermissionCallBack callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) {
                callback.getPermissionCallBack(granted);
            }
        }
    }
}
