package com.wd.topon.permission;

import android.Manifest;

/**
 * Permission groups the app asks for.
 */
public class XPermissions {

    /** Location and phone state, asked for before WeChat sign-in. */
    public static final String[] needPermissionsLocationAndState = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };
}
