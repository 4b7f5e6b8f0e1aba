/*
 * Builds the single now-playing screen. It holds album art, title, artist, album and time labels,
 * a progress bar, and two rows of four image buttons, all stacked top to bottom by AxisLayout. The
 * instance is created once when the class initialises and registers itself with the shared
 * Playback engine. bind must then supply the player, playlist and parent screen, which commands
 * and track display rely on. setTrack, setProgress and updateTime push track state into the view.
 * The static accessors expose the progress bar, engine, playing flag and play/pause icons to other
 * classes in the package.
 */
package unnamed;

import cz.osu.evan.midlet.EvanMP3Player;

import java.io.IOException;

public final class PlayerScreen extends Scheduler implements CommandListener {
   private Playback playbackEngine;
   private Icon albumArt;
   private Button albumArtView;
   private Label titleLabel;
   private Label artistLabel;
   private Label albumLabel;
   private Label timeLabel;
   private Button playPauseButton;
   private Button stopButton;
   private Button nextButton;
   private Button prevButton;
   private Button volumeUpButton;
   private Button volumeDownButton;
   private Button seekUpButton;
   private Button seekDownButton;
   /**
    * Set to true by showTrack; elsewhere it changes only through setPlaying.
    */
   private boolean playing = false;
   private AxisLayout layout;
   private Scheduler parentScreen = null;
   private EvanMP3Player player = null;
   private Command backCommand;
   private Command menuCommand;
   private ProgressBar progressBar;
   /**
    * Eager singleton, so the constructor, including image loading and engine registration, runs
    * when the class is first initialised.
    */
   private static final PlayerScreen instance = new PlayerScreen();
   private ArtCache albumCache = null;
   private Icon prevImage = null;
   private Icon prevPressedImage = null;
   private Icon playImage = null;
   private Icon playPressedImage = null;
   private Icon pauseImage = null;
   private Icon pausePressedImage = null;
   private Icon stopImage = null;
   private Icon stopPressedImage = null;
   private Icon nextImage = null;
   private Icon nextPressedImage = null;
   private Icon seekUpImage = null;
   private Icon seekUpPressedImage = null;
   private Icon volumeUpImage = null;
   private Icon volumeUpPressedImage = null;
   private Icon volumeDownImage = null;
   private Icon volumeDownPressedImage = null;
   private Icon seekDownImage = null;
   private Icon seekDownPressedImage = null;

   private PlayerScreen() {
      this.backCommand = new Command("back", 0);
      this.menuCommand = new Command("menu", 1);
      this.setTitle("Playing");
      this.addCommand(this.backCommand);
      this.addCommand(this.menuCommand);
      this.setCommandListener(this);
      this.albumArtView = new Button();
      this.albumArtView.setAlignment(4);
      this.albumArtView.getPadding().setMargin(0, false);
      this.albumArtView.getPadding().setPadding(0, 10, false);
      this.titleLabel = new Label();
      this.titleLabel.setAlignment(4);
      this.titleLabel.getPadding().setMargin(0, false);
      this.titleLabel.getPadding().setFont(Font.create(0, 1, 8));
      this.artistLabel = new Label();
      this.artistLabel.setAlignment(4);
      this.artistLabel.getPadding().setMargin(0, false);
      this.albumLabel = new Label();
      this.albumLabel.setAlignment(4);
      this.albumLabel.getPadding().setMargin(0, false);
      this.timeLabel = new Label("00:00");
      this.timeLabel.setAlignment(4);
      this.timeLabel.getPadding().setMargin(0, false);
      this.progressBar = new ProgressBar();
      this.progressBar.getPadding().setMargin(0, false);

      // All eighteen images load in one try block, so one failing resource skips every load after
      // it.
      try {
         this.prevImage = Icon.load("/img/prev.png");
         this.prevPressedImage = Icon.load("/img/prev2.png");
         this.playImage = Icon.load("/img/play.png");
         this.playPressedImage = Icon.load("/img/play2.png");
         this.pauseImage = Icon.load("/img/pause.png");
         this.pausePressedImage = Icon.load("/img/pause2.png");
         this.stopImage = Icon.load("/img/stop.png");
         this.stopPressedImage = Icon.load("/img/stop2.png");
         this.nextImage = Icon.load("/img/next.png");
         this.nextPressedImage = Icon.load("/img/next2.png");
         this.seekUpImage = Icon.load("/img/seek-up.png");
         this.seekUpPressedImage = Icon.load("/img/seek-up2.png");
         this.volumeUpImage = Icon.load("/img/vol-up.png");
         this.volumeUpPressedImage = Icon.load("/img/vol-up2.png");
         this.volumeDownImage = Icon.load("/img/vol-down.png");
         this.volumeDownPressedImage = Icon.load("/img/vol-down2.png");
         this.seekDownImage = Icon.load("/img/seek-down.png");
         this.seekDownPressedImage = Icon.load("/img/seek-down2.png");
      } catch (IOException e) {
         this.player.exitMidlet();
      }

      // Each listener is constructed with this screen instance.
      this.prevButton = new Button(this.prevImage);
      this.prevButton.setPressedImage(this.prevPressedImage);
      this.prevButton.setListener(new StopPlaybackListener(this));
      // The play/pause button starts with the pause icons; showTrack switches it to the play icons
      // when a track is shown.
      this.playPauseButton = new Button(this.pauseImage);
      this.playPauseButton.setPressedImage(this.pausePressedImage);
      this.playPauseButton.setListener(new TogglePlaybackListener(this));
      this.stopButton = new Button(this.stopImage);
      this.stopButton.setPressedImage(this.stopPressedImage);
      this.stopButton.setListener(new RestartPlaybackListener(this));
      this.nextButton = new Button(this.nextImage);
      this.nextButton.setPressedImage(this.nextPressedImage);
      this.nextButton.setListener(new ReleasePlaybackListener(this));
      this.volumeUpButton = new Button(this.volumeUpImage);
      this.volumeUpButton.setPressedImage(this.volumeUpPressedImage);
      this.volumeUpButton.setListener(new NextTrackListener(this));
      this.volumeDownButton = new Button(this.volumeDownImage);
      this.volumeDownButton.setPressedImage(this.volumeDownPressedImage);
      this.volumeDownButton.setListener(new PreviousTrackListener(this));
      this.seekUpButton = new Button(this.seekUpImage);
      this.seekUpButton.setPressedImage(this.seekUpPressedImage);
      this.seekUpButton.setListener(new SeekSupportCheck(this));
      this.seekDownButton = new Button(this.seekDownImage);
      this.seekDownButton.setPressedImage(this.seekDownPressedImage);
      this.seekDownButton.setListener(new SeekCapabilityCheck(this));
      // Axis 2 stacks the rows top to bottom.
      this.layout = new AxisLayout(2);
      this.setLayout(this.layout);
      Container seekRow;
      (seekRow = new Container(new ChildList(4))).add(this.seekDownButton);
      seekRow.add(this.volumeUpButton);
      seekRow.add(this.volumeDownButton);
      seekRow.add(this.seekUpButton);
      Container transportRow;
      (transportRow = new Container(new ChildList(4))).add(this.prevButton);
      transportRow.add(this.playPauseButton);
      transportRow.add(this.stopButton);
      transportRow.add(this.nextButton);
      this.add(this.albumArtView);
      this.add(this.titleLabel);
      this.add(this.artistLabel);
      this.add(this.albumLabel);
      this.add(this.timeLabel);
      this.add(this.progressBar);
      this.add(seekRow);
      this.add(transportRow);
      this.setFocus(this.playPauseButton);
      // Registers this screen with the shared engine during construction, before bind starts
      // playback.
      this.playbackEngine = Playback.getInstance();
      this.playbackEngine.setScreen(this);
      this.albumCache = new ArtCache();
   }

   public static PlayerScreen getInstance() {
      return instance;
   }

   /**
    * Stores the player used for menus and exiting, and the screen refreshed by the back command,
    * then starts the engine on the playlist. It must run before any command or track display.
    */
   public final void bind(EvanMP3Player player, Playlist playlist, Scheduler parentScreen) {
      this.player = player;
      this.parentScreen = parentScreen;
      this.playbackEngine.start(playlist, player);
   }

   public final boolean hasTrack() {
      return this.playbackEngine.getTrack() == null?false:true;
   }

   /**
    * Stops the engine and then clears its track, so hasTrack returns false afterwards.
    */
   public final void stopPlayback() {
      this.playbackEngine.stop();
      this.playbackEngine.setTrack(null);
   }

   /**
    * Refreshes the screen, advances the engine, then shows the engine's new track. showTrack reads
    * the track's fields, so the engine must return a non-null track here.
    */
   public final void playNext() {
      this.refresh();
      this.playbackEngine.next();
      this.showTrack(this.playbackEngine.getTrack());
   }

   /**
    * Resets progress and time, shows art and text, and puts the button in the playing state
    * (playing true, play icon), as the track starts playing.
    */
   private void showTrack(Track track) {
      this.progressBar.setProgress(0.0F);
      this.timeLabel.setText("00:00");
      this.playing = true;
      // Picture id 0 means no picture, so the default art is used.
      if(track.getPictureId() == 0) {
         try {
            this.albumArt = Icon.load("/img/album.png");
         } catch (IOException e) {
            this.player.exitMidlet();
         }
      } else {
         // On a cache miss the default art is loaded. The album record named by the track's record
         // id is then rewritten with picture id 0, using a Track2 built from the track's url and
         // track number.
         this.albumArt = this.albumCache.getArt(track.getPictureId());
         if(this.albumArt == null) {
            try {
               this.albumArt = Icon.load("/img/album.png");
               Track2 album;
               (album = new Track2(track.getUrl(), track.getTrackNumber())).setPictureId(0);
               album.setRecordId(track.getRecordId());
               RecordDb db;
               (db = new AlbumStore()).open();
               db.update(album);
               db.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }

      this.albumArtView.setIcon(this.albumArt);
      this.titleLabel.setText(track.getTitle());
      this.artistLabel.setText(track.getInterpreter());
      this.albumLabel.setText(track.getAlbum());
      this.playPauseButton.setIcon(this.playImage);
      this.playPauseButton.setPressedImage(this.playPressedImage);
   }

   /**
    * Command id 0 is back and refreshes the parent screen. Any other id, which here can only be
    * the menu command with id 1, opens a MenuScreen for the player.
    */
   public final void execute(CommandEvent event) {
      if(event.getCommand().getId() == 0) {
         this.parentScreen.refresh();
      } else {
         new MenuScreen(this.player);
      }
   }

   public final void setTrack(Track track) {
      this.showTrack(track);
   }

   public final void setProgress(float progress) {
      this.progressBar.setProgress(progress);
   }

   /**
    * Shows the duration's formatted text; the empty-string concatenation turns the result into a
    * String.
    */
   public final void updateTime(Duration time) {
      this.timeLabel.setText("" + time.format());
   }

   /**
    * These static accessors take the screen as an argument so other package classes can reach its
    * private fields. setPlaying returns the value it stores.
    */
   static ProgressBar getProgressBar(PlayerScreen screen) {
      return screen.progressBar;
   }

   static Playback getPlaybackEngine(PlayerScreen screen) {
      return screen.playbackEngine;
   }

   static Icon getPauseImage(PlayerScreen screen) {
      return screen.pauseImage;
   }

   static Button getPlayPauseButton(PlayerScreen screen) {
      return screen.playPauseButton;
   }

   static Icon getPausePressedImage(PlayerScreen screen) {
      return screen.pausePressedImage;
   }

   static boolean isPlaying(PlayerScreen screen) {
      return screen.playing;
   }

   static boolean setPlaying(PlayerScreen screen, boolean playing) {
      screen.playing = playing;
      return playing;
   }

   static Icon getPlayImage(PlayerScreen screen) {
      return screen.playImage;
   }

   static Icon getPlayPressedImage(PlayerScreen screen) {
      return screen.playPressedImage;
   }
}
