/*
 * Posted by LocationHelper.startLocation to call requestLocation on the handler's thread after the
 * retry delay.
 */
package com.android.kaiyun.forest.util;

class LocationRetryRunnable implements Runnable {

    final LocationHelper helper;

    LocationRetryRunnable(final LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.requestLocation();
    }
}
