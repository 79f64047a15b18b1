/*
 * Polls the foreground task every 50 ms while the service's running flag is set, and launches the
 * service's unlock intent when a locked package newly comes to the front. Each pass reloads the
 * locked list from CacheUtils and runs under a lock on CheckService.class. The stored open_package
 * value exempts one package from locking until the foreground package changes, which resets it to
 * the literal com.
 */
package com.veldetor.lockapp.service;

import com.veldetor.lockapp.util.CacheUtils;

class TopActivityWatchThread extends Thread {
    final CheckService service;
    /**
     * Starts as a value that differs from real package names, so the first observed package counts
     * as a change.
     */
    private String lastPackageName = "..";

    TopActivityWatchThread(CheckService checkService) {
        this.service = checkService;
    }

    @Override
    public void run() {
        while (this.service.running) {
            synchronized (CheckService.class) {
                this.service.lockedPackages = CacheUtils.getLockedPackages(CheckService.instance);
                String observedPackageName = this.service.activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
                if (!this.lastPackageName.equals(observedPackageName)) {
                    CacheUtils.putValue(CheckService.instance, "open_package", "com");
                }
                for (String lockedPackage : this.service.lockedPackages) {
                    if (observedPackageName.equals(lockedPackage) && !observedPackageName.equals(CacheUtils.getValue(CheckService.instance, "open_package", "com")) && !this.lastPackageName.equals(observedPackageName)) {
                        this.service.unlockIntent.putExtra("package", observedPackageName);
                        this.service.startActivity(this.service.unlockIntent);
                    }
                }
                // The lock screen itself must not count as the last foreground app
                if (!observedPackageName.equals("com.veldetor.lockapp")) {
                    this.lastPackageName = observedPackageName;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
