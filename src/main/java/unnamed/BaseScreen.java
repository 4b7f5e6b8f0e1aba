package unnamed;

import cz.osu.evan.midlet.EvanMP3Player;

/**
 * Base of the screens the MIDlet runs first.
 */
public abstract class BaseScreen {

    /** The running MIDlet. */
    protected EvanMP3Player midlet = null;

    /**
     * Runs the screen for the MIDlet.
     *
     * @param player The MIDlet
     */
    public final void start(final EvanMP3Player player) {
        // The MIDlet is stored before onStart runs, so subclasses can use it there and in
        // showMainMenu.
        this.midlet = player;
        onStart();
    }

    /**
     * Screen starting handler.
     */
    public abstract void onStart();

    /**
     * Shows the main menu.
     */
    protected final void showMainMenu() {
        new MenuScreen(midlet);
    }
}
