/*
 * Static entry point of the SDK. A static initializer probes the CPU once, initialize sets up
 * logging, the workspace and the editor, recorder and enhancer engines, and recycle tears that
 * shared state down. Between those calls the class keeps process-wide registries in static fields:
 * font paths keyed by tag, typefaces keyed by path, and a list of MV packages that registerMV
 * unpacks, parses and appends and that getCurrentMV searches by id. Custom filter registration is
 * passed straight to EnhanceVideoEditor. A successful initialize clears the font and MV
 * registries, so register fonts and MVs after it, and call setPluginKit before it so
 * WorkspaceUtils receives the plugin directory.
 */
package com.alvaza;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.alvaza.base.auth.AlvaZaAuth;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.CpuInfoReader;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.exception.InitializeException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.core.EditorCore;
import com.alvaza.internal.editor.modal.MediaObject;
import com.alvaza.models.MVInfo;
import com.alvaza.models.VisualCustomFilter;
import com.alvaza.models.mv.MVConfig;
import com.alvaza.models.mv.MVPackage;
import com.alvaza.models.mv.MVParser;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.utils.internal.WorkspaceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * AlvaZa 引擎接口类
 */
@SuppressWarnings("unused")
public final class AlvaZa {
    /**
     * 默认MVid
     */
    public static final int DEFAULT_MV_ID = 0;

    /**
     * Maps a font tag to a font file path; filled only by registerTTF, with paths to existing
     * non-empty files, and read by getTTF.
     */
    public static HashMap<String, String> ttfMap = new HashMap<>();
    /**
     * Typefaces keyed by file path, created lazily by getTTFace; cleared by recycle and by a
     * successful initialize.
     */
    public static HashMap<String, Typeface> typefaceCache = new HashMap<>();
    /**
     * MV packages added by registerMV in registration order; getCurrentMV returns the first one
     * whose id matches.
     */
    public static ArrayList<MVPackage> mvList = new ArrayList<>();
    /**
     * Set once by the static block below when the class loads and never recomputed; initialize
     * returns without doing anything while it is false.
     */
    public static boolean supportCPUArch = false;

    static {
        // Runs before any static method of the class can be used, so the CPU check result is
        // already known when initialize is called.
        CpuInfoReader.readCpuAllInfo();
        supportCPUArch = CpuInfoReader.isSupportedCPU();
    }

    /**
     * Read only inside initialize, where it is handed to WorkspaceUtils.init; changing it after
     * initialization has no effect in this class.
     */
    public static File pluginKit;
    /**
     * Becomes true only as the last step of a successful initialize, so a failure partway leaves
     * it false and a later call retries the whole setup.
     */
    public static boolean initialized = false;
    /**
     * Copied from the isForce argument of initialize.
     */
    public static boolean forceSWDecoder;
    public static String TAG = "AlvaZa";

    /**
     * Stays at 0.10 until setGlobalFilterFeatherX replaces it.
     */
    public static float globalFilterFeatherX = 0.10f;
    /**
     * Returns null when weatherMv is true or currentItem is null; otherwise returns the config's
     * own clip list.
     */
    public static List<MediaObject> getMvClips(MVConfig currentItem, boolean weatherMv) {
        List<MediaObject> clipArray = null;
        if (weatherMv) {
            return clipArray;
        }
        if (currentItem != null) {
            clipArray = currentItem.getClips();
        }
        return clipArray;
    }

    /**
     * 检测appKey，appSecrect是否有效
     *
     * @param context 上下文.
     * @return true or false.
     */
    public static boolean checkAppKey(Context context) {
        boolean enable = true;
        // Only codes 1 and -1 disable the feature and log a reason; 0 and any other code leave
        // enable at true.
        int code = AlvaZaAuth.enableEditorBase();
        if (0 == code) {
            enable = true;
        } else if (1 == code) {
            enable = false;
            Log.e(TAG, "This feature has expired, please contact us!");
        } else if (-1 == code) {
            enable = false;
            Log.e(TAG, "This feature is not yet available!");
        }
        return enable;
    }

    /**
     * 根据MVId获取MV对象
     *
     * @param mvId MVId 0表示默认.
     * @return mv对象，未找到返回null
     */
    public static MVConfig getCurrentMV(int mvId) {
        // The default id 0 is never looked up and always yields null.
        if (mvId != DEFAULT_MV_ID && mvList != null) {
            MVPackage currentMV = null;
            boolean isFound = false;
            int count = mvList.size();
            for (int i = 0; i < count; i++) {
                currentMV = mvList.get(i);
                if (currentMV.getId() == mvId) {
                    isFound = true;
                    break;
                }
            }
            // isFound is needed because after a full scan with no match currentMV still holds the
            // last element rather than null.
            if (isFound && currentMV != null) {
                return currentMV.getConfig();
            }
        }
        return null;
    }

    public static float getGlobalFilterFeatherX() {
        return globalFilterFeatherX;
    }

    public static String getTTF(String key) {
        // Returns the registered path, not a Typeface; getTTFace loads the font itself.
        return ttfMap.containsKey(key) ? ttfMap.get(key) : null;
    }

    /**
     * 获取自定义字体
     *
     * @param key 字体路径.
     * @return 字体.
     */
    public static Typeface getTTFace(String key) {
        // The key here is a file path, not a registerTTF tag.
        if (!typefaceCache.containsKey(key)) {
            // Empty or missing paths return null without caching anything, so the same key can
            // succeed later once the file exists.
            if (TextUtils.isEmpty(key) || !new File(key).exists())
                return null;
            typefaceCache.put(key, Typeface.createFromFile(key));
            return typefaceCache.get(key);
        }
        return typefaceCache.get(key);
    }

    /**
     * SDK初始化
     *
     * @param context   Application, 不能为null;
     * @param workSpace WorkSpace目录;
     * @param appKey    必填参数,appKey;
     * @param appSecret 必填参数,加密appSecret;
     * @param isDebug   SDK是否打印调试Log信息，建议在调试阶段设为true，release时应当设置为false
     * @throws InitializeException .
     */
    public static void initialize(Context context, String workSpace, String appKey,
                                  String appSecret, boolean isDebug) throws InitializeException {
        // Delegates with a null channel; the chain ends in the seven-argument overload with
        // isForce false.
        initialize(context, workSpace, appKey, appSecret, null, isDebug);
    }

    /**
     * 判断当前设备的CPU ABI是否支持VECore.
     *
     * @return true--支持；false--不支持
     */
    public static boolean isSupportCPUArch() {
        return supportCPUArch;
    }

    public static boolean isForceSWDecoder() {
        return forceSWDecoder;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 回收VECore.
     */
    public static void recycle() {
        // The initialized flag is reset here, so a later initialize call sets the SDK up again.
        clearMvList();
        ttfMap.clear();
        typefaceCache.clear();
        // Workspace cleanup runs only if setup completed, while the registries above are cleared
        // in every case.
        if (isInitialized()) {
            WorkspaceUtils.recycle();
            initialized = false;
        }
    }

    /**
     * 注册自定义滤镜, 不能为空
     *
     * @param paraJson 滤镜配置.
     * @return 滤镜id.
     */
    public static int registerCustomFilter(Context context,String paraJson) {
        return EnhanceVideoEditor.registerCustomFilterGlobal(context,paraJson);
    }

    /**
     * 解压并注册MV.
     *
     * @param mvPath mv压缩包文件.
     * @return MV信息.
     * @throws JSONException
     */
    public static MVInfo registerMV(String mvPath) throws JSONException {
        if (TextUtils.isEmpty(mvPath)) {
            return null;
        }
        // The cache directory name is the decimal String.hashCode of the zip path, so it can start
        // with a minus sign, and the same path always maps to the same directory.
        String fileName = Integer.toString(mvPath.hashCode());
        String mvRootPath = WorkspaceUtils.getMVDir() + "/" + fileName;
        File dirFile = new File(mvRootPath);
        boolean enable = false;
        String packetPath = null;
        // The cache counts as valid only if WorkspaceUtils accepts both the directory's and its
        // first entry's modification times; that first entry of listFiles is taken as the package
        // folder.
        if (dirFile.isDirectory()) {
            enable = WorkspaceUtils.isCacheValid(fileName, dirFile.lastModified());
            if (enable) {
                File[] files = dirFile.listFiles();
                if (files != null) {
                    packetPath = files[0].getAbsolutePath();
                    enable = WorkspaceUtils.isCacheValid(fileName, files[0].lastModified());
                }
            }
        }

        MVPackage pack = null;
        // Cached case: the existing folder is parsed instead of unpacking again; if the directory
        // was accepted but listFiles returned null, pack stays null and the method returns null.
        if (enable) {
            if (!TextUtils.isEmpty(packetPath)) {
                pack = new MVPackage();
                pack.setPath(packetPath);
                MVConfig mv = new MVConfig();
                mv.setPath(pack.getPath());
                MVParser.getInstance().parse(
                        mv, pack, pack.getPath());
            }
        } else {
            // Rebuild case: old contents are deleted before unzipping so stale files from an
            // earlier archive do not survive. Each subdirectory of the unpacked archive is parsed
            // and marked cached, and when there are several, pack ends up as the last one listed.
            FileUtils.deleteAll(dirFile);
            FileUtils.unzip(mvPath, dirFile.getAbsolutePath());
            File[] files = dirFile
                    .listFiles();
            for (File zipFile : files) {
                if (zipFile.isDirectory()) {
                    pack = new MVPackage();
                    pack.setPath(zipFile.getAbsolutePath());
                    MVConfig mv = new MVConfig();
                    mv.setPath(pack.getPath());
                    MVParser.getInstance().parse(
                            mv, pack, pack.getPath());
                    WorkspaceUtils.markCached(fileName);
                }
            }
        }
        if (pack != null) {
            // A second config is built and loaded from the same folder; its id is the hashCode of
            // the folder path, so registering the same archive again yields the same id.
            MVConfig mv = new MVConfig();
            mv.setPath(pack.getPath());
            mv.setId((long) mv.getPath().hashCode());
            mv.setName(pack.getName());
            MVParser.getInstance().load(mv, mv.getPath());
            // Head and tail durations come from the config that the parse step left on the
            // package, before setConfig below replaces it; each is divided by 1000, so 2500
            // becomes 2.5.
            MVConfig mvInfo = pack.getConfig();
            if (mvInfo != null) {
                pack.setHeadDuration(mvInfo.getHeadDuration() / 1000.f);
                pack.setTailDuration(mvInfo.getTailDuration() / 1000.0f);
            }
            pack.setConfig(mv);
            // Appending is skipped when a package with the same id is already listed, so
            // registering one archive repeatedly does not add duplicates.
            if (mvList != null && getCurrentMV(pack.getId()) == null) {
                mvList.add(pack);
            }
        }
        return pack;
    }

    /**
     * 注册TTF.
     *
     * @param tag  ttf编号.
     * @param path ttf地址.
     */
    public static void registerTTF(String tag, String path) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(path)) {
            File fontFile = new File(path);
            // Missing or zero-length files are ignored without a message; registering a tag again
            // with a valid file replaces the earlier path.
            if (fontFile.exists() && fontFile.length() > 0) {
                ttfMap.put(tag, path);
            }
        }
    }

    /**
     * 设置滤镜全局控制x居中的坐标
     *
     * @param globalFilterFeatherX x坐标
     */
    public static void setGlobalFilterFeatherX(float globalFilterFeatherX) {
        AlvaZa.globalFilterFeatherX = globalFilterFeatherX;
    }

    /**
     * 设置插件目录.
     *
     * @param path 插件路径.
     */
    public static void setPluginKit(File path) {
        AlvaZa.pluginKit = path;
    }

    /**
     * 反注册自定义所有滤镜
     *
     * @return 是否成功.
     */
    public static boolean unregisterAllCustomFilters() {
        return EnhanceVideoEditor.unregisterAllGlobalCustomFilters();
    }

    /**
     * 反注册自定义滤镜
     *
     * @param filterId 滤镜id.
     * @return 是否成功.
     */
    public static boolean unregisterCustomFilter(int filterId) {
        return EnhanceVideoEditor.unregisterCustomFilterGlobal(filterId);
    }

    //Clear MV.
    public static void clearMvList() {
        if (mvList != null) {
            mvList.clear();
        }
    }

    /**
     * SDK初始化
     *
     * @param context   Application, 不能为null;
     * @param workSpace WorkSpace目录;
     * @param appKey    必填参数,appKey;
     * @param appSecret 必填参数,加密appSecret;
     * @param channel   渠道参数,自定义名字;
     * @param isDebug   SDK是否打印调试Log信息，建议在调试阶段设为true，release时应当设置为false
     * @throws InitializeException .
     */
    public static void initialize(Context context, String workSpace, String appKey,
                                  String appSecret, String channel, boolean isDebug) throws InitializeException {
        // Delegates with isForce false, so decoding is not forced to software.
        initialize(context, workSpace, appKey, appSecret, channel, isDebug, false);
    }

    /**
     * 注册自定义滤镜, 不能为空
     *
     * @param customFilter {@link VisualCustomFilter}.
     * @return 滤镜id.
     */

    public static int registerCustomFilter(Context context,VisualCustomFilter customFilter){
        // Registers the filter object's internal form globally; customFilter must not be null
        // because it is dereferenced here.
        return EnhanceVideoEditor.registerCustomFilterGlobal(customFilter.getFilterInternl());
    }

    /**
     * SDK初始化
     *
     * @param context   Application, 不能为null;
     * @param workSpace WorkSpace目录;
     * @param appKey    必填参数,appKey;
     * @param appSecret 必填参数,加密appSecret;
     * @param channel   渠道参数,自定义名字;
     * @param isDebug   SDK是否打印调试Log信息，建议在调试阶段设为true，release时应当设置为false
     * @param isForce   是否强制使用软解
     * @throws InitializeException .
     */
    public static void initialize(Context context, String workSpace, String appKey,
                                  String appSecret, String channel,
                                  boolean isDebug, boolean isForce) throws InitializeException {
        try {
            // Runs before the CPU and already-initialized checks, so it happens on every call,
            // including ones that return early.
            CoreUtils.init(context.getApplicationContext());
            // An unsupported CPU returns without an exception and leaves initialized false, so
            // callers should check isInitialized or isSupportCPUArch afterwards.
            if (!supportCPUArch) {
                LogUtil.w("Cpu architecture not be supported.");
                return;
            }

            // A second call does nothing; call recycle first to initialize again with other
            // arguments.
            if (isInitialized()) {
                LogUtil.w("AlvaZa be initialized.................");
                return;
            }
            if (TextUtils.isEmpty(appKey)) {
                throw new InitializeException("AlvaZa initialize failed, AppKey invalid");
            } else {
                RecorderCore.setDebugable(isDebug);
                LogUtil.enableDebug(isDebug);
                LogUtil.setTag(TAG);
                LogUtil.i("initialize version:" + AlvaZa.getVersion());
                // The workspace is set up first because the editor and recorder below receive its
                // workspace and recorder directories.
                WorkspaceUtils.init(context, workSpace, pluginKit);
                EditorCore.initialize(context, isDebug, WorkspaceUtils.getWorkspace());
                RecorderCore.initialize(context, appKey, appSecret, channel, WorkspaceUtils.getRecorderDir(), true);
                EnhanceVideoEditor.initialize(context, context.getPackageName(), AlvaZa.getVersion(), context.getPackageName(), "");
                // The registries are emptied on every successful setup, discarding any MVs and
                // fonts registered before it.
                clearMvList();
                ttfMap.clear();
                typefaceCache.clear();
                AlvaZa.forceSWDecoder = isForce;
                AlvaZa.initialized = true;
            }
        } catch (UnsatisfiedLinkError e) {
            throw new InitializeException("Library .so load failed.", e);
        } catch (Exception e) {
            throw new InitializeException(e);

        }
    }

    /**
     * 获取VECore 版本名称.
     *
     * @return 版本名字.
     */
    public static String getVersion() {
        return "1.3.5.13470_Pre";
    }

    /**
     * 获取VECore 版本编号.
     *
     * @return 版本号.
     */
    public static int getVersionCode() {
        return 135;
    }

}
