/*
 * Parcelable bundle of export and display options, carried between components as a flat Parcel
 * record. writeToParcel writes every field in one fixed sequence. CREATOR reads them back in that
 * same sequence into a fresh instance, so field defaults matter only for objects built with new.
 * Booleans travel as bytes 0 or 1, while strings and RectF values use their own Parcel entries.
 * Adding, removing or reordering any field must change both methods together, or every value after
 * the change is read from the wrong position.
 */
package app.gallery.ui.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class ExportSettings implements Parcelable {
    /**
     * Factory the Android framework uses to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<ExportSettings> CREATOR = new Creator<ExportSettings>() {
        @Override
        public ExportSettings createFromParcel(Parcel in) {
            // A fresh instance is created first, and every field default is then overwritten,
            // because each field is read below.
            ExportSettings settings = new ExportSettings();
            // Boolean example: true was written as byte 1, and 1 != 0 reads back as true; byte 0
            // reads back as false.
            settings.visible = in.readByte() != 0;
            settings.hidden = in.readByte() != 0;
            settings.loadOnStart = in.readByte() != 0;
            settings.enableZoom = in.readByte() != 0;
            settings.enablePan = in.readByte() != 0;
            // readString returns null when null was written, so a null label survives the round
            // trip.
            settings.label = in.readString();
            settings.muted = in.readByte() != 0;
            settings.looped = in.readByte() != 0;
            settings.autoPlay = in.readByte() != 0;
            settings.showGrid = in.readByte() != 0;
            settings.showFrame = in.readByte() != 0;
            settings.snapToGrid = in.readByte() != 0;
            settings.showHandles = in.readByte() != 0;
            settings.lockAspect = in.readByte() != 0;
            settings.showBorder = in.readByte() != 0;
            settings.showShadow = in.readByte() != 0;
            settings.roundCorners = in.readByte() != 0;
            settings.fadeIn = in.readByte() != 0;
            settings.fadeOut = in.readByte() != 0;
            settings.showStatus = in.readByte() != 0;
            settings.showLabels = in.readByte() != 0;
            settings.showTooltips = in.readByte() != 0;
            settings.animate = in.readByte() != 0;
            settings.vibrate = in.readByte() != 0;
            settings.clipToBounds = in.readByte() != 0;
            settings.dragEnabled = in.readByte() != 0;
            // Ints must be read with readInt at the same positions where writeInt wrote them.
            // Reading one with a different width, such as readDouble, would misalign everything
            // after it.
            settings.width = in.readInt();
            settings.height = in.readInt();
            settings.offsetX = in.readInt();
            settings.quality = in.readInt();
            settings.threadCount = in.readInt();
            settings.cacheThumbs = in.readByte() != 0;
            settings.reverseOrder = in.readByte() != 0;
            settings.hasAudio = in.readByte() != 0;
            settings.hasOverlay = in.readByte() != 0;
            // readParcelable is given a class loader that can find RectF. A null rect written
            // earlier comes back as null.
            settings.cropRect = in.readParcelable(RectF.class.getClassLoader());
            settings.scale = in.readFloat();
            settings.useHardwareAccel = in.readByte() != 0;
            settings.smoothing = in.readByte() != 0;
            settings.forceRender = in.readByte() != 0;
            settings.overscan = in.readByte() != 0;
            settings.shuffle = in.readByte() != 0;
            settings.mirror = in.readByte() != 0;
            settings.startX = in.readInt();
            settings.startY = in.readInt();
            settings.endX = in.readInt();
            settings.endY = in.readInt();
            settings.snapEdges = in.readByte() != 0;
            settings.showRulers = in.readByte() != 0;
            settings.showGuides = in.readByte() != 0;
            settings.lockPosition = in.readByte() != 0;
            settings.invertColors = in.readByte() != 0;
            settings.dimOnPause = in.readByte() != 0;
            settings.flipVertical = in.readByte() != 0;
            settings.clipRect = in.readParcelable(RectF.class.getClassLoader());
            // duration is a double and takes twice the space of a float. Reading it with readFloat
            // would leave part of it behind and shift the margins that follow.
            settings.duration = in.readDouble();
            settings.marginLeft = in.readInt();
            settings.marginTop = in.readInt();
            settings.marginRight = in.readInt();
            settings.marginBottom = in.readInt();
            settings.paddingLeft = in.readInt();
            settings.paddingTop = in.readInt();
            settings.zIndex = in.readInt();
            settings.useTransition = in.readByte() != 0;
            settings.speed = in.readFloat();
            // From here on, booleans are tested with == 1 rather than != 0. Because writeToParcel
            // only emits 0 or 1, both tests give the same result.
            settings.showTimeline = in.readByte() == 1;
            settings.loopPlayback = in.readByte() == 1;
            settings.musicPath = in.readString();
            settings.useMusic = in.readByte() == 1;
            settings.filterIndex = in.readInt();
            settings.isTrimmed = in.readByte() == 1;
            settings.exportAudio = in.readByte() == 1;
            settings.reverseAudio = in.readByte() == 1;
            settings.showOverlayIcon = in.readByte() == 1;
            settings.baseUrl = in.readString();
            settings.useLegacyMode = in.readByte() == 1;
            settings.trimMode = in.readByte() == 1;
            settings.showPreview = in.readByte() == 1;
            settings.saveOnExit = in.readByte() == 1;
            settings.volume = in.readInt();
            settings.confirmExit = in.readByte() == 1;
            settings.isFinal = in.readByte() == 1;
            settings.enableRotate = in.readByte() == 1;
            // enableRotate is the last value read, matching the last write in writeToParcel.
            return settings;
        }

        @Override
        public ExportSettings[] newArray(int size) {
            return new ExportSettings[size];
        }
    };
    /**
     * This default applies only to instances created directly; a parcelled copy carries whatever
     * value the sender held.
     */
    public String baseUrl = "http://files.example/filemanage2/public/filemanage/file/appData";
    /**
     * Left null by default, unlike musicPath, which defaults to an empty string, so readers may
     * receive a null label.
     */
    public String label = null;
    public boolean enableZoom = true;
    public boolean loadOnStart = true;
    public boolean enablePan = true;
    public boolean muted = false;
    public boolean looped = false;
    public boolean autoPlay = false;
    public boolean showGrid = true;
    public boolean showFrame = true;
    public boolean snapToGrid = true;
    public boolean showHandles = true;
    public boolean lockAspect = true;
    public boolean showBorder = true;
    public boolean showShadow = true;
    public boolean roundCorners = true;
    public boolean fadeIn = true;
    public boolean fadeOut = true;
    public boolean enableRotate = true;
    public boolean showStatus = true;
    public boolean showLabels = true;
    public boolean showTooltips = true;
    public boolean animate = true;
    public boolean vibrate = true;
    public boolean clipToBounds = true;
    public boolean dragEnabled = true;
    public boolean saveOnExit = true;
    public boolean trimMode = true;
    public boolean showPreview = false;
    public boolean useLegacyMode = true;
    /**
     * Still written and read like every other field, so removing it means changing both parcel
     * methods.
     */
    @Deprecated
    public boolean confirmExit = true;
    public boolean isFinal = true;
    /**
     * Dimensions and offsets default to 0. Nothing here enforces a range, so any int, including a
     * negative one, round-trips unchanged.
     */
    public int width = 0;
    public int height = 0;
    public int offsetX = 0;
    public int quality = 1;
    /**
     * Non-zero defaults such as quality 1, threadCount 3 and volume 25 apply only to directly
     * constructed instances.
     */
    public int threadCount = 3;
    public boolean cacheThumbs = true;
    public boolean reverseOrder = true;
    public boolean hasAudio = false;
    public boolean hasOverlay = false;
    /**
     * Starts as an empty rectangle at 0,0,0,0 rather than null, so a directly created instance can
     * be used without a null check.
     */
    public RectF cropRect = new RectF();
    public float scale = 0;
    public boolean useHardwareAccel = false;
    public boolean smoothing = false;
    public boolean forceRender = false;
    public boolean overscan = false;
    public boolean shuffle = true;
    public boolean mirror = false;
    public boolean visible = true;
    public boolean hidden = false;
    public int startX = 0;
    public int startY = 0;
    public int endX = 0;
    public int endY = 0;
    public boolean snapEdges = false;
    public boolean showRulers = false;
    public boolean showGuides = false;
    public boolean lockPosition = true;
    public boolean invertColors = false;
    public boolean dimOnPause = true;
    public boolean flipVertical = false;
    public RectF clipRect = new RectF();
    public double duration = 0;
    public int volume = 25;
    public int marginLeft = 0;
    public int marginTop = 0;
    public int marginRight = 0;
    public int marginBottom = 0;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public boolean useTransition = false;
    public float speed = 0;
    public int zIndex = 0;
    public boolean showTimeline = true;
    public boolean loopPlayback = false;
    public boolean reverseAudio = true;
    public boolean useMusic = false;
    /**
     * Defaults to an empty string, but a parcelled copy can still hold null if the sender set
     * null.
     */
    public String musicPath = "";
    public boolean showOverlayIcon = true;
    public int filterIndex = 0;
    public boolean isTrimmed = true;
    public boolean exportAudio = false;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format and must stay identical to the read order in
        // CREATOR.createFromParcel.
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeByte((byte) (loadOnStart ? 1 : 0));
        dest.writeByte((byte) (enableZoom ? 1 : 0));
        dest.writeByte((byte) (enablePan ? 1 : 0));
        // writeString accepts null, so label needs no value before it is written.
        dest.writeString(label);
        dest.writeByte((byte) (muted ? 1 : 0));
        dest.writeByte((byte) (looped ? 1 : 0));
        dest.writeByte((byte) (autoPlay ? 1 : 0));
        dest.writeByte((byte) (showGrid ? 1 : 0));
        dest.writeByte((byte) (showFrame ? 1 : 0));
        dest.writeByte((byte) (snapToGrid ? 1 : 0));
        dest.writeByte((byte) (showHandles ? 1 : 0));
        dest.writeByte((byte) (lockAspect ? 1 : 0));
        dest.writeByte((byte) (showBorder ? 1 : 0));
        dest.writeByte((byte) (showShadow ? 1 : 0));
        dest.writeByte((byte) (roundCorners ? 1 : 0));
        dest.writeByte((byte) (fadeIn ? 1 : 0));
        dest.writeByte((byte) (fadeOut ? 1 : 0));
        dest.writeByte((byte) (showStatus ? 1 : 0));
        dest.writeByte((byte) (showLabels ? 1 : 0));
        dest.writeByte((byte) (showTooltips ? 1 : 0));
        dest.writeByte((byte) (animate ? 1 : 0));
        dest.writeByte((byte) (vibrate ? 1 : 0));
        dest.writeByte((byte) (clipToBounds ? 1 : 0));
        dest.writeByte((byte) (dragEnabled ? 1 : 0));
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(offsetX);
        dest.writeInt(quality);
        dest.writeInt(threadCount);
        dest.writeByte((byte) (cacheThumbs ? 1 : 0));
        dest.writeByte((byte) (reverseOrder ? 1 : 0));
        dest.writeByte((byte) (hasAudio ? 1 : 0));
        dest.writeByte((byte) (hasOverlay ? 1 : 0));
        // flags are passed through so the RectF is written under the same conditions as this
        // object.
        dest.writeParcelable(cropRect, flags);
        dest.writeFloat(scale);
        dest.writeByte((byte) (useHardwareAccel ? 1 : 0));
        dest.writeByte((byte) (smoothing ? 1 : 0));
        dest.writeByte((byte) (forceRender ? 1 : 0));
        dest.writeByte((byte) (overscan ? 1 : 0));
        dest.writeByte((byte) (shuffle ? 1 : 0));
        dest.writeByte((byte) (mirror ? 1 : 0));
        dest.writeInt(startX);
        dest.writeInt(startY);
        dest.writeInt(endX);
        dest.writeInt(endY);
        dest.writeByte((byte) (snapEdges ? 1 : 0));
        dest.writeByte((byte) (showRulers ? 1 : 0));
        dest.writeByte((byte) (showGuides ? 1 : 0));
        dest.writeByte((byte) (lockPosition ? 1 : 0));
        dest.writeByte((byte) (invertColors ? 1 : 0));
        dest.writeByte((byte) (dimOnPause ? 1 : 0));
        dest.writeByte((byte) (flipVertical ? 1 : 0));
        dest.writeParcelable(clipRect, flags);
        // writeDouble pairs with readDouble in the reader, so both sides must keep the same width.
        dest.writeDouble(duration);
        dest.writeInt(marginLeft);
        dest.writeInt(marginTop);
        dest.writeInt(marginRight);
        dest.writeInt(marginBottom);
        dest.writeInt(paddingLeft);
        dest.writeInt(paddingTop);
        dest.writeInt(zIndex);
        dest.writeByte((byte) (useTransition ? 1 : 0));
        dest.writeFloat(speed);
        dest.writeByte((byte) (showTimeline ? 1 : 0));
        dest.writeByte((byte) (loopPlayback ? 1 : 0));
        dest.writeString(musicPath);
        dest.writeByte((byte) (useMusic ? 1 : 0));
        dest.writeInt(filterIndex);
        dest.writeByte((byte) (isTrimmed ? 1 : 0));
        dest.writeByte((byte) (exportAudio ? 1 : 0));
        dest.writeByte((byte) (reverseAudio ? 1 : 0));
        dest.writeByte((byte) (showOverlayIcon ? 1 : 0));
        // A null baseUrl is written as a null string and read back as null.
        dest.writeString(baseUrl);
        dest.writeByte((byte) (useLegacyMode ? 1 : 0));
        dest.writeByte((byte) (trimMode ? 1 : 0));
        dest.writeByte((byte) (showPreview ? 1 : 0));
        dest.writeByte((byte) (saveOnExit ? 1 : 0));
        dest.writeInt(volume);
        dest.writeByte((byte) (confirmExit ? 1 : 0));
        dest.writeByte((byte) (isFinal ? 1 : 0));
        // This is the last value written, so any new field appended after this line needs a
        // matching read after enableRotate.
        dest.writeByte((byte) (enableRotate ? 1 : 0));
    }
}
