/*
 * Shows the player manager menu with two entries and turns the back and select commands into new
 * screens, each built with the same midlet. Back goes to MenuScreen; select opens the screen for
 * the highlighted entry.
 */
package unnamed;

import cz.osu.evan.midlet.EvanMP3Player;

public final class MainMenuScreen extends Scheduler implements
        CommandListener {

    private EvanMP3Player player = null;
    private Listing mainList = null;

    private Command backCommand = new Command("back", 0);
    private Command selectCommand = new Command("select",
            1);
    private static final String[] MENU_ITEMS = { "Directories with musics",
            "Bind picture to album" };

    /**
     * Create instance.
     * 
     * @param midlet
     */
    public MainMenuScreen(final EvanMP3Player midlet) {
        this.player = midlet;

        // set some ui settings
        setTitle("Player manager");
        setHeader(new Header());
        setScrollable(false);
        addCommand(backCommand);
        addCommand(selectCommand);
        setCommandListener(this);

        mainList = new Listing(MENU_ITEMS);
        mainList.setItemFactory(new ValueSetter());
        mainList.setColumns(1);
        add("Center", mainList);

        refresh(); // show the screen
    }

    /**
     * @see CommandListener#execute
     */
    public final void execute(final CommandEvent event) {
        // Ids match the Command objects above: 0 is back and 1 is select.
        switch (event.getCommand().getId()) {
        case 0:
            new MenuScreen(player);
            break;

        case 1:
            // Indexes follow MENU_ITEMS order, so reordering that array changes which screen each
            // entry opens; any other index does nothing.
            switch (mainList.getSelectedIndex()) {
            case 0:
                // "Directories with musics"
                new DirectoryScreen(player);
                break;

            case 1:
                // "Bind picture to album"
                new PictureBindScreen(player);
                break;
            }
            break;
        }
    }

}
