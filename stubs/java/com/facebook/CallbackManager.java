// Stand-in for the Facebook SDK's CallbackManager: no Facebook is reached here, so it only ties the
// callbacks to their caller.
package com.facebook;

/**
 * Unlike the SDK's interface, it declares no onActivityResult, so nothing is routed through it.
 */
public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
