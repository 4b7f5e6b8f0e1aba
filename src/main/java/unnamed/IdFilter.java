package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordFilter;

/**
 * Filter for searching the db tables.
 * With only one macthing test - id comparing.
 * 
 */
public final class IdFilter implements RecordFilter {

    /** Id number */
    private int id;

    /**
     * Create instance.
     */
    public IdFilter() {
        // nothing
    }

    /**
     * Create the filter.
     * @param recordId Record id
     */
    public IdFilter(final int recordId) {
        this.id = recordId;
    }

    /**
     * Set the id to filter.
     * 
     * @param recordId Number of id
     */
    public final void setId(final int recordId) {
        this.id = recordId;
    }

    /**
     * @see RecordFilter#matches
     */
    public final boolean matches(final byte[] candidate) {
        // If the record cannot be read, the id stays 0, so such a record matches a filter set to
        // 0.
        int recordId = 0;
        try {
            final DataInputStream dataIn;
            
            dataIn = new DataInputStream(new ByteArrayInputStream(candidate));
            // Only the leading int is compared, so the filter works on any table whose records
            // begin with an int id.
            recordId = dataIn.readInt();

            // close stream
            dataIn.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // check the ids
        if (recordId == id) {
            return true;
        }
        return false;
    }
}
