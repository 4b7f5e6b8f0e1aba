/*
 * Lists the album pictures from the image record store in one column, read once when the form is
 * built. Back opens the main menu and add picture opens the add screen, both from the midlet; bind
 * hands the selected picture's index to a new album screen, and goBack only shows this form again.
 */
package unnamed;

import cz.osu.evan.midlet.EvanMP3Player;

/**
 * Lists the album pictures; adds new ones and binds the selected one to an album.
 */
public final class PictureBindScreen extends Scheduler implements CommandListener, Navigator {

    private EvanMP3Player player = null;
    /**
     * Ids are the values execute switches on.
     */
    private Command backCommand = new Command("back", 0);
    private Command bindCommand = new Command("bind", 1);
    private Command addCommand = new Command("add picture", 2);

    private Listing pictureList = null;

    /**
     * Create and show the screen.
     *
     * @param midlet
     */
    public PictureBindScreen(final EvanMP3Player midlet) {
        this.player = midlet;
        setTitle("Album pictures");
        setLayout(new ScreenLayout());
        setScrollable(false);
        addCommand(backCommand);
        addCommand(bindCommand);
        addCommand(addCommand);
        setCommandListener(this);

        // The store is closed right after findAll, so the list keeps the records read now; goBack
        // does not read them again.
        final RecordDb db = new ImageRecordStore();
        db.open();
        pictureList = new Listing(db.findAll(null, false));
        db.close();
        pictureList.setItemFactory(new ValueSetter());
        pictureList.setColumns(1);
        add("Center", pictureList);

        // Queues the form to be made current and painted on the toolkit thread.
        refresh();
    }

    /**
     * @see CommandListener#execute
     */
    public final void execute(final CommandEvent event) {
        switch (event.getCommand().getId()) {
        case 0:
            new MainMenuScreen(player);
            break;

        case 1:
            // With no selection, as on an empty list, bind does nothing.
            final ListEntry picture = (ListEntry) pictureList.getSelectedItem();
            if (picture != null) {
                final AlbumBindScreen2 albums = new AlbumBindScreen2(this);
                albums.setPictureId(picture.getIndex());
                albums.refresh();
            }
            break;

        case 2:
            new PictureAddScreen(player);
            break;
        }
    }

    /**
     * @see Navigator#goBack
     */
    public final void goBack() {
        refresh();
    }
}
