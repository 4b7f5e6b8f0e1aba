package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordComparator;

/**
 * Orders music records by their titles.
 * 
 */
final class TitleComparator implements RecordComparator {

    /**
     * Create the comparator.
     * @param db The database
     */
    TitleComparator(final MusicDatabase db) {
        // nothing
    }

    /**
     * @see RecordComparator#compare
     */
    public final int compare(final byte[] left,
            final byte[] right) {
        
        try {
            // create data input streams
            final DataInputStream dataIn1 = new DataInputStream(
                    new ByteArrayInputStream(left));
            final DataInputStream dataIn2 = new DataInputStream(
                    new ByteArrayInputStream(right));

            // get titles from tracks
            dataIn1.readInt(); // skip id (first 4 bytes)
            final String leftStr = dataIn1.readUTF();
            dataIn2.readInt(); // skip id (first 4 bytes)
            final String rightStr = dataIn2.readUTF();

            // compare both strings
            int result = leftStr.compareTo(rightStr);

            if (result < 0) {
                return PRECEDES;
            } else if (result > 0) {
                return FOLLOWS;
            }
        } catch (IOException ex) {
            // An unreadable record compares as equal, leaving its place in the order undefined.
            ex.printStackTrace();
        }
        return EQUIVALENT;
    }
}
