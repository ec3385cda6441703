/*
 * Stand-in for Fragmentation's global settings (me.yokeyword:fragmentation is not served):
 * only the exception handler has an effect here.
 */
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {
    public static final int NONE = 0;

    private static Fragmentation instance = new Fragmentation();

    private ExceptionHandler handler;

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    /** Runs a fragment transaction; what it throws goes to the installed handler, if any. */
    static void run(Runnable transaction) {
        try {
            transaction.run();
        } catch (RuntimeException e) {
            if (instance.handler == null) {
                throw e;
            }
            instance.handler.onException(e);
        }
    }

    public static class FragmentationBuilder {
        private ExceptionHandler handler;

        public FragmentationBuilder stackViewMode(int mode) {
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            instance = new Fragmentation();
            instance.handler = handler;
            return instance;
        }
    }
}
