package unnamed;

import cz.osu.evan.midlet.EvanMP3Player;

/**
 * Screen listing the directories with musics. Add opens a browser to choose one more, which is
 * stored and scanned.
 */
public final class DirectoryScreen extends Scheduler implements CommandListener {

    private EvanMP3Player player = null;
    private Listing directoryList = null;
    /**
     * The ids 0 and 1 are what execute switches on.
     */
    private Command backCommand = new Command("back", 0);
    private Command addCommand = new Command("add directory", 1);

    /**
     * Create instance.
     * 
     * @param midlet
     */
    public DirectoryScreen(final EvanMP3Player midlet) {
        this.player = midlet;

        setTitle("Directories with musics");
        setLayout(new ScreenLayout());
        setScrollable(false);
        addCommand(backCommand);
        addCommand(addCommand);
        setCommandListener(this);

        directoryList = new Listing();
        directoryList.setItemFactory(new ValueSetter());
        directoryList.setColumns(1);
        add("Center", directoryList);

        // The list is filled and the screen shown while it is built.
        showDirectories();
    }

    /**
     * Lists the stored directories (by path) and shows the screen.
     */
    private void showDirectories() {
        final DirectoryDatabase database = new DirectoryDatabase();
        database.open();
        // All stored directories, unfiltered and sorted.
        directoryList.setModel(new ListModel(database.findAll(null, true)));
        database.close();

        refresh(); // show the screen
    }

    /**
     * Stores the directory and scans it; a directory already stored is not scanned again.
     * 
     * @param url URL of the directory, ending with "/"
     */
    private void addDirectory(final String url) {
        final DirEntry directory = new DirEntry(System.currentTimeMillis(), url);
        directory.setDirectory(true);

        final DirectoryDatabase database = new DirectoryDatabase();
        database.open();
        final int id = database.insert(directory);
        database.close();

        // A zero id is taken as the directory already being stored; only a newly stored directory
        // is scanned, so no directory is counted twice.
        if (id != 0) {
            // The scan runs on the calling thread and returns the number of musics found for the
            // log.
            final int count = new MusicLibrary().scan(url);
            Log.info(new StringBuffer().append("Directory ").append(url).append(" was added with ")
                    .append(count).append(" musics.").toString());
        } else {
            Log.warn("Directory " + url + " is already in the list.");
        }
    }

    /**
     * @see CommandListener#execute
     */
    public final void execute(final CommandEvent event) {
        switch (event.getCommand().getId()) {
        case 0:
            // Back goes to the main menu; this screen is not kept.
            new MainMenuScreen(player);
            break;

        case 1:
            // The browser replaces this screen and returns through showDirectories.
            new DirectoryBrowser(player);
            break;
        }
    }

    /**
     * Browser choosing a directory to add.
     */
    private final class DirectoryBrowser extends FileBrowserForm {

        private Command addCommand = new Command("add", 1);

        DirectoryBrowser(final EvanMP3Player midlet) {
            super(midlet);

            addCommand(addCommand);
        }

        /**
         * Adds the selected directory and returns to the directory list.
         */
        public final void onFileOpen() {
            final String path = getSelectedPath();

            // only directories can be added, not files or ".."
            if ((path != null) && path.endsWith("/")) {
                // The selected name is relative, so it is appended to the browser's current URL,
                // e.g. ".../E/" and "Music/" give ".../E/Music/".
                addDirectory(getBrowser().getCurrentUrl() + path);
                // Returns at once after adding, reopening the list so the new directory shows.
                onDone();
            } else {
                Log.warn("Only a directory can be added.");
            }
        }

        /**
         * Returns to the directory list.
         */
        public final void onDone() {
            // The browser is closed before the list is reread and shown again.
            getBrowser().close();

            showDirectories();
        }
    }
}
