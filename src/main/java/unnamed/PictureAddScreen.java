package unnamed;

import cz.osu.evan.midlet.EvanMP3Player;

/**
 * Screen for add one or more pictures to one album picture.
 * 
 */
public final class PictureAddScreen extends FileBrowserForm {

    private Command addCommand = new Command("add", 1);
    private ArtCache database = null;

    /**
     * Create instance.
     * 
     * @param midlet
     */
    public PictureAddScreen(final EvanMP3Player midlet) {
        super(midlet);
        
        addCommand(addCommand);
        
        database = new ArtCache();
    }

    /**
     * Add selected picture to the picture database.
     */
    public final void onFileOpen() {
        final String filename = getSelectedPath();
        // The directory path is prepended as is, so it must already end with a separator.
        final String file = new StringBuffer().append(
                getBrowser().getCurrentUrl()).append(filename).toString();
        
        // check picture extension
        if (database.isSupported(filename) == true) {
            // save the picture to the database
            if (database.save(file) == true) {
                // picture was added to database
                Log.info(new StringBuffer().append("Picture ").append(filename).append(
                        " was added to album pictures database.").toString());
            } else {
                // big picture
                Log.error("Picture didn't add to database. "
                        + "Probably is too big (has big proportions)!");
            }
        } else {
            // picture isn't supported by device
            Log.info("Picture couldn't be added. "
                    + "Device doesn't support such format, or it isn't image format (jpeg, gif, png)!");
        }
    }
    
    /**
     * Go back to the album list screen.
     */
    public final void onDone() {
        // close directory
        getBrowser().close();

        // open an album id list
        new PictureBindScreen(player);
    }
}
