/*
 * Static helpers for a slideshow editor, in several groups. One group does 2D geometry on flat x,y
 * float arrays: polygon edges, perpendicular offsets, line intersection and clamping to a
 * rectangle. Another builds output paths under the static folder fields, which must be assigned
 * before the builders that read them run. The rest copies and saves files, blends colours in
 * linear light, loads images through Fresco and decodes little-endian integers. It also checks
 * generic reflection types, parses filter, MV and template configs from JSON or zip packages, and
 * creates thread pools and Base64 parcels. Apart from those folder fields, the only shared state
 * is the temp counter guarded by createTempPath's class lock.
 */
package f.h.a.c;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.renderscript.Matrix4f;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;
import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.Music;
import com.alvaza.VirtualVideo;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.customFilter.TextureResource;
import com.alvaza.customFilter.UniformValue;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.VisualCustomFilter;
import com.alvaza.utils.MiscUtils;
import com.dordavia.VideoPreviewActivity;

import app.editor.AppConfig;
import app.editor.MediaScanCompletedListener;
import app.editor.download.DownloadCallback;
import app.editor.model.ae.AETemplateInfo;
import app.editor.download.DownloadListener;
import app.editor.mv.model.ImageMV;
import app.editor.mv.model.MvBackground;
import app.editor.mv.model.MvConfig;
import app.editor.mv.model.TextItem;
import app.editor.util.FileNameFilter;
import app.editor.util.FrameLookup;
import app.editor.util.JsonColorHelper;
import app.editor.util.ViewDelayedRunnable;

import java.io.DataInput;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PathUtils {
    /**
     * Folder paths read by the path builders below. Each starts as null. Builders that pass one
     * straight to new File (cacheDir, fontDir, assetsDir) throw NullPointerException until it is
     * set; only tempDir has a fallback.
     */
    public static String tempDir;
    public static String musicDir;
    public static String mvBaseDir;
    public static String assetsDir;
    public static String cacheDir;
    public static String fontDir;
    public static String imageDir;
    public static String videoDir;
    public static String audioDir;
    public static String stickerDir;
    public static String filterDir;
    public static String effectDir;
    public static String draftDir;
    public static String exportDir;
    /** Where template packages are downloaded and unpacked; AppImpl sets it. */
    public static String templateDir;

    /**
     * Treats fArr2 as a closed polygon x0,y0,x1,y1,… and builds each edge as [xi, yi, xi+1, yi+1];
     * the modulo makes the last vertex join the first. For each edge it measures the distance from
     * fArr to the foot of the perpendicular on the infinite line through that edge, and returns
     * the edge with the smallest distance. The result is null for an empty array. Example: square
     * (0,0),(10,0),(10,10),(0,10) and point (3,1) give distances 1, 7, 9 and 3, so [0,0,10,0] is
     * returned.
     */
    public static float[] nearestEdge(float[] fArr, float[] fArr2) {
        int length = fArr2.length;
        float f2 = Float.POSITIVE_INFINITY;
        float[] fArr3 = null;
        for (int i2 = 0; i2 < length; i2 += 2) {
            float[] fArr4 = new float[4];
            fArr4[0] = fArr2[i2];
            fArr4[1] = fArr2[(i2 + 1) % length];
            fArr4[2] = fArr2[(i2 + 2) % length];
            fArr4[3] = fArr2[(i2 + 3) % length];
            // projectPoint returns null for an edge whose two vertices coincide, so consecutive
            // vertices must differ or the next line throws NullPointerException.
            float[] projectPoint = projectPoint(fArr, fArr4);
            float sqrt = (float) Math.sqrt((double) ((projectPoint[1] * projectPoint[1]) + (projectPoint[0] * projectPoint[0])));
            // The negated >= keeps the first edge on ties: a later edge at an equal distance does
            // not replace it.
            if (!(sqrt >= f2)) {
                f2 = sqrt;
                fArr3 = fArr4;
            }
        }
        return fArr3;
    }

    /**
     * Works like projectPoint. The parameter t = ((p−a)·d)/|d|² is not clamped to 0..1, so the
     * foot can fall outside the segment. It returns the offset vector from the point to that foot,
     * or null when both ends coincide. Example: segment (0,0)-(10,0) and point (15,2) give t =
     * 1.5, foot (15,0) and result (0,-2).
     */
    public static float[] nearestPointOnSegment(float[] fArr, float[] fArr2) {
        float f2 = fArr2[0];
        float f3 = fArr2[2];
        float f4 = fArr2[1];
        float f5 = fArr2[3];
        float f6 = f3 - f2;
        float f7 = f5 - f4;
        if (f6 == 0.0f && f7 == 0.0f) {
            return null;
        }
        float f8 = (fArr[0] - f2) * f6;
        float f9 = (((fArr[1] - f4) * f7) + f8) / ((f7 * f7) + (f6 * f6));
        float[] projected = {(f6 * f9) + f2, (f9 * f7) + f4};
        return new float[]{projected[0] - fArr[0], projected[1] - fArr[1]};
    }

    /**
     * Same edge walk as nearestEdge, but measured through nearestPointOnSegment, and a strict <
     * keeps the first of equal edges. A repeated consecutive vertex makes the helper return null
     * and the distance line throw.
     */
    public static float[] nearestEdgeMin(float[] fArr, float[] fArr2) {
        int length = fArr2.length;
        float f2 = Float.POSITIVE_INFINITY;
        float[] fArr3 = null;
        for (int i2 = 0; i2 < length; i2 += 2) {
            float[] fArr4 = new float[4];
            fArr4[0] = fArr2[i2];
            fArr4[1] = fArr2[(i2 + 1) % length];
            fArr4[2] = fArr2[(i2 + 2) % length];
            fArr4[3] = fArr2[(i2 + 3) % length];
            float[] nearestPointOnSegment = nearestPointOnSegment(fArr, fArr4);
            float sqrt = (float) Math.sqrt((double) ((nearestPointOnSegment[1] * nearestPointOnSegment[1]) + (nearestPointOnSegment[0] * nearestPointOnSegment[0])));
            if (sqrt < f2) {
                f2 = sqrt;
                fArr3 = fArr4;
            }
        }
        return fArr3;
    }

    /**
     * The foot is a + t·d, with d the edge direction and t the scalar projection of (p − a) onto d
     * divided by |d|². Callers take the length of the returned offset as the point-to-line
     * distance. Example: edge (0,0)-(10,0) and point (3,1) give t = 0.3, foot (3,0) and offset
     * (0,-1).
     */
    public static float[] projectPoint(float[] fArr, float[] fArr2) {
        float f2 = fArr2[0];
        float f3 = fArr2[2];
        float f4 = fArr2[1];
        float f5 = fArr2[3];
        float f6 = f3 - f2;
        float f7 = f5 - f4;
        if (f6 == 0.0f && f7 == 0.0f) {
            return null;
        }
        float f8 = (fArr[0] - f2) * f6;
        float f9 = (((fArr[1] - f4) * f7) + f8) / ((f7 * f7) + (f6 * f6));
        float[] projected = {(f6 * f9) + f2, (f7 * f9) + f4};
        return new float[]{projected[0] - fArr[0], projected[1] - fArr[1]};
    }

    /**
     * Intersects the infinite lines through (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4); segment ends are
     * not checked. The point is x2 + s·(x1−x2), with s from the 2×2 determinant. A zero
     * determinant (parallel or coincident lines) returns null. Example: (0,0)-(2,2) and
     * (0,2)-(2,0) give det 8, s 0.5 and point (1,1).
     */
    public static float[] intersectLines(float[] fArr, float[] fArr2) {
        float f2 = fArr[0];
        float f3 = fArr[1];
        float f4 = fArr[2];
        float f5 = fArr[3];
        float f6 = fArr2[0];
        float f7 = fArr2[1];
        float f8 = fArr2[2];
        float f9 = fArr2[3];
        float f10 = f2 - f4;
        float f11 = f3 - f5;
        float f12 = f4 - f8;
        float f13 = f9 - f5;
        float f14 = f6 - f8;
        float f15 = f7 - f9;
        // Reuses f2 as the determinant once x1 has been folded into f10, so x1 is no longer
        // needed.
        f2 = (f11 * f14) - (f10 * f15);
        if (f2 == 0.0f) {
            return null;
        }
        f2 = ((f14 * f13) + (f12 * f15)) / f2;
        return new float[]{(f10 * f2) + f4, (f11 * f2) + f5};
    }

    /**
     * Clamps each x,y pair in place: x into left..right, y into top..bottom. min runs before max,
     * so for an inverted rect the left or top edge wins. The array must hold whole pairs, because
     * an odd length makes the last y index overrun. Example: rect (0,0,100,50) turns (120,-5) into
     * (100,0).
     */
    public static void clampPointsToRect(RectF rectF, float[] fArr) {
        if (fArr.length >= 2) {
            for (int i2 = 0; i2 < fArr.length; i2 += 2) {
                fArr[i2] = Math.max(Math.min(fArr[i2], rectF.right), rectF.left);
                fArr[i2 + 1] = Math.max(Math.min(fArr[i2 + 1], rectF.bottom), rectF.top);
            }
        }
    }

    /**
     * Same in-place clamp as clampPointsToRect; the caller's array is changed, no copy is made.
     */
    public static void clampPointsToRectCopy(RectF rectF, float[] fArr) {
        if (fArr.length >= 2) {
            for (int i2 = 0; i2 < fArr.length; i2 += 2) {
                fArr[i2] = Math.max(Math.min(fArr[i2], rectF.right), rectF.left);
                fArr[i2 + 1] = Math.max(Math.min(fArr[i2 + 1], rectF.bottom), rectF.top);
            }
        }
    }

    /**
     * Edges count as inside. Any NaN coordinate makes a comparison false, so the result is false.
     */
    public static boolean containsPoint(RectF rect, float x, float y) {
        return rect.right >= x && rect.left <= x && rect.bottom >= y && rect.top <= y;
    }

    /**
     * Corners in the flat polygon format that nearestEdge and nearestEdgeMin take: top-left,
     * top-right, bottom-right, bottom-left. That order runs clockwise on screen, where y grows
     * downward.
     */
    public static float[] rectToPoints(RectF rectF) {
        return new float[]{rectF.left, rectF.top, rectF.right, rectF.top, rectF.right, rectF.bottom, rectF.left, rectF.bottom};
    }

    /**
     * Sums the same two products as intersectLines in a different order, so it returns the same
     * point, or null for parallel lines.
     */
    public static float[] intersectLinesAlt(float[] fArr, float[] fArr2) {
        float f2 = fArr[0];
        float f3 = fArr[1];
        float f4 = fArr[2];
        float f5 = fArr[3];
        float f6 = fArr2[0];
        float f7 = fArr2[1];
        float f8 = fArr2[2];
        float f9 = fArr2[3];
        float f10 = f2 - f4;
        float f11 = f3 - f5;
        float f12 = f4 - f8;
        float f13 = f9 - f5;
        float f14 = f6 - f8;
        float f15 = f7 - f9;
        f2 = (f11 * f14) - (f10 * f15);
        if (f2 == 0.0f) {
            return null;
        }
        f2 = ((f15 * f12) + (f13 * f14)) / f2;
        return new float[]{(f2 * f10) + f4, (f2 * f11) + f5};
    }

    /**
     * Same corner order as rectToPoints.
     */
    public static float[] rectToCorners(RectF rectF) {
        return new float[]{rectF.left, rectF.top, rectF.right, rectF.top, rectF.right, rectF.bottom, rectF.left, rectF.bottom};
    }

    /**
     * Edges count as inside, like containsPoint. Written as negated comparisons, so a NaN
     * coordinate passes every test and gives true.
     */
    public static boolean containsPointInclusive(RectF rect, float x, float y) {
        return !(x > rect.right) && !(x < rect.left) && !(y > rect.bottom) && !(y < rect.top);
    }

    /**
     * The flag picks UTF-8 or the Cp850 charset. If the runtime does not know the named charset,
     * the bytes are decoded with the platform default instead of failing.
     */
    public static String bytesToString(byte[] bytes, boolean isUtf8) {
        String text = null;
        if (isUtf8) {
            try {
                text = new String(bytes, "UTF8");
            } catch (UnsupportedEncodingException e) {
                text = new String(bytes);
            }
        } else {
            try {
                text = new String(bytes, "Cp850");
            } catch (UnsupportedEncodingException e2) {
                text = new String(bytes);
            }
        }
        return text;
    }

    /**
     * Does nothing for a null or empty path. PNG is lossless, so its quality value has no effect,
     * while JPEG is written at quality 90. An existing file is overwritten.
     */
    public static void saveBitmap(Bitmap bitmap, String path, boolean isPng) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // try-with-resources closes the stream even if compress throws. Every failure is only
            // printed, so the caller gets no signal that the file is missing or partial.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                if (isPng) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 98, fileOutputStream);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                }
                fileOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stretches the source to exactly width by height, ignoring aspect ratio, into a new ARGB_8888
     * bitmap. The source is not recycled. A null or recycled source gives null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaled);
        // A null source rect draws the whole source into the destination rectangle, which gives
        // the stretch.
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), new Paint());
        canvas.save();
        return scaled;
    }

    /**
     * Sets square bounds of side width centred on (centerX, centerY), then draws. Coordinates are truncated
     * toward zero, and odd widths sit one pixel right: width 5 at x 10 spans 8 to 13.
     */
    public static void drawCenteredDrawable(Canvas canvas, Drawable drawable, int width, float centerX, float centerY) {
        int half = width / 2;
        int left = ((int) centerX) - half;
        int top = ((int) centerY) - half;
        drawable.setBounds(left, top, left + width, width + top);
        drawable.draw(canvas);
    }

    /**
     * Same bounds arithmetic as drawCenteredDrawable. Casting the centre with (int) truncates
     * toward zero, so a centre of -0.5 becomes 0 rather than -1.
     */
    public static void drawCenteredIcon(Canvas canvas, Drawable drawable, int width, float centerX, float centerY) {
        int half = width / 2;
        int left = ((int) centerX) - half;
        int top = ((int) centerY) - half;
        drawable.setBounds(left, top, left + width, width + top);
        drawable.draw(canvas);
    }

    /**
     * With a folder given, that folder keeps a .nomedia marker. Without one, the path goes in the
     * public Downloads/<app name> folder. buildTimestampedPath creates that folder and its marker,
     * and the marker is then deleted so media apps can list the video. That order matters:
     * deleting first would let the builder recreate the marker. Names follow
     * VIDEO_yyyyMMdd_kkmmss.mp4.
     */
    public static String buildVideoPath(String dir, Context context) {
        String path;
        if (!TextUtils.isEmpty(dir)) {
            setNoMediaFlag(new File(dir), false);
            path = buildTimestampedPath(dir, "VIDEO", "mp4");
        } else {
            String downloadDir = getDownloadDir(context);
            path = buildTimestampedPath(downloadDir, "VIDEO", "mp4");
            File file = new File(downloadDir);
            File marker = new File(file, ".nomedia");
            if (marker.exists()) {
                marker.delete();
            }
        }
        return path;
    }

    /**
     * Streams in 8 KB chunks and overwrites the target. Missing files and read or write errors are
     * printed, not thrown, so a failed copy can leave a partial target with no signal. The output
     * is flushed and closed before the input.
     */
    public static void copyFile(String sourcePath, String targetPath) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(sourcePath);
            fileOutputStream = new FileOutputStream(targetPath);
            byte[] buffer = new byte[8192];
            for (int n; (n = fileInputStream.read(buffer)) != -1; ) {
                fileOutputStream.write(buffer, 0, n);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        }
    }

    /**
     * A null array gives null rather than an empty array. Each element goes through getDouble, so
     * a value that cannot be read as a number throws JSONException.
     */
    public static float[] jsonArrayToFloats(JSONArray array) throws JSONException {
        float[] values;
        if (array != null) {
            int length = array.length();
            values = new float[length];
            for (int i2 = 0; i2 < length; i2++) {
                values[i2] = (float) array.getDouble(i2);
            }
        } else {
            values = null;
        }
        return values;
    }

    /**
     * Fills filter from one JSON item. First textureParams becomes a TextureResource array, then
     * each uniformParams entry becomes keyframed UniformValue values. Texture file names are
     * resolved against dir. Malformed required keys throw JSONException.
     */
    public static void parseCustomFilterParams(JSONObject object, VisualCustomFilter filter, String dir, boolean addInputTexture,
            String currentFramePath) throws JSONException {
        JSONArray textureParams = object.optJSONArray("textureParams");
        List<TextureResource> resources = new ArrayList<>();
        // A missing textureParams array skips the loop, and then no texture resources are set on
        // the filter.
        for (int i2 = 0; textureParams != null && i2 < textureParams.length(); i2++) {
            JSONObject item = textureParams.getJSONObject(i2);
            String paramName = item.optString("paramName", "");
            if (item.has("source")) {
                String source = item.optString("source", "");
                // Entries with a source name a file under dir. If that file does not exist, the
                // entry is dropped silently.
                String absolutePath = new File(dir, source).getAbsolutePath();
                if (FileUtils.isExist(absolutePath)) {
                    String wrapMode = item.optString("wrapMode", "");
                    // Reads the wrap mode from "wrapMode" and falls back to the key spelled
                    // "warpMode" when the first is empty.
                    if (TextUtils.isEmpty(wrapMode)) {
                        wrapMode = item.optString("warpMode", "");
                    }
                    // Matching is case-insensitive. An empty or unknown mode keeps Repeat, so
                    // "clamptoedge" selects ClampToEdge and "foo" gives Repeat.
                    TextureResource.TextureWarpMode mode = TextureResource.TextureWarpMode.Repeat;
                    if ("ClampToEdge".toLowerCase().equals(wrapMode.toLowerCase())) {
                        mode = TextureResource.TextureWarpMode.ClampToEdge;
                    } else if ("MirroredRepeat".toLowerCase().equals(wrapMode.toLowerCase())) {
                        mode = TextureResource.TextureWarpMode.MirroredRepeat;
                    }
                    resources.add(new TextureResource(paramName, 2, absolutePath, mode));
                }
            } else if (item.has("paramName")) {
                // The name currentFrameTexture takes its file from currentFramePath instead of
                // dir. When that file is absent the entry is logged and left out.
                if (paramName.equals("currentFrameTexture")) {
                    TextureResource.TextureWarpMode mode = TextureResource.TextureWarpMode.Repeat;
                    if (FileUtils.isExist(currentFramePath)) {
                        resources.add(new TextureResource(paramName, 2, currentFramePath, mode));
                    } else {
                        Log.e("VisualFilterHelper", "parseItemTextureParams: path is null ");
                    }
                } else {
                    // Any other name-only entry is added with the one-argument constructor and no
                    // file. Entries with neither source nor paramName are skipped.
                    resources.add(new TextureResource(paramName));
                }
            }
        }
        // An empty list leaves the filter's textures untouched, and inputImageTexture is not added
        // even when addInputTexture is true.
        if (resources.size() > 0) {
            boolean hasInputTexture = false;
            Iterator<TextureResource> iterator = resources.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getResourceType() == 1) {
                    hasInputTexture = true;
                    break;
                }
            }
            // The injected inputImageTexture goes in at index 0 so it comes before every parsed
            // texture. It is added only when no parsed resource reports getResourceType() == 1.
            if (!hasInputTexture && addInputTexture) {
                resources.add(0, new TextureResource("inputImageTexture"));
            }
            TextureResource[] resourceArray = new TextureResource[resources.size()];
            resources.toArray(resourceArray);
            filter.setTextureResources(resourceArray);
        }
        JSONArray uniformParams = object.optJSONArray("uniformParams");
        if (uniformParams != null) {
            int length = uniformParams.length();
            if (length > 0) {
                for (int i2 = 0; i2 < length; i2++) {
                    JSONObject uniform = uniformParams.getJSONObject(i2);
                    // frameArray is required: getJSONArray throws JSONException when a uniform
                    // lacks it.
                    JSONArray frameArray = uniform.getJSONArray("frameArray");
                    if (frameArray != null) {
                        int frameCount = frameArray.length();
                        if (frameCount > 0) {
                            UniformValue[] values = new UniformValue[frameCount];
                            String type = uniform.optString("type", "");
                            int frameIndex = 0;
                            int previousTime = 0;
                            while (frameIndex < frameCount) {
                                JSONObject frame = frameArray.getJSONObject(frameIndex);
                                // Keyframe times are seconds in JSON and are truncated to whole
                                // milliseconds. Each value spans from the previous keyframe's time
                                // to its own, and the first starts at 0. Example: times 0.5 and
                                // 1.2 give ranges 0–500 and 500–1200.
                                int time = (int) ((float) frame.getDouble("time") * 1000.0F);
                                // The type is matched case-insensitively. A type none of the
                                // branches knows leaves that slot null in the array handed to
                                // setUniform.
                                if ("floatArray".toLowerCase().equals(type.toLowerCase())) {
                                    float[] fs = jsonArrayToFloats(frame.getJSONArray("value"));
                                    if (fs != null) {
                                        values[frameIndex] = new UniformValue(previousTime, time, fs);
                                    }
                                } else if ("float".toLowerCase().equals(type.toLowerCase())) {
                                    // A float uniform accepts either an array or a single number.
                                    // A missing value becomes the one-element array {0}.
                                    JSONArray valueArray = frame.optJSONArray("value");
                                    float[] fs;
                                    if (valueArray != null) {
                                        fs = jsonArrayToFloats(valueArray);
                                    } else {
                                        fs = new float[]{(float) frame.optDouble("value", 0.0)};
                                    }
                                    values[frameIndex] = new UniformValue(previousTime, time, fs);
                                } else if ("Matrix4x4".toLowerCase().equals(type.toLowerCase())) {
                                    // A 4x4 matrix is read row by row into fs at row*4+column.
                                    // When the value does not have exactly four rows, the matrix
                                    // stays all zeros.
                                    JSONArray rows = frame.getJSONArray("value");
                                    UniformValue value = new UniformValue(previousTime, time);
                                    float[] fs = new float[16];
                                    if (rows != null && rows.length() == 4) {
                                        for (int row = 0; row < 4; row++) {
                                            JSONArray columns = rows.getJSONArray(row);
                                            int columnCount = columns.length();
                                            for (int column = 0; column < columnCount; column++) {
                                                fs[row * 4 + column] = (float) columns.getDouble(column);
                                            }
                                        }
                                    }
                                    value.setValue(new Matrix4f(fs));
                                    values[frameIndex] = value;
                                } else if ("int".toLowerCase().equals(type.toLowerCase())) {
                                    // An int uniform given as an array keeps only its first
                                    // element, through the int constructor. A scalar value,
                                    // defaulting to 0, is stored as a one-element float array
                                    // instead.
                                    JSONArray valueArray = frame.optJSONArray("value");
                                    if (valueArray != null) {
                                        values[frameIndex] = new UniformValue(previousTime, time, valueArray.getInt(0));
                                    } else {
                                        float[] fs = {frame.optInt("value", 0)};
                                        values[frameIndex] = new UniformValue(previousTime, time, fs);
                                    }
                                }
                                frameIndex++;
                                // Moving previousTime forward only after the frame is stored makes
                                // the next keyframe start where this one ends.
                                previousTime = time;
                            }
                            // Uniforms whose frameArray is empty are never passed to the filter.
                            // The loop flag is true only when repeat is exactly 1.
                            filter.setUniform(uniform.optString("paramName"), values,
                                    uniform.optInt("repeat", 0) == 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Null, empty and whitespace-only paths throw ZipException rather than returning false.
     */
    public static boolean fileExists(String path) throws ZipException {
        if (isNonBlank(path)) {
            return new File(path).exists();
        }
        throw new ZipException("path is null");
    }

    /**
     * Returns its argument so it can be used inline, for example in a field assignment.
     */
    public static <T> T requireNonNull(T t, String message) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException(message);
    }

    /**
     * Same check as requireNonNull: it returns t unchanged or throws NullPointerException with the
     * message.
     */
    public static <T> T requireNonNullMessage(T t, String message) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException(message);
    }

    /**
     * trim drops leading and trailing characters up to the space code, so "  \t" counts as blank
     * and " a " does not.
     */
    public static boolean isNonBlank(String s) {
        return s != null && s.trim().length() > 0;
    }

    /**
     * Creates the folder first if needed, without checking whether mkdirs succeeded. Then it
     * deletes .nomedia when removeMarker is true, or creates an empty one otherwise. Android's
     * media scanner skips folders that hold that marker. A failed createNewFile is ignored.
     */
    public static void setNoMediaFlag(File file, boolean removeMarker) {
        if (!file.exists()) {
            file.mkdirs();
        }
        File marker = new File(file, ".nomedia");
        if (removeMarker) {
            if (marker.exists()) {
                marker.delete();
                return;
            }
            return;
        }
        if (!marker.exists()) {
            try {
                marker.createNewFile();
            } catch (IOException e) {
            }
        }
    }

    public static String getDownloadDir(Context context) {
        Log.e("bbbbb....", "..............is...................");
        // The folder is only named here, not created. Callers such as buildVideoPath rely on
        // buildTimestampedPath to make it.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), context.getResources().getString(R.string.app_name)).getAbsolutePath();
    }

    /**
     * Creates dir and puts a .nomedia marker in it before naming the file, as
     * prefix_yyyyMMdd_kkmmss.ext. In Android's DateFormat, kk is the hour 1–24. Two calls with the
     * same prefix in one second return the same path.
     */
    public static String buildTimestampedPath(String dir, String prefix, String ext) {
        File file = new File(dir);
        setNoMediaFlag(file, false);
        return new File(file, String.format("%s_%s.%s", new Object[]{prefix, DateFormat.format("yyyyMMdd_kkmmss", new Date()), ext})).toString();
    }

    /**
     * A new file path in tempDir (the app's temporary folder while tempDir is unset): a timestamped
     * name with a count, so two paths made within one second differ.
     */
    public static synchronized String createTempPath(String prefix, String ext) {
        // When tempDir is null, falls back to the JVM temp directory.
        String dir = tempDir != null ? tempDir : System.getProperty("java.io.tmpdir");
        // The counter goes into the prefix, so names run tmp0_…, tmp1_… for the prefix "tmp". It
        // is safe to bump here because the method holds the class lock. Past Integer.MAX_VALUE it
        // wraps to negative numbers, which puts a minus sign into the name.
        return buildTimestampedPath(dir, prefix + (tempCount++), ext);
    }

    /**
     * Read and written only inside createTempPath, under its class lock.
     */
    private static int tempCount;

    /**
     * fontDir must be set. The name is fontName followed by "_.ttf", with no timestamp, so "Title"
     * always maps to fontDir/Title_.ttf and a second download of the same font overwrites the
     * first.
     */
    public static String buildFontPath(String fontName) {
        File file = new File(fontDir);
        setNoMediaFlag(file, false);
        return new File(file, String.format("%s_.%s", new Object[]{fontName, "ttf"})).toString();
    }

    /**
     * An empty prefix gives cacheDir/name; otherwise the result is cacheDir/prefix_name. cacheDir must
     * be set.
     */
    public static String buildCachePath(String prefix, String name) {
        // Unlike the timestamped builders, the same arguments always give the same path, so cached
        // files are found again by name.
        File file = new File(cacheDir);
        setNoMediaFlag(file, false);
        return TextUtils.isEmpty(prefix) ? new File(file, name).toString() : new File(file, String.format("%s_%s", new Object[]{prefix, name})).toString();
    }

    /**
     * A timestamped path under assetsDir, with the given prefix and extension.
     */
    public static String buildDirPath(String prefix, String ext) {
        // assetsDir must be set; it is also the folder deleteMatchingFiles clears.
        return buildTimestampedPath(assetsDir, prefix, ext);
    }

    public static boolean isWindows() {
        // Matches "win" anywhere in the lower-cased os.name. The zip attribute helpers below use
        // it to decide whether to run attrib.
        return System.getProperty("os.name").toLowerCase().indexOf("win") >= 0;
    }

    /**
     * Deletes the files in assetsDir that FileNameFilter accepts for prefix. A missing or
     * unreadable folder gives a null listing and nothing happens. Failed deletes are ignored.
     */
    public static void deleteMatchingFiles(String prefix) {
        File[] listFiles = new File(assetsDir).listFiles(new FileNameFilter(prefix));
        if (listFiles != null && listFiles.length > 0) {
            for (File file : listFiles) {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Linear-to-sRGB transfer: a straight 12.92 slope near zero, then 1.055·x^(1/2.4) − 0.055.
     * Example: 0.5 maps to about 0.735.
     */
    public static float linearToSrgb(float linear) {
        if (linear > 0.0031308f) {
            return (float) ((Math.pow(linear, 0.4166666567325592d) * 1.0549999475479126d) - 0.054999999701976776d);
        }
        return linear * 12.92f;
    }

    /**
     * Inverse of linearToSrgb with the 0.04045 breakpoint. Example: 0.5 maps to about 0.214, and
     * linearToSrgb turns that back into 0.5.
     */
    public static float srgbToLinear(float srgb) {
        if (srgb > 0.04045f) {
            return (float) Math.pow((0.055f + srgb) / 1.055f, 2.4000000953674316d);
        }
        return srgb / 12.92f;
    }

    /**
     * Interpolates from startColor at fraction = 0 to endColor at fraction = 1. Colour channels are blended in linear light
     * and converted back; alpha is blended directly. Opaque black and white at 0.5 give 0xFFBCBCBC
     * rather than the 0xFF808080 a plain channel average would give. fraction outside 0..1 can push a
     * channel past 255 and into the neighbouring bits.
     */
    public static int blendColors(float fraction, int startColor, int endColor) {
        // The & 0xff after each shift strips sign extension, so an alpha of 0xFF reads as 1.0 and
        // not as a negative value.
        float alpha1 = ((float) (startColor >> 24 & 0xff)) / 255.0f;
        float red1 = srgbToLinear(((float) (startColor >> 16 & 0xff)) / 255.0f);
        float green1 = srgbToLinear(((float) (startColor >> 8 & 0xff)) / 255.0f);
        float blue1 = srgbToLinear(((float) (startColor & 0xff)) / 255.0f);
        float red2 = srgbToLinear(((float) (endColor >> 16 & 0xff)) / 255.0f);
        float green2 = srgbToLinear(((float) (endColor >> 8 & 0xff)) / 255.0f);
        float blue2 = srgbToLinear(((float) (endColor & 0xff)) / 255.0f);
        float alpha = (((((float) (endColor >> 24 & 0xff)) / 255.0f) - alpha1) * fraction) + alpha1;
        float r = ((red2 - red1) * fraction) + red1;
        float g = ((green2 - green1) * fraction) + green1;
        float b = ((blue2 - blue1) * fraction) + blue1;
        r = linearToSrgb(r) * 255.0f;
        g = linearToSrgb(g) * 255.0f;
        b = linearToSrgb(b) * 255.0f;
        // Shifting an alpha of 255 into the top byte makes the int negative. That is the normal
        // ARGB form and is combined with OR like the other channels.
        int alphaBits = Math.round(alpha * 255.0f) << 24;
        int rgbBits = (Math.round(r) << 16) | alphaBits | (Math.round(g) << 8);
        return Math.round(b) | rgbBits;
    }

    /**
     * Asks Fresco to decode at about 150×150 without blur, which keeps list thumbnails small in
     * memory.
     */
    public static void loadThumbnail(SimpleDraweeView imageView, String imagePath) {
        setFrescoImage(imageView, imagePath, false, 150, 150);
    }

    ///设置fresco加载图片
    public static void setFrescoImage(SimpleDraweeView simpleDraweeView, String imagePath, boolean blur, int width, int height) {
        // An empty path clears the view through setImageURI(null) instead of building a request.
        boolean empty = TextUtils.isEmpty(imagePath);
        ResizeOptions resizeOptions = null;
        if (!empty) {
            //判断是否为webp
            if (!imagePath.endsWith(".webp") && (width > 0) && (height > 0)) {
                resizeOptions = new ResizeOptions(width, height);
            }

            //获取图片请求对象
            ImageRequest imageRequest;
            if (blur) {
                ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(
                        Uri.parse(imagePath.startsWith("/") ? "file://" + imagePath : imagePath));
                requestBuilder.setRotationOptions(RotationOptions.autoRotate());
                requestBuilder.setLocalThumbnailPreviewsEnabled(true);
                ImageDecodeOptionsBuilder decodeOptionsBuilder = new ImageDecodeOptionsBuilder<>();
                requestBuilder.setImageDecodeOptions(new ImageDecodeOptions(decodeOptionsBuilder));
                // The blur branch differs from the plain one only by this box-blur postprocessor,
                // applied after decoding.
                requestBuilder.setPostprocessor(new IterativeBoxBlurPostProcessor(5, 5));
                requestBuilder.setResizeOptions(resizeOptions);
                imageRequest = requestBuilder.build();
            } else {
                //以/开头的本地路径加上file://
                ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(
                        Uri.parse(imagePath.startsWith("/") ? "file://" + imagePath : imagePath));
                requestBuilder.setRotationOptions(RotationOptions.autoRotate());
                requestBuilder.setLocalThumbnailPreviewsEnabled(true);
                ImageDecodeOptionsBuilder decodeOptionsBuilder = new ImageDecodeOptionsBuilder<>();
                requestBuilder.setImageDecodeOptions(new ImageDecodeOptions(decodeOptionsBuilder));
                requestBuilder.setResizeOptions(resizeOptions);
                imageRequest = requestBuilder.build();
            }

            //获取构造控制器对象
            AbstractDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            // Passing the view's current controller lets Fresco reuse it instead of allocating a
            // new one on each call.
            controller.setOldController(simpleDraweeView.getController());
            controller.setImageRequest(imageRequest);
            controller.setTapToRetryEnabled(false);
            simpleDraweeView.setController(controller.build());
        } else {
            simpleDraweeView.setImageURI((String) null);
        }
    }

    /**
     * play video player
     */
    public static void playVideo(Context context, String path) {
        // Does nothing when AppConfig.isBlocked says so, or when CoreUtils.hasJellyBean is false,
        // which is only logged.
        Log.e("bbbb..........", "SdkEntry......playVideo.....var0 ::: " + context);
        Log.e("bbbb..........", "SdkEntry......playVideo.....var1 ::: " + path);
        if (!AppConfig.isBlocked(context)) {
            if (CoreUtils.hasJellyBean()) {
                // Scanning registers the exported file with the media store, with
                // MediaScanCompletedListener called when the scan ends. The preview activity is
                // started right away without waiting for it.
                MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScanCompletedListener(context));
                Intent intent = new Intent(context, VideoPreviewActivity.class);
                intent.putExtra("action_path", path);
                // FLAG_ACTIVITY_NEW_TASK is needed because context may be an application or
                // service context, and starting an activity from those requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Log.e("SdkEntry", "Low API level, need 16+.");
            }
        }

    }

    /**
     * Case-sensitive: only the exact strings GET and HEAD give false, so "get" and every other
     * method give true.
     */
    public static boolean methodHasBody(String method) {
        return (method.equals("GET") || method.equals("HEAD")) ? false : true;
    }

    /**
     * 设置控件显示加载的图片
     */
    public static void loadResourceImage(SimpleDraweeView imageView, int res) {
        Uri uri = Uri.parse("res://" + imageView.getContext().getPackageName() + "/" + res);
        imageView.setController(Fresco.newDraweeControllerBuilder().setUri(uri).build());
    }

    /**
     * Writes value little-endian into an array of length bytes. Bytes past four stay zero, and a
     * shorter length keeps only the low bytes. Example: 0x01020304 with length 2 gives {0x04,
     * 0x03}; with length 6 it gives {0x04, 0x03, 0x02, 0x01, 0, 0}.
     */
    public static byte[] intToBytes(int value, int length) {
        byte[] buf = new byte[length];
        byte[] tmpBuf = new byte[4];
        tmpBuf[0] = (byte) value;
        tmpBuf[1] = (byte) (value >> 8);
        tmpBuf[2] = (byte) (value >> 16);
        tmpBuf[3] = (byte) (value >> 24);
        for (int i = 0; i < 4 && i < length; i++) {
            buf[i] = tmpBuf[i];
        }
        return buf;
    }

    public static long readLong64(byte[] input, int position) {
        // Builds the value from the highest byte down, shifting left 8 each step. The & 255 stops
        // negative bytes from sign-extending across the long. position must leave eight bytes in
        // range. Example: 01 00 00 00 00 00 00 00 reads as 1.
        long res = (((((((((((((((0 | (((long) input[position + 7]) & 255)) << 8) | (((long) input[position + 6]) & 255)) << 8) | (((long) input[position + 5]) & 255)) << 8) | (((long) input[position + 4]) & 255)) << 8) | (((long) input[position + 3]) & 255)) << 8) | (((long) input[position + 2]) & 255)) << 8) | (((long) input[position + 1]) & 255)) << 8) | (((long) input[position + 0]) & 255));
        return res;
    }

    /**
     * Fills the first four bytes of the caller's buffer, which must hold at least four. A short
     * read or any IOException becomes a ZipException. Bytes 78 56 34 12 decode little-endian to
     * 0x12345678.
     */
    public static int readInt32(DataInput is_in, byte[] buffer) throws ZipException {
        try {
            is_in.readFully(buffer, 0, 4);
        } catch (IOException ioe) {
            throw new ZipException(ioe);
        }
        return ((buffer[0] & 255) | ((buffer[1] & 255) << 8)) | ((((buffer[3] & 255) << 8) | (buffer[2] & 255)) << 16);
    }

    public static int readInt16(byte[] input, int position) {
        // Unsigned little-endian 16-bit value in 0..65535: bytes FF 00 give 255 and 00 FF give
        // 65280.
        return ((input[position + 1] & 255) << 8) | (input[position] & 255);
    }

    /**
     * Combines four bytes starting at position, little-endian, into a full int, the same as
     * readInt32 does from a stream. Bytes 01 02 03 04 give 0x04030201.
     */
    public static int readInt24(byte[] input, int position) {
        int low = (input[position] & 255) | ((input[position + 1] & 255) << 8);
        int third = input[position + 2] & 255;
        return ((((input[position + 3] & 255) << 8) | third) << 16) | low;
    }

    /**
     * Takes the message first and the object second, the reverse of requireNonNull, and returns
     * nothing.
     */
    public static void checkNotNull(String message, Object object) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Reads the whole body into memory, then wraps the bytes in a new body with the same content
     * type and declared length. The original source is exhausted afterwards, so only the returned
     * body can still be read.
     */
    public static ResponseBody bufferResponseBody(ResponseBody body) throws IOException {
        Buffer buffer = new Buffer();
        body.source().readAll(buffer);
        MediaType contentType = body.contentType();
        long contentLength = body.contentLength();
        return ResponseBody.create(contentType, contentLength, buffer);
    }

    public static String requestPath(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        return query != null ? path + "?" + query : path;
    }

    /**
     * A raw or non-generic type is rejected. For Call<Foo> and Call<? extends Foo> the result is
     * Foo.
     */
    public static Type getCallResponseType(Type type) {
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
        }
        return getParameterUpperBound(0, (ParameterizedType) type);
    }

    /**
     * A wildcard yields its first upper bound, so ? extends Foo gives Foo, while ? super Foo gives
     * Object. An index past the type arguments throws IllegalArgumentException listing the
     * arguments found.
     */
    public static Type getParameterUpperBound(int index, ParameterizedType type) {
        Type[] actualTypeArguments = type.getActualTypeArguments();
        if (actualTypeArguments.length <= index) {
            throw new IllegalArgumentException("Expected at least " + index + " type argument(s) but got: "
                    + Arrays.toString(actualTypeArguments));
        }
        Type argument = actualTypeArguments[index];
        return argument instanceof WildcardType ? ((WildcardType) argument).getUpperBounds()[0] : argument;
    }

    /**
     * Recurses through type arguments and array component types. A plain Class is resolvable; a
     * type variable or wildcard anywhere is not. Example: List<String> gives false, while List<T>,
     * List<?> and T[] give true. Any other Type implementation, or null, throws.
     */
    public static boolean hasUnresolvableType(Type type) {
        if (type instanceof Class) {
            return false;
        }
        if (type instanceof ParameterizedType) {
            Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
            for (Type argument : actualTypeArguments) {
                if (hasUnresolvableType(argument)) {
                    return true;
                }
            }
            return false;
        }
        if (type instanceof GenericArrayType) {
            return hasUnresolvableType(((GenericArrayType) type).getGenericComponentType());
        }
        if (type instanceof TypeVariable) {
            return true;
        }
        if (!(type instanceof WildcardType)) {
            String className = type == null ? "null" : type.getClass().getName();
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <" + type
                    + "> is of type " + className);
        }
        return true;
    }

    /**
     * Formats message with args and then appends the declaring class's simple name and the method
     * name on a new line. cause may be null.
     */
    public static RuntimeException methodErrorWithCause(Throwable cause, Method method, String message, Object... args) {
        String formatted = String.format(message, args);
        return new IllegalArgumentException(formatted + "\n    for method " + method.getDeclaringClass().getSimpleName()
                + "." + method.getName(), cause);
    }

    public static RuntimeException methodError(Method method, String message, Object... args) {
        // Delegates with a null cause.
        return methodErrorWithCause(null, method, message, args);
    }

    /**
     * Builds an MvConfig from mvDir/config.json. It returns null when FileUtils.readTxtFile gives
     * empty text. Errors such as JSONException are rethrown unchanged through sneakyThrow, even
     * though the method declares no checked exceptions.
     */
    public static MvConfig parseMvConfig(String mvDir) {
        try {
            File file = new File(mvDir, "config.json");
            String readTxtFile = FileUtils.readTxtFile(file.getAbsolutePath());
            if (TextUtils.isEmpty(readTxtFile)) {
                return null;
            }
            JSONObject jSONObject = new JSONObject(readTxtFile);
            // The version picks key names below: ver ≥ 1 uses aeNoneEdit, fileName and background,
            // and ver 0 uses aene, src and bg. From ver 2 on, the non-edit asset list is not read
            // at all.
            int optInt = jSONObject.optInt("ver", 0);
            MvConfig mvConfig = new MvConfig();
            mvConfig.version = optInt;
            // The frame rate is rounded to the nearest whole number and defaults to 30, so 29.97
            // becomes 30.
            mvConfig.frameRate = (int) Math.round(jSONObject.optDouble("fr", 30.0d));
            mvConfig.configPath = file.getAbsolutePath();
            JSONArray optJSONArray = jSONObject.optJSONArray("assets");
            List<ImageMV> arrayList = new ArrayList<>();
            for (int i2 = 0; optJSONArray != null && i2 < optJSONArray.length(); i2++) {
                JSONObject jSONObject2 = optJSONArray.getJSONObject(i2);
                // The folder part u and the name p are joined with no separator before being
                // resolved under mvDir. So u must end with "/" to name a subfolder: "images/" plus
                // "img_0.png" gives mvDir/images/img_0.png.
                ImageMV imageMV = new ImageMV(jSONObject2.optString("id"), new File(mvDir, jSONObject2.optString("u") + jSONObject2.optString("p")).getAbsolutePath());
                imageMV.height = jSONObject2.optInt("h");
                imageMV.width = jSONObject2.optInt("w");
                arrayList.add(imageMV);
            }
            mvConfig.assets.clear();
            if (arrayList.size() > 0) {
                mvConfig.assets.addAll(arrayList);
            }
            JSONObject textImg = jSONObject.optJSONObject("textimg");
            if (textImg != null) {
                //加载文字
                JSONArray textItemComp = textImg.optJSONArray("text");
                List<TextItem> textData = new ArrayList<>();
                // When textimg is present it must hold a text array. optJSONArray returns null
                // otherwise, and length() then throws.
                int len = textItemComp.length();
                for (int i = 0; i < len; i++) {
                    TextItem tmp = new TextItem(textItemComp.getJSONObject(i), false);
                    // Applies only when the config path contains "boxed" in any case. Items named
                    // ReplaceableText1/11.png get the first FrameLookup preset, items named
                    // ReplaceableText2/12.png get the second, and all others get an empty preset.
                    // Outside such packages the preset is left as TextItem set it.
                    if (file.getAbsolutePath().toLowerCase().contains("Boxed".toLowerCase())) {
                        if (tmp.fileName.equals("ReplaceableText1.png") || tmp.fileName.equals("ReplaceableText11.png")) {
                            tmp.preset = FrameLookup.firstBoxedPreset;
                        } else if (tmp.fileName.equals("ReplaceableText2.png") || tmp.fileName.equals("ReplaceableText12.png")) {
                            tmp.preset = FrameLookup.secondBoxedPreset;
                        } else {
                            tmp.preset = "";
                        }
                    }
                    if (!TextUtils.isEmpty(tmp.relativePath)) {
                        // A relative text path is resolved against the folder that holds
                        // config.json.
                        tmp.path = file.getParent() + "/" + tmp.relativePath;
                    }
                    textData.add(tmp);
                }
                //将文字传入mvConfig
                mvConfig.textList = textData;
            }
            JSONObject rdSetting = jSONObject.optJSONObject("rdsetting");
            String filePath;
            if (rdSetting != null) {
                // Software decoding is switched on only by the exact value 1.
                mvConfig.swDecode = rdSetting.optInt("swDecode", 0) == 1;
                mvConfig.theme = rdSetting.optString("theme");
                mvConfig.icon = rdSetting.optString("icon");
                mvConfig.width = rdSetting.optInt("w");
                mvConfig.height = rdSetting.optInt("h");
                // For ver 0 and 1, a present aene/aeNoneEdit list replaces the assets read from
                // "assets". An empty list leaves the assets empty.
                if (optInt < 2) {
                    JSONArray optJSONArray2 = rdSetting.optJSONArray(optInt >= 1 ? "aeNoneEdit" : "aene");
                    if (optJSONArray2 != null) {
                        List<String> paths = new ArrayList<>();
                        for (int i3 = 0; i3 < optJSONArray2.length(); i3++) {
                            paths.add(new File(mvDir, optJSONArray2.optString(i3)).getAbsolutePath());
                        }
                        mvConfig.assets.clear();
                        if (paths.size() > 0) {
                            mvConfig.assets.addAll(paths);
                        }
                    }
                }
                JSONObject musicObject = rdSetting.optJSONObject("music");
                if (musicObject != null) {
                    filePath = musicObject.optString(optInt >= 1 ? "fileName" : "src");
                    if (!TextUtils.isEmpty(filePath)) {
                        Music music = VirtualVideo.createMusic(new File(mvDir, filePath).getAbsolutePath());
                        // begintime and duration are in seconds and become milliseconds; the range
                        // ends at begin plus duration. Example: 1.5 and 10 give 1500 to 11500. A
                        // missing key reads as NaN, which the int cast turns into 0.
                        int begintime = (int) (musicObject.optDouble("begintime") * 1000.0d);
                        music.setTimelineRange(begintime, ((int) (1000.0d * musicObject.optDouble("duration"))) + begintime);
                        mvConfig.music = music;
                    }
                }
                // Each background keeps its begin time and duration as float seconds, without
                // converting them to milliseconds as the music range does.
                JSONArray jSONArray = rdSetting.optJSONArray(optInt >= 1 ? "background" : "bg");
                List<MvBackground> backgrounds = new ArrayList<>();
                //获取图片和视频的信息
                for (int i4 = 0; jSONArray != null && i4 < jSONArray.length(); i4++) {
                    JSONObject jSONObject3 = jSONArray.getJSONObject(i4);
                    filePath = jSONObject3.optString(optInt >= 1 ? "fileName" : "src");
                    MvBackground background = new MvBackground(new File(mvDir, filePath).getAbsolutePath());
                    background.beginTime = (float) jSONObject3.optDouble("begintime");
                    background.duration = (float) jSONObject3.optDouble("duration");
                    background.type = jSONObject3.optString("type");
                    background.music = jSONObject3.optString("music");
                    JSONObject crop = jSONObject3.optJSONObject("crop");
                    if (crop != null) {
                        background.crop = new RectF((float) crop.optDouble("l"), (float) crop.optDouble("t"), (float) crop.optDouble("r"), (float) crop.optDouble("b"));
                    }
                    backgrounds.add(background);
                }
                // The parsed list replaces any backgrounds, and an empty or missing array leaves
                // none.
                mvConfig.backgrounds.clear();
                if (backgrounds.size() > 0) {
                    mvConfig.backgrounds.addAll(backgrounds);
                }
                JSONArray effectArray = rdSetting.optJSONArray("effects");
                List<BlendEffectObject> effects = new ArrayList<>();
                for (int i5 = 0; effectArray != null && i5 < effectArray.length(); i5++) {
                    JSONObject jSONObject3 = effectArray.getJSONObject(i5);
                    // Every effect must have a filter key, since getString throws otherwise. An
                    // empty filter skips the entry. Names are matched case-insensitively, and
                    // anything other than mask, screen or chroma gives a null type.
                    String string = jSONObject3.getString("filter");
                    if (!TextUtils.isEmpty(string)) {
                        filePath = jSONObject3.optString(optInt >= 1 ? "fileName" : "src");
                        BlendEffectObject.EffectObjectType effectObjectType;
                        if (string.equalsIgnoreCase("mask")) {
                            effectObjectType = BlendEffectObject.EffectObjectType.MASK;
                        } else if (string.equalsIgnoreCase("screen")) {
                            effectObjectType = BlendEffectObject.EffectObjectType.SCREEN;
                        } else if (string.equalsIgnoreCase("chroma")) {
                            effectObjectType = BlendEffectObject.EffectObjectType.CHROMA;
                        } else {
                            effectObjectType = null;
                        }
                        BlendEffectObject blendEffectObject = new BlendEffectObject(new File(mvDir, filePath).getAbsolutePath(), effectObjectType);
                        if (effectObjectType == BlendEffectObject.EffectObjectType.CHROMA) {
                            // Only chroma effects read a key colour, from the "color" array
                            // through JsonColorHelper.
                            blendEffectObject.setChromaColor(JsonColorHelper.toColor(jSONObject3.optJSONArray("color")));
                        }
                        blendEffectObject.setStartTime((float) jSONObject3.optDouble("begintime"));
                        // The end time is the start plus duration, both in seconds, so begintime 2
                        // with duration 3 ends at 5.
                        blendEffectObject.setEndTime(blendEffectObject.getStartTime() + ((float) jSONObject3.optDouble("duration")));
                        blendEffectObject.setRepeat(jSONObject3.optInt("repeat") == 1);
                        blendEffectObject.setFilterType("video");
                        // The optional srcmask file is resolved under mvDir like the main media.
                        String maskPath = jSONObject3.optString("srcmask");
                        if (!TextUtils.isEmpty(maskPath)) {
                            blendEffectObject.setMaskMediaPath(new File(mvDir, maskPath).getAbsolutePath());
                        }
                        effects.add(blendEffectObject);
                    }
                }
                mvConfig.effects.clear();
                if (effects.size() > 0) {
                    mvConfig.effects.addAll(effects);
                }
            } else {
                // Without rdsetting, only the settings form with a maskVideo is used, as one mask
                // effect plus at most one background. Its duration is given in milliseconds and
                // divided by 1000, so 4500 becomes 4.5 seconds.
                JSONObject settings = jSONObject.optJSONObject("settings");
                if (settings != null) {
                    filePath = settings.optString("maskVideo");
                    if (!TextUtils.isEmpty(filePath)) {
                        File file2 = new File(mvDir, filePath);
                        String string2 = settings.optString("backgroundVideo");
                        String absolutePath;
                        if (!TextUtils.isEmpty(string2)) {
                            absolutePath = new File(mvDir, string2).getAbsolutePath();
                            MvBackground background = new MvBackground(absolutePath);
                            background.duration = (float) (settings.optDouble("duration") / 1000.0d);
                            background.beginTime = 0.0f;
                            background.type = "video";
                            List<MvBackground> backgrounds = new ArrayList<>();
                            backgrounds.add(background);
                            mvConfig.backgrounds.clear();
                            if (backgrounds.size() > 0) {
                                mvConfig.backgrounds.addAll(backgrounds);
                            }
                        } else {
                            // Without a background video the mask effect gets a null media path,
                            // and the backgrounds list is left as it was.
                            absolutePath = null;
                        }
                        // Whatever the backgroundVideo value, the maskVideo file becomes the
                        // effect's mask media. It starts at 0 and ends at the same duration as the
                        // background.
                        BlendEffectObject blendEffectObject2 = new BlendEffectObject(absolutePath, BlendEffectObject.EffectObjectType.MASK);
                        blendEffectObject2.setMaskMediaPath(file2.getAbsolutePath());
                        blendEffectObject2.setStartTime(0.0f);
                        blendEffectObject2.setFilterType("video");
                        blendEffectObject2.setWidth((float) settings.optDouble("width"));
                        blendEffectObject2.setHeight((float) settings.optDouble("height"));
                        blendEffectObject2.setFPS(settings.optInt("fps"));
                        blendEffectObject2.setEndTime((float) (settings.optDouble("duration") / 1000.0d));
                        List<BlendEffectObject> effects = new ArrayList<>();
                        effects.add(blendEffectObject2);
                        mvConfig.effects.clear();
                        if (effects.size() > 0) {
                            mvConfig.effects.addAll(effects);
                        }
                    }
                }
            }
            return mvConfig;
        } catch (Throwable thrown) {
            // rethrows checked exceptions (e.g. JSONException) without declaring them
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Unpacks the MV zip at dirPath into a cache folder under MiscUtils.getAEPath(), named by the
     * path's hashCode, and parses it. An existing folder is reused when MiscUtils.enableMVDir
     * accepts its modification time. Otherwise the folder is wiped and the zip is extracted again.
     * Two paths with equal hash codes share one folder.
     */
    public static MvConfig loadMvPackage(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        String mvDirName = Integer.toString(dirPath.hashCode());
        File mvDir = new File(MiscUtils.getAEPath(), mvDirName);
        String configDir = null;
        if (mvDir.isDirectory() && MiscUtils.enableMVDir(mvDirName, mvDir.lastModified())) {
            File[] files = mvDir.listFiles();
            if (files != null) {
                int len = files.length;
                if (len >= 1) {
                    // A folder holding exactly one subfolder uses that subfolder as the config
                    // folder, if its time is also accepted. Otherwise config.json must lie
                    // directly in the cache folder.
                    if (len != 1 || !files[0].isDirectory()) {
                        for (int i = 0; i < len; i++) {
                            if (files[i].getName().endsWith("config.json")) {
                                configDir = mvDir.getAbsolutePath();
                                break;
                            }
                        }
                    } else if (MiscUtils.enableMVDir(mvDirName, files[0].lastModified())) {
                        configDir = files[0].getAbsolutePath();
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(configDir)) {
            return parseMvConfig(configDir);
        }
        // Deleting first keeps files from an older extraction out of the new one.
        FileUtils.deleteAll(mvDir);
        String unzipDir = FileUtils.unzip(dirPath, mvDir.getAbsolutePath());
        if (!TextUtils.isEmpty(unzipDir)) {
            File dir = new File(unzipDir);
            // The unpacked root is preferred when it holds config.json. setMVDirModifi records the
            // folder so later calls can take the reuse path above.
            if (dir.isDirectory() && new File(dir, "config.json").exists()) {
                MiscUtils.setMVDirModifi(mvDirName);
                return parseMvConfig(dir.getAbsolutePath());
            }
            for (File file : mvDir.listFiles()) {
                // Otherwise the first listed subfolder whose name lacks "_mac" in any case is
                // parsed, which skips a folder such as __MACOSX. Listing order is not defined, so
                // with several candidates the choice is arbitrary.
                if (file.isDirectory() && !file.getName().toLowerCase().contains("_mac".toLowerCase())) {
                    MiscUtils.setMVDirModifi(mvDirName);
                    return parseMvConfig(file.getAbsolutePath());
                }
            }
        }
        return null;
    }

    /**
     * Unpacks a template package into templateDir/<zip name without .zip>/ and reads it. The package
     * is a zip (encrypted with Glob.PASSWORD when one is set) whose root holds config.json:
     * {"name", "width", "height", "duration", "layers": [{"name", "type" (image, video or text),
     * "text" (text layers), "start", "duration"}]}, times in seconds.
     *
     * @return the template's name and aspect ratio, with dataPath the unpacked folder.
     */
    public static AETemplateInfo parseTemplate(String zipPath) throws JSONException, IOException {
        File zip = new File(zipPath);
        // Only a trailing lower-case ".zip" is removed: "intro.zip" unpacks into
        // templateDir/intro, while "intro.ZIP" keeps its full name.
        File dir = new File(templateDir, zip.getName().replaceFirst("\\.zip$", ""));
        // Clears any earlier unpack of the same name so stale files do not mix with the new ones.
        FileUtils.deleteAll(dir);
        ZipFile zipFile = TextUtils.isEmpty(Glob.PASSWORD) ? new ZipFile(zip) : new ZipFile(zip, Glob.PASSWORD.toCharArray());
        zipFile.extractAll(dir.getAbsolutePath());
        // A package without config.json at its root throws an IOException here.
        JSONObject config = new JSONObject(new String(Files.readAllBytes(new File(dir, "config.json").toPath()), StandardCharsets.UTF_8));
        AETemplateInfo info = new AETemplateInfo();
        info.name = config.optString("name");
        // width and height are required ints, and the division is done in float. 1080 and 1920
        // give 0.5625, and a height of 0 gives Infinity instead of throwing.
        info.aspectRatio = (float) config.getInt("width") / config.getInt("height");
        info.dataPath = dir.getAbsolutePath();
        return info;
    }

    @Deprecated
    public static void downloadZip(int flag, Context context, String materialCode, String downloadUrl, String filePath, String tempDir, DownloadCallback callback) {
        // The download goes to <tempDir>/<materialCode>.zipp, where tempDir is the parameter and
        // not the static field of that name. The material code's hashCode is passed to
        // DownLoadUtils along with the URL. DownloadListener receives the folder, callback, flag
        // and final path to handle the finished download.
        String absolutePath = new File(tempDir, materialCode + ".zipp").getAbsolutePath();
        new DownLoadUtils(context, materialCode.hashCode(), downloadUrl, absolutePath).DownFile(new DownloadListener(tempDir, callback, flag, filePath));
    }

    public static void scheduleVisibleCallback(Context context, View startPoint) {
        // Hidden or gone views schedule nothing. The runnable runs 500 ms later.
        if (startPoint.getVisibility() == View.VISIBLE) {
            // postDelayed runs the runnable on the view's UI thread.
            startPoint.postDelayed(new ViewDelayedRunnable(context, startPoint), 500L);
        }
    }

    /**
     * A fixed-size pool whose core and maximum are both threadPoolSize, so the zero keep-alive
     * never removes threads. Both queue types are unbounded, so tasks are queued, never rejected.
     * LIFO processing makes the newest task run first, for example the image a user just scrolled
     * to.
     */
    public static Executor createExecutor(int threadPoolSize, int threadPriority, QueueProcessingType processingType) {
        BlockingQueue<Runnable> queue = processingType == QueueProcessingType.LIFO ? new LIFOLinkedBlockingDeque<Runnable>()
                : new LinkedBlockingQueue<Runnable>();
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, queue,
                new PoolThreadFactory(threadPriority, "uil-pool-"));
    }

    /**
     * A null file throws ZipException. A missing file is skipped silently, and the boolean from
     * setReadOnly is ignored.
     */
    public static void setReadOnlyAttribute(File file) throws ZipException {
        if (file == null) {
            throw new ZipException("input file is null. cannot set read only file attribute");
        } else if (file.exists()) {
            file.setReadOnly();
        }
    }

    /**
     * Marks the file hidden only on Windows, by starting attrib +H. The process is not awaited,
     * and IOException is swallowed. On other systems, or for a missing file, nothing happens.
     */
    public static void setHiddenAttribute(File file) throws ZipException {
        if (file == null) {
            throw new ZipException("input file is null. cannot set hidden file attribute");
        } else if (!isWindows()) {
        } else {
            if (file.exists()) {
                try {
                    Runtime.getRuntime().exec(new String[]{"attrib", "+H", file.getAbsolutePath()});
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * On Windows, starts attrib +A for files and folders alike, without waiting for it. Other
     * systems and missing files are a no-op.
     */
    public static void setArchiveAttribute(File file) throws ZipException {
        if (file == null) {
            throw new ZipException("input file is null. cannot set archive file attribute");
        } else if (!isWindows()) {
        } else {
            if (file.exists()) {
                try {
                    if (file.isDirectory()) {
                        Runtime.getRuntime().exec(new String[]{"attrib", "+A", file.getAbsolutePath()});
                    } else {
                        Runtime.getRuntime().exec(new String[]{"attrib", "+A", file.getAbsolutePath()});
                    }
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Base64.DEFAULT wraps lines; parcelableFromBase64 decodes with the same flag.
     */
    public static String parcelableToBase64(Parcelable parcelable) {
        // The parcel is recycled after marshall has copied its bytes, so the returned string does
        // not depend on it. A null byte array gives null.
        Parcel p = Parcel.obtain();
        p.setDataPosition(0);
        parcelable.writeToParcel(p, 0);
        byte[] buf = p.marshall();
        p.recycle();
        if (buf != null) {
            return Base64.encodeToString(buf, Base64.DEFAULT);
        }
        return null;
    }

    /**
     * Null or empty input, an empty decode and a null creator all give null. Exceptions from
     * createFromParcel are printed and also give null. Malformed Base64 throws
     * IllegalArgumentException, because Base64.decode runs outside the try.
     */
    public static <E> E parcelableFromBase64(String encodedParcelable, Parcelable.Creator<E> creator) {
        E ret = null;
        Parcel p = null;
        if (!TextUtils.isEmpty(encodedParcelable)) {
            byte[] buf = Base64.decode(encodedParcelable, Base64.DEFAULT);
            if (buf != null && buf.length != 0 && creator != null) {
                try {
                    p = Parcel.obtain();
                    p.unmarshall(buf, 0, buf.length);
                    // unmarshall leaves the read position at the end of the data, so it is reset
                    // to 0 before the creator reads.
                    p.setDataPosition(0);
                    ret = creator.createFromParcel(p);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (p != null) {
                        p.recycle();
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Generic erasure makes the cast to T a no-op at run time, so any Throwable, checked or not,
     * is thrown unchanged without being wrapped. The RuntimeException return type lets callers
     * write "throw sneakyThrow(t)" so the compiler sees the path end; the method never actually
     * returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Makes pool threads named <prefix><pool>-thread-<n>. The static poolNumber gives each factory
     * the next pool number, shared across factories, and threadNumber counts within one factory.
     * The first pool from createExecutor names its third thread uil-pool-1-thread-3.
     */
    public static class PoolThreadFactory implements ThreadFactory {
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final int threadPriority;
        public final ThreadGroup group;
        public final String namePrefix;

        public PoolThreadFactory(int threadPriority, String prefix) {
            this.threadPriority = threadPriority;
            // The thread group is taken from the thread that builds the factory, not from the one
            // that later calls newThread.
            group = Thread.currentThread().getThreadGroup();
            namePrefix = prefix + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // A stack size of 0 leaves the platform default.
            Thread thread = new Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(), 0L);
            // A new Thread inherits daemon status from the thread creating it, so this forces pool
            // threads to be non-daemon.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            // threadPriority must lie between Thread.MIN_PRIORITY and MAX_PRIORITY. setPriority
            // throws IllegalArgumentException otherwise, and it is capped at the group's maximum
            // priority.
            thread.setPriority(threadPriority);
            return thread;
        }
    }
}
