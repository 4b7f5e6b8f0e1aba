package unnamed;

import cz.osu.evan.midlet.EvanMP3Player;

/**
 * The main menu: play menu, playlists, player manager and exit.
 */
public final class MenuScreen extends Scheduler implements CommandListener {

    private EvanMP3Player player = null;

    /**
     * The ids 0 and 1 are the values execute switches on.
     */
    private Command exitCommand = new Command("exit", 0);
    private Command selectCommand = new Command("select", 1);

    private Listing menuList = null;
    /**
     * The order here must match the cases in execute.
     */
    private static final String[] MENU_ITEMS = { "Play menu", "Playlists",
        "Player manager", "Exit" };

    /**
     * Create and show the menu.
     *
     * @param midlet
     */
    public MenuScreen(final EvanMP3Player midlet) {
        this.player = midlet;

        setTitle("Menu");
        setHeader(new Header());
        setScrollable(false);
        addCommand(exitCommand);
        addCommand(selectCommand);
        setCommandListener(this);

        // Built from the array, so MENU_ITEMS order decides the list order.
        menuList = new Listing(MENU_ITEMS);
        menuList.setItemFactory(new ValueSetter());
        menuList.setColumns(1);
        add("Center", menuList);

        refresh(); // show the screen
    }

    /**
     * @see CommandListener#execute
     */
    public final void execute(final CommandEvent event) {
        // Commands are told apart by id, not by object.
        switch (event.getCommand().getId()) {
        case 0:
            // The exit command and the Exit entry both end the MIDlet.
            player.exitMidlet();
            break;

        case 1:
            // Indices follow MENU_ITEMS; any other value does nothing.
            switch (menuList.getSelectedIndex()) {
            case 0:
                new PlayMenuScreen(player);
                break;

            case 1:
                new PlaylistsScreen(player);
                break;

            case 2:
                new MainMenuScreen(player);
                break;

            case 3:
                player.exitMidlet();
                break;
            }
            break;
        }
    }
}
