/*
 * Wraps a drawing backend obtained from the Toolkit together with a target object. Each drawing
 * call is forwarded with the target and with the accumulated translation added to positions.
 * translate moves the origin for all later calls, and the clip position getters subtract it again,
 * so callers work in local coordinates throughout. Colour, clip and alpha are read from and
 * written to the backend. The font is kept here and decides whether strings go to the backend or
 * are drawn character by character by the Font itself.
 */
package unnamed;

public final class DrawContext {
   private Graphics2 graphics;
   /**
    * Passed as the first argument to every backend call. setTarget swaps it without resetting the
    * offset or font.
    */
   private Object target;
   /**
    * Cumulative translation in pixels. translate only adds to it, so moving back needs the
    * opposite deltas.
    */
   private int offsetX;
   private int offsetY;
   private Font font;

   /**
    * Starts with the default font and a zero offset. The backend is fetched once here and kept for
    * the context's lifetime.
    */
   DrawContext(Object target) {
      this.font = Font.getDefault();
      this.target = target;
      Toolkit toolkit = Toolkit.getInstance();
      this.graphics = toolkit.getBackend();
   }

   final void setTarget(Object target) {
      this.target = target;
   }

   public final void translate(int dx, int dy) {
      this.offsetX += dx;
      this.offsetY += dy;
   }

   public final int getOffsetX() {
      return this.offsetX;
   }

   public final int getOffsetY() {
      return this.offsetY;
   }

   public final int getRgb() {
      return this.graphics.getColor(this.target);
   }

   public final void setRgb(int rgb) {
      this.graphics.setColor(this.target, rgb);
   }

   /**
    * The font is always stored, but it reaches the backend, through its handle, only when it is a
    * StringSearch. Other fonts draw their own characters in drawString.
    */
   public final void setFont(Font font) {
      this.font = font;
      if(font instanceof StringSearch) {
         this.graphics.setFont(this.target, ((StringSearch)font).getHandle());
      }

   }

   /**
    * The clip's x (and below its y) in this context's coordinates: the backend's clip position
    * minus the offset, e.g. clip x 40 with offset 40 gives 0.
    */
   public final int getClipX() {
      return this.graphics.getClipX(this.target) - this.offsetX;
   }

   public final int getClipY() {
      return this.graphics.getClipY(this.target) - this.offsetY;
   }

   /**
    * Width and height need no conversion, because translation only moves the position.
    */
   public final int getClipWidth() {
      return this.graphics.getClipWidth(this.target);
   }

   public final int getClipHeight() {
      return this.graphics.getClipHeight(this.target);
   }

   /**
    * Positions here and in the drawing methods below are local, and the offset is added before the
    * backend sees them. For example, with offset 10,20 a call at 5,5 reaches the backend at 15,25.
    */
   public final void clipRect(int x, int y, int width, int height) {
      this.graphics.clipRect(this.target, this.offsetX + x, this.offsetY + y, width, height);
   }

   public final void setClip(int x, int y, int width, int height) {
      this.graphics.setClip(this.target, this.offsetX + x, this.offsetY + y, width, height);
   }

   public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
      this.graphics.fillRoundRect(this.target, this.offsetX + x, this.offsetY + y, width, height, arcWidth, arcHeight);
   }

   public final void fillCircle(int x, int y, int width, int height, int startAngle, int arcAngle) {
      this.graphics.fillArc(this.target, this.offsetX + x, this.offsetY + y, width, height, 0, 360);
   }

   public final void drawLine(int x1, int y1, int x2, int y2) {
      this.graphics.drawLine(this.target, this.offsetX + x1, this.offsetY + y1, this.offsetX + x2, this.offsetY + y2);
   }

   public final void fillRect(int x, int y, int width, int height) {
      this.graphics.fillRect(this.target, this.offsetX + x, this.offsetY + y, width, height);
   }

   public final void drawRect(int x, int y, int width, int height) {
      this.graphics.drawRect(this.target, this.offsetX + x, this.offsetY + y, width, height);
   }

   public final void drawGradient(int startColor, int endColor, int x, int y, int width, int height) {
      // The offset applies only to the position, never to the colours.
      this.graphics.drawGradient(this.target, startColor, endColor, x + this.offsetX, y + this.offsetY, width, height);
   }

   public final void drawTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
      this.graphics.fillTriangle(this.target, this.offsetX + x1, this.offsetY + y1, this.offsetX + x2, this.offsetY + y2, this.offsetX + x3, this.offsetY + y3);
   }

   public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
      this.graphics.drawRoundRect(this.target, this.offsetX + x, this.offsetY + y, width, height, arcWidth, arcHeight);
   }

   /**
    * Splits the current colour into 8-bit channels, adds amount to each and caps each at 255. For
    * example, 0xF0A010 brightened by 32 gives 0xFFC030. The masks drop any bits above the blue,
    * green and red bytes.
    */
   public final void brighten(int amount) {
      int rgb = this.getRgb();
      int red = rgb >> 16 & 255;
      int green = rgb >> 8 & 255;
      int blue = rgb & 255;
      red = Math.min(255, red + amount);
      green = Math.min(255, green + amount);
      blue = Math.min(255, blue + amount);
      this.setRgb(red << 16 & 0xff0000 | green << 8 & 0xff00 | blue & 0xff);
   }

   /**
    * Mirror of brighten: it subtracts from each channel and floors it at 0. For example, 0x204060
    * darkened by 0x30 gives 0x001030.
    */
   public final void darken(int amount) {
      int rgb = this.getRgb();
      int red = rgb >> 16 & 255;
      int green = rgb >> 8 & 255;
      int blue = rgb & 255;
      red = Math.max(0, red - amount);
      green = Math.max(0, green - amount);
      blue = Math.max(0, blue - amount);
      this.setRgb(red << 16 & 0xff0000 | green << 8 & 0xff00 | blue & 0xff);
   }

   /**
    * A StringSearch font was already handed to the backend, so the backend draws the text and the
    * offset is added here. Any other font is given this context and the local position.
    */
   public final void drawString(String text, int x, int y) {
      if(this.font instanceof StringSearch) {
         this.graphics.drawString(this.target, text, x + this.offsetX, y + this.offsetY);
      } else {
         char[] chars = text.toCharArray();
         this.font.drawChars(this, chars, 0, chars.length, x, y);
      }

   }

   public final void drawIcon(Icon icon, int x, int y) {
      icon.draw(this, x, y);
   }

   /**
    * Transform 0 draws the image unchanged; any other value goes to the backend's scaled draw
    * together with that transform.
    */
   final void drawSprite(Object image, int x, int y, int transform) {
      if(transform == 0) {
         this.graphics.drawImage(this.target, image, x + this.offsetX, y + this.offsetY);
      } else {
         this.graphics.drawImageScaled(this.target, image, x + this.offsetX, y + this.offsetY, transform);
      }

   }

   public final void drawShadedRect(int startColor, int endColor, int x, int y, int width, int height, boolean flag) {
      this.graphics.drawShadedRect(this.target, startColor, endColor, x + this.offsetX, y + this.offsetY, width, height, false);
   }

   final void drawRgb(int[] pixels, int offset, int x, int y, int width, int height, boolean processAlpha) {
      this.graphics.drawRGB(this.target, pixels, 0, x + this.offsetX, y + this.offsetY, width, height, processAlpha);
   }

   /**
    * Fills the rectangle with a temporary backend alpha. The byte is read unsigned, so -1 becomes
    * 255, and the previous alpha is restored afterwards so later drawing is unaffected.
    */
   public final void drawWithAlpha(int x, int y, int width, int height, byte alpha) {
      int previousAlpha = this.graphics.getAlpha();
      int newAlpha = alpha & 255;
      this.graphics.setAlpha(newAlpha);
      this.graphics.fillRect(this.target, x + this.offsetX, y + this.offsetY, width, height);
      this.graphics.setAlpha(previousAlpha);
   }
}
