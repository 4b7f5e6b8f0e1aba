/*
 * Compares two RMS records by the UTF string each one begins with, and maps the sign of
 * String.compareTo onto RecordComparator's constants; the database given to the constructor is not
 * used.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordComparator;

/**
 * Orders records by their leading UTF name.
 */
public final class NameComparator implements RecordComparator {

    /**
     * Create the comparator.
     * @param db The database
     */
    public NameComparator(final RecordDb db) {
        // nothing
    }

    /**
     * @see RecordComparator#compare
     */
    public final int compare(final byte[] left, final byte[] right) {
        // A record that cannot be read as UTF, such as one shorter than its length prefix, has its
        // exception printed and counts as EQUIVALENT.
        try {
            final String leftStr = new DataInputStream(new ByteArrayInputStream(left)).readUTF();
            final String rightStr = new DataInputStream(new ByteArrayInputStream(right)).readUTF();

            final int result = leftStr.compareTo(rightStr);
            if (result < 0) {
                return PRECEDES;
            } else if (result > 0) {
                return FOLLOWS;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return EQUIVALENT;
    }
}
