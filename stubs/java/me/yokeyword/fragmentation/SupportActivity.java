/*
 * Stand-in for Fragmentation's SupportActivity (me.yokeyword:fragmentation is not served):
 * fragments on the support FragmentManager's back stack, the root one included.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, Fragment fragment) {
        SupportFragment.load(getSupportFragmentManager(), containerId, fragment);
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** With more than one fragment on the stack the top one is popped, else the activity finishes. */
    public void onBackPressedSupport() {
        final FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 1) {
            Fragmentation.run(new Runnable() {
                @Override
                public void run() {
                    manager.popBackStack();
                }
            });
        } else {
            finish();
        }
    }
}
