/*
 * Stand-in for Fragmentation's SupportFragment (me.yokeyword:fragmentation is not served):
 * start() puts a fragment over this one in the same container and on the same back stack.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SupportFragment extends Fragment {

    static void load(final FragmentManager manager, final int containerId, final Fragment fragment) {
        final String tag = fragment.getClass().getName();
        Fragmentation.run(new Runnable() {
            @Override
            public void run() {
                manager.beginTransaction().add(containerId, fragment, tag).addToBackStack(tag).commit();
            }
        });
    }

    public void loadRootFragment(int containerId, Fragment fragment) {
        load(getChildFragmentManager(), containerId, fragment);
    }

    public void start(Fragment fragment) {
        extraTransaction().start(fragment);
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(this);
    }

    /** Pops the fragments above the last one of that class, and that one too when includeTarget. */
    public void popTo(Class<?> targetClass, boolean includeTarget) {
        final FragmentManager manager = getFragmentManager();
        final String name = targetClass.getName();
        final int flags = includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0;
        Fragmentation.run(new Runnable() {
            @Override
            public void run() {
                manager.popBackStack(name, flags);
            }
        });
    }

    public void hideSoftInput() {
        View view = getView();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static class ExtraTransaction {
        private final SupportFragment from;
        private int enter, exit, popEnter, popExit;

        ExtraTransaction(SupportFragment from) {
            this.from = from;
        }

        public ExtraTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
            this.enter = enter;
            this.exit = exit;
            this.popEnter = popEnter;
            this.popExit = popExit;
            return this;
        }

        /**
         * Without setCustomAnimations all four values stay 0, so this stub starts the fragment
         * with no animation, where Fragmentation applies its default animator.
         */
        public void start(final Fragment fragment) {
            final FragmentManager manager = from.getFragmentManager();
            final String tag = fragment.getClass().getName();
            Fragmentation.run(new Runnable() {
                @Override
                public void run() {
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.setCustomAnimations(enter, exit, popEnter, popExit);
                    transaction.add(from.getId(), fragment, tag).hide(from).addToBackStack(tag).commit();
                }
            });
        }
    }
}
