package unnamed;

/**
 * Start screen that clears the music library and shows the main menu.
 * 
 */
public final class StartScreen extends BaseScreen {

    /** Current instance */
    private static StartScreen instance = null;

    /**
     * Create instance.
     * Use method {@link #getInstance} instead.
     */
    private StartScreen() {
        // nothing
    }

    /**
     * Get current screen instance.
     *
     * @return Screen instance
     */
    public static StartScreen getInstance() {
        // Lazy, unsynchronized creation; meant to be called from the UI thread.
        if (instance == null) {
            instance = new StartScreen();
        }
        return instance;
    }

    /**
     * Screen starting handler.
     */
    public final void onStart() {
        // clean the music library
        MusicLibrary lib;
        
        // Clears the stored music library each time the screen starts, before the menu appears.
        lib = new MusicLibrary();
        lib.clearDatabase();

        showMainMenu(); // show the main menu
    }
}
