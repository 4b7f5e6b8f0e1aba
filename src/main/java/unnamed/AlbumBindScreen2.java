package unnamed;

/**
 * Screen for picking an album. The bind command writes the selected entry back with its picture id
 * set to the id given through setPictureId.
 */
public final class AlbumBindScreen2 extends Scheduler implements CommandListener {
    // buttons
    private Command backCommand = new Command("back", 0);
    private Command bindCommand = new Command("bind", 1);
    // this navigator
    private Navigator navigator = null;
    // listing
    private Listing albumList = null;

    // database with albums
    private AlbumStore albumDb = null;
    /**
     * Stays 0 until setPictureId is called, so binding before that writes 0.
     */
    private int pictureId = 0;

    public AlbumBindScreen2(Navigator navigator) {
        this.navigator = navigator;
        setTitle("Select album");
        setLayout(new ScreenLayout());
        setScrollable(false);
        addCommand(backCommand);
        addCommand(bindCommand);
        // open database
        albumDb = new AlbumStore();
        albumDb.open();
        // Filled once from a snapshot of the store, which is closed right away. Later changes to
        // the store do not show here.
        albumList = new Listing(albumDb.findAll(null, true));
        albumDb.close();
        albumList.setItemFactory(new ValueSetter());
        albumList.setColumns(1);
        this.add("Center", albumList);
        this.setCommandListener(this);
    }

    public final void setPictureId(int id) {
        this.pictureId = id;
    }

    public final void execute(CommandEvent evt) {
        Command cmd = evt.getCommand();
        // Ids come from the Command constructors above: 0 is back, 1 is bind.
        switch (cmd.getId()) {
            case 0:
                navigator.goBack();
                break;
            case 1:
                Track2 selected = (Track2) albumList.getSelectedItem();
                // Nothing is written when no row is selected.
                if (selected != null) {
                    // bind image to album
                    albumDb.open();
                    selected.setPictureId(pictureId);
                    albumDb.update(selected);
                    albumDb.close();
                    Log.info("Picture was binded to album succesfully.");
                }
                break;
        }
    }
}
