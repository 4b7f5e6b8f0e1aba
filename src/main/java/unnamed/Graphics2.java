/*
 * Abstract drawing back end: subclasses supply the platform primitives for drawing, images, fonts
 * and keys, and this class adds a paint queue and software helpers built only on those primitives.
 * enqueuePaint and flushPaints share a static lock that setLock must install before either runs.
 * Requests go into a 50-slot array, which flushPaints swaps with a spare so that painting happens
 * outside the lock, and it then flushes the union of the painted areas. Rotation, triangle
 * filling, gradients and shaded rectangles are derived from getRGB/createImage, drawLine, fillArc
 * and setColor.
 */
package unnamed;

import java.io.InputStream;

public abstract class Graphics2 {
	private Scheduler parent;
	/**
	 * Shared by every instance; synchronized on a null lock throws NullPointerException, so
	 * setLock must come first.
	 */
	private static Object lock;
	/**
	 * Fixed capacity of 50 pending tasks; enqueuePaint drops requests beyond that with a printed
	 * warning.
	 */
	private Task[] paintQueue = new Task[50];
	private Task[] spareQueue = new Task[50];
	private int queueSize = 0;
	private DrawContext renderer;
	/**
	 * Reused one-element arrays: each pointer notification overwrites the previous point before
	 * passing the arrays to the Toolkit.
	 */
	private int[] xs = new int[1];
	private int[] ys = new int[1];

	public abstract void bindTarget(Object target);

	public void setStrokeWidth(int width) {
	}

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract void editText(LayoutItem item, int maxSize,
			int constraints, String text);

	public final boolean hasPendingPaints() {
		return this.queueSize != 0;
	}

	public int getColorLimit() {
		return 65536;
	}

	public final void flushPaints() {
		int count = 0;
		// swap the queues so new requests can be queued while painting
		synchronized(lock) {
			count = this.queueSize;
			Task[] pending = this.paintQueue;
			this.paintQueue = this.spareQueue;
			this.spareQueue = pending;
			this.queueSize = 0;
		}
		// The bounds start inverted (min at full size, max at 0), so the first LayoutItem item sets
		// them and later ones widen them to the union.
		if (count > 0) {
			DrawContext context = this.renderer;
			int minX = getWidth();
			int minY = getHeight();
			int maxX = 0;
			int maxY = 0;
			for (int index = 0; index < count; index++) {
				// Each slot is cleared once read, so the spare array holds no task references when
				// it becomes the live queue again.
				Task task = spareQueue[index];
				spareQueue[index] = null;
				// Each task starts with the context's reported offsets cancelled and the clip
				// reset to the full surface, so state left by one task does not shift or cut off
				// the next.
				context.translate(-context.getOffsetX(),
						-context.getOffsetY());
				context.setClip(0, 0, getWidth(), getHeight());
				LayoutItem item;
				Rectangle clip;
				if ((task instanceof LayoutItem)) {
					item = (LayoutItem) task;
					if ((clip = item.getClip()) != null) {
						context.setClip(clip.getX(),
								clip.getY(),
								clip.getSize().getWidth(),
								clip.getSize().getHeight());
						// Clearing the clip means its area limits painting only on the first flush that
						// sees it.
						item.setClip(null);
					}
					item.draw(context, true);
					int left;
					// An item's painted box starts at its position plus its margin; for example, x
					// 10, left margin 2 and width 30 cover 12 to 42.
					minX = Math
							.min(left = item.getX()
									+ item.getLeftMargin(), minX);
					maxX = Math.max(left + item.getWidth(), maxX);
					int top;
					minY = Math
							.min(top = item.getY()
									+ item.getTopMargin(), minY);
					maxY = Math.max(top + item.getHeight(), maxY);
				} else {
					// A task that is not a LayoutItem can draw anywhere, so the dirty area widens to
					// the whole surface.
					maxX = getWidth();
					maxY = getHeight();
					minX = 0;
					minY = 0;
					task.paint(context);
				}
			}
			// With a single item covering x 12..42 and y 5..25, this flushes (12, 5, 30, 20); any
			// non-item task makes it the whole surface.
			flushGraphics(minX, minY, maxX - minX, maxY - minY);
		}
	}

	public abstract void flushGraphics(int x, int y, int width,
			int height);

	public abstract void clearSurface();

	public final void setRenderer(DrawContext context) {
		this.renderer = context;
	}

	public static void setLock(Object newLock) {
		lock = newLock;
	}

	public static Object getLock() {
		return lock;
	}

	/**
	 * Tasks are compared by identity, so a task already waiting is not queued twice and still
	 * paints only once per flush.
	 */
	public final void enqueuePaint(Task task) {
		synchronized(lock) {
			for (int i = 0; i < this.queueSize; i++) {
				if (this.paintQueue[i] == task)
					return;
			}
			if (this.queueSize >= this.paintQueue.length) {
				System.out
						.println("Warning paint queue size exceeded, please watch the amount of repaint calls");

				return;
			}
			this.paintQueue[this.queueSize] = task;

			this.queueSize += 1;

			// Wakes one thread waiting on the same lock once there is work.
			lock.notify();
			return;
		}
	}

	public abstract void getRGB(Object image, int[] pixels,
			int offset, int x, int y, int width,
			int height);

	public Object createImage(int[] pixels, int width,
			int height) {
		return new IntImage(pixels, width, height);
	}

	public abstract Object loadImage(String path);

	public abstract Object loadImageStream(InputStream stream);

	public abstract Object createBlankImage(int width, int height,
			int color);

	public abstract Object createImageFromBytes(byte[] data,
			int offset, int length);

	public abstract int getImageWidth(Object image);

	public abstract int getImageHeight(Object image);

	public abstract Object scaleImage(Object image, int width,
			int height);

	/**
	 * Ceil is taken only when strictly closer, so ties go to the floor: 2.5 gives 2, -2.5 gives
	 * -3, and 2.7 gives 3.
	 */
	private static int roundNearest(double value) {
		double floor = Math.floor(value);
		double ceil;
		if (((ceil = Math.ceil(value)) - value) < value - floor)
			return (int) ceil;
		return (int) floor;
	}

	/**
	 * Output keeps the source size, and target pixels whose source falls outside the image stay 0
	 * from the new array. The centre uses integer division, so a width of 5 gives 2.
	 */
	public final Object rotateImage(Object image, int angle) {
		int width = getImageWidth(image);
		int height = getImageHeight(image);
		int[] source = new int[width * height];
		int[] rotated = new int[source.length];

		getRGB(image, source, 0, 0, 0, width, height);
		int centerX = width / 2;
		int centerY = height / 2;

		// each target pixel is sampled from the inversely rotated source position
		double radians;
		// For 90 degrees, cos is about 0 and sin is -1; in a 5x5 image, target (4,2) samples
		// source (2,0).
		double cos = Math.cos(radians = Math.toRadians(-angle));
		double sin = Math.sin(radians);
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++) {
				int sourceX = roundNearest(cos * (x - centerX) - sin * (y - centerY) + centerX);

				int sourceY = roundNearest(sin * (x - centerX) + cos * (y - centerY) + centerY);
				if ((sourceX >= 0) && (sourceY >= 0) && (sourceX < width) && (sourceY < height)) {
					int sourceIndex;
					if ((sourceIndex = sourceX + sourceY * width) < 0)
						continue;
					if (sourceIndex < rotated.length)
						rotated[(x + y * width)] = source[sourceIndex];
				}
			}
		return createImage(rotated, width, height);
	}

	public abstract int[] getSoftKeyCodes(int index);

	public abstract int getSoftKeyCount();

	public abstract int getClearKeyCode();

	public abstract int getBackKeyCode();

	public abstract int getGameAction(int keyCode);

	public abstract boolean hasPointerEvents();

	public final void setParent(Scheduler scheduler) {
		this.parent = scheduler;
	}

	public void onShow() {
	}

	public final Scheduler getParent() {
		return this.parent;
	}

	public abstract int getColor(Object target);

	public abstract void setColor(Object target, int color);

	public abstract void setAlpha(int alpha);

	public abstract int getAlpha();

	public abstract void setFont(Object target, Object font);

	public abstract int getClipX(Object target);

	public abstract int getClipY(Object target);

	public abstract int getClipWidth(Object target);

	public abstract int getClipHeight(Object target);

	public abstract void setClip(Object target, int x,
			int y, int width, int height);

	public abstract void clipRect(Object target, int x,
			int y, int width, int height);

	public abstract void drawLine(Object target, int x1,
			int y1, int x2, int y2);

	public abstract void fillRect(Object target, int x,
			int y, int width, int height);

	public abstract void drawRect(Object target, int x,
			int y, int width, int height);

	public abstract void drawRoundRect(Object target, int x,
			int y, int width, int height, int arcWidth,
			int arcHeight);

	public abstract void fillRoundRect(Object target, int x,
			int y, int width, int height, int arcWidth,
			int arcHeight);

	public abstract void fillArc(Object target, int x,
			int y, int width, int height, int startAngle,
			int arcAngle);

	public abstract void drawArc(Object target, int x,
			int y, int width, int height, int startAngle,
			int arcAngle);

	public abstract void drawString(Object target, String text,
			int x, int y);

	public abstract void drawImage(Object target, Object image,
			int x, int y);

	public void drawImageScaled(Object target, Object image,
			int x, int y, int anchor) {
	}

	public boolean isOpaque() {
		return false;
	}

	/**
	 * Triangle rows run from the smallest to the largest vertex y, each filled with horizontal
	 * drawLine calls between sorted pairs of crossings. For vertices (0,0), (4,4), (0,4), row 2
	 * gets crossing 2 from the first edge and 0 from the closing edge, so it draws from 0 to 2.
	 */
	public void fillTriangle(Object target, int x1, int y1,
			int x2, int y2, int x3, int y3) {
		int[] xPoints = { x1, x2, x3 };
		int[] yPoints = { y1, y2, y3 };
		int count = 3;
		int[] edgeYs = yPoints;
		int[] edgeXs = xPoints;
		Object surface = target;
		Graphics2 self = this;

		int[] crossings = new int[count];

		int offset = 0;
		int maxY = edgeYs[0];
		int minY = edgeYs[0];
		for (int n = 0; n < count; n++) {
			maxY = Math.max(maxY, edgeYs[n]);
			minY = Math.min(minY, edgeYs[n]);
		}
		// scanline fill: collect edge crossings per row and fill between pairs
		for (int y = minY; y <= maxY; y++) {
			int found = 0;
			// Edges 0-1 and 1-2, then the closing edge 2-0 below; only rows strictly between an
			// edge's end y values add a crossing here.
			for (int i = 1; i < count; i++)
				if (self.addIntersection(surface, y, edgeXs[(i - 1)],
						edgeXs[i], edgeYs[(i - 1)],
						edgeYs[i], crossings, found))
					found++;
			if (self.addIntersection(surface, y,
					edgeXs[(count - 1)], edgeXs[0], edgeYs[(count - 1)],
					edgeYs[0], crossings, found))
				found++;
			// Vertices lying on this row are added separately, because addIntersection skips rows
			// equal to an edge's end y.
			for (int i = 0; i < count; i++)
				if (y == edgeYs[i]) {
					if (i == 0)
						found += addVertexCrossing(edgeXs[0], edgeYs[0],
								edgeYs[(count - 1)], edgeYs[1],
								crossings, found);
					if (i == count - 1)
						found += addVertexCrossing(edgeXs[i],
								edgeYs[i], edgeYs[(i - 1)],
								edgeYs[0], crossings, found);
					// A middle vertex between its neighbours in y is the row's one other crossing.
					if (i > 0 && i < count - 1 && (edgeYs[(i - 1)] - y) * (edgeYs[(i + 1)] - y) < 0)
						crossings[found++] = edgeXs[i];
				}
			// Sorts the crossings ascending in place by swapping, so pairs can be filled left to
			// right.
			for (int i = 0; i < found; i++)
				for (int j = i; j < found; j++)
					if (crossings[j] < crossings[i]) {
						int swap = crossings[i];
						crossings[i] = crossings[j];
						crossings[j] = swap;
					}
			// Fills between crossings 0-1, 2-3 and so on; an odd leftover crossing draws nothing.
			for (int i = 1; i < found; i += 2)
				self.drawLine(surface, crossings[(i - 1)], y,
						crossings[i], y);
		}
	}

	public abstract void drawRGB(Object target,
			int[] pixels, int offset, int x, int y,
			int width, int height, boolean processAlpha);

	public abstract Object getBackBuffer();

	public abstract Object getGraphics(Object image);

	public abstract int measureChars(Object font,
			char[] chars, int offset, int length);

	public abstract int measureString(Object font, String text);

	public abstract int measureChar(Object font, char ch);

	public abstract int getStringHeight(Object font);

	public abstract Object createFont(int face, int style, int size);

	protected final void notifyPointerPressed(int x, int y) {
		this.xs[0] = x;
		this.ys[0] = y;
		Toolkit.getInstance().pressed(this.xs, this.ys);
	}

	protected final void notifyPointerReleased(int x, int y) {
		this.xs[0] = x;
		this.ys[0] = y;
		Toolkit.getInstance().released(this.xs, this.ys);
	}

	protected final void notifyPointerDragged(int x, int y) {
		this.xs[0] = x;
		this.ys[0] = y;
		Toolkit.getInstance().dragged(this.xs, this.ys);
	}

	/**
	 * Fills concentric ellipses, each one pixel smaller on every side, until width or height
	 * reaches 0. The colour fraction is the current height over the starting height, so the outer
	 * ellipse is endColor and inner ones move toward startColor; with height 10 the last ellipse,
	 * of height 2, is 20 percent of the way. The caller's colour is restored afterwards.
	 */
	public final void drawGradient(Object target, int startColor,
			int endColor, int x, int y, int width,
			int height) {
		int startRed = startColor >> 16 & 0xFF;
		int startGreen = startColor >> 8 & 0xFF;
		int startBlue = startColor & 0xFF;

		int endRed = endColor >> 16 & 0xFF;
		int endGreen = endColor >> 8 & 0xFF;
		int endBlue = endColor & 0xFF;

		int savedColor = getColor(target);

		int steps = height;
		while ((width > 0) && (height > 0)) {
			setGradientPixel(target, startRed, startGreen, startBlue, endRed, endGreen, endBlue, steps, height);

			fillArc(target, x, y, width,
					height, 0, 360);

			width -= 2;
			height -= 2;
			x++;
			y++;
		}

		setColor(target, savedColor);
	}

	private void setGradientPixel(Object target, int startRed,
			int startGreen, int startBlue, int endRed, int endGreen,
			int endBlue, int steps, int step) {
		// Each channel is masked back into its byte and the three are packed as 0xRRGGBB; any
		// alpha bits of the inputs were dropped during extraction.
		int red = interpolateChannel(startRed, endRed, steps, step) << 16
				& 0xFF0000;
		int green = interpolateChannel(startGreen, endGreen, steps, step) << 8 & 0xFF00;

		int blue = interpolateChannel(startBlue, endBlue, steps, step) & 0xFF;

		int color = red | green | blue;
		setColor(target, color);
	}

	/**
	 * Moves from toward to by step/steps of their distance, truncated; for example, 200 to 100
	 * with step 3 of 10 gives 170.
	 */
	private static int interpolateChannel(int from, int to,
			int steps, int step) {
		if (from == to)
			return from;
		int delta = (int) (Math.abs(from - to) * ((float) step / steps));
		if (from > to)
			return from - delta;
		return from + delta;
	}

	/**
	 * With horizontal set, vertical lines step across the width, otherwise horizontal lines step
	 * down the height. The fraction is step/size from 0, so the first line is startColor and the
	 * last stops one step short of endColor.
	 */
	public final void drawShadedRect(Object target, int startColor,
			int endColor, int x, int y, int width,
			int height, boolean horizontal) {
		int startRed = startColor >> 16 & 0xFF;
		int startGreen = startColor >> 8 & 0xFF;
		int startBlue = startColor & 0xFF;

		int endRed = endColor >> 16 & 0xFF;
		int endGreen = endColor >> 8 & 0xFF;
		int endBlue = endColor & 0xFF;

		int savedColor = getColor(target);

		if (horizontal)
			for (int step = 0; step < width; step++) {
				setGradientPixel(target, startRed, startGreen, startBlue, endRed, endGreen, endBlue, width, step);

				// drawLine takes corner coordinates (x1, y1, x2, y2) here, so equal x values
				// give a vertical line.
				drawLine(target, x + step, y, x
						+ step, y + height);
			}
		else {
			for (int step = 0; step < height; step++) {
				setGradientPixel(target, startRed, startGreen, startBlue, endRed, endGreen, endBlue, height, step);

				drawLine(target, x, y + step, x
						+ width, y + step);
			}
		}
		setColor(target, savedColor);
	}

	/**
	 * Returns true and stores the edge's x at row y, interpolated in float and truncated toward
	 * zero, only when y lies strictly between y1 and y2.
	 */
	private boolean addIntersection(Object target, int y,
			int x1, int x2, int y1, int y2,
			int[] crossings, int index) {
		if (((y > y1) && (y < y2))
				|| ((y > y2) && (y < y1))) {
			if (y1 == y2) {
				drawLine(target, x1, y, x2,
						y);

				return false;
			}
			crossings[index] = (x1 + (int) ((float) (y - y1)
					* (x2 - x1) / (y2 - y1)));

			return true;
		}

		return false;
	}

	/**
	 * A vertex that is a peak or a valley in y is stored twice, so the pair closes on that single
	 * point; otherwise it counts once. The second copy is written only if the array has room.
	 */
	private static int addVertexCrossing(int x, int y,
			int prevY, int nextY, int[] crossings,
			int index) {
		crossings[index] = x;
		if ((index + 1 < crossings.length)
				&& (((y <= prevY) && (y <= nextY)) || ((y >= prevY) && (y >= nextY)))) {
			crossings[(index + 1)] = x;
			return 2;
		}
		return 1;
	}
}
