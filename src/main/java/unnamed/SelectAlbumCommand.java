package unnamed;

/**
 * Switches the list from interpreters to the albums of the selected interpreter.
 */
public final class SelectAlbumCommand extends ScreenController {

    public SelectAlbumCommand(MainForm controller) {
        super(controller);
    }

    /**
     * Lists the albums of the selected interpreter.
     */
    public final void onEnter() {
        controller.setTitle("Select album");

        Interpreter interpreterRecord;

        // Does nothing when no item is selected.
        if ((interpreterRecord = (Interpreter) controller.list.getSelectedItem()) != null) {
            // Remember the selected position
            controller.scroller.interpreterIndex = controller.list.getSelectedIndex();

            // Change the title
            controller.interpreter.setName(interpreterRecord.getName());
            // The id set here is read back below as the album filter key, so the filter depends
            // on this order.
            controller.interpreter.setId(interpreterRecord.getIdText());

            // The album store is created lazily and reused by later calls.
            if (controller.albumStore == null) {
                controller.albumStore = new AlbumStore();
            }
            controller.albumStore.open();

            controller.albums = controller.albumStore.findAll(new AlbumIdFilter(controller.interpreter.getId()), true);
            controller.list.setModel(new ListModel(controller.albums));
            controller.list.setSelectedIndex(0);

            controller.albumStore.close();

            controller.showScreen(controller.openHandler);
        }
    }

    public final void onExit() {
        new PlayMenuScreen(controller.player);
    }
}
