/*
 * Checks each permission with ContextCompat; if one is missing and the activity is a
 * FragmentActivity, adds a RequestFragment that asks in onCreate, combines the results into one
 * boolean for the PerMissionCall and then removes itself. Any other kind of activity gets false
 * without being asked. The callback is handed over only through a field, so only the instance
 * built here has one; the null check covers any other instance.
 */
package com.wb.baselib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.wb.baselib.permissions.interfaces.PerMissionCall;

/**
 * Asks for runtime permissions and tells the caller whether all were granted. Permissions
 * already held answer at once; otherwise a headless fragment asks and receives the answer.
 */
public class PerMissionsManager {
    /**
     * Request code for requestPermissions; the result handler does not check it, because each
     * fragment asks only once.
     */
    private static final int REQUEST = 0x70;

    public static PerMissionsManager newInstance() {
        return new PerMissionsManager();
    }

    /**
     * Answers at once when everything is held, otherwise later through the fragment; an empty
     * permissions array counts as all granted.
     */
    public void getUserPerMissions(Activity activity, PerMissionCall call, String... permissions) {
        if (allGranted(activity, permissions)) {
            call.userPerMissionStatus(true);
        } else if (activity instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.call = call;
            Bundle args = new Bundle();
            args.putStringArray("permissions", permissions);
            // The list goes in the arguments so onCreate can read it back; commitNow on the next
            // line adds the fragment at once, which starts the request.
            fragment.setArguments(args);
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "permissions").commitNow();
        } else {
            call.userPerMissionStatus(false);
        }
    }

    private static boolean allGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class RequestFragment extends Fragment {
        PerMissionCall call;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Asking here means adding the fragment is enough to bring up the system dialog.
            requestPermissions(requireArguments().getStringArray("permissions"), REQUEST);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty grantResults means the request was interrupted, so it counts as refused.
            // Otherwise every result must be granted: {GRANTED, DENIED} gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (call != null) {
                call.userPerMissionStatus(granted);
            }
            // commitAllowingStateLoss lets the removal run even after the activity has saved its
            // state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
