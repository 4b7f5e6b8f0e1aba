/*
 * Keeps an ordered list of tracks with a cursor that next and previous move, wrapping around at
 * either end.
 */
package unnamed;

import java.util.Vector;

public class Playlist {
   private Vector tracks = new Vector();
   /**
    * Starts at 0, so the first call to next returns the second track, not the first.
    */
   protected int currentIndex = 0;

   /**
    * Wraps the argument in a new Track before storing it.
    */
   public final void addTrack(Track track) {
      this.tracks.addElement(new Track(track));
   }

   /**
    * With three tracks and the index at 2, next wraps to 0. An empty list returns null and leaves
    * the index unchanged.
    */
   public Track next() {
      Track track = null;
      if(!this.tracks.isEmpty()) {
         ++this.currentIndex;
         if(this.currentIndex < this.tracks.size()) {
            track = (Track)this.tracks.elementAt(this.currentIndex);
         } else {
            this.currentIndex = 0;
            track = (Track)this.tracks.elementAt(this.currentIndex);
         }
      }

      return track;
   }

   /**
    * From index 0 this wraps to the last track.
    */
   public Track previous() {
      Track track = null;
      if(!this.tracks.isEmpty()) {
         --this.currentIndex;
         if(this.currentIndex >= 0) {
            track = (Track)this.tracks.elementAt(this.currentIndex);
         } else {
            this.currentIndex = this.tracks.size() - 1;
            track = (Track)this.tracks.elementAt(this.currentIndex);
         }
      }

      return track;
   }

   /**
    * Out-of-range indexes are ignored without error.
    */
   public final void setCurrentIndex(int index) {
      if(index >= 0 && index < getTrackCount()) {
         this.currentIndex = index;
      }

   }

   /**
    * Null when the index is past the end, as on an empty list.
    */
   public Track current() {
      return this.currentIndex < this.tracks.size()?(Track)this.tracks.elementAt(this.currentIndex):null;
   }

   public int getTrackCount() {
      return this.tracks.size();
   }
}
