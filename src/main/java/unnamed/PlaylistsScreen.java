/*
 * Screen listing saved playlists, one per record store name, with commands to play, create, edit
 * and delete them or go back to the menu. execute dispatches on the command id. Play reads the
 * playlist's rows, joins them against the music, album and interpreter stores into a Playlist, and
 * hands it to the shared PlayerScreen. New and edit open form screens that are created once and
 * reused, and delete removes the record store and reloads the list.
 */
package unnamed;

import cz.osu.evan.midlet.EvanMP3Player;

import java.util.Enumeration;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/** Okno seznamu playlistu */
public final class PlaylistsScreen extends Scheduler implements CommandListener {

    private EvanMP3Player player = null;
    private Listing playlistList = null;
    // commands
    private Command backCommand = new Command("back", 0);
    /**
     * These ids are what execute switches on; delete is 3 and edit is 4, so their order in the
     * switch differs from the order of declaration.
     */
    private Command playCommand = new Command("play playlist", 1);
    private Command newCommand = new Command("new playlist", 2);
    private Command editCommand = new Command("edit playlist", 4);
    private Command deleteCommand = new Command("delete playlist", 3);
    // other screens
    private NewPlaylistForm newPlaylistScreen = null;
    private Playlist tempList;
    private PlayerScreen playbackScreen = null;
    private PlaylistEditor editScreen = null;

    public PlaylistsScreen(EvanMP3Player player) {
        this.player = player;
        this.setTitle("Playlists");
        this.setLayout(new ScreenLayout());
        this.setScrollable(false);
        // add command
        addCommand(backCommand);
        addCommand(deleteCommand);
        addCommand(editCommand);
        addCommand(newCommand);
        addCommand(playCommand);
        // create listener
        this.setCommandListener(this);
        // list of playlists
        playlistList = new Listing();
        playlistList.setItemFactory(new ValueSetter());
        playlistList.setColumns(1);
        // The items are record store names, which execute casts to String and uses as playlist
        // names.
        playlistList.setModel(new ListModel(RecordDb.listStores()));
        this.add("Center", playlistList);
        this.refresh();
    }

    public final void execute(CommandEvent evt) {
        Command cmd = evt.getCommand();

        String str = null;
        switch (cmd.getId()) {
            case 0:
                // back to Menu screen
                new MenuScreen(player);
                break;
            case 1:
                // play selected playlist
                str = (String) playlistList.getSelectedItem();
                // A null selection skips the whole load.
                if (str != null) {
                    // load playlist
                    tempList = new Playlist();
                    //load database of files
                    RecordDb musicDb = new MusicDatabase();
                    RecordDb albumDb = new AlbumStore();
                    RecordDb interpreterDb = new InterpreterRecordStore();
                    try {
                        Playlist playlist = null;
                        // name of playlist
                        String playlistName = str;
                        // empty playlist
                        playlist = new Playlist();
                        // The index store is named after the playlist and holds rows whose record
                        // ids point into the music store.
                        FileIndex fileIndex = new FileIndex(playlistName);
                        musicDb.open();
                        albumDb.open();
                        interpreterDb.open();
                        fileIndex.open();
                        Enumeration list = fileIndex.findAll(null, false).elements();
                        // The index is closed right after its rows are read, while the three
                        // lookup stores stay open for the loop.
                        fileIndex.close();
                        // new track
                        Track track = new Track();
                        // set fields
                        while (list.hasMoreElements()) {
                            // Each row chains three lookups: row id to music record, music record's
                            // album id to album record, and the album's interpreter id to interpreter
                            // record. If any lookup yields null, the next call throws
                            // NullPointerException, which is handled below as a playlist holding
                            // missing music.
                            Track3 musicRecord = (Track3) musicDb.load(((Row) list.nextElement()).getRecordId());
                            Track2 albumRecord = (Track2) albumDb.load(musicRecord.getAlbumId());
                            Interpreter interpreterRecord = (Interpreter) interpreterDb.load(albumRecord.getInterpreterId());
                            track.setTitle(musicRecord.getTitle());
                            track.setUrl(musicRecord.getUrl());
                            track.setInterpreter(interpreterRecord.getName());
                            track.setAlbum(albumRecord.getName());
                            track.setPictureId(albumRecord.getPictureId());
                            playlist.addTrack(track);
                        }
                        // close databases
                        musicDb.close();
                        albumDb.close();
                        interpreterDb.close();
                        // start playback
                        if (playlist.getTrackCount() != 0) {
                            // bind gives the shared player screen the player, the new playlist and
                            // this screen before playNext starts playback.
                            playbackScreen = PlayerScreen.getInstance();
                            playbackScreen.bind(player, playlist, this);
                            playbackScreen.playNext();
                        } else {
                            Log.warn("Cannot play playlist, because it contains no musics!");
                        }
                    } catch (NullPointerException ex) {
                        // Nothing plays in this case; the stores opened for the lookups are closed.
                        musicDb.close();
                        albumDb.close();
                        interpreterDb.close();
                        Log.error("Cannot play playlist, because it contains musics, which no exists.");
                    }
                }
                break;
            case 2:
                // create new playlist screen
                if (newPlaylistScreen == null) {
                    newPlaylistScreen = new NewPlaylistForm(player, this);
                }
                // show new screen
                newPlaylistScreen.refresh();
                break;
            case 3:
                // delete selected playlist
                str = (String) playlistList.getSelectedItem();
                if (str != null) try {
                    // delete playlist
                    RecordStore.deleteRecordStore(str);
                    // refresh listing
                    playlistList.setModel(new ListModel(RecordDb.listStores()));
                } catch (RecordStoreNotFoundException ex) {
                    ex.printStackTrace();
                } catch (RecordStoreException ex) {
                    ex.printStackTrace();
                }
                break;
            case 4:
                // edit selected playlist
                str = (String) playlistList.getSelectedItem();
                if (str != null) {
                    // create new playlist screen
                    if (editScreen == null) {
                        editScreen = new PlaylistEditor(player, this);
                    }
                    // edit selected playlist
                    editScreen.edit(str);
                }
                break;
        }
    }
}
