package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

/**
 * Album pictures kept in "ImagesDb" at the 70 x 70 size the player screen shows.
 */
public final class ArtCache {

    /** Side of a stored picture. */
    static final int SIZE = 70;

    /** Picture file endings the device reads. */
    private static final String[] FORMATS = { ".png", ".jpg", ".jpeg", ".gif" };

    /**
     * @param fileName The file name
     * @return true when the device reads such pictures
     */
    public final boolean isSupported(final String fileName) {
        // The ending is matched ignoring case, so "COVER.JPG" is accepted as ".jpg".
        final String name = fileName.toLowerCase();
        for (int i = 0; i < FORMATS.length; i++) {
            if (name.endsWith(FORMATS[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the picture file, scales it and stores it.
     *
     * @param fileUrl The file URL
     * @return false when the picture cannot be read or stored
     */
    public final boolean save(final String fileUrl) {
        try {
            final FileConnection file = (FileConnection) Connector.open(fileUrl, Connector.READ);
            final InputStream in = file.openInputStream();
            final Image image;
            // The stream and connection are closed even when decoding fails, and before any pixel
            // work starts.
            try {
                image = Image.createImage(in);
            } finally {
                in.close();
                file.close();
            }
            final int width = image.getWidth();
            final int height = image.getHeight();
            // The full ARGB copy takes width * height ints; a 1000 x 1000 picture needs 4 MB,
            // which the OutOfMemoryError catch covers.
            final int[] pixels = new int[width * height];
            image.getRGB(pixels, 0, width, 0, 0, width, height);

            final ListEntry entry = new ListEntry();
            // The label is the text after the last '/', e.g. "a/b/cover.png" gives "cover.png".
            entry.setLabel(fileUrl.substring(fileUrl.lastIndexOf('/') + 1));
            entry.setValue(Icon.create(pixels, width, height).resize(SIZE, SIZE));

            final RecordDb db = new ImageRecordStore();
            db.open();
            final int id = db.insert(entry);
            db.close();
            // A zero id is taken as the insert having failed.
            return id != 0;
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (IllegalArgumentException ex) {
            // not a picture the device decodes
            ex.printStackTrace();
        } catch (OutOfMemoryError ex) {
            // Catching the error makes an oversized picture fail this call only, instead of ending
            // the MIDlet.
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * @param id The picture id
     * @return the stored picture, or null when there is none
     */
    public final Icon getArt(final int id) {
        final RecordDb db = new ImageRecordStore();
        db.open();
        final ListEntry entry = (ListEntry) db.load(id);
        db.close();
        // No entry under the id gives null rather than an exception.
        return entry == null ? null : entry.getValue();
    }
}
