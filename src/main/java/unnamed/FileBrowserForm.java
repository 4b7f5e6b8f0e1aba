/*
 * Lists the file-system roots and lets the user walk into directories through a FileBrowser. The
 * handling of a chosen file and of finishing is left to subclasses. The constructor binds a
 * single-column list to the roots. In execute, command id 0 swaps in a new list model built from
 * whatever navigate returns. Id 1 calls onFileOpen only once a root has been entered, and id 2
 * calls onDone.
 */
package unnamed;

import cz.osu.evan.midlet.EvanMP3Player;

public abstract class FileBrowserForm extends Scheduler implements CommandListener {
	protected EvanMP3Player player;
	private Listing list;
	private FileBrowser browser;
	private Command openCommand;

	private Command doneCommand;
	private ValueSetter listStyle;

	public FileBrowserForm(EvanMP3Player player) {
		this.player = null;
		this.list = null;
		this.browser = null;
		this.openCommand = new Command("open", 0);

		this.doneCommand = new Command("done", 2);
		this.listStyle = null;
		this.player = player;
		setTitle("Browsing");
		setLayout(new ScreenLayout());
		setScrollable(false);
		this.browser = new FileBrowser();
		addCommand(this.openCommand);
		addCommand(this.doneCommand);
		setCommandListener(this);
		this.list = new Listing();
		this.listStyle = new ValueSetter();
		this.list.setItemFactory(this.listStyle);
		this.list.setColumns(1);
		// The roots Vector is wrapped as it is, and navigate returns that same Vector when it goes
		// back to the top level.
		this.list.setModel(new ListModel(this.browser.getRoots()));
		add("Center", this.list);
		refresh();
	}

	protected final FileBrowser getBrowser() {
		return this.browser;
	}

	protected final String getSelectedPath() {
		return (String) this.list.getSelectedItem();

	}

	public final void execute(CommandEvent event) {
		String path;

		switch (event.getCommand().getId()) {
		case 0:
			// only directories and the parent entry can be opened
			if (((path = getSelectedPath()) != null) && ((path.endsWith("/")) || (path.equals("..")))) {
				this.list.setModel(new ListModel(this.browser.navigate(path)));
			}
			break;

		case 1:
			// isAtRoot stays true until a root opens, and becomes true again when ".." is taken
			// from depth 1, so nothing is opened at the top level.
			if (!this.browser.isAtRoot())
				onFileOpen();
			break;

		case 2:
			onDone();
			break;
		}
	}

	public abstract void onFileOpen();

	public abstract void onDone();
}
