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
        if ((interpreterRecord = (Interpreter) controller.layout.getSelectedItem()) != null) {
            // Remember the selected position
            controller.scroller.value = controller.layout.getSelectedIndex();

            // Change the title
            controller.titleLabel.setSubtitle(interpreterRecord.getName());
            // The alias set here is read back below as the album filter key, so the filter depends
            // on this order.
            controller.titleLabel.setText(interpreterRecord.getAlias());

            // The album store is created lazily and reused by later calls.
            if (controller.menuList == null) {
                controller.menuList = new AlbumStore();
            }
            controller.menuList.open();

            controller.prevImage = controller.menuList.findAll(new AlbumIdFilter(controller.titleLabel.getText()), true);
            controller.layout.setModel(new ListModel(controller.prevImage));
            controller.layout.setSelectedIndex(0);

            controller.menuList.close();

            controller.showScreen(controller.screen);
        }
    }

    public final void onExit() {
        new PlayMenuScreen(controller.player);
    }
}
