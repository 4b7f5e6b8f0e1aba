/*
 * Screen listing interpreter names loaded from an InterpreterRecordStore, with its commands routed
 * to whichever ScreenController is current. The constructor opens the store, reads every name,
 * closes it and shows the names in a single-column list. execute maps command ids 0 to 3 to
 * onExit, onEnter, onPause and onResume of the current controller, which starts as backHandler and
 * is replaced through showScreen. The separate handler field depends on mode: AlbumBindScreen when
 * mode is null, otherwise AddToPlaylistCommand with that mode.
 */
package unnamed;

import cz.osu.evan.midlet.EvanMP3Player;

import java.util.Vector;

public final class MainForm extends Scheduler implements CommandListener {

	/**
	 * These initializers run before the constructor body, so both controllers receive a form whose
	 * commands, list and player are not yet set.
	 */
	public final ScreenController backHandler = new SelectAlbumCommand(this);
	public final ScreenController openHandler = new OpenHandler(this);

	protected ScreenController handler;

	private ScreenController currentHandler;

	private Command backCommand;
	protected Command selectCommand;
	protected Command addCommand;
	protected Command addAllCommand;

	protected EvanMP3Player player;
	protected Item interpreter;

	private ValueSetter listStyle;
	protected Listing list;

	private RecordDb database;
	protected RecordDb interpreterStore;
	protected RecordDb albumStore;

	protected Vector interpreterNames;
	protected Vector albums;
	protected Vector songs;

	protected PlayerScreen playerScreen;

	protected Track track = new Track();

	protected Scroller scroller;

	public MainForm(EvanMP3Player player, String mode) {
		this.currentHandler = backHandler;
		this.backCommand = new Command("back", 0);
		this.selectCommand = new Command("select", 1);
		this.addCommand = new Command("add", 2);
		this.addAllCommand = new Command("add all", 3);

		this.interpreter = new Item();
		this.listStyle = new ValueSetter();

		this.database = null;
		this.interpreterStore = null;
		this.albumStore = null;

		this.interpreterNames = null;
		this.albums = null;
		this.songs = null;

		this.playerScreen = null;

		this.scroller = new Scroller(this);

		if (mode == null) {
			this.handler = new AlbumBindScreen(this);
		} else {
			this.handler = new AddToPlaylistCommand(this, mode);
		}
		this.player = player;
		setTitle("Select interpreter");
		setLayout(new ScreenLayout());
		setScrollable(false);
		// Only back and select are attached here; addCommand and addAllCommand are created but not
		// attached by this constructor.
		addCommand(backCommand);
		addCommand(selectCommand);
		setCommandListener(this);
		this.database = new InterpreterRecordStore();
		this.database.open();
		// Passes no filter and asks for sorted results; the store must be open for this read,
		// which is why open comes first and close after.
		this.interpreterNames = this.database.findAll(null, true);
		this.database.close();
		this.list = new Listing(new ListModel(this.interpreterNames));
		this.list.setItemFactory(this.listStyle);
		this.list.setColumns(1);
		add("Center", this.list);
		refresh();
	}

	public final void execute(CommandEvent event) {
		switch (event.getCommand().getId()) {
		case 0:
			this.currentHandler.onExit();
			break;

		case 1:
			this.currentHandler.onEnter();
			break;

		case 2:
			this.currentHandler.onPause();
			break;

		case 3:
			this.currentHandler.onResume();
			break;
		}
	}

	public final void showScreen(ScreenController controller) {
		this.currentHandler = controller;
	}

	public final ScreenController getCurrentHandler() {
		return this.currentHandler;
	}
}
