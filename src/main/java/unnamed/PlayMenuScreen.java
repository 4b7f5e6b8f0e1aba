/*
 * Shows the play menu, titled with the number of stored tracks, and starts playback on select.
 * Play all and random play each build a PlaylistCursor and hand it to the shared PlayerScreen
 * instance by calling bind and then playNext. Now playing only refreshes that instance when it
 * already holds a track.
 */
package unnamed;

import cz.osu.evan.midlet.EvanMP3Player;

/**
 * Screen for playing menu.
 * 
 */
public final class PlayMenuScreen extends Scheduler implements CommandListener {

    private EvanMP3Player player = null;

    private Command backCommand = new Command("back", 0);
    private Command selectCommand = new Command("select",
            1);

    private Listing menuList;
    private static final String[] MENU_ITEMS = { "Play music", "Play all",
        "Play all randomly", "Now playing" };
    private PlayerScreen dialog = null;

    /**
     * Create instance.
     * 
     * @param midlet
     */
    public PlayMenuScreen(final EvanMP3Player midlet) {
        this.player = midlet;

        // set some ui properties
        setHeader(new Header());
        setScrollable(false);

        // create the menu list
        menuList = new Listing(MENU_ITEMS);
        menuList.setItemFactory(new ValueSetter());
        menuList.setColumns(1);
        add("Center", menuList);

        addCommand(backCommand);
        addCommand(selectCommand);
        setCommandListener(this);

        // get the count of musics
        RecordDb db = null;
        int count = 0;

        // obtain database instance
        db = new MusicDatabase();

        // get the count of musics
        db.open(); // open the database
        // The database is opened only to count records and closed again before the title is set;
        // the count is taken once here and not updated later.
        count = db.getRecordCount();

        // close the database
        db.close();

        // set the screen title
        setTitle("Count of musics (" + count + ")");

        refresh(); // show the screen
    }

    /**
     * @see CommandListener#execute
     */
    public final void execute(CommandEvent event) {
        // 0 is back to MenuScreen, 1 is select on the highlighted entry.
        switch (event.getCommand().getId()) {
        case 0:
            new MenuScreen(player);
            break;

        case 1:
            // Cases follow MENU_ITEMS order.
            switch (menuList.getSelectedIndex()) {
            case 0:
                // ("Play music")
                new MainForm(player, null);
                break;

            case 1:
                PlaylistCursor pl;

                // ("Play all")
                pl = new PlaylistCursor(false);
                // With no tracks nothing happens, so the player screen is not shown with an empty
                // playlist.
                if (pl.getTrackCount() != 0) {
                    dialog = PlayerScreen.getInstance();
                    dialog.bind(player, pl, this);
                    dialog.playNext();
                }
                break;

            case 2:
                // ("Play all randomly")
                PlaylistCursor randomPl;

                // true asks PlaylistCursor for random order, the only difference from case 1.
                randomPl = new PlaylistCursor(true);
                if (randomPl.getTrackCount() != 0) {
                    dialog = PlayerScreen.getInstance();
                    dialog.bind(player, randomPl, this);
                    dialog.playNext();
                }
                break;

            case 3:
                // ("Now playing")
                dialog = PlayerScreen.getInstance();
                // Without a current track this selection does nothing.
                if (dialog.hasTrack()) {
                    dialog.refresh();
                }
                break;
            }
            break;
        }
    }
}
