package com.example.arouter;

import com.lanberix.assistant.ARouterReset;

/**
 * Robolectric uses this in place of the manifest's ArouterApplcation ("Test" + its name): ARouter's
 * statics outlive a test, so each test's application starts ARouter afresh on itself.
 */
public class TestArouterApplcation extends ArouterApplcation {

    @Override
    public void onCreate() {
        try {
            ARouterReset.reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
