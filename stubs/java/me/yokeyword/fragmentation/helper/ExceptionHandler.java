/*
 * Stand-in for Fragmentation's ExceptionHandler (me.yokeyword:fragmentation is not served):
 * receives what a fragment transaction throws.
 */
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {
    void onException(Exception e);
}
