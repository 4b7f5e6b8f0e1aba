/*
 * Runnable that keeps waiting on the shared DefaultPlayer.lockMonitor until stop is called with
 * true.
 */
package unnamed;

/** Vlakno, ktere ceka, dokud neni zastaveno */
final class LockWaiter implements Runnable {

    private final DefaultPlayer owner;
    private boolean stopped;

    LockWaiter(DefaultPlayer parent) {
        this.owner = parent;
    }

    public final void run() {
        while (!stopped) {
            synchronized (DefaultPlayer.lockMonitor) {
                try {
                    // sleep
                    DefaultPlayer.lockMonitor.wait(50);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    // stop waiting
    public final void stop(boolean stop) {
        stopped = stop;
        synchronized (DefaultPlayer.lockMonitor) {
            // notify wakes the waiter at once instead of letting it finish its 50 ms wait.
            DefaultPlayer.lockMonitor.notify();
        }
    }
}
