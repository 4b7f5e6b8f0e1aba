package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordFilter;

/**
 * Filter on "AlbumsDb" records: matches the albums of one interpreter.
 */
public final class AlbumIdFilter implements RecordFilter {

    /** Interpreter record id */
    private int interpreterId;

    /**
     * Create the filter.
     * @param interpreterId the interpreter record id as text, see {@link Interpreter#getIdText}
     */
    public AlbumIdFilter(final String interpreterId) {
        // Throws NumberFormatException when the text is not a decimal integer.
        this.interpreterId = Integer.parseInt(interpreterId);
    }

    /**
     * @see RecordFilter#matches
     */
    public final boolean matches(final byte[] candidate) {
        try {
            final DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(candidate));
            // Layout: UTF name, then the int interpreter id
            dataIn.readUTF();
            // The name is read only to step past it; the UTF length prefix leaves the stream at
            // the id.
            final int id = dataIn.readInt();
            dataIn.close();
            return id == interpreterId;
        } catch (IOException ex) {
            // A record too short for both fields is reported and counts as no match.
            ex.printStackTrace();
        }
        return false;
    }
}
