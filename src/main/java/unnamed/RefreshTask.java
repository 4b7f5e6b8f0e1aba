package unnamed;

/** Spusti vlakno, aby nastavil aktualni obrazovku */
final class RefreshTask implements Runnable {

    private final TextBoxListener listener;

    RefreshTask(TextBoxListener parent) {
        this.listener = parent;
    }

    /**
     * Refreshes only if the target's current screen is still the one on display; otherwise it does
     * nothing.
     */
    public final void run() {
        // refresh the shown screen
        if (listener.owner.textTarget.getCurrentScreen() == Toolkit.getInstance().getCurrent()) {
            listener.owner.textTarget.getCurrentScreen().refresh();
        }
    }
}
