package unnamed;

import cz.osu.evan.midlet.EvanMP3Player;

/**
 * Asks for the name of a new playlist and creates it.
 */
public final class NewPlaylistForm extends Scheduler implements CommandListener {

    private EvanMP3Player player = null;
    private PlaylistsScreen parent = null;
    /**
     * Ids are the values execute switches on.
     */
    private Command backCommand = new Command("back", 0);
    private Command createCommand = new Command("create", 1);
    /** The name, typed through the native text box. */
    private ParentScreen nameField = null;

    /**
     * Create instance.
     *
     * @param midlet
     * @param parent The playlists screen back returns to
     */
    public NewPlaylistForm(final EvanMP3Player midlet, final PlaylistsScreen parent) {
        this.player = midlet;
        this.parent = parent;
        setTitle("New playlist");
        setLayout(new ScreenLayout());
        setScrollable(false);
        addCommand(backCommand);
        addCommand(createCommand);
        setCommandListener(this);
        nameField = new ParentScreen();
        add("Center", nameField);
    }

    /**
     * @see CommandListener#execute
     */
    public final void execute(final CommandEvent event) {
        switch (event.getCommand().getId()) {
        case 0:
            // Back reuses the playlists screen it came from.
            parent.refresh();
            break;

        case 1:
            final String name = nameField.getText();
            // An empty name creates nothing and the form stays open.
            if (name.length() > 0) {
                // a playlist is the record store named after it
                final RecordDb playlist = new FileIndex(name);
                playlist.open();
                playlist.close();
                // Cleared so the field is empty if this form is shown again.
                nameField.setText("");
                // Unlike back, a new PlaylistsScreen is built instead of refreshing the parent.
                new PlaylistsScreen(player);
            }
            break;
        }
    }
}
